package com.landania.youmiam.api.api_9;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Encapsulates APIs which are not available on SDK levels compatible with this app.
 * On every runtime call of a method in this class the SDK level must be checked before.
 * Requires API level 9 (Gingerbread)
 */
@TargetApi(9)
public class SupportAPI9 {

    /**
     * Callers must check for API level 9 first. This turns off the overscroll glow or bounce
     * effect for the view.
     */
    public static void setOverScrollModeNever(View view) {
        // API level 9
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

}
