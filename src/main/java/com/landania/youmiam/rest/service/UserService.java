/*
 * Declares the account and social requests of a Retrofit client: login and registration, profile
 * edits, follows, user lists, the shopping list, avatars and logout. Most writes are form-encoded
 * and name the apikey as a field, while reads use path ids and page and limit query parameters.
 * Three methods share the edit path with different field sets, and several DELETE requests send a
 * form body through @HTTP with hasBody. Each method only builds a Call.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.FollowedUsers;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.FacebookStatusResponse;
import com.landania.youmiam.rest.model.OpenAppResponse;
import com.landania.youmiam.rest.model.SendAvatarResponse;
import com.landania.youmiam.rest.model.TokenResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    @HTTP(method = "DELETE", path = "profile", hasBody = true)
    @FormUrlEncoded
    Call<Void> delete(@Field("secret") String secret,
                      @Field("apikey") String apikey,
                      @Field("locale") String locale,
                      @Field("version") String version);

    /**
     * The Java parameter id is sent as the item field; this mirrors putShoppingList below but
     * without the sponsored and deepness fields.
     */
    @HTTP(method = "DELETE", path = "shopping/list", hasBody = true)
    @FormUrlEncoded
    Call<Void> deleteShoppingList(@Field("apikey") String apikey,
                                  @Field("multiTypesFeed") boolean multiTypesFeed,
                                  @Field("item") long id,
                                  @Field("store") String store);

    /**
     * Null String arguments are left out of the form, so a caller can send only the fields it
     * sets; recommandations is a primitive and is always sent, true or false.
     */
    @PUT("edit")
    @FormUrlEncoded
    Call<User> edit(@Field("apikey") String apiKey,
                    @Field("username") String username,
                    @Field("firstName") String firstName,
                    @Field("lastName") String lastName,
                    @Field("avatar") String avatar,
                    @Field("city") String city,
                    @Field("website") String website,
                    @Field("bio") String bio,
                    @Field("language") String language,
                    @Field("recommandations") boolean recommandations);

    /**
     * Same edit path as edit, but sends only the apikey and the social account id.
     */
    @PUT("edit")
    @FormUrlEncoded
    Call<User> editFacebook(@Field("apikey") String apiKey,
                    @Field("facebookId") String facebookId);

    @GET("explore/users/popular")
    Call<List<User>> exploreUsersPopular(@Query("page") int page,
                                         @Query("limit") int limit);

    /**
     * Signs in through the social account; each null argument is dropped from the form, so the
     * optional attribution and profile fields can be omitted per call.
     */
    @PUT("facebook/connect")
    @FormUrlEncoded
    Call<TokenResponse> facebookConnect(@Field("facebook_id") String facebookId,
                                        @Field("language") String language,
                                        @Field("mobile_id") String mobileId,
                                        @Field("device_type") String deviceType,
                                        @Field("device_version") String deviceVersion,
                                        @Field("device_model") String deviceModel,
                                        @Field("device_hour") String deviceHour,
                                        @Field("push_id") String pushId,
                                        @Field("app_type") String appType,
                                        @Field(value="segmentio_id") String segmentioId,
                                        @Field(value="campaign") String campaign,
                                        @Field(value="media_source") String mediaSource,
                                        @Field(value="fb_access_token") String facebookAccessToken,
                                        @Field(value="email") String emailFromFacebook,
                                        @Field(value="firstName") String firstnameFromFacebook,
                                        @Field(value="lastName") String lastnameFromFacebook);

    @GET("facebook/friends")
    Call<List<User>> facebookFriends(@Query("page") int page,
                                         @Query("limit") int limit);

    @GET("facebook/status")
    Call<FacebookStatusResponse> facebookStatus();

    @PUT("follow/user")
    @FormUrlEncoded
    Call<Void> followUser(@Field("apikey") String apiKey,
                          @Field("userId") long userId,
                          @Field("sponsored") boolean sponsored,
                          @Field("deepness") int deepness);

    /**
     * The ids are one string built by the caller, and the response is a single FollowedUsers
     * object, not a list.
     */
    @GET("followed/users")
    Call<FollowedUsers> getFollowedUsers(@Query("usersIds") String idsList);

    @GET("followers/{userId}")
    Call<List<User>> getFollowers(@Path("userId") long userId,
                                  @Query("page") int page,
                                  @Query("limit") int limit);

    @GET("followings/{userId}")
    Call<List<User>> getFollowings(@Path("userId") long userId,
                                   @Query("page") int page,
                                   @Query("limit") int limit);

    @GET("miamers/{recipeId}")
    Call<List<User>> getMiamers(@Path("recipeId") long recipeId,
                                @Query("page") int page,
                                @Query("limit") int limit);

    /**
     * Looks a profile up by slug in the path; Retrofit URL-encodes the path value, so reserved
     * characters in a slug do not break the URL.
     */
    @GET("profiles/{slug}")
    Call<Profile> getProfile(@Path("slug") String slug,
                             @Query("sponsored") boolean sponsored,
                             @Query("deepness") int deepness);

    /**
     * Same result type as getProfile but keyed by an id passed as a String rather than a slug.
     */
    @GET("profiles_by_ids/{id}")
    Call<Profile> getProfileById(@Path("id") String id,
                                 @Query("sponsored") boolean sponsored,
                                 @Query("deepness") int deepness);

    @GET("referrals/users")
    Call<List<User>> getReferralsUsers();

    @GET("remiamers/{recipeId}")
    Call<List<User>> getRemiamers(@Path("recipeId") long recipeId,
                                @Query("page") int page,
                                @Query("limit") int limit);

    /**
     * A GET that only names the username in the query; the Void result means nothing in the
     * response body is read.
     */
    @GET("reset/password")
    Call<Void> getResetPassword(@Query("username") String username);

    /**
     * The user=true flag is fixed in the path and the search text is appended as query; searchUser
     * below uses a different path and also takes recipe and feed ids.
     */
    @GET("search?user=true")
    Call<List<User>> getSearchUser(@Query("query") String search);

    @GET("shopping/list")
    Call<List<Recipe>> getShoppingList(@Query("multiTypesFeed") boolean multiTypesFeed, @Query("cart") boolean cart);

    /**
     * Logout sends the mobile and push ids in a form body on a DELETE, with no apikey field.
     */
    @HTTP(method = "DELETE", path = "logout",  hasBody = true)
    @FormUrlEncoded
    Call<Void> logout(@Field("mobile_id") String mobileId, @Field("push_id") String pushId);

    @PUT("mail/edit")
    @FormUrlEncoded
    Call<Void> mailEdit(@Field("apikey") String apikey,
                        @Field("email") String email);

    @GET("notification/users")
    Call<List<User>> notificationUsers(@Query("id") long id, @Query("page") int page, @Query("limit") int limit, @Query("multiTypesFeed") boolean multiTypesFeed);

    /**
     * The only form-encoded POST here: the password, token and secret go in the form body, not the
     * URL, and the reply is parsed as a TokenResponse.
     */
    @POST("login")
    @FormUrlEncoded
    Call<TokenResponse> postLogin(@Field("username") String email, @Field("password") String password,
                                @Field("push_id") String push_id, @Field("mobile_id") String mobile_id, @Field("device_type") String device_type,
                                @Field("device_version") String device_version, @Field("device_model") String device_model, @Field("device_hour") String device_hour,
                                @Field("token") String token, @Field("secret") String secret, @Field("app_type") String appType);

    /**
     * Sent with push and device details; push_active is a primitive, so it is always present.
     */
    @PUT("open/app")
    @FormUrlEncoded
    Call<OpenAppResponse> putOpenApp(@Field("apikey") String apiKey,
                                     @Field("push_active") boolean pushNotifications,
                                     @Field("push_id") String pushId,
                                     @Field("mobile_id") String mobileId,
                                     @Field("device_type") String deviceType,
                                     @Field("device_version") String deviceVersion,
                                     @Field("device_model") String deviceModel,
                                     @Field("device_hour") String deviceHour,
                                     @Field("app_type") String appType);

    /**
     * The item id goes under the item field, and sponsored and deepness are always sent since they
     * are primitives.
     */
    @PUT("shopping/list")
    @FormUrlEncoded
    Call<Void> putShoppingList(@Field("apikey") String apiKey,
                               @Field("multiTypesFeed") boolean multiTypesFeed,
                               @Field("item") long id,
                               @Field("store") String store,
                               @Field("sponsored") boolean  sponsored,
                               @Field("deepness") int deepness);

    /**
     * Sends a map body rather than form fields, unlike putShoppingList above.
     */
    @PUT("shopping/list/items")
    Call<Void> putShoppingListItems(@Body HashMap dataToPost);

    /**
     * Registration sends the same device and attribution fields as the social sign-in, plus
     * username, password and names; null arguments are left out of the form.
     */
    @PUT("register")
    @FormUrlEncoded
    Call<TokenResponse> register(@Field("username") String userName,
                                 @Field("password") String password,
                                 @Field("firstName") String firstname,
                                 @Field("lastName") String lastname,
                                 @Field("email") String email,
                                 @Field("language") String language,
                                 @Field("mobile_id") String mobileId,
                                 @Field("device_type") String deviceType,
                                 @Field("device_version") String deviceVersion,
                                 @Field("device_model") String deviceModel,
                                 @Field("device_hour") String deviceHour,
                                 @Field("push_id") String pushId,
                                 @Field("app_type") String appType,
                                 @Field(value="segmentio_id") String segmentioId,
                                 @Field(value="campaign") String campaign,
                                 @Field(value="media_source") String mediaSource);

    @GET("search/user")
    Call<List<User>> searchUser(@Query("query") String query, @Query("recipe_id") long recipe_id, @Query("feed_id") long feed_id);

    /**
     * Multipart upload: the apikey is a named part and the file part carries its own name and
     * content.
     */
    @POST("avatars")
    @Multipart
    Call<SendAvatarResponse> sendAvatar(@Part("apikey") String apikey,
                                        @Part MultipartBody.Part file);

    @PUT("show/user")
    Call<Void> showUser(@Body HashMap dataToPost);

    /**
     * Uses DELETE on the same follow/user path that followUser writes with PUT, with the fields in
     * a form body.
     */
    @HTTP(method = "DELETE", path = "follow/user", hasBody = true)
    @FormUrlEncoded
    Call<Void> unfollowUser(@Field("apikey") String apikey,
                            @Field("userId") long userId);

    /**
     * Third method on the edit path: each map entry becomes a form field next to the apikey, and a
     * null key or value in the map makes Retrofit throw.
     */
    @PUT("edit")
    @FormUrlEncoded
    Call<User> updateNotificationPreference(@Field("apikey") String apiKey, @FieldMap Map<String, String> notificationPreference);

    /**
     * recipesToggle is sent as the recipes parameter on every call.
     */
    @GET("users/recommended")
    Call<List<User>> usersRecommended(@Query("page") int page, @Query("limit") int limit, @Query("recipes") boolean recipesToggle);
}
