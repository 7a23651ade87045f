/*
 * Reads the onboarding rules and sends the user's answers back: the four booleans of getOnboarding
 * each go out as a query parameter, always present as true or false, and sendOnboarding sends its
 * map as the PUT body through the client's converter.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.OnBoardingRules;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OnBoardingService {

    @GET("onboarding")
    Call<OnBoardingRules> getOnboarding(@Query("chefs") boolean chefs,
                                        @Query("trends") boolean trends,
                                        @Query("allergies") boolean allergies,
                                        @Query("diets") boolean diets);

    @PUT("onboarding")
    Call<Void> sendOnboarding(@Body HashMap dataToPost);
}
