/*
 * Stand-in for the Facebook SDK's LoginManager: signs in the account set with
 * FacebookStandIn.setAccount, or reports cancel when none is set. The answer comes on the main
 * looper, through the callback registered last (the screen that set up Facebook login most
 * recently), without any login activity.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookStandIn;

import java.util.Collection;

/**
 * Facebook login entry point of the stand-in SDK.
 */
public class LoginManager {

    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mLoginCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callback manager is ignored and each call replaces the single callback; in the SDK
        // the callback is tied to that manager and answered from its onActivityResult.
        mLoginCallback = callback;
    }

    /**
     * The permissions are granted as asked; the answer goes to the last registered callback.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = mLoginCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                FacebookStandIn.Account account = FacebookStandIn.getAccount();
                if (account == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(new AccessToken(account.id)));
                }
            }
        });
    }

    /**
     * The stand-in keeps no session of its own, so there is nothing to clear.
     */
    public void logOut() {
    }
}
