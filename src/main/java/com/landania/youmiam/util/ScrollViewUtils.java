/*
 * Restyles a view's scrollbar. On API 16 and up it thins the bar to one density-independent pixel,
 * then turns off overscroll and fading edges. It then swaps the vertical thumb and track drawables
 * for gradient drawables in the given colors. setStyleScrollView is the preset that gives a grey
 * thumb over a transparent track.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.landania.youmiam.R;
import com.landania.youmiam.api.api_16.SupportAPI16;
import com.landania.youmiam.api.api_9.SupportAPI9;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScrollViewUtils {

    public static void setStyleScrollView(Context context, View pView) {

        ScrollViewUtils.setScrollView(context, pView,
                context.getResources().getColor(R.color.color_grey),
                context.getResources().getColor(android.R.color.transparent));
    }

    public static void setScrollView(Context context, View pView, int pColorIndicator, int pColorTrack) {

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // The bar size is one dp converted to pixels and truncated to an int: a density of 2.0
            // gives 2 and a density of 0.75 gives 0.
            SupportAPI16.setScrollBarSize(pView, context, (int) (1 * context.getResources().getDisplayMetrics().density));
        }

        /*
         * Colors the scrollbar by reaching the view's private scroll cache
         * through reflection.
         */
        try {

            // These setup steps sit inside the try, so an exception here also skips the recoloring
            // below.
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                SupportAPI9.setOverScrollModeNever(pView);
            }

            pView.setHorizontalFadingEdgeEnabled(false);
            pView.setVerticalFadingEdgeEnabled(false);

            // Each hidden field or method lookup throws if the platform lacks it; the empty catch
            // at the end swallows that, and the view keeps its stock scrollbar drawables.
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            // If the view has no scroll cache this is null, the getClass call below throws, and
            // the catch ends the method.
            Object scrollabilityCache = f.get(pView);

            f = scrollabilityCache.getClass().getDeclaredField("scrollBar");
            f.setAccessible(true);
            Object scrollBarDrawable = f.get(scrollabilityCache);

            Method vertical = scrollBarDrawable.getClass().getDeclaredMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});
            vertical.setAccessible(true);

            // The thumb drawable is built from pColorIndicator; the track drawable below is built
            // the same way from pColorTrack.
            vertical.invoke(scrollBarDrawable, AndroidUtils.getGradientDrawable(
                    0,
                    Color.WHITE,
                    0,
                    0, 0, 0,
                    pColorIndicator));

            vertical = scrollBarDrawable.getClass().getDeclaredMethod("setVerticalTrackDrawable", new Class[]{Drawable.class});
            vertical.setAccessible(true);

            vertical.invoke(scrollBarDrawable, AndroidUtils.getGradientDrawable(
                    0,
                    Color.WHITE,
                    0,
                    0, 0, 0,
                    pColorTrack));

        } catch (Exception ignored) {
        }

    }

}
