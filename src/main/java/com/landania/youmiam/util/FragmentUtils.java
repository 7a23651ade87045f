/*
 * Static helpers that open app screens as child fragments of a ContainerFragment, show dialogs,
 * and keep a pager's page list in step. Most screens come in two overloads. The Intent overload
 * turns the intent into a BundleUtils.Builder with builderFromIntent and delegates to the Builder
 * overload. The Builder overload calls updateSponsor on the builder, creates the fragment from it
 * and hands it to pushFragment, addFragment or fadeFragment. Those three differ only in whether
 * the container replaces or adds the child and in which animations it uses. The shop list helpers
 * leave the container's stack alone and start activities on its host activity instead.
 */
package com.landania.youmiam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.AppInvite.AppInviteFriendsFragment;
import com.landania.youmiam.ui.AppInvite.AppInviteShareFragment;
import com.landania.youmiam.ui.Article.ArticleFragment;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.fragment.CommentsFragment;
import com.landania.youmiam.ui.fragment.EditProfileFragment;
import com.landania.youmiam.ui.fragment.NotificationsSettingFragment;
import com.landania.youmiam.ui.fragment.PlaylistFragment;
import com.landania.youmiam.ui.fragment.Profile.PlaylistProfileFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.RecipesFragment;
import com.landania.youmiam.ui.fragment.StoryFragment;
import com.landania.youmiam.ui.fragment.UsersFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.explore.user.SearchUsersFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingFinishFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingStepsFragment;
import com.landania.youmiam.ui.fragment.youmiamator.YoumiamatorPhotoFragment;

import java.util.List;

public final class FragmentUtils {

    /**
     * Shows pFragment in a single transaction and does not return whether it worked. Any exception
     * from show is printed and swallowed, so the caller gets no signal and the dialog simply does
     * not appear.
     */
    public static void showDialog(final FragmentManager pFm, DialogFragment pFragment) {
        final FragmentTransaction ft = pFm.beginTransaction();
        // The dialog's simple class name is both the lookup tag here and the tag it is shown
        // under. Any earlier dialog of the same class is therefore removed in the same
        // transaction, so two never stack up.
        Fragment prev = pFm.findFragmentByTag(pFragment.getClass().getSimpleName());
        if (prev != null) {
            ft.remove(prev);
        }
        // The transaction goes on the back stack, so a back press pops the dialog.
        ft.addToBackStack(null);

        try {
            pFragment.show(ft, pFragment.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the optional "show" extra is read here; every other extra reaches RecipeFragment
     * through the builder.
     */
    public static void pushRecipeFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);

        // We have to check if show key is available or not
        int show = -1;
        // getInt returns 0 for a missing key, so the key is tested first to tell "absent" (-1)
        // from an explicit 0. Example: extras holding show=2 give 2, and extras without the key
        // give -1. LocalBroadcastUtils.pushRecipeFragment writes this same key.
        if(pIntent.getExtras().get("show") != null){
            show = pIntent.getExtras().getInt("show");
        }

        pushRecipeFragment(pContainerFragment, builder, show);
    }

    /**
     * Callers without an intent get show 0, not the -1 that an intent without the key produces.
     * The two entry points therefore pass different values to RecipeFragment.create.
     */
    public static void pushRecipeFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pushRecipeFragment(pContainerFragment, pBuilder, 0);
    }

