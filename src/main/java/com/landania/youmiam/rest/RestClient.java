/*
 * Builds the networking stack once, in the constructor, and hands out the resulting objects
 * through getters. One Gson with custom deserializers and adapter factories, and one OkHttp client
 * with session, logging and local-backend interceptors, are shared by three Retrofit instances:
 * the main API and two separate tracking hosts. Service interfaces become Retrofit proxies, while
 * the Impl objects are built directly and receive nothing from this class. A context map is filled
 * on a background thread, so it may still be the initial empty map when first read.
 */
package com.landania.youmiam.rest;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.landania.youmiam.gson.deserializer.BrandDeserializer;
import com.landania.youmiam.gson.deserializer.ContestDeserializer;
import com.landania.youmiam.gson.deserializer.DateDeserializer;
import com.landania.youmiam.gson.deserializer.DeliverableDeserializer;
import com.landania.youmiam.gson.deserializer.FeedObjectCommentDeserializer;
import com.landania.youmiam.gson.deserializer.FeedObjectDeserializer;
import com.landania.youmiam.gson.deserializer.FollowedUsersDeserializer;
import com.landania.youmiam.gson.deserializer.IngredientDeserializer;
import com.landania.youmiam.gson.deserializer.IngredientsDeserializer;
import com.landania.youmiam.gson.deserializer.OnBoardingRuleDeserializer;
import com.landania.youmiam.gson.deserializer.OnBoardingRulesDeserializer;
import com.landania.youmiam.gson.deserializer.PlaylistDeserializer;
import com.landania.youmiam.gson.deserializer.PopupButtonDeserializer;
import com.landania.youmiam.gson.deserializer.PopupDeserializer;
import com.landania.youmiam.gson.deserializer.ProfileDeserializer;
import com.landania.youmiam.gson.deserializer.RecommendedFeedDeserializer;
import com.landania.youmiam.gson.deserializer.SearchBasicDeserializer;
import com.landania.youmiam.gson.deserializer.TagDeserializer;
import com.landania.youmiam.gson.deserializer.UserDeserializer;
import com.landania.youmiam.gson.factory.FeedObjectCommentsTypeAdapterFactory;
import com.landania.youmiam.gson.factory.FeedObjectsTypeAdapterFactory;
import com.landania.youmiam.gson.factory.IngredientTypeAdapterFactory;
import com.landania.youmiam.gson.factory.PlaylistsTypeAdapterFactory;
import com.landania.youmiam.gson.factory.UserTypeAdapterFactory;
import com.landania.youmiam.gson.factory.UsersTypeAdapterFactory;
import com.landania.youmiam.gson.factory.VoidTypeAdapterFactory;
import com.landania.youmiam.gson.factory.WebNotificationTypeAdapterFactory;
import com.landania.youmiam.model.Brand;
import com.landania.youmiam.model.Contest;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.FollowedUsers;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.PopupButton;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.RecommendedFeed;
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.DeliverableResponse;
import com.landania.youmiam.rest.model.IngredientsResponse;
import com.landania.youmiam.rest.service.CommentService;
import com.landania.youmiam.rest.service.DeliveryService;
import com.landania.youmiam.rest.service.ExploreService;
import com.landania.youmiam.rest.service.FileService;
import com.landania.youmiam.rest.service.IngredientService;
import com.landania.youmiam.rest.service.ItemService;
import com.landania.youmiam.rest.service.NotificationTrackingService;
import com.landania.youmiam.rest.service.OnBoardingService;
import com.landania.youmiam.rest.service.PlaylistService;
import com.landania.youmiam.rest.service.RecipeService;
import com.landania.youmiam.rest.service.TagService;
import com.landania.youmiam.rest.service.TrackingService;
import com.landania.youmiam.rest.service.UserService;
import com.landania.youmiam.rest.service.WebNotificationService;
import com.landania.youmiam.rest.service.impl.CommentServiceImpl;
import com.landania.youmiam.rest.service.impl.ExploreServiceImpl;
import com.landania.youmiam.rest.service.impl.OnBoardingServiceImpl;
import com.landania.youmiam.rest.service.impl.PlaylistServiceImpl;
import com.landania.youmiam.rest.service.impl.RecipeServiceImpl;
import com.landania.youmiam.rest.service.impl.UserServiceImpl;
import com.landania.youmiam.rest.service.impl.WebNotificationServiceImpl;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient
{
    /**
     * Raw HashMap whose content comes from AnalyticsUtils; whichever assignment runs last, the
     * background task's or setContextHashMap's, is what getContextHashMap returns.
     */
    private HashMap                    mContextHashMap;

    /**
     * Fields ending in Service are Retrofit proxies from retrofit.create; the matching Impl fields
     * are separate objects from no-arg constructors.
     */
    private UserService                mUserService;

    private UserServiceImpl            mUserServiceImpl;

    private WebNotificationService     mWebNotificationService;

    private WebNotificationServiceImpl mWebNotificationServiceImpl;

    private RecipeService              mRecipeService;

    private RecipeServiceImpl          mRecipeServiceImpl;

    /**
     * The ingredient, tag, delivery, file and item services have no Impl counterpart.
     */
    private IngredientService          mIngredientService;

    private PlaylistService            mPlaylistService;

    private PlaylistServiceImpl        mPlaylistServiceImpl;

    private CommentService             mCommentService;

    private CommentServiceImpl         mCommentServiceImpl;

    private OnBoardingService           mOnBoardingService;

    private OnBoardingServiceImpl      mOnBoardingServiceImpl;

    private TagService                 mTagService;

    private ExploreService             mExploreService;

    private ExploreServiceImpl         mExploreServiceImpl;

    private DeliveryService            mDeliveryService;

    private FileService                mFileService;

    private ItemService                mItemService;

    /**
     * The tracking and notification tracking services sit on their own Retrofit instances with
     * different base URLs but the same client and Gson.
     */
    private TrackingService            mTrackingService;

    private NotificationTrackingService mNotificationTrackingService;

    public RestClient()
    {
        // Seeded with an empty map before the task starts, so a read that happens before the task
        // assigns gets an empty map instead of null.
        mContextHashMap = new HashMap();

        // AsyncTask.execute queues the Runnable on AsyncTask's default executor and returns at
        // once, so the services below are built without waiting for the map.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Assigns unconditionally, so a map set through setContextHashMap before this runs
                // is overwritten.
                mContextHashMap = AnalyticsUtils.getInstance().contextHashMap(null);
            }
        });

        // registerTypeAdapter binds each deserializer to that exact class only, so Recipe has its
        // own entry even though it reuses FeedObjectDeserializer. The factories supply adapters
        // only for the types they accept. This single instance is shared by all three converters,
        // so every service parses JSON the same way.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new FeedObjectsTypeAdapterFactory())
                .registerTypeAdapterFactory(new UsersTypeAdapterFactory())
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .registerTypeAdapterFactory(new IngredientTypeAdapterFactory())
                .registerTypeAdapterFactory(new VoidTypeAdapterFactory())
                .registerTypeAdapterFactory(new WebNotificationTypeAdapterFactory())
                .registerTypeAdapterFactory(new PlaylistsTypeAdapterFactory())
                .registerTypeAdapterFactory(new FeedObjectCommentsTypeAdapterFactory())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(FeedObject.class, new FeedObjectDeserializer())
                .registerTypeAdapter(Recipe.class, new FeedObjectDeserializer())
                .registerTypeAdapter(Ingredient.class, new IngredientDeserializer())
                .registerTypeAdapter(SearchBasic.class, new SearchBasicDeserializer())
                .registerTypeAdapter(RecommendedFeed.class, new RecommendedFeedDeserializer())
                .registerTypeAdapter(PopupButton.class, new PopupButtonDeserializer())
                .registerTypeAdapter(Popup.class, new PopupDeserializer())
                .registerTypeAdapter(Tag.class, new TagDeserializer())
                .registerTypeAdapter(Contest.class, new ContestDeserializer())
                .registerTypeAdapter(Profile.class, new ProfileDeserializer())
                .registerTypeAdapter(User.class, new UserDeserializer())
                .registerTypeAdapter(Brand.class, new BrandDeserializer())
                .registerTypeAdapter(Playlist.class, new PlaylistDeserializer())
                .registerTypeAdapter(FeedObjectComment.class, new FeedObjectCommentDeserializer())
                .registerTypeAdapter(OnBoardingRule.class, new OnBoardingRuleDeserializer())
                .registerTypeAdapter(OnBoardingRules.class, new OnBoardingRulesDeserializer())
                .registerTypeAdapter(FollowedUsers.class, new FollowedUsersDeserializer())
                .registerTypeAdapter(DeliverableResponse.class, new DeliverableDeserializer())
                .registerTypeAdapter(IngredientsResponse.class, new IngredientsDeserializer())
                .create();


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor pass traffic through without logging; switching to
        // BASIC, HEADERS or BODY would log the requests of every service, since all of them share
        // this client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // These 60-second timeouts apply to every service because one client serves all three
        // Retrofit instances; the write timeout stays at the OkHttp default.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        // Application interceptors run in the order added: SessionRequestInterceptor first, then
        // logging, then LocalBackendInterceptor. The logger therefore sees the request as the
        // session interceptor left it, and LocalBackendInterceptor acts last before the network.
        // Reordering these lines changes what each one sees.
        builder.addInterceptor(new SessionRequestInterceptor());
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new LocalBackendInterceptor());
        // Built once and reused, so requests to the tracking hosts also pass through the session
        // and local-backend interceptors and share the connection pool.
        OkHttpClient httpClient = builder.build();

        // Retrofit requires a base URL ending in a slash. Endpoint paths in the service interfaces
        // resolve relative to it, and a path starting with a slash would resolve from the host
        // root and drop the base URL's path.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-backend.example/api/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // create builds a proxy for the interface without any network activity; with eager
        // validation off by default, a malformed interface method fails only when it is first
        // invoked.
        mUserService = retrofit.create(UserService.class);
        // The Impl objects take no arguments, so nothing built in this constructor is passed to
        // them.
        mUserServiceImpl = new UserServiceImpl();
        mWebNotificationService = retrofit.create(WebNotificationService.class);
        mWebNotificationServiceImpl = new WebNotificationServiceImpl();
        mRecipeService = retrofit.create(RecipeService.class);
        mRecipeServiceImpl = new RecipeServiceImpl();
        mIngredientService = retrofit.create(IngredientService.class);
        mPlaylistService = retrofit.create(PlaylistService.class);
        mPlaylistServiceImpl = new PlaylistServiceImpl();
        mCommentService = retrofit.create(CommentService.class);
        mCommentServiceImpl = new CommentServiceImpl();
        mOnBoardingService = retrofit.create(OnBoardingService.class);
        mOnBoardingServiceImpl = new OnBoardingServiceImpl();
        mTagService = retrofit.create(TagService.class);
        mExploreService = retrofit.create(ExploreService.class);
        mExploreServiceImpl = new ExploreServiceImpl();
        mDeliveryService = retrofit.create(DeliveryService.class);
        mFileService = retrofit.create(FileService.class);
        mItemService = retrofit.create(ItemService.class);

        // A separate Retrofit is needed because one instance has one base URL; reusing httpClient
        // and gson keeps the same interceptors, timeouts and parsing.
        mTrackingService = new Retrofit.Builder()
                .baseUrl("https://track.app-backend.example/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(TrackingService.class);

        // Built the same way for the notification tracking host.
        mNotificationTrackingService = new Retrofit.Builder()
                .baseUrl("https://notifications.app-backend.example/api/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(NotificationTrackingService.class);

    }


    public UserService getUserService()
    {
        return mUserService;
    }

    public UserServiceImpl getUserServiceImpl()
    {
        return mUserServiceImpl;
    }

    public WebNotificationService getWebNotificationService()
    {
        return mWebNotificationService;
    }

    public WebNotificationServiceImpl getWebNotificationServiceImpl()
    {
        return mWebNotificationServiceImpl;
    }

    public RecipeService getRecipeService()
    {
        return mRecipeService;
    }

    public RecipeServiceImpl getRecipeServiceImpl()
    {
        return mRecipeServiceImpl;
    }

    public IngredientService getIngredientService()
    {
        return mIngredientService;
    }

    public PlaylistService getPlaylistService()
    {
        return mPlaylistService;
    }

    public PlaylistServiceImpl getPlaylistServiceImpl()
    {
        return mPlaylistServiceImpl;
    }

    public CommentService getCommentService()
    {
        return mCommentService;
    }

    public CommentServiceImpl getCommentServiceImpl()
    {
        return mCommentServiceImpl;
    }

    public OnBoardingService getOnBoardingService()
    {
        return mOnBoardingService;
    }

    public OnBoardingServiceImpl getOnBoardingServiceImpl()
    {
        return mOnBoardingServiceImpl;
    }

    public TagService getTagService()
    {
        return mTagService;
    }

    public ExploreService getExploreService()
    {
        return mExploreService;
    }

    public ExploreServiceImpl getExploreServiceImpl()
    {
        return mExploreServiceImpl;
    }

    public TrackingService getTrackingService()
    {
        return mTrackingService;
    }

    public NotificationTrackingService getNotificationTrackingService()
    {
        return mNotificationTrackingService;
    }

    /**
     * May still return the initial empty map if the background task has not assigned yet.
     */
    public HashMap getContextHashMap()
    {
        return mContextHashMap;
    }

    public void setContextHashMap(HashMap mContextHashMap)
    {
        this.mContextHashMap = mContextHashMap;
    }

    public DeliveryService getDeliveryService()
    {
        return mDeliveryService;
    }

    public FileService getFileService()
    {
        return mFileService;
    }

    public ItemService getItemService()
    {
        return mItemService;
    }
}
