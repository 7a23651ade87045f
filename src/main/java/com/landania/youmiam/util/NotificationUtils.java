/*
 * Sends a request to follow the user attached to a web notification, and drives a follow control
 * around that request. follow posts the request through the app's REST client. On a 2xx response
 * it records an analytics event tagged with the caller's source name. It then hands the raw
 * Retrofit result to an optional callback. followWithTextViewAndProgress wraps follow: it fades
 * the control out and a progress bar in. When the response arrives, it flips the user's followed
 * flag, redraws the control and fades it back in, then forwards the same result to its own
 * callback.
 */
package com.landania.youmiam.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationUtils {

    /**
     * Does nothing when the notification's user is already followed: no request is sent and the
     * callback is never called. Otherwise the callback receives every outcome: onResponse for both
     * 2xx and error statuses, and onFailure for network errors.
     */
    public static void follow(final WebNotification notification, final FeedUtils.Source source, final Callback<Void> callback){

        if(!notification.getUser().isFollowed()){
                    Application.getRestClient().getWebNotificationServiceImpl().notificationUsersFollow(
                            notification.getRemoteId(),
                            new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    if(response.isSuccessful()){
                                        // Analytics run only on a 2xx status. The user's property
                                        // map gets an extra Origin key, taken from the source's
                                        // name, before it is tracked.
                                        HashMap userProperties = AnalyticsUtils.userProps(notification.getUser());
                                        userProperties.put("Origin", source.getName());
                                        AnalyticsUtils.track(3, userProperties);
                                    }
                                    // Called after the analytics step whether or not the status
                                    // was successful, so callers must check isSuccessful()
                                    // themselves.
                                    if(callback != null){
                                        callback.onResponse(call, response);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    if(callback != null){
                                        callback.onFailure(call, t);
                                    }
                                }
                            }
                    );
                }
    }

    /**
     * Fades the follow view out and the progress bar in, sends the follow, then updates the view
     * from the result. Already-followed users are skipped before any animation starts.
     */
    public static void followWithTextViewAndProgress(final WebNotification notification, final FeedUtils.Source source, final View textViewFollow, final int colorNotFollow, final UserUtils.ButtonType buttonType, final ProgressBar progressbar, final Callback<Void> callback){
        if (notification.getUser().isFollowed()) {
            return;
        }
        if ( progressbar != null ) {
            progressbar.setVisibility(View.VISIBLE);
            progressbar.animate().alpha(1).setDuration(300L).start();
        }
        textViewFollow.animate()
                .alpha(0)
                .setDuration(300L)
                .start();
        // The fades above start at once; everything inside this callback runs only when the
        // request completes.
        follow(notification, source, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.isSuccessful()){
                    // The flag is flipped rather than set. Since follow only sends for unfollowed
                    // users, false becomes true here. The flag changes before the redraw so the
                    // UserUtils helpers read the new state.
                    notification.getUser().setFollowed(!notification.getUser().isFollowed());
                    // A view that is neither a TextView nor an ImageView keeps its old look, but
                    // it is still faded back in and morphed.
                    if(textViewFollow instanceof  TextView){
                        UserUtils.updateFollowTextView(notification.getUser().isFollowed(), (TextView)textViewFollow, colorNotFollow);
                    } else if(textViewFollow instanceof  ImageView){
                        UserUtils.updateFollowButton(notification.getUser(), (ImageView) textViewFollow, buttonType);
                    }
                    textViewFollow.animate().alpha(1).setDuration(300L).start();
                    if ( progressbar != null ) {
                        progressbar.animate().alpha(0).setDuration(300L).start();
                    }
                    ViewUtils.animate(textViewFollow, ViewUtils.Animation.MORPH);
                }
                else {
                    // Error codes 409 and 404 still flip the local follow state and refresh the UI.
                    int responseCode = response.code();
                    if ( responseCode == 409 || responseCode == 404 ) {
                        notification.getUser().setFollowed(!notification.getUser().isFollowed());
                        if(textViewFollow instanceof  TextView){
                            UserUtils.updateFollowTextView(notification.getUser().isFollowed(), (TextView)textViewFollow, colorNotFollow);
                        } else if(textViewFollow instanceof  ImageView){
                            UserUtils.updateFollowButton(notification.getUser(), (ImageView)textViewFollow, buttonType);
                        }
                        ViewUtils.animate(textViewFollow, ViewUtils.Animation.MORPH);
                    }
                    // Runs for every error status. A 500, for example, restores the control's
                    // opacity with the follow state unchanged.
                    textViewFollow.animate().alpha(1).setDuration(300L).start();
                    if ( progressbar != null ) {
                        progressbar.animate().alpha(0).setDuration(300L).start();
                    }
                }
                // The caller's callback runs last, after the local state and the view have been
                // updated.
                if(callback != null){
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure restores the view's opacity and hides the progress bar before
                // being passed on.
                textViewFollow.animate().alpha(1).setDuration(300L).start();
                if ( progressbar != null ) {
                    progressbar.animate().alpha(0).setDuration(300L).start();
                }
                if(callback != null){
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
