/*
 * Builds and shows the app's pop-up dialogs, either as themed AlertDialogs built inline or by
 * handing off to dialog fragment classes through a fragment manager. The prompt methods are gated
 * by demo mode, by flags and counters read from the PreferencesUtils singleton, or by the user's
 * data. They return true only when a dialog was actually shown, and false otherwise. Some gates
 * change stored state as a side effect: a flag is cleared once its dialog is shown, and a
 * countdown counter is decremented on calls that pass the gate but are not yet due.
 */
package com.landania.youmiam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.dialog_fragment.ConfirmMailDialog;
import com.landania.youmiam.ui.dialog_fragment.DoYouLikeUsDialog;
import com.landania.youmiam.ui.dialog_fragment.filter.FilterDialog;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

public class DialogUtils {

    /**
     * Launch dialog create account if is demo user
     * @param context
     * @return {Boolean}
     */
    public static boolean launchDialogCreateAccount(final Context context) {
        // Only a demo-mode session gets the prompt; otherwise nothing is built and the method
        // returns false.
        if (Application.getSessionManager().isModeDemo()) {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.YoumiamSystemThemeDialog)
                .setTitle(context.getResources().getString(
                    R.string.demo_popup_title))
                .setMessage(context.getResources().getString(
                    R.string.demo_popup_message))
                .setPositiveButton(context.getResources().getString(
                    R.string.signuptour_subscribe),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int which) {
                            // The subscribe button passes the same context on to
                            // ActivityUtils.showLogin; the "later" button has a null listener, so
                            // it only closes the dialog.
                            ActivityUtils.showLogin(context, true, true, null);
                        }
                    }
                )
                .setNegativeButton(context.getResources().getString(
                        R.string.later
                    ),
                    null
                )
                .create();
            // Cancelable means back or an outside tap also closes it; the method returns true as
            // soon as the dialog is shown, whichever button is pressed later.
            dialog.setCancelable(true);
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Launch dialog rate us
     * @param context
     * @return {Boolean}
     */
    public static boolean launchRateUsDialog(final Context context) {
        // The dialog is shown only while the stored rate-us flag is set.
        if (PreferencesUtils.getInstance().needShowRateUsUpdate()) {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.YoumiamSystemThemeDialog)
                    .setTitle(context.getResources().getString(
                            R.string.rateus_title))
                    .setMessage(context.getResources().getString(
                            R.string.rateus_detail2))
                    .setPositiveButton(context.getResources().getString(
                                    R.string.rateus_rate),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface,
                                                    int which) {
                                    // The store page is opened for this app's own package name,
                                    // taken from the context.
                                    IntentUtils.launchIntentDownloadApps(context, context.getPackageName());
                                }
                            }
                    )
                    .setNegativeButton(context.getResources().getString(
                                    R.string.rateus_pass
                            ),
                            null
                    )
                    .create();
            dialog.setCancelable(true);
            dialog.show();
            // The flag is cleared right after showing, whether the user rates, passes or cancels,
            // so the dialog appears at most once until something sets the flag again.
            PreferencesUtils.getInstance().setShowRateUsUpdate(false);
            return true;
        }
        return false;
    }

    /**
     * Launch dialog Do you like us ? after the 14th interaction
     * @param activity
     * @return {Boolean}
     */
    public static boolean launchDoYouLikeUsDialog(AbstractActivity activity, boolean launch) {
        // There are two gates: the stored flag and at least 14 counted interactions. With 13
        // interactions the method returns false and the countdown is not touched.
        if (PreferencesUtils.getInstance().needShowDoYouLikeUs() &&
            PreferencesUtils.getInstance().getCountInteractions() >= 14) {

            // The counter is a countdown. While it is positive, each call with launch true lowers
            // it by one and returns false. Once it is zero or below, the dialog is shown and the
            // flag is cleared. For example, with a count of 2, two launch calls take it to 0 and
            // the third call shows the dialog. Calls with launch false never advance the
            // countdown.
            if (PreferencesUtils.getInstance().getCountDoYouLikeUs() <= 0) {
                DoYouLikeUsDialog.show(activity.getSupportFragmentManager());
                PreferencesUtils.getInstance().setShowDoYouLikeUs(false);
                return true;
            } else if (launch) {
                PreferencesUtils.getInstance().decrementCountDoYouLikeUs();
            }
        }
        return false;
    }


    /**
     * Launch Confirm Mail Dialog
     * @param activity
     * @param user
     * @return {Boolean}
     */
    public static boolean launchConfirmMailDialog(AbstractActivity activity, User user) {
        // Any non-null popupMail other than exactly "false" (a case-sensitive equals) qualifies,
        // but only from the third counted session onward; a null user returns false.
        if (user != null && user.getPopupMail() != null &&
            !user.getPopupMail().equals("false") &&
            PreferencesUtils.getInstance().getCountSession() >= 3) {

            // This uses the same countdown as above, but it is always decremented. No flag is
            // cleared here, so once the count reaches zero the dialog is shown on every call that
            // passes the gate.
            if (PreferencesUtils.getInstance().getCountConfirmMail() <= 0) {
                ConfirmMailDialog.show(activity.getSupportFragmentManager(), user);
                return true;
            } else {
                PreferencesUtils.getInstance().decrementCountConfirmMail();
            }
        }
        return false;
    }

    /**
     * Shows a two-item list after an add to the shop list. Item 0 opens the shop list; item 1 does
     * nothing further, since selecting any list item already closes an AlertDialog.
     */
    public static void launchShopListAddedOk(final AbstractActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.YoumiamSystemThemeDialog)
                .setTitle(activity.getResources().getString(R.string.shoplist_added_popup_text))
                .setItems(
                    new CharSequence[]{
                        activity.getResources().getString(R.string.shoplist_added_popup_go_to_shop_list),
                        activity.getResources().getString(R.string.later)
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    ActivityUtils.showShopList(activity);
                                    break;
                                case 1:
                                default:
                                    break;
                            }
                        }
                    }).create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Filter and sort share FilterDialog and differ only in the boolean (true here, false for
     * sort). It goes into the fragment's child manager, so it is tied to that fragment.
     */
    public static void presentFilterDialog(AbstractFragment fragment, BundleUtils.Builder builder) {
        FilterDialog.show(fragment.getChildFragmentManager(), builder, true);
    }

    public static void presentSortDialog(AbstractFragment fragment, BundleUtils.Builder builder) {
        FilterDialog.show(fragment.getChildFragmentManager(), builder, false);
    }

    /**
     * The caller's identifier is passed as the dialog's id, together with the fixed generic error
     * title and message.
     */
    public static void showErrorDefaultDialog(AbstractFragment fragment, int identifiant) {
        AlertDialogFragment.show(identifiant, R.string.alert_error_title,
                R.string.alert_error_message_default, fragment.getChildFragmentManager());
    }

    /**
     * Uses the fragment's resources and its activity as the dialog context, so the fragment must
     * be attached when this is called.
     */
    public static void showAppInviteDialog(final ContainerFragment containerFragment) {
        final String shareButtonTitle = containerFragment.getResources().getString(R.string.app_invite_share_link);
        final String friendsListTitle = containerFragment.getResources().getString(R.string.app_invite_friends_signup);
        final String title = containerFragment.getResources().getString(R.string.app_invite_pop_up_title);

        AlertDialog dialog = new AlertDialog.Builder(containerFragment.getActivity(), R.style.YoumiamSystemThemeDialog)
                .setTitle(title)
                .setItems(
                        new CharSequence[] {
                                shareButtonTitle,
                                friendsListTitle
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        FragmentUtils.pushAppInviteShare(containerFragment);
                                        break;
                                    case 1:
                                        FragmentUtils.pushAppInviteFriends(containerFragment);
                                        break;
                                    // With only two items this branch cannot be reached by a
                                    // normal selection; it simply closes the dialog.
                                    default:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }
                )
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }
}
