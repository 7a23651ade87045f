/*
 * Loads typefaces from raw resources by copying each resource's bytes to a .ttf file under the
 * app's files directory and building a Typeface from that file. Loaded typefaces are cached per
 * resource id, so a resource is copied once per process when loading succeeds. Any failure falls
 * back to Typeface.DEFAULT. setTypeface separately reads the MagicFont XML attribute and applies
 * that library's typeface to a TextView.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ivankocijan.magicviews.MagicFont;
import com.ivankocijan.magicviews.R;
import com.landania.youmiam.logger.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class FontUtils {

	/**
	 * Keys are raw resource ids. Failed loads are not stored, so a failing resource is retried on
	 * every call.
	 */
	private static final Hashtable<Integer, Typeface> m_fontCache = new Hashtable<>();

	public static Typeface getTypefaceFromRawRessource(Context context, int resourceFont){

		Typeface font = null;

		// An id of -1 skips loading entirely and yields the default font.
		if(resourceFont != -1) {
			// The lock is held across the file copy, so two threads never write the same font file
			// at once.
			synchronized (m_fontCache) {
				font = m_fontCache.get(resourceFont);
				if (font == null) {
					try {
						font = FontUtils.typefaceFromResource(context,(resourceFont));
						// If the directory can't be created, typefaceFromResource returns null.
						// Hashtable.put then rejects the null value with an exception, which the
						// catch absorbs, so nothing is cached and the default font is used.
						m_fontCache.put(resourceFont, font);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			}
			if(font == null){
			AppLogger.d("Typeface not loaded... Set default font");
				font = Typeface.DEFAULT;
			}
			return font;
		}

	private static Typeface typefaceFromResource(Context context, int res) throws Exception {
		InputStream is = context.getResources().openRawResource(res);
		// The target path is <filesDir>/custom_fonts/<res>.ttf; for example, resource 123 becomes
		// custom_fonts/123.ttf.
		String path = context.getFilesDir()+"/custom_fonts";
		File dir = new File(path);
		if (dir.exists() || dir.mkdirs()) {
			path = path+"/"+res+".ttf";
			File temp = new File(path);
			// Any existing file is deleted first, so a fresh copy is written on each cache miss.
			if(temp.exists()) {
				temp.delete();
			}
			// The buffer is sized from available(), and the loop writes chunk by chunk until read
			// returns 0 or -1.
			byte[] buffer = new byte[is.available()];
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));

			int read = 0;
			while ((read = is.read(buffer)) > 0) {
				bos.write(buffer, 0, read);
			}
			bos.close();
			return Typeface.createFromFile(path);
		}

		return null;
	}

    public static void setTypeface(Context context, AttributeSet attrs, TextView textView) {
        // The first MagicFont attribute is read as the font name. If it is absent, the view is
        // left unchanged, and the TypedArray is recycled either way.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MagicFont);
        String style = a.getString(0);

        if (style != null) {
            Typeface typeface = MagicFont.getTypeface(context,style);
            textView.setTypeface(typeface);
        }
        a.recycle();
    }
}
