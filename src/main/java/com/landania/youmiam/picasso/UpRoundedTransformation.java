/*
 * Picasso transformation that draws the source through a bitmap shader onto a new bitmap of the
 * same size, with the top corners rounded and the bottom ones square.
 */
package com.landania.youmiam.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the two top corners of the picture with the given radius in pixels; the bottom corners
 * stay square.
 */
public class UpRoundedTransformation implements Transformation {

    private final int mRadius;

    public UpRoundedTransformation(int radius) {
        this.mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader makes every shape drawn with this paint show the source's pixels at the same
        // positions.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Canvas canvas = new Canvas(output);
        // A rounded rectangle for the whole picture, then a plain one over its lower part, which
        // squares the bottom corners again.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // min keeps the top edge of this rectangle inside the bitmap when the radius exceeds the
        // height. Radius 40 on a picture 30 px high starts it at 30, which gives an empty
        // rectangle.
        canvas.drawRect(new RectF(0, Math.min(mRadius, height), width, height), paint);

        // Recycled only after both draws have read the source through the shader.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Includes the radius, so Picasso caches each radius separately.
        return "up_rounded(" + mRadius + ")";
    }
}
