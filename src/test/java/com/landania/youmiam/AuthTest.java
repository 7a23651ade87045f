package com.landania.youmiam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sign-in and onboarding tests (J2-J6, J8): the login screen reached from the app's
 * start, filling its fields, and reading the texts shown on screen.
 */
public abstract class AuthTest extends AppTest {

    /** Starts the app once the sign-up tour was seen: it opens the login screen, fields shown. */
    protected LoginActivity startAtLogin() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("signuptour", true).commit();
        LoginActivity login = startApp(null, LoginActivity.class);
        idleFor(800);
        return login;
    }

    /** Opens the register mode, fills the form, accepts the conditions and submits it. */
    protected void register(LoginActivity login, String username, String email, String password) {
        click(login, R.id.register);
        type(login, R.id.firstname, "Ana");
        type(login, R.id.lastname, "Martin");
        type(login, R.id.username, username);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        ((android.widget.Switch) login.findViewById(R.id.legal_switch)).setChecked(true);
        click(login, R.id.submit);
    }

    /** As waitFor, letting the clock run on meanwhile (for views that fade in). */
    protected <V> V waitOnClock(java.util.concurrent.Callable<V> value) {
        return waitFor(() -> {
            idleFor(100);
            return value.call();
        });
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown TextView with exactly that text, or null. */
    protected static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    protected static void assertError(String expected, com.google.android.material.textfield.TextInputLayout field) {
        assertEquals(expected, field.getError() == null ? null : field.getError().toString());
    }
}