    /**
     * Same as the three-argument push, but the recipe is added over the current child instead of
     * replacing it.
     */
    public static void addRecipeFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        addRecipeFragment(pContainerFragment, pBuilder, 0);
    }

    /**
     * updateSponsor runs before create, so the fragment is built from the builder's updated state.
     * Every Builder-based creator in this class keeps that order.
     */
    public static void pushRecipeFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder, int show) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = RecipeFragment.create(pBuilder, show);
        pushFragment(pContainerFragment, fragment);
    }

    public static void addRecipeFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder, int show) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = RecipeFragment.create(pBuilder, show);
        addFragment(pContainerFragment, fragment);
    }

    public static void pushArticleFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushArticleFragment(pContainerFragment, builder);
    }

    public static void pushArticleFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = ArticleFragment.Companion.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    /**
     * Calls ActivityUtils.showShopList on the container's host activity and then starts pIntent
     * from that same activity; the container's child stack is not touched. The container must be
     * attached, since getActivity() is used for both calls.
     */
    public static void pushShoplistRecipeFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        ActivityUtils.showShopList(pContainerFragment.getActivity());
        pContainerFragment.getActivity().startActivity(pIntent);
    }

    /**
     * Starts whatever activity pIntent names. LocalBroadcastUtils.pushShoplist builds such an
     * intent with ShopListActivity as its component.
     */
    public static void pushShoplistFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        pContainerFragment.getActivity().startActivity(pIntent);
    }

    /**
     * Unlike the other push helpers, recipe lists go through addFragment. The previous child stays
     * under the new one instead of being replaced.
     */
    public static void pushRecipesFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = RecipesFragment.create(pBuilder);
        addFragment(pContainerFragment, fragment);
    }

    public static void pushRecipesFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushRecipesFragment(pContainerFragment, builder);
    }

    public static void pushUsersFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushUsersFragment(pContainerFragment, builder);
    }

    public static void pushUsersFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = UsersFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushStoryFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushStoryFragment(pContainerFragment, builder);
    }

    public static void pushStoryFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = StoryFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushSearchUsersFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushSearchUsersFragment(pContainerFragment, builder);
    }

    public static void pushSearchUsersFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = SearchUsersFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushProfileFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);

        // We have to check if show key is available or not
        int show = -1;
        // Same "show" handling as the recipe intent overload: a missing key gives -1. That is what
        // LocalBroadcastUtils.pushProfileFragment sends when called with position -1.
        if(pIntent.getExtras().get("show") != null){
            show = pIntent.getExtras().getInt("show");
        }

        pushProfileFragment(pContainerFragment, builder, show);
    }

    /**
     * Passes 0, which matches the default of LocalBroadcastUtils.pushProfileFragment.
     */
    public static void pushProfileFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pushProfileFragment(pContainerFragment, pBuilder, 0);
    }

    public static void pushProfileFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder, int show) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = ProfileFragment.create(pBuilder, show);
        pushFragment(pContainerFragment, fragment);
    }

    /**
     * Edit profile and notification settings take no builder, so no updateSponsor call is made for
     * them.
     */
    public static void pushEditProfileFragment(ContainerFragment pContainerFragment) {
        AbstractFragment fragment = EditProfileFragment.create();
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushManageNotifsFragment(ContainerFragment pContainerFragment, boolean isPushNotif) {
        AbstractFragment fragment = NotificationsSettingFragment.create(isPushNotif);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushPlaylistFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        BundleUtils.Builder builder = BundleUtils.builderFromIntent(pIntent);
        pushPlaylistFragment(pContainerFragment, builder);
    }

    public static void pushPlaylistFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = PlaylistFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushPlaylistProfileFragment(ContainerFragment pContainerFragment, Intent pIntent) {
        pushPlaylistProfileFragment(pContainerFragment, BundleUtils.builderFromIntent(pIntent));
    }

    public static void pushPlaylistProfileFragment(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = PlaylistProfileFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    public static void pushComments(ContainerFragment pContainerFragment, Intent pIntent) {
        pushComments(pContainerFragment, BundleUtils.builderFromIntent(pIntent));
    }

    public static void pushComments(ContainerFragment pContainerFragment, BundleUtils.Builder pBuilder) {
        pBuilder.updateSponsor();
        AbstractFragment fragment = CommentsFragment.create(pBuilder);
        pushFragment(pContainerFragment, fragment);
    }

    /**
     * Onboarding screens go through fadeFragment, so they fade in place rather than slide.
     */
    public static void fadeOnBoardingSteps(ContainerFragment pContainerFragment) {
        AbstractFragment fragment = OnboardingStepsFragment.create();
        fadeFragment(pContainerFragment, fragment);
    }

    public static void fadeOnBoardingFinish(ContainerFragment pContainerFragment) {
        AbstractFragment fragment = OnboardingFinishFragment.create();
        fadeFragment(pContainerFragment, fragment);
    }

    public static void pushYoumiamatorPhoto(ContainerFragment pContainerFragment, String primaryChoices) {
        AbstractFragment fragment = YoumiamatorPhotoFragment.create(primaryChoices);
        pushFragment(pContainerFragment, fragment);
    }

    /**
     * Replaces the container's current child with pFragment. The four slide animations are passed
     * in the same order addFragment uses, so both routes animate alike.
     */
    public static void pushFragment(ContainerFragment pContainerFragment, AbstractFragment pFragment) {
        pContainerFragment.replaceChildFragment(pFragment,
                R.anim.translate_right_1,
                R.anim.translate_right_2,
                R.anim.translate_left_1,
                R.anim.translate_left_2);
    }

    /**
     * Adds pFragment on top of the current child, so the earlier child stays in the container
     * instead of being replaced.
     */
    public static void addFragment(ContainerFragment pContainerFragment, AbstractFragment pFragment) {
        pContainerFragment.addChildFragment(pFragment,
                R.anim.translate_right_1,
                R.anim.translate_right_2,
                R.anim.translate_left_1,
                R.anim.translate_left_2);
    }

    /**
     * Passes the same fade-in/fade-out pair twice, where pushFragment passes two distinct slide
     * pairs.
     */
    public static void fadeFragment(ContainerFragment pContainerFragment, AbstractFragment pFragment) {
        pContainerFragment.replaceChildFragment(pFragment, R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out);
    }

    /**
     * The starting value and listener are set before show, so both are in place once the fragment
     * is added. If pContext is not an Activity (for example an application context), nothing is
     * shown and the listener is never called.
     */
    public static void showNumberPickerFragment(Context pContext, int currentNumber, NumberPickerDialogFragment.NumberPickerDialogFragmentListener numberPickerDialogFragmentListener) {
        NumberPickerDialogFragment newFragment = new NumberPickerDialogFragment();
        newFragment.setSelectedValue(currentNumber);
        newFragment.setListener(numberPickerDialogFragmentListener);

        if (pContext instanceof Activity) {
            Activity a = (Activity) pContext;
            // Uses Activity.getFragmentManager(), the platform manager, not the androidx
            // FragmentManager that showDialog takes. The tag is getClass().toString(), the "class
            // ..." form of the full name. showDialog's removal of a previous instance by simple
            // name therefore does not apply here.
            newFragment.show(a.getFragmentManager(), newFragment.getClass().toString());
        }
    }

    public static void pushAppInviteShare(ContainerFragment pContainerFragment) {

        AppInviteShareFragment appInviteShareFragment = AppInviteShareFragment.Companion.create();
        pushFragment(pContainerFragment, appInviteShareFragment);
    }

    public static void pushAppInviteFriends(ContainerFragment pContainerFragment) {

        AppInviteFriendsFragment appInviteFriendsFragment = AppInviteFriendsFragment.Companion.create();
        pushFragment(pContainerFragment, appInviteFriendsFragment);
    }

    /**
     * A pager may hand back a page it restored itself instead of the one in its list, so the list
     * that backs the pager follows the page attached at that position.
     */
    public static Object followAttachedPage(List<AbstractRecyclerViewFragment> pages, int position, Object attached) {
        // Only an AbstractRecyclerViewFragment at an index inside the list replaces an entry. A
        // null or other object, or a position at or past the end, leaves the list unchanged.
        // Example: with 3 pages, position 1 swaps pages[1] for the attached fragment, while
        // position 3 changes nothing. The attached object is returned in every case, so the call
        // can wrap the pager's own return value.
        if (position < pages.size() && attached instanceof AbstractRecyclerViewFragment) {
            pages.set(position, (AbstractRecyclerViewFragment) attached);
        }
        return attached;
    }

}
