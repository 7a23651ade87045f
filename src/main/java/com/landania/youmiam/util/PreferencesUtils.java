/*
 * Keeps the app's small persistent settings and counters in the default SharedPreferences behind
 * one shared instance. It stores a session count, the login values, one-shot flags for the
 * walkthrough, onboarding, first install and prompts, and counters that gate a "do you like us"
 * prompt and a mail confirmation reminder. init must run with a Context before any accessor,
 * because every method reads m_preferences. Setters write through apply, so later reads see the
 * new value at once while the disk write finishes in the background. The increment and decrement
 * helpers are read-then-write pairs built on the plain getters and setters.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    /**
     * Created lazily on the first getInstance call and then reused, so every caller shares one
     * preferences handle once init has run.
     */
    private static PreferencesUtils singleton;

    private static final String PREFERENCES_LOGIN = "login_login";
    private static final String PREFERENCES_PASS = "pass_pass";
    private static final String PREFERENCES_WALKTHROUGH_ACTIONS = "PREFERENCES_WALKTHROUGH_ACTIONS";
    private static final String PREFERENCES_RATE_US_UPDATE_SHOW = "PREFERENCES_RATE_US_UPDATE_SHOW";
    private static final String PREFERENCES_COUNT_SESSION = "PREFERENCES_COUNT_SESSION";
    private static final String PREFERENCES_DO_YOU_LIKE_US_SHOW = "PREFERENCES_DO_YOU_LIKE_US_SHOW";
    private static final String PREFERENCES_DO_YOU_LIKE_US_COUNT = "PREFERENCES_DO_YOU_LIKE_US_COUNT";
    private static final String PREFERENCES_DO_YOU_LIKE_US_INTERACTIONS = "PREFERENCES_DO_YOU_LIKE_US_INTERACTIONS";
    private static final String PREFERENCES_CONFIRM_MAIL_COUNT = "PREFERENCES_CONFIRM_MAIL_COUNT";
    private static final String PREFERENCES_ONBOARDING_SEEN = "PREFERENCES_ONBOARDING_SEEN";
    private static final String PREFERENCES_FIRST_INSTALL = "PREFERENCES_FIRST_INSTALL";

    /**
     * Stays null until init; any accessor called before that throws a NullPointerException.
     */
    private SharedPreferences m_preferences;

    public static PreferencesUtils getInstance() {
        if (singleton == null) {
            singleton = new PreferencesUtils();
        }
        return singleton;
    }

    /**
     * Resolves the default preferences file from the given context; calling init again simply
     * rebinds to that same file.
     */
    public void init(Context p_context) {
        m_preferences = PreferenceManager.getDefaultSharedPreferences(p_context);
    }

    public long getCountSession() {
        return m_preferences.getLong(PREFERENCES_COUNT_SESSION, 0);
    }

    /**
     * Reads the stored value, which is 0 when absent, and writes back one more, so the first call
     * stores 1.
     */
    public void incrementCountSession() {
        this.setCountSession(this.getCountSession() + 1);
    }

    public void setCountSession(long p_value) {
        m_preferences.edit().putLong(PREFERENCES_COUNT_SESSION, p_value).apply();
    }

    public String getLogin() {
        return m_preferences.getString(PREFERENCES_LOGIN, "");
    }

    public void setLogin(String p_login) {
        m_preferences.edit().putString(PREFERENCES_LOGIN, p_login).apply();
    }

    public String loginPass() {
        return m_preferences.getString(PREFERENCES_PASS, "");
    }

    public void loginPass(String p_pass) {
        m_preferences.edit().putString(PREFERENCES_PASS, p_pass).apply();
    }

    /**
     * Defaults to true, so the walkthrough counts as pending until something stores false.
     */
    public boolean needShowWalkThroughActions() {
        return m_preferences.getBoolean(PREFERENCES_WALKTHROUGH_ACTIONS, true);
    }

    public void setShowWalkThroughActions(boolean p_show) {
        m_preferences.edit().putBoolean(PREFERENCES_WALKTHROUGH_ACTIONS, p_show).apply();
    }

    /**
     * Unlike the other show flags this one defaults to false, so it stays off until a caller sets
     * it.
     */
    public boolean needShowRateUsUpdate() {
        return m_preferences.getBoolean(PREFERENCES_RATE_US_UPDATE_SHOW, false);
    }

    public void setShowRateUsUpdate(boolean p_show) {
        m_preferences.edit().putBoolean(PREFERENCES_RATE_US_UPDATE_SHOW, p_show).apply();
    }

    public int getCountInteractions() {
        return m_preferences.getInt(PREFERENCES_DO_YOU_LIKE_US_INTERACTIONS, 0);
    }

    /**
     * Adds one only while the prompt is still enabled and the count is below 14; at 14 or more the
     * call changes nothing.
     */
    public void incrementMiamCountInteractions() {
        if (this.needShowDoYouLikeUs() && this.getCountInteractions() < 14) {
            this.setCountInteractions(this.getCountInteractions() + 1);
        }
    }

    /**
     * Uses the same gate as the single increment but adds 7, and the cap is checked before adding,
     * so 13 becomes 20; two calls from 0 reach 14 and block further growth.
     */
    public void incrementRemiamCountInteractions() {
        if (this.needShowDoYouLikeUs() && this.getCountInteractions() < 14) {
            this.setCountInteractions(this.getCountInteractions() + 7);
        }
    }

    public void setCountInteractions(int p_value) {
        m_preferences.edit().putInt(PREFERENCES_DO_YOU_LIKE_US_INTERACTIONS, p_value).apply();
    }

    public int getCountDoYouLikeUs() {
        return m_preferences.getInt(PREFERENCES_DO_YOU_LIKE_US_COUNT, 0);
    }

    /**
     * Subtracts one only while the prompt is enabled; no lower bound is applied, so a count of 0
     * becomes -1.
     */
    public void decrementCountDoYouLikeUs() {
        if (this.needShowDoYouLikeUs()) {
            this.setCountDoYouLikeUs(this.getCountDoYouLikeUs() - 1);
        }
    }

    public void setCountDoYouLikeUs(int p_value) {
        m_preferences.edit().putInt(PREFERENCES_DO_YOU_LIKE_US_COUNT, p_value).apply();
    }

    public boolean needShowDoYouLikeUs() {
        return m_preferences.getBoolean(PREFERENCES_DO_YOU_LIKE_US_SHOW, true);
    }

    public void setShowDoYouLikeUs(boolean p_show) {
        m_preferences.edit().putBoolean(PREFERENCES_DO_YOU_LIKE_US_SHOW, p_show).apply();
    }

    public int getCountConfirmMail() {
        return m_preferences.getInt(PREFERENCES_CONFIRM_MAIL_COUNT, 0);
    }

    /**
     * Has no gate or bound: each call subtracts one, so from 0 it stores -1.
     */
    public void decrementCountConfirmMail() {
        this.setCountConfirmMail(this.getCountConfirmMail() - 1);
    }

    public void setCountConfirmMail(int p_value) {
        m_preferences.edit().putInt(PREFERENCES_CONFIRM_MAIL_COUNT, p_value).apply();
    }

    public boolean onboardingHasAlreadySeen() {
        return m_preferences.getBoolean(PREFERENCES_ONBOARDING_SEEN, false);
    }

    public void setOnboardingAlreadySeen(boolean p_show) {
        m_preferences.edit().putBoolean(PREFERENCES_ONBOARDING_SEEN, p_show).apply();
    }

    /**
     * Defaults to true until setFirstInstall(false) has been stored.
     */
    public boolean isFirstInstall() {
        return m_preferences.getBoolean(PREFERENCES_FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean p_show) {
        m_preferences.edit().putBoolean(PREFERENCES_FIRST_INSTALL, p_show).apply();
    }

}
