/*
 * Maps deeplink action strings to in-app navigation and side effects. Small predicates each test
 * an action against one or more literal names, and the show helpers turn an action into the
 * integer sub-screen index passed to the profile, recipe or settings screens. deeplinkWithAction
 * first records the action, id and feed source with the referral helper. It then walks a single
 * else-if chain, where the first matching predicate decides the branch. Each branch parses
 * actionId as needed and pushes a fragment through local broadcasts, switches a home tab, starts
 * an activity, makes network calls, or hands off to a dedicated Deeplink* handler. The
 * shouldCreate* helpers group actions by the home tab they land on.
 */
package com.landania.youmiam.util.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.Contest;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.PopupButton;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.PopupNotificationFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.Branch.ReferralHelper;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All predicates call equals on action, so action must never be null or they throw
 * NullPointerException; the comparisons are exact and case-sensitive.
 */
public class DeeplinkUtils {
    public static boolean isActionHome(String action) {
        return action.equals("home");
    }

    public static boolean isActionDeliverablesFeed(String action) {
        return action.equals("deliverables_feed");
    }


    public static boolean isActionPlaylist(String action) {
        return action.equals("playlist");
    }

    public static boolean isActionNotebook(String action) {
        return action.equals("book");
    }

    public static boolean isActionPlaylistItem(String action) {
        return action.equals("playlist_item");
    }

    public static boolean isActionRecipe(String action) {
        // Two action names open the same recipe screen; getRecipeShowFromActionId tells them apart
        // afterwards, so both must stay in this predicate.
        return action.equals("recipe") || action.equals("comments");
    }

    public static boolean isActionRecipeRandom(String action) {
        return action.equals("recipe-random");
    }

    public static boolean isActionCreateRecipe(String action) {
        return action.equals("create_recipe");
    }

    /**
     * Returns 1 for "comments" and 0 for "recipe" or anything else; the value is passed as the
     * show argument of pushRecipeFragment.
     */
    public static int getRecipeShowFromActionId(String action) {
        int show = 0;

        if (action.equals("comments")) {
            show = 1;
        }

        return show;
    }

    public static boolean isActionArticle(String action) {
        return action.equals("article");
    }

    public static boolean isActionStory(String action) {
        return action.equals("story");
    }

    public static boolean isActionRecipeContest(String action) {
        return action.equals("recipe_contest");
    }

    public static boolean isActionRecipeContestPopUp(String action) {
        return action.equals("recipe_contest_pop_up");
    }

    public static boolean isActionProfile(String action) {
        // Every name listed here also needs a case in getProfileShowFromActionId, otherwise it
        // silently opens sub-screen 0, the same as "user".
        return action.equals("user") ||
                action.equals("profile_recipe") ||
                action.equals("profile_playlists") ||
                action.equals("profile_miam") ||
                action.equals("profile_followers") ||
                action.equals("profile_followings") ||
                action.equals("profile_search") ||
                action.equals("follow_user");
    }

    public static boolean isActionMyProfile(String action) {
        return action.equals("my_profile");
    }

    /**
     * Index per action: user 0, profile_recipe 1, profile_playlists 2, profile_miam 3,
     * profile_followers 4, profile_followings 5, follow_user 6, profile_search 7. Unknown names
     * fall through to 0; the numbers are not in list order, so keep them matched to what the
     * profile screen expects.
     */
    public static int getProfileShowFromActionId(String action) {
        int show = 0;

        if (action.equals("profile_recipe")) {
            show = 1;
        } else if (action.equals("profile_search")) {
            show = 7;
        } else if (action.equals("profile_playlists")) {
            show = 2;
        } else if (action.equals("profile_miam")) {
            show = 3;
        } else if (action.equals("profile_followers")) {
            show = 4;
        } else if (action.equals("profile_followings")) {
            show = 5;
        } else if (action.equals("follow_user")) {
            show = 6;
        }

        return show;
    }

    public static boolean isActionNotifications(String action) {
        return action.equals("notifications");
    }

    public static boolean isActionNotificationUsers(String action) {
        return action.equals("notification_users");
    }

    public static boolean isActionFranprix(String action) {
        return action.equals("franprix");
    }

    public static boolean isActionDelivery(String action) {
        return action.equals("delivery");
    }

    public static boolean isActionDeliverables(String action) {
        return action.equals("deliverables");
    }

    public static boolean isActionExplore(String action) {
        return action.equals("explore");
    }

    public static boolean isActionFridge(String action) {
        return action.equals("fridge");
    }

