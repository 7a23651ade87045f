/*
 * Declares the playlist requests for a Retrofit client: reading one playlist or lists of them,
 * creating, editing, following and deleting. Writes go out form-encoded with the apikey as a
 * field, while reads pass paging and flags as query parameters. Every method returns an unsent
 * Call.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.FeedObject.FeedObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlaylistService {

    @HTTP(method = "DELETE", path = "follow", hasBody = true)
    @FormUrlEncoded
    Call<Void> deleteFollowPlaylist(@Field("apikey") String apikey,
                               @Field("id") long id);

    @HTTP(method = "DELETE", path = "playlist", hasBody = true)
    @FormUrlEncoded
    Call<Void> deletePlaylist(@Field("apikey") String apikey,
                               @Field("id") long id);

    @PUT("edit/playlist")
    @FormUrlEncoded
    Call<Void> editPlaylist(@Field("apikey") String apikey,
                            @Field("name") String name,
                            @Field("description") String description,
                            @Field("id") long id);

    /**
     * The received-items value goes out as a request header, not a query parameter; a null value
     * leaves the header off.
     */
    @GET("playlist")
    Call<FeedObject> getPlaylist(@Query("id") long id,
                                      @Query("page") int page,
                                      @Query("limit") int limit,
                                      @Query("sponsored") boolean showSponsored,
                                      @Query("deepness") int deepness,
                                      @Query("multiTypesFeed") boolean multiTypesFeed,
                                      @Header("received-items") String multiTypesFeedContent);

    /**
     * The user id is substituted into the path, and purchases is always sent as true or false.
     */
    @GET("users/{id}/playlists")
    Call<List<FeedObject>> getUserPlaylists(@Path("id") long id, @Query("purchases") boolean purchases);

    @GET("playlists")
    Call<List<FeedObject>> playlists(@Query("page") int page,
                                     @Query("limit") int limit,
                                     @Header("received-items") String multiTypesFeedContent);

    @PUT("follow")
    @FormUrlEncoded
    Call<Void> putFollowPlaylist(@Field("apikey") String apiKey,
                                 @Field("playlistId") long playlistId,
                                 @Field("sponsored") boolean sponsored,
                                 @Field("deepness") int deepness,
                                 @Field("store") String store);

    /**
     * itemId is a boxed Long, so passing null omits that field from the form, while the primitive
     * multiTypesFeed is always sent.
     */
    @PUT("playlist")
    @FormUrlEncoded
    Call<Void> putPlaylist(@Field("apikey") String apiKey,
                           @Field("multiTypesFeed") boolean multiTypesFeed,
                           @Field("itemId") Long itemId,
                           @Field("name") String name,
                           @Field("description") String description);

    @PUT("show/sponsored/playlist")
    Call<Void> showSponsoredPlaylist(@Body HashMap dataToPost);
}
