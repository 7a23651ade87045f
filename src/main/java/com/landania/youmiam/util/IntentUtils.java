/*
 * Opens the store listing for a package through a market: URI, in a new task.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class IntentUtils {

    public static void launchIntentDownloadApps(Context pContext, String pPackage) {

        Uri marketUri = Uri.parse("market://details?id=" + pPackage);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

        // FLAG_ACTIVITY_CLEAR_TASK exists only from API level 11, so older versions get just the
        // other two flags.
        if (Build.VERSION.SDK_INT >= 11) {
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // If no app handles market: URIs, startActivity throws. The exception is printed and
        // nothing opens.
        try {
            pContext.startActivity(marketIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
