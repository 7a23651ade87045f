/*
 * Builds share and feedback intents: a referral link for inviting friends, Branch short links for
 * recipes, a web link for playlists, and a prefilled support email. Links are made from Branch
 * objects with control parameters for the channel, campaign and tags. inviteFriendUrlString is
 * asynchronous and reports through BranchCallback, while the recipe path fetches its short url
 * directly. Every path ends in an ACTION_SEND intent, usually wrapped in a chooser. share swallows
 * its failures, whereas shareEmail lets them reach its caller.
 */
package com.landania.youmiam.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.device.DeviceHelper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class ShareUtils {

    /**
     * Receives the generated short url together with the invite text, so each caller decides how
     * to combine them.
     */
    public interface BranchCallback {
        void shortUrlGenerated(String pShortUrl, String pInviteShareMessage);
    }

    /**
     * Does nothing when logged out: with remote id 0 no link is built and the callback never
     * fires.
     */
    public static void inviteFriendUrlString(Activity pActivity, String pChannel, BranchCallback pBranchCallback) {
        long current_id = Application.getSessionManager().getSafeUserRemoteId();
        if (current_id > 0) {

            // A user with remote id 42 gets the canonical identifier "referral/42".
            String shareIdentifier = String.format("%s/%d", "referral", current_id);

            final BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(shareIdentifier);

            final String invite_text = appInviteShareMessage(pActivity);
            branchUniversalObject.setTitle(invite_text);

            LinkProperties linkProperties = new LinkProperties();
            // A null channel only leaves out branch_channel; the campaign, tags and desktop url
            // below are always set.
            if (pChannel != null) {
                // share channel: SMS, WhatsApp, Facebook, etc
                linkProperties = linkProperties.addControlParameter("branch_channel", pChannel);
            }

            linkProperties = linkProperties.addControlParameter("branch_campaign", "referral");
            // The tags carry the inviting user's remote id as a string, so that id travels with
            // the link.
            linkProperties = linkProperties.addControlParameter("branch_tags", String.valueOf(current_id));
            linkProperties = linkProperties.addControlParameter("$desktop_url", "https://cookbook.example/login");

            branchUniversalObject.generateShortUrl(pActivity, linkProperties,
                    new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String s, BranchError branchError) {
                            pBranchCallback.shortUrlGenerated(s, invite_text);
                        }
                    });
        }
    }

    public static void shareInviteFriends(final Activity pActivity, String pChannel) {
        ShareUtils.inviteFriendUrlString(pActivity, pChannel, new BranchCallback() {
                    @Override
                    public void shortUrlGenerated(String pShortUrl, String pInviteText) {
                        Intent l_sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        l_sharingIntent.setType("text/plain");
                        // The shared message is the invite text, a newline, and then the short
                        // url.
                        String shareBody = pInviteText + "\n" + pShortUrl;
                        l_sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        pActivity.startActivity(Intent.createChooser(l_sharingIntent, "Share via"));
                    }
                }
        );
    }

    /**
     * Joins the two invite strings with a newline; the result serves both as the Branch title and
     * as the share body.
     */
    public static String appInviteShareMessage(Activity pActivity) {
        return pActivity.getResources().getString(R.string.invite_no_recipe_text)
                + "\n"
                + pActivity.getResources().getString(R.string.invite_operation_message);
    }

    /**
     * Requires a logged-in user, because the result of getUser is dereferenced directly. The body
     * is a formatted resource filled with fixed app values, the OS release, the device model, and
     * the user's name, remote id and email, where a null email becomes an empty string.
     */
    public static void showFeedback(Activity p_activity) {

        String osVersion = Build.VERSION.RELEASE;

        User l_user = Application.getSessionManager().getUser();

        String userEmail = "";
        if (l_user.getEmail() != null) {
            userEmail = l_user.getEmail();
        }

        String l_emailSupportText = String.format(p_activity.getResources().getString(R.string.android_setting_email_message),
                188,
                "3.24.0",
                osVersion,
                DeviceHelper.deviceModel(),
                l_user.getUsername(),
                l_user.getRemoteId(),
                "5.07",
                userEmail);

        String l_subject = p_activity.getResources().getString(R.string.android_setting_email_subject);

        // Any exception from launching the email, such as no app being able to handle it, is
        // printed and shown as a short error toast.
        try {
            shareEmail(p_activity, new String[]{p_activity.getResources().getString(R.string.setting_email_contact)}, l_subject, l_emailSupportText, null);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(p_activity, p_activity.getResources().getString(R.string.share_error_title), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Propagates whatever startActivity throws, for example ActivityNotFoundException, so
     * showFeedback can report it.
     */
    public static void shareEmail(Activity p_activity, String[] p_mails, String subject, String text, String uriImage) throws Exception {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);

        try {
            AccountManager am = (AccountManager) p_activity.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] l_accounts = am.getAccounts();

            // With at least one device account the mail MIME type is used. With no accounts, or if
            // the account lookup throws, the type falls back to text/html.
            if (l_accounts.length > 0) {
                sendIntent.setType("message/rfc822");
            } else {
                sendIntent.setType("text/html");
            }

        } catch (Exception e) {
            e.printStackTrace();
            sendIntent.setType("text/html");
        }

        // Lets the receiving app read the optional EXTRA_STREAM attachment uri.
        sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, p_mails);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        if (uriImage != null) {
            sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(uriImage));
        }
        p_activity.startActivity(sendIntent);

    }

    /**
     * The Branch object of a recipe's share link: its picture, title and image.
     */
    static BranchUniversalObject recipeBranchObject(Recipe recipe) {
        // Remote id 7 gives "recipeImage/7", so the same recipe always maps to the same
        // identifier.
        String shareIdentifier = String.format("recipeImage/%d", recipe.getRemoteId()) ;

        final BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(shareIdentifier);

        if(recipe.getName() != null){
            branchUniversalObject.setTitle(recipe.getName());
        }

        // Asks PictureUtils for an image url with the arguments 500 and 250; a null result leaves
        // the object without an image.
        String imageUrls = PictureUtils.urlForPicturableObject(recipe, 500, 250);
        if(imageUrls != null){
            branchUniversalObject.setContentImageUrl(imageUrls);
        }
        return branchUniversalObject;
    }

    /**
     * The link properties of a recipe's share link, for that channel and those tags.
     */
    static LinkProperties recipeLinkProperties(Recipe recipe, String channel, String tags) {
        String campaign = "recipe";
        String action = "recipe";

        LinkProperties linkProperties = new LinkProperties();

        // The channel and tags come from the caller; shareRecipe passes "Android" and one of two
        // tag strings.
        linkProperties = linkProperties.addControlParameter("branch_channel", channel);

        linkProperties = linkProperties.addControlParameter("branch_tags", tags);
        linkProperties = linkProperties.addControlParameter("branch_campaign", campaign);
        linkProperties = linkProperties.addControlParameter("branch_action", action);

        // The action id is the recipe's remote id as text, so recipe 7 is sent as "7".
        linkProperties = linkProperties.addControlParameter("branch_action_id", String.valueOf(recipe.getRemoteId()));

        // Without a share url the desktop url parameter is simply left out.
        if (recipe.getShareUrl() != null) {
            linkProperties = linkProperties.addControlParameter("$desktop_url", recipe.getShareUrl());
        }
        return linkProperties;
    }

    public static void shareRecipe(final Context context, final Recipe recipe, boolean newRecipe) {

        // The account dialog check runs first, so a guest sees it even when the recipe is null;
        // either case stops the share.
        if(DialogUtils.launchDialogCreateAccount(context) || recipe == null){
            return;
        }

        // New recipes are tagged "share-new-recipe" and all others "share-recipe".
        String tags = newRecipe ? "share-new-recipe" : "share-recipe";
        BranchUniversalObject branchUniversalObject = recipeBranchObject(recipe);
        LinkProperties linkProperties = recipeLinkProperties(recipe, "Android", tags);

        // getShortUrl returns the link directly instead of through a listener, so the url is ready
        // for the share intent on the next line.
        String finalURL = branchUniversalObject.getShortUrl(context, linkProperties);

        ShareUtils.share(context, finalURL, null, null);


    }


    public static void sharePlaylist(final Context context, final Playlist playlist) {
        if(DialogUtils.launchDialogCreateAccount(context) || playlist == null){
            return;
        }

        // Turns the playlist's remote id into a string and places it at the end of the book-view
        // url, so id 12 makes the link end in "/12".
        String link = String.format("https://cookbook.example/book/view-book/%1$s", "" + playlist.getRemoteId());
        ShareUtils.share(context, link, null, null);


    }

    /**
     * Shares the url as text with an optional image, which BitmapUtils turns into a content uri
     * attached as a stream. Any failure, including no matching app, is only printed.
     */
    public static void share(Context context, String url, Bitmap bitmap, String title){

        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");

            if (bitmap != null) {
                Uri imageUri = BitmapUtils.getImageUri(context, bitmap, title, null);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            share.putExtra(Intent.EXTRA_TEXT, url);

            context.startActivity(Intent.createChooser(share, "share"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
