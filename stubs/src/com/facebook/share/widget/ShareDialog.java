/*
 * Stand-in for the Facebook SDK's ShareDialog: records what it was asked to share
 * (FacebookStandIn.getSharedContents) and shows nothing.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookStandIn;
import com.facebook.share.model.ShareLinkContent;

/**
 * Facebook share dialog of the stand-in SDK.
 */
public class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        FacebookStandIn.recordShare(content);
    }
}
