/*
 * Stand-in for the Facebook SDK's ShareDialog: shows nothing and shares nothing.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

/**
 * Facebook share dialog of the stand-in SDK.
 */
public class ShareDialog {

    private ShareDialog() {
    }

    /**
     * The SDK opens a share dialog.
     */
    public static void show(Activity activity, ShareLinkContent content) {
    }
}
