/*
 * Stateless static helpers around a Context or View. getLanguageCodeFromUser falls back on the
 * phone's code when there is no session, user or locale. store and load pair up to keep any
 * Serializable object in the app's private files, and remove deletes it. The rest read screen
 * metrics, build drawables or reshape data for requests.
 */
package com.landania.youmiam.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.landania.youmiam.Application;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.User.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers on the device: languages, screen and status bar sizes, small files kept in the
 * app's private storage, raw resources and simple drawables.
 */
public class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * The phone's language code in upper case, e.g. "FR".
     */
    public static String getLanguageCodeFromPhone(Context context) {
        // Locale.US makes the upper-casing independent of the phone's own locale, which could
        // otherwise change letters such as "i".
        return Locale.getDefault().getLanguage().toUpperCase(Locale.US);
    }

    /**
     * The logged user's language (the part before "_" of its locale), else the phone's.
     */
    public static String getLanguageCodeFromUser(Context context) {
        SessionManager session = Application.getSessionManager();
        User user = session != null ? session.getUser() : null;
        if (user != null && user.getLocale() != null && !user.getLocale().isEmpty()) {
            // The split is on "_" or "-", so "fr_FR" and "fr-FR" both give "fr". Unlike the
            // phone's code, this one keeps the case the locale has.
            return user.getLocale().split("[_-]")[0];
        }
        return getLanguageCodeFromPhone(context);
    }

    public static int getStatusBarHeight(Context context) {
        // The size is looked up by name among the platform's own dimensions. When the platform has
        // no such resource, the id is 0 and the height returned is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static Point getSizeOfScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The centre of the view on screen.
     */
    public static Point getPositionCenterView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a 100 by 40 view whose top-left corner is at (10, 200) gives (60, 220).
        // Integer division rounds odd sizes down.
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    /**
     * Writes the object with Java serialization to the app's private file; a failure is logged.
     */
    public static void store(Context context, String filename, Object object, int mode) {
        // mode goes straight to openFileOutput, for example Context.MODE_PRIVATE to replace the
        // file. The object must be Serializable or writeObject throws, and that exception is
        // logged here. Try-with-resources closes the stream even when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(filename, mode))) {
            out.writeObject(object);
        } catch (Exception e) {
            AppLogger.e("Cannot store " + filename, e);
        }
    }

    /**
     * Reads back what store wrote, or null when there is no such file or it cannot be read.
     */
    public static Object load(Context context, String filename) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(filename))) {
            // Any exception, from a missing file to a stored class that no longer matches, ends as
            // null without logging. Callers therefore cannot tell an absent file from an
            // unreadable one, and must cast the result themselves.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(Context context, String filename) {
        context.deleteFile(filename);
    }

    public static String getJsonStrFromRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // The bytes are copied in 4 KB chunks until read returns -1, then decoded all at once
            // as UTF-8. A multi-byte character split across two chunks still decodes correctly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            AppLogger.e("Cannot read raw resource", e);
            return null;
        }
    }

    /**
     * A rectangle filled with color, with a stroke and corners; width and height are applied when
     * positive.
     */
    public static Drawable getGradientDrawable(int strokeWidth, int strokeColor, int cornerRadius,
                                               int width, int height, int alpha, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        // The size is set only when both are positive. Otherwise the drawable has no intrinsic
        // size and fills whatever bounds it is given.
        if (width > 0 && height > 0) {
            drawable.setSize(width, height);
        }
        // An alpha of 0 or less leaves the default alpha, so 0 cannot be used to hide the
        // drawable.
        if (alpha > 0) {
            drawable.setAlpha(alpha);
        }
        return drawable;
    }

    /**
     * A list as PHP reads an array in a request: a map from "0", "1"... to the items.
     */
    public static Object phpRepresentationFromList(ArrayList list) {
        HashMap<String, Object> representation = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // For example, ["a", "b"] becomes {"0": "a", "1": "b"}, and an empty list gives an
            // empty map.
            representation.put(String.valueOf(i), list.get(i));
        }
        return representation;
    }
}
