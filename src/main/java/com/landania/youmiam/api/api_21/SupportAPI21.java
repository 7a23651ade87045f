package com.landania.youmiam.api.api_21;

import android.annotation.TargetApi;
import android.view.Window;
import android.view.WindowManager;

/**
 * Encapsulates APIs which are not available on SDK levels compatible with this app.
 * On every runtime call of a method in this class the SDK level must be checked before.
 * Requires API level 21 (Lollipop)
 */
@TargetApi(21)
public class SupportAPI21 {

    /**
     * Callers must check for API level 21 first. The color only shows once the window draws its
     * own system bar backgrounds, hence the flag.
     */
    public static void setStatusBarColor(Window window, int color) {
        // API level 21
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

}