    public static boolean isActionSearch(String action) {
        return action.equals("search");
    }

    public static boolean isActionSearchUsers(String action) {
        return action.equals("search_users");
    }

    public static boolean isActionYoumiamator(String action) {
        return action.equals("youmiamator");
    }

    public static boolean isActionOnBoarding(String action) {
        return action.equals("onboarding");
    }

    public static boolean isActionSettings(String action) {
        // Both names open the settings activity; getSettingShowFromActionId picks which section.
        return action.equals("settings-email") ||
                action.equals("settings-push");
    }

    /**
     * settings-email gives 2, settings-push gives 1, and any other string gives 0.
     */
    public static int getSettingShowFromActionId(String action) {
        int show = 0;

        if (action.equals("settings-email")) {
            show = 2;
        } else if (action.equals("settings-push")) {
            show = 1;
        }

        return show;
    }

    public static boolean isActionInviteFacebookFriends(String action) {
        return action.equals("invite_facebook_friends");
    }

    public static boolean isActionAddRecipeToShoplist(String action) {
        return action.equals("add_recipe_to_shoplist");
    }

    public static boolean isActionAddRecipesToShoplist(String action) {
        return action.equals("add_recipes_to_shoplist");
    }

    public static boolean isActionUrl(String action) {
        return action.equals("url");
    }

    public static boolean isAppInviteFriendsList(String action) {
        return action.equals("appinvite_friends_list");
    }

    public static boolean isAppInviteShareLink(String action) {
        return action.equals("appinvite_share_link");
    }

    /**
     * Convenience overload that passes sponsoUser 0, so no Sponsor is ever attached to the
     * builders.
     */
    public static void deeplinkWithAction(String action, String actionId, final Context context, FeedUtils.Source feedSource) {
        deeplinkWithAction(action, actionId, context, feedSource, 0);
    }

    /**
     * Dispatches one action. actionId may be null; most branches that need it return early in that
     * case, after the referral data has already been set. Parse failures are caught and end the
     * branch with nothing pushed. A positive sponsoUser attaches a Sponsor built from it to most
     * builders; zero or negative leaves the builders with a null sponsor.
     */
    public static void deeplinkWithAction(String action, String actionId, final Context context, FeedUtils.Source feedSource, int sponsoUser) {
        // Referral
        ReferralHelper.getInstance().setAction(action);
        // Referral data is recorded before any validation, so even an unknown action or a null id
        // overwrites the helper's previous action and id.
        ReferralHelper.getInstance().setActionId(actionId);
        // The feed name is only updated when a source is given; with a null source the helper
        // keeps whatever feed it held before.
        if (feedSource != null) {
            ReferralHelper.getInstance().setFeed(feedSource.getName());
        }

        Sponsor mSponsor = null;
        // Example: sponsoUser 42 gives new Sponsor(true, 42, true); sponsoUser 0 leaves mSponsor
        // null.
        if (sponsoUser > 0) {
            mSponsor = new Sponsor(true, sponsoUser, true);

        }
        if (isActionPlaylist(action)) {
            if (actionId == null) {
                return;
            }
            try {
                // Long.parseLong throws NumberFormatException for text such as "abc" or an id
                // beyond the long range; the catch below swallows it, so no fragment is pushed.
                long playlistId = Long.parseLong(actionId);

                BundleUtils.Builder builder = new BundleUtils.Builder(feedSource)
                        .playlistId(playlistId)
                        .sponsor(mSponsor);
                LocalBroadcastUtils.pushPlaylistFragment(context, builder);
            } catch (Exception e) {
            }
        } else if (isActionRecipe(action)) {
            if (actionId == null) {
                return;
            }
            try {
                long recipeId = Long.parseLong(actionId);

                BundleUtils.Builder builder = new BundleUtils.Builder(feedSource)
                        .recipeId(recipeId)
                        .sponsor(mSponsor);
                // The show index separates a plain recipe (0) from the comments view (1) for the
                // same recipe id.
                LocalBroadcastUtils.pushRecipeFragment(context, builder, getRecipeShowFromActionId(action));
            } catch (Exception e) {
            }
        } else if (isActionProfile(action)) {
            if (actionId == null) {
                return;
            }
            String query = "";

            // profile_search packs the slug and the query into one id separated by a colon. For
            // "chef:pasta" the slug is "chef" and the query is "pasta". "chef:pasta:x" splits into
            // 3 parts, and "chef:" into 1 part because split drops trailing empty strings, so both
            // return without navigating.
            if (action.equals("profile_search")) {
                String[] data = actionId.split(":");
                if (data.length != 2) {
                    return;
                }
                actionId = data[0];
                query = data[1];

            }

            // Only the slug is set on this User; the profile screen is opened by slug rather than
            // by a numeric id, so no parsing is needed here.
            User userWithSlug = new User();
            userWithSlug.setSlug(actionId);
            BundleUtils.Builder builder = new BundleUtils.Builder(feedSource)
                    .user(userWithSlug)
                    .sponsor(mSponsor);
            if (action.equals("profile_search")) {
                builder.query(query);
            }
            LocalBroadcastUtils.pushProfileFragment(context, builder, getProfileShowFromActionId(action));
        } else if (isActionNotebook(action)) {
            if (actionId == null) {
                return;
            }
            try {
                long notebook = Long.parseLong(actionId);
                BundleUtils.Builder builder = new BundleUtils.Builder(feedSource)
                        .playlistId(notebook)
                        .sponsor(mSponsor);
                LocalBroadcastUtils.pushPlaylistFragment(context, builder);
            } catch (Exception e) {
            }
        } else if (isActionNotificationUsers(action)) {
            if (actionId == null) {
                return;
            }
            // The notifications tab is switched before parsing, so a non-numeric id still changes
            // tab but pushes no users list.
            HomeActivity.LocalBroadCastUtilsHome.showTabbarNotifications(context);
            try {
                long recipeId = Long.parseLong(actionId);
                // Get webId
                BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_NOTIFICATIONS)
                        .webNotificationId(recipeId)
                        .sponsor(mSponsor);
                LocalBroadcastUtils.pushUsersFragment(context, builder);
            } catch (Exception e) {
            }
        } else if (isActionRecipeRandom(action)) {
            if (actionId == null) {
                return;
            }
            // Push Recipe Fragment
            Tag tag = new Tag();
            tag.setName(actionId.toString());

            BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.TAG)
                    .tag(tag)
                    .sponsor(mSponsor);

