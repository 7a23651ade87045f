/*
 * Declares the recipe and feed requests of a Retrofit client: searches, feeds, single items, and
 * the writes on recipes. Feed reads share page and limit query parameters, a multiTypesFeed flag
 * and a received-items header that is left off when null. Writes use form fields with an apikey, a
 * map body, or a multipart upload, and each Call sends nothing until executed or enqueued.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.Contest;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.RecommendedFeed;
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.SearchWord;
import com.landania.youmiam.rest.model.PostRecipePhotosResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RecipeService {

    /**
     * Each filter goes out as its own query parameter under the name given; the id filters are
     * plain strings, so any joining of several ids is done by the caller, and a null filter leaves
     * its parameter off while the primitive values are always sent.
     */
    @GET("search/advanced")
    Call<SearchBasic> advancedSearch(@Query("query") String query,
                                     @Query("page") int page,
                                     @Query("limit") int limit,
                                     @Query("youmiamator-tags") String youmiamatorTags,
                                     @Query("order-tags") String orderTags,
                                     @Query("tags-admin") String adminTagsIds,
                                     @Query("allergies") String allergiesIds,
                                     @Query("diets") String dietIds,
                                     @Query("ingredients-unlike") String ingredientsUnlikeIds,
                                     @Query("families-unlike") String familiesUnlikeIds,
                                     @Query("order_field") String orderField,
                                     @Query("order") int order,
                                     @Query("multiTypesFeed") boolean multiTypesFeed,
                                     @Header("received-items") String multiTypesFeedContent);

    @GET("autocomplete/words")
    Call<List<SearchWord>> autocompleteWords(@Query("query") String query,
                                             @Query("limit") int limit);

    @HTTP(method = "DELETE", path = "unpublish/recipe/{id}", hasBody = true)
    @FormUrlEncoded
    Call<Void> deleteUnpublishRecipe(@Field("apikey") String apikey,
                                     @Path("id") long id);

    @GET("deliverables")
    Call<List<FeedObject>> deliverables(@Query("page") int page,
                                        @Query("limit") int limit,
                                        @Query("onboarding") boolean onboarding,
                                        @Query("multiTypesFeed") boolean multiTypesFeed,
                                        @Header("received-items") String multiTypesFeedContent);

    /**
     * Loads one item by id; servings, sponsored and deepness are primitives sent as query
     * parameters, so every request carries all three.
     */
    @GET("items/{id}")
    Call<Recipe> findById(@Path("id") long id,
                          @Query("servings") int servings,
                          @Query("sponsored") boolean sponsored,
                          @Query("deepness") int deepness);

    @GET("contests/{id}")
    Call<Contest> getContest(@Path("id") int id);

    @GET("explore")
    Call<List<FeedObject>> getDiscoverFeed(@Query("page") int page, @Query("limit") int limit);

    @GET("edit/recipe/{id}")
    Call<Recipe> getEditableRecipe(@Path("id") long id);

    @GET("miams/{userId}")
    Call<List<FeedObject>> getMiamsRecipes(@Path("userId") long userId,
                                           @Query("page") int page,
                                           @Query("limit") int limit,
                                           @Query("multiTypesFeed") boolean multiTypesFeed,
                                           @Header("received-items") String multiTypesFeedContent);

    /**
     * The tag argument is sent under the name query, so a null tag leaves that parameter off.
     */
    @GET("users/{userId}/items")
    Call<List<FeedObject>> getUserRecipes(@Path("userId") long userId,
                                                  @Query("page") int page,
                                                  @Query("limit") int limit,
                                                  @Query("multiTypesFeed") boolean multiTypesFeed,
                                                  @Query("query") String tag,
                                                  @Header("received-items") String multiTypesFeedContent);

    /**
     * The seasonsToggle argument goes out as the seasons parameter, and the result is a single
     * FeedObject rather than a list.
     */
    @GET("item/recommended/by/tag")
    Call<FeedObject> itemRecommendedByTag(@Query("multiTypesFeed") boolean multiTypesFeed,
                                          @Query("seasons") boolean seasonsToggle,
                                          @Query("tag") String tag);

    @PUT("miam")
    @FormUrlEncoded
    Call<Void> miam(@Field("apikey") String apiKey,
                    @Field("id") long id,
                    @Field("sponsored") boolean sponsored,
                    @Field("deepness") int deepness);

    /**
     * Multipart upload: the apikey becomes a named part, and the photo part supplies its own name
     * and content, so the caller builds it with the form name the server expects.
     */
    @Multipart
    @POST("recipes/{id}/photos")
    Call<PostRecipePhotosResponse> postRecipesPhotos(@Path("id") long recipeId,
                                                     @Part("apikey") String apiKey,
                                                     @Part MultipartBody.Part photo);

    /**
     * Map bodies such as this one are serialized by the converter set on the Retrofit client, so
     * their keys become the field names the server receives.
     */
    @PUT("click/external")
    Call<Void> putClickExternal(@Body HashMap dataToPost);

    /**
     * putRecipe and putRecipeEdit both send a whole map and get back the resulting FeedObject;
     * only the path differs.
     */
    @PUT("recipe")
    Call<FeedObject> putRecipe(@Body HashMap dataToPost);

    @PUT("recipe/edit")
    Call<FeedObject> putRecipeEdit(@Body HashMap dataToPost);

    /**
     * The recipe id fills the path and the map is the body; the response is a Recipe rather than a
     * FeedObject.
     */
    @PUT("recipes/{id}/tags")
    Call<Recipe> putRecipesTags(@Path("id") long recipeId,
                                @Body HashMap dataToPost);

    /**
     * seasons is a boxed Boolean, so null omits it from the query while true or false is sent;
     * page, limit and multiTypesFeed are primitives and always sent.
     */
    @GET("recipes/by/tags")
    Call<List<FeedObject>> recipesByTags(@Query("tags") String tagsIds,
                                         @Query("order") String order,
                                         @Query("page") int page,
                                         @Query("limit") int limit,
                                         @Query("tags-admin") String adminTagsIds,
                                         @Query("ingredients") String ingredientsIds,
                                         @Query("families") String familiesIds,
                                         @Query("seasons") Boolean seasons,
                                         @Query("multiTypesFeed") boolean multiTypesFeed,
                                         @Header("received-items") String multiTypesFeedContent);

    @GET("recommended/feed")
    Call<RecommendedFeed> recommendedFeed(@Query("page") int page,
                                          @Query("limit") int limit,
                                          @Query("multiTypesFeed") boolean multiTypesFeed,
                                          @Header("received-items") String multiTypesFeedContent);

    /**
     * itemId and id are both longs, so swapping them at a call site compiles but sends each value
     * under the other name.
     */
    @PUT("playlist/item")
    @FormUrlEncoded
    Call<Void> remiam(@Field("apikey") String apiKey,
                      @Field("itemId") long itemId,
                      @Field("id") long id,
                      @Field("sponsored") boolean sponsored,
                      @Field("deepness") int deepness);

    /**
     * Every entry of options becomes a query parameter, so the map decides the whole filter set; a
     * null key or value makes Retrofit throw when the request is built.
     */
    @GET("search")
    Call<List<FeedObject>> search(@QueryMap Map<String, String> options,
                                  @Header("received-items") String multiTypesFeedContent);

    @PUT("show")
    Call<Void> show(@Body HashMap dataToPost);

    @GET("social/feed")
    Call<List<FeedObject>> socialFeed(@Query("page") int page,
                                             @Query("limit") int limit,
                                             @Query("onboarding") boolean onboarding,
                                             @Query("multiTypesFeed") boolean multiTypesFeed,
                                             @Header("received-items") String multiTypesFeedContent);

    /**
     * Shares the miam path with the PUT above but uses DELETE with a form body.
     */
    @HTTP(method = "DELETE", path = "miam", hasBody = true)
    @FormUrlEncoded
    Call<Void> unmiam(@Field("apikey") String apiKey,
                      @Field("id") long id);

    /**
     * The Java parameter is named id but is sent as the itemId field, on the same playlist/item
     * path that remiam writes to.
     */
    @HTTP(method = "DELETE", path = "playlist/item", hasBody = true)
    @FormUrlEncoded
    Call<Void> unremiam(@Field("apikey") String apiKey,
                        @Field("itemId") long id);
}
