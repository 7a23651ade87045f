/*
 * Converts between language codes and their positions in the settings language-code array
 * resource, and names the session user's language.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.res.Resources;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;

public class LocaleUtils {

    /**
     * A linear scan. An unknown code returns 0, the same as a match on the first entry, so callers
     * cannot tell the two apart. Example: if the array starts with "en", both "en" and an unlisted
     * code give 0.
     */
    public static int getPositionFromLocale(Context pContext, String pLocale) {
        Resources resources = pContext.getResources();
        String[] localeArray = resources.getStringArray(R.array.settings_profile_language_codes);

        int pos = 0;
        int index = 0;
        for (String locale : localeArray) {
            if (pLocale.equals(locale)) {
                pos = index;
                break;
            }
            index++;
        }
        return pos;
    }

    public static String getLocalFromPosition(Context pContext, int pPosition) {
        Resources resources = pContext.getResources();
        String[] localeArray = resources.getStringArray(R.array.settings_profile_language_codes);
        // There is no range check, so a position outside the array throws
        // ArrayIndexOutOfBoundsException. Positions from getPositionFromLocale are in range
        // whenever the array is non-empty.
        return localeArray[pPosition];
    }

    /**
     * Returns null when there is no session user, when the locale is null or empty, or when the
     * code is not one of the five listed. Example: "de" gives null and "fr" gives "French". The
     * names are fixed strings, not read from resources.
     */
    public static String getLanguageNameFromUser(){
        String language = null;
        User user = Application.getSessionManager().getUser();
        if(user != null) {
            if(user.getLocale() != null && !user.getLocale().equals("")) {
                String locale = user.getLocale();
                if(locale.equals("en")){
                    language = "English";
                } else if(locale.equals("fr")){
                    language = "French";
                } else if(locale.equals("es")){
                    language = "Spanish";
                } else if(locale.equals("pt")){
                    language = "Portuguese";
                } else if(locale.equals("nl")){
                    language = "Nederlands";
                }
            }
        }
        return language;
    }
}
