/*
 * Helpers for the sign-in tests: startAtLogin marks the tour as seen, so the app lands on
 * LoginActivity. register and type fill the fields with setText directly, and shows and
 * assertError read what the screen displays.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.LoginActivity;

/**
 * Base of the sign-in and onboarding tests (J2-J6, J8): the login screen reached from the app's
 * start, filling its fields, and reading the texts shown on screen.
 */
public abstract class AuthTest extends AppTest {

    /** Starts the app once the sign-up tour was seen: it opens the login screen, fields shown. */
    protected LoginActivity startAtLogin() {
        // Committed synchronously before startApp, so StartActivity already reads the tour as
        // seen.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("signuptour", true).commit();
        LoginActivity login = startApp(null, LoginActivity.class);
        // 800 ms of looper clock lets the login screen's delayed work run, so its fields are shown
        // when it is returned.
        idleFor(800);
        return login;
    }

    /** Opens the register mode, fills the form, accepts the conditions and submits it. */
    protected void register(LoginActivity login, String username, String email, String password) {
        // Register mode is opened before any field is filled; the legal switch is set with
        // setChecked, not clicked.
        click(login, R.id.register);
        type(login, R.id.firstname, "Ana");
        type(login, R.id.lastname, "Martin");
        type(login, R.id.username, username);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        ((android.widget.Switch) login.findViewById(R.id.legal_switch)).setChecked(true);
        click(login, R.id.submit);
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static boolean shows(Activity activity, String text) {
        // Searches the activity's whole view tree from the decor view, not only its content view.
        return Find.text(activity.getWindow().getDecorView(), text) != null;
    }

    protected static void assertError(String expected, com.google.android.material.textfield.TextInputLayout field) {
        // A null error compares as null, so assertError(null, field) checks that the field shows
        // no error.
        assertEquals(expected, field.getError() == null ? null : field.getError().toString());
    }
}
