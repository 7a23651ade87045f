/*
 * Sends the app's analytics to its own tracking REST service and sets up Firebase, Amplitude and
 * Branch when init runs. One shared instance is used. init should run first so the SDKs and the
 * Firebase app-instance id are ready. identify, screen and track each build their payload on an
 * AsyncTask worker from commonHashMap, which holds the key, user ids, a timestamp in seconds and a
 * nested app/device/network/os/screen context, then enqueue it with Retrofit. The static builders
 * such as feedObjectProps and onboardingProps make the per-event property maps, and each starts
 * from props(). The static track(int, HashMap) also raises the session user's local counters and
 * re-identifies before sending.
 */
package com.landania.youmiam.util.Analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Constants;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.Article.Article;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.Video.Video;
import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.model.WebNotification.WebNotificationFollowBack;
import com.landania.youmiam.model.WebNotification.WebNotificationType;
import com.landania.youmiam.model.explore.News;
import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.rest.LocalBranchRemoteInterface;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.App.AppHelper;
import com.landania.youmiam.util.Branch.ReferralHelper;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocaleUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.device.DeviceHelper;

import io.branch.referral.Branch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one shared tracker. Its only instance state is the Google client id; everything else is
 * static or rebuilt on each call.
 */
public class AnalyticsUtils {
    /**
     * Created lazily by getInstance; the static helpers reach the instance methods through it.
     */
    private static AnalyticsUtils singleton;

    /**
     * Interaction codes for the static track(int, HashMap). getEventFromInteraction turns each
     * into an event name, and the code also picks which User counter is raised; any other value
     * sends nothing.
     */
    public static final int EVENT_INTERACTION_MIAM              = 1;
    public static final int EVENT_INTERACTION_REMIAM            = 2;
    public static final int EVENT_INTERACTION_FOLLOW            = 3;
    public static final int EVENT_INTERACTION_ADD_SHOPLIST      = 4;
    public static final int EVENT_INTERACTION_RECIPE_CREATED      = 5;
    /**
     * Written by the Firebase success callback in init and read by deviceHashMap on worker
     * threads. It keeps its initial value until that callback has fired, so payloads built earlier
     * carry that value as google_analytics_id.
     */
    private String          mGoogleClientId = "";

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static AnalyticsUtils getInstance() {
        if (singleton == null) {
            singleton = new AnalyticsUtils();
        }
        return singleton;
    }

