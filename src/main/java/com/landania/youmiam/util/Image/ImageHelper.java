/*
 * Prepares a picked photo in two independent steps. rotateImage reads the EXIF orientation from
 * the source file and returns an upright bitmap, and createTempImageFile compresses a bitmap into
 * a new JPEG in the cache directory. Both return their input or null instead of throwing, and log
 * failures at debug level.
 */
package com.landania.youmiam.util.Image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.landania.youmiam.logger.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for picked photos: upright orientation from the file's EXIF data, and a temporary
 * JPEG file for upload.
 */
public class ImageHelper {

    private ImageHelper() {
    }

    /**
     * Returns the bitmap turned as the EXIF orientation of the file at path says; the bitmap as
     * given when the file has no orientation or cannot be read.
     */
    public static Bitmap rotateImage(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return bitmap;
        }
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A file without the tag reads as ORIENTATION_NORMAL, which the switch below leaves
            // unchanged.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            AppLogger.d("Cannot read exif of " + path, e);
            return bitmap;
        }

        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Mirrored orientations (flips and transposes) also land here and are returned as they
            // are, not flipped.
            default:
                return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is made, and the input is not recycled here. For 90 and 270 the sides swap,
        // so 4000x3000 becomes 3000x4000; the filter flag smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG in the activity's cache directory; null when it cannot be
     * written.
     */
    public static File createTempImageFile(Activity activity, Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            // createTempFile adds a unique part between "photo" and ".jpg", so two calls never
            // share a file. The file stays in the cache until something deletes it.
            File file = File.createTempFile("photo", ".jpg", activity.getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            AppLogger.d("Cannot write temp image", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppLogger.d("Cannot close temp image", e);
                }
            }
        }
    }
}
