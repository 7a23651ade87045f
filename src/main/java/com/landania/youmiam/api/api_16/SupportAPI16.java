package com.landania.youmiam.api.api_16;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;

/**
 * Encapsulates APIs which are not available on SDK levels compatible with this app.
 * On every runtime call of a method in this class the SDK level must be checked before.
 * Requires API level 16 (Jelly Bean 4.1)
 */
@TargetApi(16)
public class SupportAPI16 {

    /**
     * Callers must check for API level 16 first. The size is given in dp and converted to pixels,
     * e.g. 4 dp at density 2.0 gives 8 px.
     */
    public static void setScrollBarSize(View view, Context context, int scrollBarSize) {
    	// The product is truncated, not rounded, when cast to int.
    	float actualScrollBarSize = scrollBarSize * context.getResources().getDisplayMetrics().density;
        view.setScrollBarSize((int) actualScrollBarSize);
    }

}
