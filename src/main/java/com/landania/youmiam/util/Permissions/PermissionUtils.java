/*
 * Runs ContextCompat.checkSelfPermission over a list of permissions and stops at the first one
 * that is not granted.
 */
package com.landania.youmiam.util.Permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission helpers.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when every permission of the list is granted; a null context or list counts as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array, like a null one, skips the loop and returns true.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
