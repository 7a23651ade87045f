/*
 * Sends identify, screen and track events, each as a PUT whose map body the client's converter
 * serializes; the Void result reads no response body.
 */
package com.landania.youmiam.rest.service;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface TrackingService {
    @PUT("identify")
    Call<Void> putIdentify(@Body HashMap dataToPost);

    @PUT("screen")
    Call<Void> putScreen(@Body HashMap dataToPost);

    @PUT("track")
    Call<Void> putTrack(@Body HashMap dataToPost);
}
