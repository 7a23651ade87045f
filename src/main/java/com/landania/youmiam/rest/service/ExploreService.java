/*
 * Declares the one Retrofit request that fetches the list of explore shortcuts; it takes no
 * parameters.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.explore.Shortcut;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExploreService {

    @GET("shortcuts")
    Call<List<Shortcut>> shortcuts();
}
