package com.landania.youmiam.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.manager.LoginManager;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.App.AppHelper;
import com.landania.youmiam.util.Branch.ReferralHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        AppLogger.d("START ACTIVITY");
        Application.getSessionManager().setApplicationLaunchedProperly(true);

        // handle push notification click
        boolean fromNotification = getIntent().getBooleanExtra("from_notification", false);
        // The flag may arrive as a boolean extra or as the string "true". getBooleanExtra returns
        // the default false when the extra holds a String, so the string form is checked only when
        // the key exists but the boolean read gave false.
        if(!fromNotification && getIntent().hasExtra("from_notification")){
            fromNotification = "true".equals(getIntent().getStringExtra("from_notification"));
        }

        if (fromNotification) {
            // The click report is fire-and-forget: both callbacks ignore the outcome, so a failed
            // request has no effect on startup.
            Call<Void> call = Application.getRestClient().getNotificationTrackingService().putClicked(getIntent().getStringExtra("tracking_key"));
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Nothing
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Nothing
                }
            });

            HashMap<String, Object> props = AnalyticsUtils.props();
            // The notification_action extra becomes the Type property of the analytics event.
            props.put("Type", getIntent().getStringExtra("notification_action"));
            AnalyticsUtils.getInstance().track("Opened push notification", props);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsUtils.getInstance().trackFirstInstall();

        Branch branch = Branch.getInstance(getBaseContext());
        // All routing happens in this callback, and the intent's data URI is handed to Branch so
        // it can resolve the link that opened the activity.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // Referral info is stored on every callback, including errors, before the deep
                // link is resolved, because retrieveBranchInfos depends only on referringParams.
                retrieveBranchInfos(referringParams);
                HashMap infosDeeplink;
                infosDeeplink = getDeeplinkFromBranch(referringParams, error);
                if (infosDeeplink == null) {
                    infosDeeplink = getDeeplinkFromClassicalSchemeUrls(getIntent());
                }
                LoginManager.tryAutoLogin(StartActivity.this, infosDeeplink);

            }
        }, true, getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Without this, getIntent() in the next onStart and in its Branch callback would still
        // return the original launch intent.
        setIntent(intent);
    }

    /**
     * Builds the map with branch_action and branch_action_id taking priority over action and
     * action_id. The map always holds "action", holds "param" only when an id is non-empty and
     * holds "user_sponso" only when the meta tags parse, and it is null when there is no action.
     * Example: {"action":"recipe","action_id":"12"} yields {action=recipe, param=12}.
     */
    private HashMap getDeeplinkFromBranch(JSONObject referringParams, BranchError error) {
        if (error == null && referringParams != null) {
            HashMap infosDeeplink = null;
            String action = referringParams.optString("branch_action", "");
            if (action.equals("") || action == null) {
                action = referringParams.optString("action", "");
            }
            String param = referringParams.optString("branch_action_id", "");
            if (param.equals("") || param == null) {
                param = referringParams.optString("action_id", "");
            }
            if (!action.equals("")) {
                infosDeeplink = new HashMap();
                infosDeeplink.put("action", action);
                if (!param.equals("")) {
                    infosDeeplink.put("param", param);
                }
            }
            // $custom_meta_tags holds a JSON object encoded as a string. If it fails to parse or
            // has no int user_sponso, the map is returned without that key.
            if (infosDeeplink != null && referringParams.has("$custom_meta_tags")) {

                try {
                    infosDeeplink.put("user_sponso", new JSONObject(referringParams.optString("$custom_meta_tags")).getInt("user_sponso"));
                } catch (JSONException ex) {
                    //do nothing
                }
            }

            return infosDeeplink;
        } else if (error != null) {
            // Errors are only logged, and the null return lets the caller fall back to the intent
            // URI.
            Log.e(AppHelper.appName(), error.getMessage());
        }
        return null;
    }

    /**
     * Retrieve branch infos from deeplink (campaign, channel, tag, action and action id)
     */
    private void retrieveBranchInfos(JSONObject referringParams) {
        // The helper is cleared first, even when params are null, so values from an earlier
        // session never carry over.
        ReferralHelper.getInstance().clearInfos();
        if (referringParams == null) {
            return;
        }
        String campaign = referringParams.optString("branch_campaign", "");
        String channel = referringParams.optString("branch_channel", "");
        String tag = referringParams.optString("branch_tags", "");
        AppLogger.d("retrieve campaign : " + campaign);
        AppLogger.d("retrieve channel : " + channel);
        AppLogger.d("retrieve tag : " + tag);
        // Campaign, channel and tag are stored only when non-empty, whereas the action and action
        // id below are always set, possibly to "".
        if (campaign != null && !campaign.equals("")) {
            ReferralHelper.getInstance().setBranchCampaign(campaign);
        }
        if (channel != null && !channel.equals("")) {
            ReferralHelper.getInstance().setBranchChannel(channel);
        }
        if (tag != null && !tag.equals("")) {
            ReferralHelper.getInstance().setBranchTag(tag);
        }
        String action = referringParams.optString("branch_action", "");
        if (action.equals("") || action == null) {
            action = referringParams.optString("action", "");
        }
        ReferralHelper.getInstance().setAction(action);
        String actionId = referringParams.optString("branch_action_id", "");
        if (actionId.equals("") || actionId == null) {
            actionId = referringParams.optString("action_id", "");
        }
        ReferralHelper.getInstance().setActionId(actionId);
    }

    /**
     * youmiam://[?]<action>/<param>
     */
    private HashMap getDeeplinkFromClassicalSchemeUrls(Intent intent) {

        if (intent == null) {
            return null;
        }

        // When the intent has no data URI, a "deeplink" string extra is parsed and written back
        // into the intent, so the code below and later getData() calls see it.
        if (intent.getData() == null) {
            String deeplink = intent.getStringExtra("deeplink");

            if (deeplink == null) {
                return null;
            } else {
                intent.setData(Uri.parse(deeplink));
            }
        }

        String action = null;
        String param = null;
        Uri data;
        int sponsoUser = 0;

        try {
            data = intent.getData();
            String url = data.toString();

            String subUrl = null;
            if (url.contains("youmiam://?")) {
                subUrl = url.substring("youmiam://?".length(),
                        url.length());
            } else if (url.contains("youmiam://")) {
                subUrl = url.substring("youmiam://".length(),
                        url.length());
            }

            if (subUrl != null) {
                String[] values = subUrl.split("/");
                action = values[0];
                if (values.length > 1) {
                    param = values[1];
                    if(param.contains("?")){
                         String[] values2 = param.split("\\?");
                         param = values2[0];
                    }
                }

                AppLogger.d("Open link with URI %s", data);
            }
        } catch (Exception e) {
            // Any failure while reading or splitting the URI drops the deep link instead of
            // interrupting startup.
            AppLogger.e("Open link error", e);
            return null;
        }

        if (action == null || StringUtils.isBlank(action)) {
            return null;
        }

        try {
            // The sponsor id is read only from a branch_data string extra. A missing or malformed
            // value leaves sponsoUser at 0, and 0 is not added to the map.
            if (intent.hasExtra("branch_data")) {
                JSONObject data2 = new JSONObject(intent.getStringExtra("branch_data"));

                if (data2.has("$custom_meta_tags")) {
                    sponsoUser = new JSONObject(data2.get("$custom_meta_tags").toString()).getInt("user_sponso");
                }
            }
        } catch (JSONException ex) {
            //do nothing
        }

        // Unlike the Branch map, this one always has "param" (null when the URI had a single
        // segment) and a "from_notification" boolean.
        HashMap infosDeeplink = new HashMap();
        infosDeeplink.put("action", action);
        infosDeeplink.put("param", param);
        infosDeeplink.put("from_notification", intent.getBooleanExtra("from_notification", false));
        if (sponsoUser > 0) {
            infosDeeplink.put("user_sponso", sponsoUser);
        }

        return infosDeeplink;
    }

}
