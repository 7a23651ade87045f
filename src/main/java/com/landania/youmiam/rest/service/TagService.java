/*
 * Searches tags by text; the pretag flag is always sent alongside the query as true or false.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TagService {

    @GET("search/tags")
    Call<List<Tag>> getSearchTags(@Query("query") String query, @Query("pretag") boolean pretag);

}