            LocalBroadcastUtils.pushRecipeFragment(context, builder);
        } else if (isActionSearchUsers(action)) {
            if (actionId == null) {
                return;
            }
            // Both search branches first select the explore tab, so the pushed fragment lands on
            // it; shouldCreateExploreFragment lists these same actions.
            HomeActivity.LocalBroadCastUtilsHome.showTabbarExplore(context);
            BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_SEARCH_SUGGERED)
                    .query(actionId)
                    .sponsor(mSponsor);
            LocalBroadcastUtils.pushSearchUsersFragment(context, builder);
        } else if (isActionSearch(action)) {
            if (actionId == null) {
                return;
            }
            HomeActivity.LocalBroadCastUtilsHome.showTabbarExplore(context);
            BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.SEARCH)
                    .query(actionId)
                    .sponsor(mSponsor);
            LocalBroadcastUtils.pushRecipesFragment(context, builder);
        } else if (isActionAddRecipeToShoplist(action)) {
            if (actionId == null) {
                return;
            }
            try {
                long recipeId = Long.parseLong(actionId);
                // Servings stay 0 when there is no session or no logged-in user; otherwise the
                // user's default servings are sent with the fetch.
                int servings = 0;

                if (Application.getSessionManager() != null && Application.getSessionManager().getUser() != null) {
                    servings = Application.getSessionManager().getUser().defaultServings();
                }

                Call<Recipe> call = Application.getRestClient().getRecipeService()
                        .findById(recipeId, servings, false, 0);
                // Two chained asynchronous calls: fetch the recipe, then add it to the shopping
                // list. The shoplist fragment is pushed only when both responses succeed; network
                // failures and non-success responses do nothing.
                call.enqueue(new retrofit2.Callback<Recipe>() {
                    @Override
                    public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                        if (response.isSuccessful()) {
                            final Recipe recipe = response.body();
                            // A fresh empty Sponsor is passed here, not mSponsor, so the
                            // sponsoUser argument does not reach the shopping list call.
                            ShopListManager.addRecipe(recipe, new Sponsor(), new retrofit2.Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    if (response.isSuccessful()) {
                                        BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.RECIPE_SHOPLIST)
                                                .recipe(recipe);
                                        LocalBroadcastUtils.pushShoplistRecipeFragment(context, builder);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Recipe> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
            }
        } else if (isActionCreateRecipe(action)) {
            // The branches from here on up to the fridge branch ignore actionId completely, so a
            // null id is fine for them.
            ActivityUtils.showCreateRecipe(context);
        } else if (isActionNotifications(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarNotifications(context);
        } else if (isActionSettings(action)) {
            // The settings section index comes from getSettingShowFromActionId, for example 2 for
            // settings-email.
            ActivityUtils.showSettingsActivity(context, getSettingShowFromActionId(action));
        } else if (isActionYoumiamator(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarYoumiamator(context);
        } else if (isActionExplore(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarExplore(context);
        } else if (isActionOnBoarding(action)) {
            ActivityUtils.showOnboarding(context, false);
        } else if (isActionMyProfile(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarProfil(context);
        } else if (isActionInviteFacebookFriends(action)) {
            // Sharing uses the current activity from the lifecycle callback instead of the context
            // argument.
            ShareUtils.shareInviteFriends(Application.getActivityLifeCycleCallback().getCurrentActivity(), null);
        } else if (isActionHome(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarHome(context);
        } else if (isActionDeliverablesFeed(action)) {
            HomeActivity.LocalBroadCastUtilsHome.showTabbarDeliverables(context);
        } else if (isActionFridge(action)) {
            // Fridge shows the explore tab and pushes the fridge recipe list without a sponsor or
            // any id.
            HomeActivity.LocalBroadCastUtilsHome.showTabbarExplore(context);
            BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.FRIDGE_RECIPES);
            LocalBroadcastUtils.pushRecipesFragment(context, builder);
        } else if (isActionUrl(action)) {
            // The id itself is the URL to open; it is copied into a final local before the null
            // check.
            final String urlString = actionId;

            if (actionId == null) {
                return;
            }
            try {
                // Analytics tracking and the external-click report happen before the browser
                // intent, and the report's result is ignored.
                HashMap props = AnalyticsUtils.props();
                props.put("Url", urlString);
                AnalyticsUtils.getInstance().track("Link Click", props);
                Application.getRestClient().getRecipeServiceImpl().putClickExternal(urlString, true, 0, new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
                Uri finalUrl = Uri.parse(urlString);
                Intent intent = new Intent(Intent.ACTION_VIEW, finalUrl);
                // ACTION_VIEW lets the system pick an app for the URI. If none can handle it, or
                // the context cannot start an activity, the exception is caught and nothing is
                // shown.
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (isActionRecipeContestPopUp(action)) {
            try {
                // The context must be a FragmentActivity to show the dialog. The cast happens
                // before parsing, so a non-activity context logs and makes no network call.
                FragmentActivity activity = (FragmentActivity) context;
                // A null or non-numeric id makes Integer.parseInt throw NumberFormatException,
                // which is caught; ids outside the int range also fail here.
                int contestId = Integer.parseInt(actionId);
                // Copied because actionId is reassigned elsewhere in this method, so it is not
                // effectively final and cannot be read inside the anonymous callback.
                String actionId2 = actionId;
                Call<Contest> call = Application.getRestClient().getRecipeService().getContest(contestId);
                call.enqueue(new Callback<Contest>() {
                    @Override
                    public void onResponse(Call<Contest> call, Response<Contest> response) {
                        // Only a non-null body builds the popup; an error response without a body
                        // and network failures show nothing.
                        Contest contest = response.body();
                        if (contest != null) {
                            Popup popup = new Popup();
                            popup.setTitle(contest.getTitle());
                            popup.setBody(contest.getBody());
                            popup.setImage("https://static.recipeapp.example/images/contest-mobile/originals/" + contest.getImage());
                            ArrayList<PopupButton> buttons = new ArrayList<PopupButton>();
                            PopupButton button1 = new PopupButton();
                            button1.setText(context.getResources().getString(R.string.contest_rules));
                            // The two buttons carry the action names "url" (the contest rules
                            // link) and "recipe_contest" (the same contest id), which match
                            // branches of this dispatcher.
                            button1.setAction("url");
                            button1.setActionId(contest.getRules());
                            buttons.add(button1);

                            PopupButton button2 = new PopupButton();
                            button2.setText(context.getResources().getString(R.string.contest_play));
                            button2.setAction("recipe_contest");
                            button2.setActionId(actionId2);
                            buttons.add(button2);

                            popup.setButtons(buttons);
                            BundleUtils.Builder builder = new BundleUtils.Builder(feedSource);
                            builder.popup(popup);
                            PopupNotificationFragment newFragment = PopupNotificationFragment.create(builder);
                            // The show is asynchronous and uses the activity captured before the
                            // call; there is no check that the activity is still alive when the
                            // response arrives.
                            newFragment.show(activity.getSupportFragmentManager(), "popup");
                        }

                    }

                    @Override
                    public void onFailure(Call<Contest> call, Throwable t) {

                    }
                });
            } catch (ClassCastException e) {
                Log.d("RecipeApp", "Can't get the fragment manager for contest");
            } catch (NumberFormatException e) {
            }
        } else if (isActionRecipeContest(action)) {
            try {
                // A null id also throws NumberFormatException, so this branch needs no separate
                // null check; the value is passed on as a tag id for the contest.
                Long tagId = Long.parseLong(actionId);
                ActivityUtils.showCreateRecipeForContest(context, tagId);
            } catch (NumberFormatException e) {
            }
        } else if (isActionFranprix(action)) {
            if (actionId == null) {
                return;
            }
            try {
                // The id must parse as a long before the dedicated handler is built; a bad id is
                // dropped silently.
                long franprixId = Long.parseLong(actionId);

                DeeplinkFranprix deeplinkFranprix = new DeeplinkFranprix(franprixId, context, feedSource);
                deeplinkFranprix.handleDeeplink();
            } catch (NumberFormatException e) {
            }


        } else if (isActionPlaylistItem(action)) {
            if (actionId == null) {
                return;
            }
            try {
                long playlistId = Long.parseLong(actionId);

                // The parsed id goes to the handler as a playlist id, and the handler does the
                // rest.
                DeeplinkPlaylistItem deeplinkPlaylistItem = new DeeplinkPlaylistItem(playlistId, context, feedSource);

                deeplinkPlaylistItem.handleDeeplink();
            } catch (NumberFormatException e) {
            }

        } else if (isAppInviteShareLink(action)) {
            // The invite handlers take only the context; actionId and the sponsor are not used.
            DeeplinkAppInviteShare deeplinkAppInviteShare = new DeeplinkAppInviteShare(context);

            deeplinkAppInviteShare.handleDeeplink();
        } else if (isAppInviteFriendsList(action)) {
            DeeplinkAppInviteFriends deeplinkAppInviteFriends = new DeeplinkAppInviteFriends(context);

            deeplinkAppInviteFriends.handleDeeplink();

        } else if (isActionDelivery(action)) {
            if (actionId == null) {
                return;
            }
            // Delivery, deliverables, shoplist items and story pass the raw string id to their
            // handlers, so any parsing or validation is theirs.
            DeeplinkDelivery deeplinkDelivery = new DeeplinkDelivery(actionId, context, feedSource);
            deeplinkDelivery.handleDeeplink();
        } else if (isActionDeliverables(action)) {
            if (actionId == null) {
                return;
            }
            DeeplinkDeliverables deeplinkDeliverables = new DeeplinkDeliverables(actionId, context);
            deeplinkDeliverables.handleDeeplink();
        } else if (isActionArticle(action)) {
            if (actionId == null) {
                return;
            }
            try {
                long articleId = Long.parseLong(actionId);
                // Articles are opened by a feed object id built from the parsed long.
                BundleUtils.Builder builder = new BundleUtils.Builder(feedSource)
                        .feedObjectId(articleId)
                        .sponsor(mSponsor);
                LocalBroadcastUtils.pushArticleFragment(context, builder);
            } catch (Exception e) {
            }
        } else if (isActionAddRecipesToShoplist(action)) {
            if (actionId == null) {
                return;
            }

            DeeplinkShoplistItems deeplinkShoplistItems = new DeeplinkShoplistItems(actionId, context, feedSource);
            deeplinkShoplistItems.handleDeeplink();

        } else if (isActionStory(action)) {
            if (actionId == null) {
                return;
            }
            DeeplinkStory deeplinkStory = new DeeplinkStory(actionId, context, feedSource);
            deeplinkStory.handleDeeplink();
        }
    }

    /**
     * True for actions whose branch calls showTabbarExplore; if a new action is routed to the
     * explore tab, add it here too.
     */
    public static boolean shouldCreateExploreFragment(String action) {
        return isActionSearchUsers(action) ||
                isActionSearch(action) ||
                isActionExplore(action) ||
                isActionFridge(action);
    }

    public static boolean shouldCreateYoumiamatorFragment(String action) {
        return isActionYoumiamator(action);
    }

    /**
     * Both notification actions land on the notifications tab, since notification_users switches
     * to it before pushing its list.
     */
    public static boolean shouldCreateNotificationFragment(String action) {
        return isActionNotifications(action) || isActionNotificationUsers(action);
    }
}
