/*
 * All three public methods go through shareLink. It tracks a "Recipe - Shared" event, asks Branch
 * for a short link and hands that link to a per-medium LinkCallback. The callback runs later, from
 * Branch's listener, so it captures the activity and recipe as final variables. The medium string
 * ("Email", "Twitter", "Facebook") becomes the analytics Share_type and is also given to
 * ShareUtils.recipeLinkProperties.
 */
package com.landania.youmiam.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.HashMap;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Shares a recipe by e-mail, Twitter or Facebook. Each share carries the recipe's Branch link,
 * made with the same parameters as ShareUtils.shareRecipe (the recipe's own share URL when no link
 * can be made), and is tracked with the screen it comes from.
 */
public class RecipeUtils {

    /**
     * The package pins the send intent to the Twitter app. The web url takes the text and the link
     * as its two %s, both URL-encoded by the caller.
     */
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String TWITTER_WEB_INTENT = "https://twitter.com/intent/tweet?text=%s&url=%s";

    private interface LinkCallback {
        void linkGenerated(String link);
    }

    private RecipeUtils() {
    }

    public static void shareEmail(final Activity activity, final Recipe recipe, FeedUtils.Source source, Sponsor sponsor) {
        shareLink(activity, recipe, "Email", source, sponsor, new LinkCallback() {
            @Override
            public void linkGenerated(String link) {
                try {
                    // No recipients are set, so the user picks them in the mail app. Any exception
                    // from ShareUtils.shareEmail ends in the error toast.
                    ShareUtils.shareEmail(activity, new String[]{}, recipe.getName(), shareText(recipe, link), null);
                } catch (Exception e) {
                    showError(activity);
                }
            }
        });
    }

    /**
     * Hands the text and link to the Twitter app, or to Twitter's web page when the app is
     * missing.
     */
    public static void shareTwitter(final Activity activity, final Recipe recipe, FeedUtils.Source source, Sponsor sponsor) {
        shareLink(activity, recipe, "Twitter", source, sponsor, new LinkCallback() {
            @Override
            public void linkGenerated(String link) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText(recipe, link));
                intent.setPackage(TWITTER_PACKAGE);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // In the fallback, a recipe named "Tarte aux pommes" gives
                    // text=Tarte%20aux%20pommes in the tweet page url. A null name gives an empty
                    // text.
                    String name = recipe.getName() != null ? recipe.getName() : "";
                    String url = String.format(TWITTER_WEB_INTENT, Uri.encode(name), Uri.encode(link));
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    public static void shareFacebook(final Activity activity, final Recipe recipe, FeedUtils.Source source, Sponsor sponsor) {
        shareLink(activity, recipe, "Facebook", source, sponsor, new LinkCallback() {
            @Override
            public void linkGenerated(String link) {
                // The name is sent as the quote and the link as the shared url.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(link))
                        .setQuote(recipe.getName())
                        .build();
                ShareDialog.show(activity, content);
            }
        });
    }

    private static String shareText(Recipe recipe, String link) {
        // For example, name "Crêpes" with link L gives "Crêpes\nL", and a null name gives the link
        // alone.
        return recipe.getName() != null ? recipe.getName() + "\n" + link : link;
    }

    /**
     * Tracks the share, then makes the recipe's link and gives it to the callback; without any
     * link an error is shown instead.
     */
    private static void shareLink(final Activity activity, final Recipe recipe, String medium, FeedUtils.Source source, Sponsor sponsor, final LinkCallback callback) {
        // Without an activity and a recipe, nothing is tracked or requested, and the user gets no
        // feedback.
        if (activity == null || recipe == null) {
            return;
        }

        // The position argument is fixed at 0 here. The medium is added on top of the feed
        // object's usual properties.
        HashMap props = AnalyticsUtils.feedObjectProps(recipe, source, 0, sponsor);
        props.put("Share_type", medium);
        // Tracking is sent before the link exists, so a share whose link then fails is still
        // counted.
        AnalyticsUtils.getInstance().track("Recipe - Shared", props);

        BranchUniversalObject branchUniversalObject = ShareUtils.recipeBranchObject(recipe);
        LinkProperties linkProperties = ShareUtils.recipeLinkProperties(recipe, medium, "share-recipe");

        branchUniversalObject.generateShortUrl(activity, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // A Branch failure gives a null url, and the recipe's own share url is then used
                // instead. The error toast appears only when both are null.
                String link = url != null ? url : recipe.getShareUrl();
                if (link == null) {
                    showError(activity);
                } else {
                    callback.linkGenerated(link);
                }
            }
        });
    }

    private static void showError(Activity activity) {
        Toast.makeText(activity, activity.getResources().getString(R.string.share_error_title), Toast.LENGTH_SHORT).show();
    }
}
