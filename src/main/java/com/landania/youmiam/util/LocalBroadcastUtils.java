/*
 * Builds intents that ask a receiver registered with LocalBroadcastManager in this process to push
 * a fragment, start an activity or show a dialog. The action picks one of those three kinds. The
 * "fragment", "activity" or "dialog" extra then names the target using one of the string constants
 * here. Most senders also copy the builder's extras onto the intent with buildExtraTo. A screen
 * that takes a position also gets a "show" extra, the same key the FragmentUtils intent overloads
 * read back.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landania.youmiam.model.VideoLink;
import com.landania.youmiam.ui.activity.ShopListActivity;
import com.landania.youmiam.ui.activity.ShopListIngredientsActivity;

public final class LocalBroadcastUtils {

    /**
     * Action strings: each sent intent carries exactly one, paired with the "fragment", "activity"
     * or "dialog" extra key respectively.
     */
    public static final String BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT = "broadcast.receiver.action.push.fragment";
    public static final String BROADCAST_RECEIVER_ACTION_PUSH_ACTIVITY = "broadcast.receiver.action.push.activity";
    public static final String BROADCAST_RECEIVER_ACTION_SHOW_DIALOG   = "broadcast.receiver.action.show.dialog";

    /**
     * Target names sent as extra values. A receiver matching on these strings stops matching if a
     * value changes.
     */
    public static final String FRAGMENT_PROFILE         = "fragment.profile";
    public static final String FRAGMENT_PLAYLIST        = "fragment.playlist";
    public static final String FRAGMENT_NOTEBOOK        = "fragment.notebook";
    public static final String FRAGMENT_STORY           = "fragment.story";
    public static final String FRAGMENT_RECIPE          = "fragment.recipe";
    public static final String FRAGMENT_SHOPLIST        = "fragment.shoplist";
    public static final String FRAGMENT_USERS           = "fragment.users";
    public static final String FRAGMENT_RECIPE_SHOPLIST = "fragment.recipe.shoplist";
    public static final String FRAGMENT_ARTICLE         = "fragment.article";
    public static final String FRAGMENT_RECIPES         = "fragment.recipes";
    public static final String ACTIVITY_PLAYER          = "activity.player";
    public static final String ACTIVITY_VIDEO_PLAYER    = "activity.video.player";
    public static final String FRAGMENT_SEARCH_USERS    = "fragment.search_users";
    public static final String FRAGMENT_COMMENTS        = "fragment.comments";
    public static final String DIALOG_DO_YOU_LIKE_US    = "dialog.do_you_like_us";
    public static final String FRAGMENT_APP_INVITE_SHARE = "fragment.app.invite.share";
    public static final String FRAGMENT_APP_INVITE_FRIENDS = "fragment.app.invite.friends";

    /**
     * Invite screens carry only the target name; no builder extras are added.
     */
    public static void pushAppInviteFriendsFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_APP_INVITE_FRIENDS);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void pushAppInviteShareFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_APP_INVITE_SHARE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Defaults to position 0, so a "show" extra of 0 is always sent. pushRecipeFragment differs:
     * its default of -1 sends no extra.
     */
    public static void pushProfileFragment(Context pContext, BundleUtils.Builder pBuilder) {
        pushProfileFragment(pContext, pBuilder, 0);
    }

    public static void pushProfileFragment(Context pContext, BundleUtils.Builder pBuilder, int pPosition) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_PROFILE);
        pBuilder.buildExtraTo(intent);
        // -1 means "no position", so the extra is left out.
        // FragmentUtils.pushProfileFragment(ContainerFragment, Intent) then also arrives at -1.
        // "show" is written after buildExtraTo, so it replaces any same-named extra the builder
        // set.
        if (pPosition != -1) {
            intent.putExtra("show", pPosition);
        }

        // mQuery is read straight from the builder and copied only when it is non-null and
        // non-empty, so a blank query adds no "query" extra.
        if(pBuilder.mQuery != null && !pBuilder.mQuery.isEmpty()){
            intent.putExtra("query", pBuilder.mQuery);
        }

        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushPlaylistFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_PLAYLIST);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushStoryFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_STORY);
        // storyId is put before buildExtraTo, so a "storyId" extra written by the builder would
        // replace this value.
        intent.putExtra("storyId", pBuilder.getStoryId());
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushNotebookFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_NOTEBOOK);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushRecipeFragment(Context pContext, BundleUtils.Builder pBuilder) {
        // The default of -1 sends no "show" extra;
        // FragmentUtils.pushRecipeFragment(ContainerFragment, Intent) then reads -1. Example:
        // passing position 2 puts show=2, and that overload reads 2.
        pushRecipeFragment(pContext, pBuilder, -1);
    }

    public static void pushRecipeFragment(Context pContext, BundleUtils.Builder pBuilder, int pPosition) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_RECIPE);
        pBuilder.buildExtraTo(intent);
        // Written after buildExtraTo, so it wins over any "show" the builder may have set.
        if (pPosition != -1) {
            intent.putExtra("show", pPosition);
        }
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushArticleFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_ARTICLE);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushRecipesFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_RECIPES);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushShoplist(Context pContext, BundleUtils.Builder pBuilder) {
        // Unlike the other senders, this intent also names ShopListActivity as its component.
        // Delivery still goes through the local action filter. FragmentUtils.pushShoplistFragment
        // starts the activity named by an intent it is given.
        Intent intent = new Intent(pContext, ShopListActivity.class);
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_SHOPLIST);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushShoplistRecipeFragment(Context pContext, BundleUtils.Builder pBuilder) {
        // Same pattern with ShopListIngredientsActivity. FragmentUtils.pushShoplistRecipeFragment
        // starts such an intent after calling ActivityUtils.showShopList.
        Intent intent = new Intent(pContext, ShopListIngredientsActivity.class);
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_RECIPE_SHOPLIST);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushUsersFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_USERS);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushSearchUsersFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_SEARCH_USERS);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    public static void pushCommentsFragment(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_FRAGMENT);
        intent.putExtra("fragment", FRAGMENT_COMMENTS);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    /**
     * Player requests use the activity action and the "activity" extra instead of "fragment", with
     * the builder's extras added as usual.
     */
    public static void pushPlayerActivity(Context pContext, BundleUtils.Builder pBuilder) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_ACTIVITY);
        intent.putExtra("activity", ACTIVITY_PLAYER);
        pBuilder.buildExtraTo(intent);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    /**
     * Sends only the VideoLink under "video_link". With no builder here, no other extras go along.
     */
    public static void pushVideoPlayerActivity(Context pContext, VideoLink pVideoLink) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_PUSH_ACTIVITY);
        intent.putExtra("activity", ACTIVITY_VIDEO_PLAYER);
        intent.putExtra("video_link", pVideoLink);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    /**
     * A dialog request carries only the dialog name.
     */
    public static void showDialogDoYouLikeUs(Context pContext) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_RECEIVER_ACTION_SHOW_DIALOG);
        intent.putExtra("dialog", DIALOG_DO_YOU_LIKE_US);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

}
