/*
 * Reads notifications page by page and marks them seen: findAll sends the device name with paging,
 * while the PUTs record views either in a form body or by an id in the path.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.rest.model.GetWebNotificationsResponse;
import com.landania.youmiam.rest.model.GetWebNotificationsViewedResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebNotificationService {

    @GET("notifications")
    Call<GetWebNotificationsResponse> findAll(@Query("page") int page, @Query("limit") int limit, @Query("device") String device);

    /**
     * Both the apikey and the comments flag go in the form body; the flag is always sent as true
     * or false.
     */
    @FormUrlEncoded
    @PUT("notifications/viewed")
    Call<GetWebNotificationsViewedResponse> markAllRead(@Field("apikey") String apikey,
                                                        @Field("comments") boolean comments);

    @FormUrlEncoded
    @PUT("notification/users/follow")
    Call<Void> notificationUsersFollow(@Field("apikey") String apikey, @Field("id") long notificationId);

    @PUT("popup/viewed/{id}")
    Call<Void> popupViewed(@Path("id") String id);
}
