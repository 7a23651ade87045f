/*
 * insertImage returns the new MediaStore entry as a string, or null. That string is parsed into a
 * Uri only when present, and every successful call leaves one more picture in the shared gallery.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Saves the bitmap in the phone's pictures and returns its content Uri, or null when it cannot
     * be saved.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap, String title, String description) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
        return path == null ? null : Uri.parse(path);
    }
}
