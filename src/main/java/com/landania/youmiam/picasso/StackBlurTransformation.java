/*
 * Picasso transformation that blurs a bitmap by averaging each pixel with its neighbours, first
 * along rows into a buffer and then along columns back into the pixel array. transform copies the
 * pixels out, runs blurPass twice with swapped strides and writes the result into a new ARGB_8888
 * bitmap. The radius is part of key(), so Picasso caches each radius separately.
 */
package com.landania.youmiam.picasso;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs the picture with the given radius in pixels: a horizontal then a vertical running-sum
 * box blur over each colour channel.
 */
public class StackBlurTransformation implements Transformation {

    private final int mRadius;

    public StackBlurTransformation(int radius) {
        this.mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A radius below 1 returns the picture unchanged and, unlike the blurring path, does not
        // recycle the source.
        if (mRadius < 1) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] buffer = new int[width * height];
        // Rows pass: count is the width, step is 1, and each line starts width pixels further on.
        blurPass(pixels, buffer, width, height, 1, width, mRadius);
        // Columns pass: count is the height, step is the width, and each line starts one pixel
        // further on. The input is the buffer and the output is the original array, so pixels ends
        // up holding the final result.
        blurPass(buffer, pixels, height, width, width, 1, mRadius);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        // The source is recycled only after its pixels were copied out, as Picasso expects when a
        // transformation returns a new bitmap.
        source.recycle();
        return output;
    }

    /**
     * Averages each pixel with its neighbours along one direction. count pixels per line, lines
     * lines; step moves along a line, lineStep to the next line. Edges repeat the border pixel.
     */
    private static void blurPass(int[] in, int[] out, int count, int lines, int step, int lineStep, int radius) {
        // With radius 2 the window is 5 pixels, so each output is the sum of five samples divided
        // by 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            // Primes the sums for position 0. Indexes -radius to -1 clamp to 0, so the first pixel
            // counts radius+1 times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, count) * step];
                // >>> keeps the sign bit from spreading down; the mask then keeps 8 bits.
                sumA += (p >>> 24) & 0xff;
                sumR += (p >> 16) & 0xff;
                sumG += (p >> 8) & 0xff;
                sumB += p & 0xff;
            }
            for (int i = 0; i < count; i++) {
                // Integer division truncates, so a sum of 1274 over a window of 5 gives 254. Each
                // channel stays within 0 to 255, so the shifted parts never overlap.
                out[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);

                // Slides the window one step: the pixel at i-radius leaves and the one at
                // i+radius+1 enters, so the work per pixel stays constant whatever the radius.
                int pOut = in[start + clamp(i - radius, count) * step];
                int pIn = in[start + clamp(i + radius + 1, count) * step];
                sumA += ((pIn >>> 24) & 0xff) - ((pOut >>> 24) & 0xff);
                sumR += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sumG += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sumB += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * Repeats the edge pixel: -3 gives 0, and count+2 gives count-1.
     */
    private static int clamp(int index, int count) {
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }

    @Override
    public String key() {
        return "stack_blur(" + mRadius + ")";
    }
}
