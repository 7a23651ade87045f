/*
 * Stand-in for the Facebook SDK's GraphRequest: only the "me" request, answered locally on the main
 * looper from the account set on FacebookStandIn (no network).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A graph "me" request answered from the stand-in account.
 */
public class GraphRequest {

    /**
     * Receives the "me" object, or null when the token's account is not signed in.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    /**
     * Returns nothing, where the SDK's executeAsync returns the GraphRequestAsyncTask it runs.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = me();
                if (mCallback != null) {
                    mCallback.onCompleted(object, new GraphResponse());
                }
            }
        });
    }

    /**
     * The requested fields ("fields" parameter, default id and name) that the account has.
     */
    private JSONObject me() {
        FacebookStandIn.Account account = FacebookStandIn.getAccount();
        if (account == null || mAccessToken == null || !account.id.equals(mAccessToken.getUserId())) {
            // The callback then gets a null object with an empty response, where an SDK response
            // would report the failure through getError().
            return null;
        }
        String fields = mParameters != null ? mParameters.getString("fields") : null;
        if (fields == null) {
            fields = "id,name";
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (name.equals("id")) {
                    object.put(name, account.id);
                } else if (name.equals("email")) {
                    object.putOpt(name, account.email);
                } else if (name.equals("first_name")) {
                    object.putOpt(name, account.firstName);
                } else if (name.equals("last_name")) {
                    object.putOpt(name, account.lastName);
                } else if (name.equals("name")) {
                    object.put(name, (account.firstName + " " + account.lastName).trim());
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
