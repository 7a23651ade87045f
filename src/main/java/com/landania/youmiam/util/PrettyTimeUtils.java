/*
 * Holds one lazily created PrettyTime formatter whose locale follows the logged-in user's locale
 * string when one is set, and otherwise the device default. getPrettyTime returns null until init
 * has run; SessionManager calls init after a login is registered.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.User.User;

import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class PrettyTimeUtils {

    private static PrettyTimeUtils singleton;

    public static PrettyTimeUtils getInstance() {
        if (singleton == null) {
            singleton = new PrettyTimeUtils();
        }

        return singleton;
    }

    public PrettyTime mPrettyTime;

    /**
     * Init translate pretty time with user language or device language
     */

    public void init() {
        User l_user = Application.getSessionManager().getUser();
        if (l_user != null && l_user.getLocale() != null) {
            this.mPrettyTime = new PrettyTime(new Locale(l_user.getLocale()));
        } else {
            this.mPrettyTime = new PrettyTime();
        }
    }

    public PrettyTime getPrettyTime() {
        return this.mPrettyTime;
    }
}
