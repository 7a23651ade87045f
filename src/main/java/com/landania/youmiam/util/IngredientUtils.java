/*
 * Draws a bitmap into a square area of a mask image chosen by the direction layout, then returns
 * the mask and recycles the input.
 */
package com.landania.youmiam.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.landania.youmiam.Application;
import com.landania.youmiam.ui.fragment.CookingSlidePageFragment;

public class IngredientUtils {


    public static Bitmap getBitmapWithPlayerMask(Bitmap bitmap, CookingSlidePageFragment.DirectionLayout directionLayout) {

        // The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
        // draw into a mutable bitmap.
        Bitmap maskBitmap = BitmapFactory.decodeResource(Application.getContext().getResources(), directionLayout.image()).copy(Bitmap.Config.ARGB_8888, true);

        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        int borderSize = (int)(Application.getContext().getResources().getDisplayMetrics().density * 2.0F);
        int left   = borderSize;
        int right  = maskBitmap.getWidth() - borderSize;
        int width  = right - left;
        // The square spans the mask width minus a 2dp border on each side and is centred
        // vertically. Example: a 300x400 mask at density 2 gives border 4 and rect (4, 54, 296,
        // 346). The source is stretched to fit whatever its aspect ratio.
        int top    = (maskBitmap.getHeight() / 2) - (width / 2);
        int bottom = top + width;
        Rect dstRect = new Rect(left, top, right, bottom);

        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        // The caller's bitmap is recycled, so it must not be used after this call.
        bitmap.recycle();
        bitmap = maskBitmap;
        return bitmap;
    }
}
