/*
 * Describes, for a Retrofit client, the two comment requests: comments reads the list for an item,
 * and comment sends a new one as form fields. Each method only builds a Call; nothing is sent
 * until it is executed or enqueued.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.FeedObject.FeedObjectComment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CommentService {
     @FormUrlEncoded
     @PUT("comment/mobile")
     Call<FeedObjectComment> comment(@Field("apikey") String apikey,
                                     @Field("text") String text,
                                     @Field("item") long item,
                                     @Field("feed") long feed,
                                     @Field("store") String store);

     @GET("comments/mobile")
     Call<List<FeedObjectComment>> comments(@Query("item") long item);
}
