/*
 * Fills one reusable notification row from a WebNotification. configure sets the background by
 * seen state, the clickable content, the type label, a relative time, the two pictures and the
 * follow button state. The notification is kept in mWebNotification, so the tap handlers on the
 * row, the two pictures and the follow button can open the matching deeplink or start a follow.
 * Every branch of configure sets both the shown and the hidden state of a view, because a reused
 * row still carries what it showed for its previous notification.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.model.WebNotification.WebNotificationFollowBack;
import com.landania.youmiam.model.WebNotification.WebNotificationItem;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.NotificationUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.PrettyTimeUtils;
import com.landania.youmiam.util.UserUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * One row of the notifications tab: the author's picture with the notification's type picto, the
 * text (names open the user or the recipe, the rest the notification's deeplink), its age, the
 * recipe picture and, when the author can be followed back, a follow button. Unseen rows are
 * highlighted.
 */
public class WebNotificationRowView extends RelativeLayout {

    @BindView(R.id.LayoutNotification)
    protected View mLayoutNotification;

    @BindView(R.id.ImageViewNotificationLeft)
    protected ImageView mLeftImageView;

    @BindView(R.id.TextViewNotificationType)
    protected TextView mTypeTextView;

    @BindView(R.id.TextViewNotificationContent)
    protected TextView mContentTextView;

    @BindView(R.id.TextViewNotificationTime)
    protected TextView mTimeTextView;

    @BindView(R.id.ImageViewNotificationRight)
    protected ImageView mRightImageView;

    @BindView(R.id.TextViewNotificationFollow)
    protected TextView mFollowTextView;

    @BindView(R.id.ProgressBarNotificationFollow)
    protected ProgressBar mFollowProgressBar;

    /**
     * Holds the last notification passed to configure. It is null until then, and the click
     * handlers check for that, so a tap before configure does nothing.
     */
    private WebNotification mWebNotification;

    public WebNotificationRowView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_web_notification_row, this);
        ButterKnife.bind(view);
        // Full width in the list
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without LinkMovementMethod, the clickable spans in the content text would not receive
        // taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void configure(final WebNotification webNotification) {
        mWebNotification = webNotification;

        // Seen notifications get white and unseen ones get the highlight colour. The colour is set
        // on every configure because rows are reused.
        mLayoutNotification.setBackgroundColor(getResources().getColor(
                webNotification.getViewed() ? R.color.white : R.color.notification_unseen_background));

        // The spannable is built once per notification with this delegate, so the delegate only
        // uses the notification and the context, not this row (which the list reuses).
        final Context context = getContext();
        mContentTextView.setText(webNotification.getSpannableContent(new WebNotification.Delegate() {
            @Override
            public void onTextClicked() {
                openDeeplink(context, webNotification.getAction(), webNotification.getActionId());
            }

            @Override
            public void userClicked() {
                BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.WEB_NOTIFICATIONS)
                        .user(webNotification.getUser());
                LocalBroadcastUtils.pushProfileFragment(context, builder);
            }

            @Override
            public void recipeClicked() {
                BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.WEB_NOTIFICATIONS)
                        .recipeId(webNotification.getRecipe().getRemoteId());
                LocalBroadcastUtils.pushRecipeFragment(context, builder);
            }
        }));

        String typeCode = webNotification.getTextCodeFromType();
        mTypeTextView.setText(typeCode);
        // An empty type code hides the label so it takes no space.
        mTypeTextView.setVisibility(typeCode.isEmpty() ? GONE : VISIBLE);

        // The shared PrettyTime may not exist yet, so it is created on first use and fetched again
        // after init.
        PrettyTime prettyTime = PrettyTimeUtils.getInstance().getPrettyTime();
        if (prettyTime == null) {
            PrettyTimeUtils.getInstance().init();
            prettyTime = PrettyTimeUtils.getInstance().getPrettyTime();
        }
        // The time is multiplied by 1000 because Date takes milliseconds, so a value of 1500000000
        // becomes 1500000000000. The L keeps the product in long arithmetic.
        mTimeTextView.setText(prettyTime.format(new Date(webNotification.getTime() * 1000L)));

        WebNotificationItem leftItem = webNotification.getLeftItem();
        if (leftItem != null) {
            PictureUtils.loadNotifPicture(getContext(), leftItem, mLeftImageView, true);
        } else {
            // Without a left item the row shows the profile placeholder, so the previous
            // notification's picture does not stay.
            mLeftImageView.setImageResource(R.drawable.user_profile_placeholder);
        }

        WebNotificationItem rightItem = webNotification.getRightItem();
        if (rightItem != null) {
            mRightImageView.setVisibility(VISIBLE);
            PictureUtils.loadNotifPictureUrl(getContext(), mRightImageView, rightItem, false, -1, false);
        } else {
            // Clearing the drawable drops the previous notification's picture from this reused row
            // before it is hidden.
            mRightImageView.setImageDrawable(null);
            mRightImageView.setVisibility(GONE);
        }

        // Follow back is offered for a single author who is not followed yet
        if (webNotification.getFollowback() == WebNotificationFollowBack.ONE_TO_FOLLOW && webNotification.getUser() != null) {
            mFollowTextView.setVisibility(VISIBLE);
            // Restores full alpha and hides the progress bar, so the button starts in its idle
            // look whatever this row showed before. updateFollowTextView then styles it from the
            // user's follow state.
            mFollowTextView.setAlpha(1f);
            mFollowProgressBar.setVisibility(GONE);
            UserUtils.updateFollowTextView(webNotification.getUser().isFollowed(), mFollowTextView, getResources().getColor(R.color.ColorGrey));
        } else {
            mFollowTextView.setVisibility(GONE);
            mFollowProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Common exit for every tap: the row, both pictures and the text delegate all open a deeplink
     * with WEB_NOTIFICATIONS as the source.
     */
    private static void openDeeplink(Context context, String action, String actionId) {
        DeeplinkUtils.deeplinkWithAction(action, actionId, context, FeedUtils.Source.WEB_NOTIFICATIONS);
    }

    @OnClick(R.id.LayoutNotification)
    protected void notificationClick() {
        if (mWebNotification != null) {
            openDeeplink(getContext(), mWebNotification.getAction(), mWebNotification.getActionId());
        }
    }

    @OnClick(R.id.ImageViewNotificationLeft)
    protected void leftItemClick() {
        // A picture opens its own item's action, not the notification's. A missing item makes the
        // tap do nothing.
        if (mWebNotification != null && mWebNotification.getLeftItem() != null) {
            openDeeplink(getContext(), mWebNotification.getLeftItem().getAction(), mWebNotification.getLeftItem().getActionId());
        }
    }

    @OnClick(R.id.ImageViewNotificationRight)
    protected void rightItemClick() {
        if (mWebNotification != null && mWebNotification.getRightItem() != null) {
            openDeeplink(getContext(), mWebNotification.getRightItem().getAction(), mWebNotification.getRightItem().getActionId());
        }
    }

    @OnClick(R.id.TextViewNotificationFollow)
    protected void followClick() {
        // The follow starts only when launchDialogCreateAccount returns false. It receives the
        // follow text and the progress bar to update, with the grey colour and the CIRCLE style.
        if (mWebNotification != null && !DialogUtils.launchDialogCreateAccount(getContext())) {
            NotificationUtils.followWithTextViewAndProgress(mWebNotification, FeedUtils.Source.WEB_NOTIFICATIONS,
                    mFollowTextView, getResources().getColor(R.color.ColorGrey), UserUtils.ButtonType.CIRCLE,
                    mFollowProgressBar, null);
        }
    }
}