    public void init(Context context) {
        // The app instance id arrives asynchronously, and a failed lookup leaves mGoogleClientId
        // unchanged because only a success listener is attached.
        FirebaseAnalytics.getInstance(Application.getContext()).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String clientId) {
                mGoogleClientId = clientId;
            }
        });

        // Amplitude is keyed from a string resource, and foreground tracking needs the Application
        // object, hence the cast of the application context.
        Amplitude.getInstance().initialize(context, context.getResources().getString(R.string.amplitude_api_key)).enableForegroundTracking((Application) context.getApplicationContext());
        Amplitude.getInstance().trackSessionEvents(true);
        // Uses the same device id that commonHashMap and deviceHashMap send, so Amplitude and the
        // tracking service identify the device the same way.
        Amplitude.getInstance().setDeviceId(DeviceHelper.deviceId());

        // When the local-backend interceptor is active, Branch gets a custom remote interface and
        // Amplitude's event URL is rewritten through the interceptor; otherwise both keep their
        // default endpoints.
        if (LocalBackendInterceptor.isSet()) {
            // The backend of the setting answers Branch (under a placeholder key) and Amplitude too.
            Branch.getAutoInstance(context, "key_live_localbackend").setBranchRemoteInterface(new LocalBranchRemoteInterface());
            Amplitude.getInstance().setServerUrl(LocalBackendInterceptor.redirect(Constants.EVENT_LOG_URL));
        } else {
            // Initialises Branch with the key from the app's configuration.
            Branch.getAutoInstance(context);
        }
    }

    /**
     * Sends "App Install" once: the preference flag is checked before and cleared after. Clearing
     * happens as soon as the track call returns, not when the server answers, so a failed upload
     * is not repeated.
     */
    public void trackFirstInstall() {
        if (PreferencesUtils.getInstance().isFirstInstall()) {
            HashMap props = props();
            // The installer package name is only added when the package manager reports one.
            String   store = installerStoreName();
            if (store != null) {
                props.put("Store", store);
            }
            getInstance().track("App Install", props);
            PreferencesUtils.getInstance().setFirstInstall(false);
        }
    }


    /**
     * Sends the user's traits to the identify endpoint. The map is built on the calling thread,
     * while the common payload is assembled on an AsyncTask worker and posted with Retrofit. A
     * null user sends nothing. screen and the static track(int, HashMap) both call this.
     */
    public void identify(User user, boolean registration) {
        if (user == null) {
            return;
        }

        // Any missing email is sent as an empty string, so the "email" trait is always present.
        String email = "";
        if (user.getEmail() != null) {
            email = user.getEmail();
        }

        HashMap traits = new HashMap();
        traits.put("Connected", true);
        traits.put("username", user.getUsername());
        traits.put("email", email);
        traits.put("first_name", user.getFirstname());
        traits.put("OS", "Android");
        // Fixed API version label; props() sends the same value, so keep the two in sync.
        traits.put("VersionAPI", "5.07");

        String language = LocaleUtils.getLanguageNameFromUser();

        if (language != null) {
            traits.put("language", language);
        }

        ReferralHelper referTrackingHelper = ReferralHelper.getInstance();

        // A registration records Branch attribution both as the first-touch branch_* traits and as
        // last_*. A login updates only last_*, so the first-touch values from sign-up are not
        // overwritten. Each pair is written only when that Branch value is non-null.
        if (registration) {
            AppLogger.d("User create account after campaign :");
            AppLogger.d("Campaign : " + referTrackingHelper.getBranchCampaign());
            AppLogger.d("Channel : " + referTrackingHelper.getBranchChannel());
            AppLogger.d("Tags : " + referTrackingHelper.getBranchTag());

            if (referTrackingHelper.getBranchCampaign() != null) {
                traits.put("branch_campaign", referTrackingHelper.getBranchCampaign());
                traits.put("last_campaign", referTrackingHelper.getBranchCampaign());
            }

            if (referTrackingHelper.getBranchChannel() != null) {
                traits.put("branch_channel", referTrackingHelper.getBranchChannel());
                traits.put("last_channel", referTrackingHelper.getBranchChannel());
            }


            if (referTrackingHelper.getBranchTag() != null) {
                traits.put("branch_tags", referTrackingHelper.getBranchTag());
                traits.put("last_tags", referTrackingHelper.getBranchTag());
            }
        } else {
            // These debug lines only log the attribution; the traits for a login are set below.
            AppLogger.d("User login after campaign :");
            AppLogger.d("Campaign : " + referTrackingHelper.getBranchCampaign());
            AppLogger.d("Channel : " + referTrackingHelper.getBranchChannel());
            AppLogger.d("Tag : " + referTrackingHelper.getBranchTag());

            if (referTrackingHelper.getBranchCampaign() != null) {
                traits.put("last_campaign", referTrackingHelper.getBranchCampaign());
            }

            if (referTrackingHelper.getBranchChannel() != null) {
                traits.put("last_channel", referTrackingHelper.getBranchChannel());
            }


            if (referTrackingHelper.getBranchTag() != null) {
                traits.put("last_tags", referTrackingHelper.getBranchTag());
            }
        }

        // A counter of -1 is treated as unknown and left out, so the server keeps its previous
        // value for that trait.
        if (user.getNbMiams() != -1) {
            traits.put("nb_miams", user.getNbMiams());
        }

        if (user.getNbRemiams() != -1) {
            traits.put("nb_remiams", user.getNbRemiams());
        }

        if (user.getNbFollowings() != -1) {
            traits.put("nb_followings", user.getNbFollowings());
        }

        if (user.getNbShoplist() != -1) {
            traits.put("nb_shoplist", user.getNbShoplist());
        }

        if (user.getNbRecipes() != -1) {
            traits.put("nb_recipes", user.getNbRecipes());
        }

        // The runnable reads user and traits from this scope; the surrounding method only reads
        // traits after this point.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                HashMap identifyHashMap = commonHashMap(user);
                identifyHashMap.put("traits", traits);

                // enqueue runs the HTTP call asynchronously. Both callbacks are empty, so success
                // and failure are not reported back to the caller.
                Call<Void> caller = Application.getRestClient().getTrackingService().putIdentify(identifyHashMap);
                caller.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * Shorthand that sends a screen with only the base props() map and no exclusions.
     */
    public void screen(String name) {
        screen(name, props());
    }

    public void screen(String name, final HashMap properties) {
        screen(name, properties, null);
    }

    /**
     * Records a screen view. Before building the screen payload it re-identifies the current
     * session user, so each screen also sends an identify call, or nothing for that part when no
     * user is logged in.
     */
    public void screen(final String name, final HashMap properties, final List<String> excludeList) {

        AppLogger.e("SCREEN : [" + name + "]");
        // The user is read once on the calling thread, so the identify call and the screen payload
        // refer to the same session user.
        User currentUser = Application.getSessionManager().getUser();
        getInstance().identify(currentUser, false);
        final User currentUser2 = currentUser;

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Payload layout: common fields plus "properties" (the caller's map, sent as
                // given), "name" and "exclude".
                HashMap screenHashMap = commonHashMap(currentUser2);
                screenHashMap.put("properties", properties);
                screenHashMap.put("name", name);

                // "exclude" is always present. A null list gives an empty map, and otherwise each
                // tool name maps to itself; for example ["Amplitude"] becomes
                // {"Amplitude":"Amplitude"}.
                if (excludeList == null) {
                    HashMap exclude = new HashMap();
                    screenHashMap.put("exclude", exclude);
                } else if (excludeList != null) {
                    HashMap exclude = new HashMap();
                    for (String tool : excludeList) {
                        exclude.put(tool, tool);
                    }
                    screenHashMap.put("exclude", exclude);
                }

                // Fire-and-forget, like the identify and track calls.
                Call<Void> caller = Application.getRestClient().getTrackingService().putScreen(screenHashMap);
                caller.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.d("", "");
                    }
                });
            }
        });
    }

    /**
     * Shorthand that sends the event with the base props() map.
     */
    public void track(final String name) {
        track(name, props());
    }

    public void track(final String event, final HashMap properties) {
        track(event, properties, null);
    }

    /**
     * Sends a named event to the track endpoint. Unlike screen, it does not re-identify the user
     * first. The caller's property map is put into the payload on a worker thread, so it should
     * not be changed after this call.
     */
    public void track(final String event, final HashMap properties, final List<String> excludeList) {
        Log.i("CATRACKSALE","OUI");
        // Captured before the worker starts, so a logout racing with the upload does not change
        // which user the event belongs to.
        final User currentUser = Application.getSessionManager().getUser();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // commonHashMap performs the advertising-id and device lookups here, on the
                // AsyncTask worker rather than the caller's thread.
                HashMap trackHashMap = commonHashMap(currentUser);
                trackHashMap.put("properties", properties);
                trackHashMap.put("name", event);

                // Same exclude rule as screen: a null list gives an empty map, and each listed
                // tool name maps to itself.
                if (excludeList == null) {
                    HashMap exclude = new HashMap();
                    trackHashMap.put("exclude", exclude);
                } else if (excludeList != null) {
                    HashMap exclude = new HashMap();
                    for (String tool : excludeList) {
                        exclude.put(tool, tool);
                    }
                    trackHashMap.put("exclude", exclude);
                }

                // The Retrofit call is enqueued and both callbacks are empty.
                Call<Void> caller = Application.getRestClient().getTrackingService().putTrack(trackHashMap);
                caller.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
            }
        });
    }

    // Properties

    public static HashMap props() {
        // Base property map. Each builder below starts from a fresh copy of it, so every property
        // set carries OS, API version, device type, app version and session count.
        HashMap props = new HashMap();
        props.put("OS", "Android");
        props.put("VersionAPI", "5.07");
        props.put("Device", DeviceHelper.deviceType());
        props.put("Version", AppHelper.appVersion());
        // The session count comes from preferences and is read fresh on each call.
        props.put("Number_of_sessions", PreferencesUtils.getInstance().getCountSession());

        ReferralHelper referTrackingHelper = ReferralHelper.getInstance();
        // The Branch attribution is added only when campaign, channel and tags are all non-null;
        // if any one is missing, none of the three is sent.
        if ((referTrackingHelper.getBranchCampaign() != null) && (referTrackingHelper.getBranchChannel() != null) && (referTrackingHelper.getBranchTag() != null)) {
            AppLogger.d("Set branch infos to properties :");
            AppLogger.d("Campaign : " + referTrackingHelper.getBranchCampaign());
            AppLogger.d("Channel : " + referTrackingHelper.getBranchChannel());
            AppLogger.d("Tags : " + referTrackingHelper.getBranchTag());

            props.put("branch_campaign", referTrackingHelper.getBranchCampaign());
            props.put("branch_channel", referTrackingHelper.getBranchChannel());
            props.put("branch_tags", referTrackingHelper.getBranchTag());
        }

        return props;
    }

    /**
     * Adds the user's id and, for each non-null value, the username, email, names and locale. A
     * null user yields only the base props.
     */
    public static HashMap userProps(User user) {
        HashMap props = props();
        if (user != null) {
            props.put("User_id", user.getRemoteId());
            if (user.getUsername() != null) {
                props.put("Username", user.getUsername());
            }
            if (user.getEmail() != null) {
                props.put("Email", user.getEmail());
            }
            if (user.getFirstname() != null) {
                props.put("First_name", user.getFirstname());
            }
            if (user.getLastname() != null) {
                props.put("Last_name", user.getLastname());
            }
            if (user.getUsername() != null) {
                props.put("Username", user.getUsername());
            }
            if (user.getLocale() != null) {
                props.put("Lang", user.getLocale());
            }
        }

        return props;
    }

    /**
     * Brand is "1" only when the user has a brand that has a cover URL, otherwise "0". Followed is
     * "1" or "0". The profile counts are added only when a profile is given.
     */
    public static HashMap userPropsAndProfileProps(User user, Profile profile) {
        HashMap props = props();
        if (user != null) {
            props.put("User_id", user.getRemoteId());
            if (user.getUsername() != null) {
                props.put("Username", user.getUsername());
            }
            props.put("Brand", ((user.getBrand() != null && user.getBrand().getCoverUrl() != null) ? "1" : "0"));
            props.put("Followed", (user.isFollowed() == true ? "1" : "0"));
        }

        if (profile != null) {
            props.put("Nb_miams", profile.getNbMiams());
            props.put("Nb_recipes", profile.getNbRecipe());
            // Nb_playlists is the size of the profile's playlist list, so that list is expected to
            // be non-null.
            props.put("Nb_playlists", profile.getPlaylists().size());
        }

        return props;
    }

    /**
     * Adds the ingredient id and, if set, its name; a null ingredient yields only the base props.
     */
    public static HashMap ingredientsProps(Ingredient ingredient) {
        HashMap props = props();
        if (ingredient != null) {
            props.put("Ingredient_id", ingredient.getRemoteId());
            if (ingredient.getName() != null) {
                props.put("Ingredient", ingredient.getName());
            }

        }

        return props;
    }

    /**
     * The playlist and author ids are added only when greater than zero, and the names only when
     * non-null. The position is optional and independent of the playlist.
     */
    public static HashMap playlistProps(Playlist playlist, Integer position) {
        HashMap props = props();
        if (playlist != null) {
            if (playlist.getRemoteId() > 0) {
                props.put("Playlist_id", playlist.getRemoteId());
            }
            if (playlist.getCreatedBy() != null) {
                if (playlist.getCreatedBy().getRemoteId() > 0) {
                    props.put("Playlist_author_id", playlist.getCreatedBy().getRemoteId());
                }
                if (playlist.getCreatedBy().getUsername() != null) {
                    props.put("Playlist_author", playlist.getCreatedBy().getUsername());
                }
            }
            if (playlist.getName() != null) {
                props.put("Playlist_name", playlist.getName());
            }
        }

        if (position != null) {
            // Positions are zero-based in the caller and sent one-based. For example, index 0 is
            // sent as Playlist_position 1.
            props.put("Playlist_position", position + 1);
        }

        return props;
    }

    /**
     * Flattens the onboarding answers into properties. List answers become comma-joined names and
     * ids through prepareProperty. Numeric answers of -1 count as unset and are skipped, except
     * parents and children, which are always sent.
     */
    public static HashMap onboardingProps(OnBoardingRules userOnboardingRules) {
        HashMap props = props();

        if (userOnboardingRules != null) {
            int age = userOnboardingRules.getAgeFromBirthday();
            // Only ages from 1 to 98 are sent. An age of 0 (no birthday) or 99 and above is left
            // out.
            if (age > 0 && age < 99) {
                props.put("age", age);
            }

            prepareProperty("allergies", "allergies_ids", userOnboardingRules.getAllergies(), props);
            prepareProperty("diets", "diets_ids", userOnboardingRules.getDiets(), props);

            prepareProperty("families_dislike", "families_dislike_ids", userOnboardingRules.getDislikeIngredientsFamilies(), props);
            prepareProperty("ingredients_dislike", "ingredients_dislike_ids", userOnboardingRules.getDislikeIngredients(), props);

            props.put("parents", userOnboardingRules.getParents());
            props.put("children", userOnboardingRules.getChilds());

            if (userOnboardingRules.getCookingLevel() != -1) {
                props.put("cooking_level", userOnboardingRules.getCookingLevel());
            }

            int gender = userOnboardingRules.getGender();
            // A gender of 1 maps to "M". Any other value except -1 maps to "F"; for example, 0
            // gives "F".
            if (gender != -1) {
                props.put("sex", (gender == 1 ? "M" : "F"));
            }

            prepareProperty("tags_like", "tags_like_ids", userOnboardingRules.getTagsLike(), props);

            // Boolean that is true once any onboarding answer has been given; see
            // hasDoneOnboarding.
            props.put("onboarding_done", hasDoneOnboarding(userOnboardingRules));
        }

        return props;
    }

    /**
     * Returns true as soon as any answer is present: a non-empty list, a positive age, parents or
     * children count, or a gender or cooking level other than -1. All four lists are dereferenced,
     * so they must be non-null here.
     */
    private static Boolean hasDoneOnboarding(OnBoardingRules userOnboardingRules) {
        if (userOnboardingRules.getAllergies().size() > 0
                || userOnboardingRules.getDiets().size() > 0
                || userOnboardingRules.getAgeFromBirthday() > 0
                || userOnboardingRules.getGender() != -1
                || userOnboardingRules.getParents() > 0
                || userOnboardingRules.getChilds() > 0
                || userOnboardingRules.getCookingLevel() != -1
                || userOnboardingRules.getTagsLike().size() > 0
                || userOnboardingRules.getDislikeIngredients().size() > 0
                || userOnboardingRules.getDislikeIngredientsFamilies().size() > 0) {
            return true;
        }


        return false;
    }

    /**
     * Writes two parallel comma-separated strings, names under strKey1 and remote ids under
     * strKey2. For example, [(Gluten, 3), (Lactose, 7)] gives "Gluten,Lactose" and "3,7". A null
     * or empty list leaves both keys out.
     */
    private static void prepareProperty(String strKey1, String strKey2, ArrayList<OnBoardingRule> list, HashMap props) {
        if (list != null && list.size() > 0) {
            String strValueKey1 = "";
            String strValueKey2 = "";
            for (OnBoardingRule item : list) {
                // The separator is added before an item only once the string already holds text,
                // so there is no leading or trailing comma.
                if (!strValueKey1.equals("")) {
                    strValueKey1 += ",";
                }
                strValueKey1 += item.getName();

                if (!strValueKey2.equals("")) {
                    strValueKey2 += ",";
                }
                strValueKey2 += item.getRemoteId();
            }
            props.put(strKey1, strValueKey1);
            props.put(strKey2, strValueKey2);
        }
    }

    /**
     * No source; it delegates to the next overload.
     */
    public static HashMap feedObjectProps(FeedObject feedObject, Integer position, Sponsor sponsor) {
        return feedObjectProps(feedObject, null, position, sponsor);
    }

    public static HashMap feedObjectProps(FeedObject feedObject, FeedUtils.Source source, Integer position, Sponsor sponsor) {
        // A null mode and an idPlaylist of -1 mean that neither "view" nor "Playlist_id" is added.
        return feedObjectProps(feedObject, source, null, -1L, position, sponsor);
    }

    /**
     * Builds on feedObjectBasicProps and adds recipe timings, the view mode, the playlist id, feed
     * source details and sponsorship, each only when its input is present.
     */
    public static HashMap feedObjectProps(FeedObject feedObject, FeedUtils.Source source, FeedObjectView.Mode mode, long idPlaylist, Integer position, Sponsor sponsor) {
        HashMap props = feedObjectBasicProps(feedObject, position);

        // Gesture_included is "1" when the recipe has a technical video, otherwise "0".
        if (feedObject != null && feedObject instanceof Recipe) {
            Recipe recipe = (Recipe) feedObject;
            props.put("Prep_time", recipe.getPreparationTime());
            props.put("Cook_time", recipe.getBakeTime());
            props.put("Gesture_included", (recipe.haveTechnicalVideo() ? "1" : "0"));
        }

        if (mode != null) {
            // DETAIL is reported as "synopsis"; every other mode is reported as "cell".
            props.put("view", (mode == FeedObjectView.Mode.DETAIL ? "synopsis" : "cell"));
        }

        // Only positive ids are sent, so the -1 default from the shorter overload is skipped.
        if (idPlaylist > 0) {
            props.put("Playlist_id", idPlaylist);
        }

        if (source != null) {
            if (source.getName() != null) {
                props.put("Feed", source.getName());
            }

            if (feedObject != null) {
                // The category is resolved by the source from the object's remote id, so it needs
                // both a source and an object.
                props.put("Feedobject_category", source.sponsoredCategory(feedObject.getRemoteId()));
            }
        }

        if (sponsor != null) {
            props.put("Sponsored", Sponsor.isSponsoredForSponsorObject(sponsor));
        }

        return props;
    }

    /**
     * Keys are prefixed with the object's runtime type. For example, a Video at index 2 produces
     * Video_id, Video_name and Video_position = 3.
     */
    public static HashMap feedObjectBasicProps(FeedObject feedObject, Integer position) {
        HashMap props = props();

        String type;
        // The instanceof checks run in order and are false for null, so a null object falls
        // through to "FeedObject", which then only prefixes the position key.
        if (feedObject instanceof Recipe) {
            type = "Recipe";
        } else if (feedObject instanceof Video) {
            type = "Video";
        } else if (feedObject instanceof Playlist) {
            type = "Playlist";
        } else if (feedObject instanceof Article) {
            type = "Article";
        } else if (feedObject instanceof Story) {
            type = "Story";
        } else {
            type = "FeedObject";
        }

        if (feedObject != null) {
            if (feedObject.getCreatedBy() != null && feedObject.getCreatedBy().getUsername() != null) {
                props.put(type + "_author", feedObject.getCreatedBy().getUsername());
            }
            if (feedObject.getCreatedBy() != null) {
                props.put(type + "_author_id", feedObject.getCreatedBy().getRemoteId());
            }
            if (feedObject.getName() != null) {
                props.put(type + "_name", feedObject.getName());
            }
            // The remote id is narrowed to int here, while most other ids in this class are sent
            // unconverted.
            props.put(type + "_id", (int) feedObject.getRemoteId());
            // 0x20 is the "deliverable" interaction flag
            props.put(type + "_deliverable", ((feedObject.getInteractions().getTypes() & 0x20) != 0 ? true : false));
            // Statistics and interactions are dereferenced without null checks, so every non-null
            // feed object must carry both.
            props.put(type + "_miams", feedObject.getStatistics().getNbMiams());
            props.put(type + "_remiams", feedObject.getStatistics().getNbRemiams());

            if (feedObject instanceof Recipe) {
                // Recipe_type is the category name from getTypeFromRecipe, or an empty string when
                // the type is unknown.
                props.put(type + "_type", getTypeFromRecipe((Recipe) feedObject));
            }
        }

        // Added even when feedObject is null, using the "FeedObject" prefix.
        if (position != null) {
            props.put(type + "_position", position + 1);
        }

        return props;
    }

    /**
     * Each news field is copied under a News_ key only when non-null, plus a one-based position.
     */
    public static HashMap newsProps(News news, Integer position) {
        HashMap props = props();

        if (news != null) {
            if (news.getAction() != null) {
                props.put("News_destination", news.getAction());
            }
            if (news.getActionId() != null) {
                props.put("News_destination_id", news.getActionId());
            }
            if (news.getTitle() != null) {
                props.put("News_title", news.getTitle());
            }
            if (news.getSubtitle() != null) {
                props.put("News_subtitle", news.getSubtitle());
            }
        }

        if (position != null) {
            props.put("News_position", position + 1);
        }

        return props;
    }

    /**
     * Category_id is always sent for a non-null shortcut; the name only when non-null.
     */
    public static HashMap categoryProps(Shortcut shortcut, Integer position) {
        HashMap props = props();

        if (shortcut != null) {
            if (shortcut.getName() != null) {
                props.put("Category_name", shortcut.getName());
            }
            props.put("Category_id", shortcut.getRemoteId());
        }

        if (position != null) {
            props.put("Category_position", position + 1);
        }

        return props;
    }

    /**
     * Both autocomplete flags are always sent, while query and search type are sent only when
     * non-null.
     */
    public static HashMap searchProps(String query, String searchType, boolean autoCompleteUserViewed, boolean autoCompleteRecipeViewed) {
        HashMap props = props();

        if (query != null) {
            props.put("Query", query);
        }

        if (searchType != null) {
            props.put("Search_type", searchType);
        }

        props.put("Autocomplete_recipe", autoCompleteRecipeViewed);
        props.put("Autocomplete_user", autoCompleteUserViewed);

        return props;
    }

    /**
     * The position is converted to one-based, like the other position properties.
     */
    public static HashMap searchAutocompleteclickedProps(String query, String category, Integer position, String searchType) {
        HashMap props = props();

        if (query != null) {
            props.put("Query", query);
        }

        if (category != null) {
            props.put("Category", category);
        }

        if (position != null) {
            props.put("Position", position + 1);
        }

        if (searchType != null) {
            props.put("Search_type", searchType);
        }

        return props;
    }

    /**
     * Notification_type may be null when the notification matches none of the known kinds.
     */
    public static HashMap webNotificationProps(WebNotification webNotification) {
        HashMap props = props();

        if (webNotification != null) {
            props.put("Notification_type", getTypeFromWebNotification(webNotification));
        }

        return props;
    }

    /**
     * A follow-back state of one or many takes precedence over the notification type, so a MIAM
     * notification that asks to follow back is reported as "follow". Types other than MIAM, REMIAM
     * and COMMENT give null.
     */
    private static String getTypeFromWebNotification(WebNotification webNotification) {
        String type = null;

        if (webNotification.getFollowback() == WebNotificationFollowBack.ONE_TO_FOLLOW
            || webNotification.getFollowback() == WebNotificationFollowBack.MANY_TO_FOLLOW) {

            type = "follow";
        } else if (webNotification.getType() == WebNotificationType.MIAM) {

            type = "miam";
        } else if (webNotification.getType() == WebNotificationType.REMIAM) {

            type = "remiam";
        } else if (webNotification.getType() == WebNotificationType.COMMENT) {

            type = "comment";
        }

        return type;
    }

    /**
     * Maps the recipe type's numeric value to a category label: 0 to "plats" through 4 to
     * "sauces". A null type or any other value gives an empty string.
     */
    private static String getTypeFromRecipe(Recipe recipe) {
        String type = "";

        if (recipe.getType() != null) {
            switch (recipe.getType().getValue()) {
                case 0:
                    type = "plats";
                    break;
                case 1:
                    type = "entrees";
                    break;
                case 2:
                    type = "desserts";
                    break;
                case 3:
                    type = "boissons";
                    break;
                case 4:
                    type = "sauces";
                    break;
                default:
                    type = "";
                    break;
            }
        }

        return type;
    }

    // Interaction events

    public static void track(int eventInteraction, HashMap props) {
        // An interaction code with no event name sends nothing. A known code still sends its event
        // when no user is logged in, but without changing any counter.
        String event = getEventFromInteraction(eventInteraction);
        if (event != null) {
            User user = Application.getSessionManager().getUser();
            if (user != null) {
                // Stays -1 when the matching counter is unknown (-1), so nothing is incremented
                // and no User_count is added. For example, nbMiams 4 becomes 5, and User_count 5
                // is sent.
                long userCount = -1;
                switch (eventInteraction) {
                    case EVENT_INTERACTION_MIAM:
                    if (user.getNbMiams() != -1) {
                        userCount = user.getNbMiams() + 1;
                        // The session user is changed in place, so later identify calls and
                        // screens report the raised count.
                        user.setNbMiams(userCount);
                    }
                    break;
                    case EVENT_INTERACTION_REMIAM:
                    if (user.getNbRemiams() != -1) {
                        userCount = user.getNbRemiams() + 1;
                        user.setNbRemiams(userCount);
                        }
                    break;
                    case EVENT_INTERACTION_FOLLOW:
                        if (user.getNbFollowings() != -1) {
                            userCount = user.getNbFollowings() + 1;
                            user.setNbFollowings(userCount);
                        }
                    break;
                    case EVENT_INTERACTION_ADD_SHOPLIST:
                        if (user.getNbShoplist() != -1) {
                            userCount = user.getNbShoplist() + 1;
                            user.setNbShoplist(userCount);
                        }
                    break;
                    case EVENT_INTERACTION_RECIPE_CREATED:
                        if (user.getNbRecipes() != -1) {
                            userCount = user.getNbRecipes() + 1;
                            user.setNbRecipes(userCount);
                        }
                    break;
                }
                // Re-identifying pushes the new counter as a trait; a null props map still
                // re-identifies but gets no User_count.
                if (userCount != -1) {
                    if (props != null) {
                        props.put("User_count", userCount);
                    }

                    getInstance().identify(user, false);
                }
            }

            // Delegates to the instance track, so the upload happens on a worker thread.
            getInstance().track(event, props);
        }
    }

    /**
     * Returns the event name for an interaction code, or null for an unknown code, which the
     * static track uses to skip sending.
     */
    private static String getEventFromInteraction(int interaction) {
        switch (interaction) {
            case EVENT_INTERACTION_MIAM:
                return "Miam";
            case EVENT_INTERACTION_REMIAM:
                return "Remiam";
            case EVENT_INTERACTION_FOLLOW:
                return "Follow";
            case EVENT_INTERACTION_ADD_SHOPLIST:
                return "Add to Shoplist";
            case EVENT_INTERACTION_RECIPE_CREATED:
                return "Recipe Created";
        }

        return null;
    }

    // Payloads sent to the tracking service

    private HashMap commonHashMap(User user) {
        // Fields shared by identify, screen and track payloads. A null user leaves out user_id and
        // user_email, and the device id is always sent as anonymous_id.
        HashMap commonHashMap = new HashMap();
        commonHashMap.put("tracking_api_key", "YOUR_TRACKING_API_KEY");

        if (user != null) {
            commonHashMap.put("user_id", user.getRemoteId());
            commonHashMap.put("user_email", user.getEmail());
        }

        commonHashMap.put("anonymous_id", DeviceHelper.deviceId());
        // Unix time in whole seconds; for example, 12,345 ms becomes 12 because of integer
        // division.
        commonHashMap.put("time", System.currentTimeMillis() / 1000);
        // The context is rebuilt on each payload, so network state, screen metrics and the
        // advertising id reflect the moment of sending.
        commonHashMap.put("context", contextHashMap(user));

        return commonHashMap;

    }

    /**
     * Groups the app, device, network, os and screen sub-maps with the timezone ID and Branch
     * referral properties. The locale is included only when a user is given.
     */
    public HashMap contextHashMap(User user) {

        HashMap contextHashMap = new HashMap();

        contextHashMap.put("app", appHashMap());
        contextHashMap.put("device", deviceHashMap());

        if (user != null) {
            contextHashMap.put("locale", user.getLocale());
        }

        contextHashMap.put("network", networkHashMap());
        contextHashMap.put("os", osHashMap());
        contextHashMap.put("screen", screenHashMap());

        TimeZone tz = TimeZone.getDefault();
        String timeZoneString = tz.getID();
        contextHashMap.put("timezone", timeZoneString);

        // Whatever ReferralHelper currently holds is sent, independent of the all-three-non-null
        // rule used in props().
        contextHashMap.put("referral", ReferralHelper.getInstance().properties());

        return contextHashMap;
    }

    /**
     * App identity from AppHelper. Both namespace and id hold the application id, and installer_id
     * is added only when an installer is reported.
     */
    private HashMap appHashMap() {
        HashMap appHashMap = new HashMap();

        appHashMap.put("name", AppHelper.appName());
        appHashMap.put("build", AppHelper.appCode());
        appHashMap.put("namespace", AppHelper.appId());
        appHashMap.put("id", AppHelper.appId());
        appHashMap.put("version", AppHelper.appVersion());

        String store = installerStoreName();

        if (store != null) {
            appHashMap.put("installer_id", store);
        }

        appHashMap.put("platform", "Android");

        return appHashMap;
    }

    /**
     * Device identity for the context. It queries Google Play services for the advertising id, a
     * blocking call that runs on the AsyncTask worker in the upload paths of this class.
     */
    private HashMap deviceHashMap() {
        HashMap deviceHashMap = new HashMap();

        // ad_tracking_enabled is always sent as true; it is not taken from adInfo.
        deviceHashMap.put("ad_tracking_enabled", true);
        AdvertisingIdClient.Info adInfo = null;

        try {
            // When Play services are missing, need repair or the lookup fails with I/O, the
            // exception is swallowed and advertising_id is simply left out.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Application.getContext());
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        }

        if (adInfo != null) {
            deviceHashMap.put("advertising_id", adInfo.getId());
        }

        deviceHashMap.put("id", DeviceHelper.deviceId());
        deviceHashMap.put("manufacturer", DeviceHelper.deviceManufacturer());
        deviceHashMap.put("model", DeviceHelper.deviceModel());
        // The device name is sent as the model string.
        deviceHashMap.put("name", DeviceHelper.deviceModel());
        deviceHashMap.put("type", "Android");
        deviceHashMap.put("google_analytics_id", mGoogleClientId);

        return deviceHashMap;
    }

    /**
     * Connectivity flags and the carrier name are read on each payload from DeviceHelper.
     */
    private HashMap networkHashMap() {
        HashMap networkHashMap = new HashMap();

        networkHashMap.put("bluetooth", DeviceHelper.isBluetoothAvailable());
        networkHashMap.put("carrier", DeviceHelper.carrierName(Application.getContext()));
        networkHashMap.put("cellular", DeviceHelper.isUsingCellularData());
        networkHashMap.put("wifi", DeviceHelper.isUsingWifi());

        return networkHashMap;
    }

    private HashMap osHashMap() {
        HashMap osHashMap = new HashMap();
        // Takes the name of the Build.VERSION_CODES field at the index equal to the running SDK
        // level and prefixes it with "Android".
        String  osName = "Android " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

        osHashMap.put("name", osName);
        osHashMap.put("version", DeviceHelper.deviceVersion());

        return osHashMap;
    }

    /**
     * Density is the display scale factor; height and width are in physical pixels.
     */
    private HashMap screenHashMap() {
        HashMap screenHashMap = new HashMap();

        DisplayMetrics displayMetrics = Application.getContext().getResources().getDisplayMetrics();

        screenHashMap.put("density", displayMetrics.density);
        screenHashMap.put("height", displayMetrics.heightPixels);
        screenHashMap.put("width", displayMetrics.widthPixels);

        return screenHashMap;
    }

    /**
     * Starts from feedObjectProps with no view mode, then overwrites Feed, Sponsored and
     * Feedobject_category with the same sources and sets "view" to the caller's origin string.
     * Recipe_position is added for any object type, next to the type-prefixed position from
     * feedObjectBasicProps.
     */
    public static HashMap trackingParamsWithFeedObject(FeedObject feedObject, FeedUtils.Source feedSource, String origin, Sponsor sponsor, Integer position) {
        HashMap trackingParams = feedObjectProps(feedObject, feedSource, position, sponsor);

        if (feedSource != null) {
            // Unlike feedObjectProps, the feed name is written here even when it is null.
            trackingParams.put("Feed", feedSource.getName());
        }

        if (origin != null) {
            trackingParams.put("view",origin);
        }

        if (sponsor != null) {
            trackingParams.put("Sponsored", Sponsor.isSponsoredForSponsorObject(sponsor));
        }

        if (feedSource != null && feedObject != null) {
            trackingParams.put("Feedobject_category", feedSource.sponsoredCategory(feedObject.getRemoteId()));
        }

        if (position != null) {
            // Also one-based, so a position of 0 is sent as Recipe_position 1.
            trackingParams.put("Recipe_position", position + 1);
        }

        return trackingParams;
    }



    /**
     * Asks the package manager which installer package installed the app's fixed package name. It
     * returns null when no installer is recorded, which is why callers check for null.
     */
    public String installerStoreName() {
        String result = Application.getContext().getPackageManager().getInstallerPackageName("com.landania.youmiam");
        return result;
    }
}
