/*
 * Checks whether a user is the logged-in session user, and toggles following through the REST user
 * service. follow chooses follow or unfollow from the user's current flag and tracks analytics on
 * success. followWithTextViewAndProgress wraps it with fade animations, flips the local flag once
 * the server answers and redraws the view. Both forward the outcome to the caller's optional
 * callback only after their own work.
 */
package com.landania.youmiam.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUtils {

    /**
     * True only when the slug is non-empty, a session user exists and the two slugs match.
     */
    public static boolean isCurrentUser(String pSlug) {
        boolean user = false;
        if (pSlug != null && !pSlug.equals("")) {
            User userStored = Application.getSessionManager().getUser();
            if (userStored != null && userStored.getSlug().equals(pSlug)) {
                user = true;
            }
        }
        return user;
    }


    public static boolean isCurrentUser(User pUser) {
        boolean user = false;
        if (pUser != null) {
            User userStored = Application.getSessionManager().getUser();
            if (userStored != null) {

                // Slugs are compared first, through the string overload. When they differ or are
                // empty, the remote ids decide.
                if (isCurrentUser(pUser.getSlug())) {
                    user = true;
                } else if (userStored.getRemoteId() == pUser.getRemoteId()) {
                    user = true;
                }

            }
        }
        return user;
    }

    /**
     * Fades the follow view out while the request runs, then flips the followed state on success.
     * Only TextView and ImageView get their look refreshed; other views just fade back in. On
     * network failure the view fades back in and the spinner fades out.
     */
    public static void followWithTextViewAndProgress(final User user, final FeedUtils.Source pSource, final Sponsor pSponsor, final View textViewFollow, final int pColorNotFollow, final ButtonType pButtonType, final ProgressBar progressbar, final Callback<Void> callback) {

        // The spinner is optional; every later use is guarded against null.
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
            progressbar.animate().alpha(1f).setDuration(300).start();
        }

        textViewFollow.animate().alpha(0).setDuration(300).start();
        follow(user, pSource, pSponsor, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.isSuccessful()) {
                    // The local flag flips only after the server answers; the view keeps its old
                    // look while the request runs.
                    user.setFollowed(!user.isFollowed());
                    if(textViewFollow instanceof TextView) {
                        updateFollowTextView(user.isFollowed(), (TextView) textViewFollow, pColorNotFollow);
                    }else if(textViewFollow instanceof ImageView){
                        updateFollowButton(user, (ImageView) textViewFollow,pButtonType);
                    }
                    textViewFollow.animate().alpha(1f).setDuration(300).start();
                    if (progressbar != null)
                        progressbar.animate().alpha(0f).setDuration(300).start();
                    ViewUtils.animate(textViewFollow, ViewUtils.Animation.MORPH);
                } else {
                    switch (response.code()) {
                        // A 409 or 404 also flips the flag and redraws, as on success. The
                        // callback still receives the unsuccessful response. Any other code leaves
                        // the state unchanged and only restores visibility.
                        case 409:
                        case 404:
                            user.setFollowed(!user.isFollowed());
                            if(textViewFollow instanceof TextView) {
                                updateFollowTextView(user.isFollowed(), (TextView) textViewFollow, pColorNotFollow);
                            }else if(textViewFollow instanceof ImageView){
                                updateFollowButton(user, (ImageView) textViewFollow,pButtonType);
                            }
                            ViewUtils.animate(textViewFollow, ViewUtils.Animation.MORPH);
                            break;
                    }
                    textViewFollow.animate().alpha(1f).setDuration(300).start();
                    if (progressbar != null)
                        progressbar.animate().alpha(0f).setDuration(300).start();
                }

                // The caller's callback runs after the flag and view are updated, so it sees the
                // new state.
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                textViewFollow.animate().alpha(1f).setDuration(300).start();
                if (progressbar != null)
                    progressbar.animate().alpha(0f).setDuration(300).start();
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });

    }

    public static void follow(final User user, final FeedUtils.Source pSource, final Sponsor pSponsor, final Callback<Void> callback) {

        // With a null user no request is sent and the callback is never called.
        if (user != null) {

            // The direction comes from the current flag: an unfollowed user is followed, with the
            // sponsor passed along, and a followed user is unfollowed. The flag itself is not
            // changed here.
            if (!user.isFollowed()) {
                Application.getRestClient().getUserServiceImpl().followUser(user.getRemoteId(), pSponsor, new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        if (response.isSuccessful()) {
                            // On success the analytics properties get the source name, so pSource
                            // must be non-null then. The follow event also records whether it was
                            // sponsored and is sent through the static track with the numeric
                            // event 3.
                            HashMap props = AnalyticsUtils.userProps(user);
                            props.put("Origin", pSource.getName());
                            props.put("Sponsored", Sponsor.isSponsoredForSponsorObject(pSponsor));
                            AnalyticsUtils.track(3, props);
                        }

                        if (callback != null) {
                            callback.onResponse(call, response);
                        }

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(call, t);
                        }
                    }
                });
            } else {
                Application.getRestClient().getUserServiceImpl().unfollowUser(user.getRemoteId(), new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        if (response.isSuccessful()) {
                            HashMap props = AnalyticsUtils.userProps(user);
                            props.put("Origin", pSource.getName());
                            // Unfollow is tracked through the analytics instance under the event
                            // name "Unfollow", without the sponsored flag.
                            AnalyticsUtils.getInstance().track("Unfollow", props);
                        }

                        if (callback != null) {
                            callback.onResponse(call, response);
                        }

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(call, t);
                        }
                    }
                });
            }
        }
    }


    public static void updateFollowButton(User pUser, ImageView pFollowButton, ButtonType pType){

        // CIRCLE selects the round drawables and any other type selects the stick ones, in active
        // or inactive form according to the followed flag.
        if (pUser.isFollowed()) {
            pFollowButton.setImageResource(pType==ButtonType.CIRCLE?R.drawable.user_add_active:R.drawable.user_add_stick_active);
        } else {
            pFollowButton.setImageResource(pType==ButtonType.CIRCLE?R.drawable.user_add_inactive:R.drawable.user_add_stick_inactive);
        }

    }


    public static void updateFollowTextView(boolean pFollowed, TextView pFollowTextview, int pColorNotFollow) {
        // The text is a glyph of the icon font
        if (pFollowed) {
            pFollowTextview.setText("\ue932");
            // The followed color comes from the app resources; the not-followed color is whatever
            // the caller passed.
            pFollowTextview.setTextColor(pFollowTextview.getResources().getColor(R.color.ColorGreenFollow));
        } else {
            pFollowTextview.setText("\ue92f");
            pFollowTextview.setTextColor(pColorNotFollow);
        }

    }


    /**
     * Picks the drawable family in updateFollowButton.
     */
    public enum ButtonType {CIRCLE,STICK}


}
