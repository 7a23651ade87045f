/*
 * Reports a notification's opened, delivered and clicked events, each as a form-encoded PUT that
 * carries only the tracking id, to a one-letter path.
 */
package com.landania.youmiam.rest.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public interface NotificationTrackingService {
    @FormUrlEncoded
    @PUT("o")
    Call<Void> putOpened(@Field("id") String trackingId);


    @FormUrlEncoded
    @PUT("d")
    Call<Void> putDelivered(@Field("id") String trackingId);

    @FormUrlEncoded
    @PUT("c")
    Call<Void> putClicked(@Field("id") String trackingId);
}
