/*
 * Logs in through the login form and checks where the app goes next and what the session holds. A
 * right password leads to home with a token the server knows. A wrong one leads to an error dialog
 * and no session. A user who has not done onboarding goes to the onboarding screen.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.OnboardingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J3: logging in from the login screen.
 */
public class LoginTest extends AuthTest {

    @Test
    public void rightPasswordOpensHome() {
        LoginActivity login = startAtLogin();
        type(login, R.id.email, "marie");
        type(login, R.id.password, "miam1234");
        click(login, R.id.submit);

        next(HomeActivity.class);
        assertEquals("marie", Application.getSessionManager().getUser().getUsername());
        // The token saved in the default shared preferences must map, in the server store, to user
        // id 1, the account just logged in.
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("login_token", null);
        assertEquals(1L, store().getTokens().get(token).user);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysThenAUserWithoutOnboardingGoesToIt() {
        LoginActivity login = startAtLogin();
        type(login, R.id.email, "marie");
        type(login, R.id.password, "wrong");
        click(login, R.id.submit);

        ShadowAlertDialog dialog = shadowOf(waitFor(ShadowAlertDialog::getLatestAlertDialog));
        assertEquals(login.getString(R.string.login_error_message), dialog.getMessage().toString());
        assertFalse(login.isFinishing());
        // No activity was started, so the login screen is still the current one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(Application.getSessionManager().getUser());

        type(login, R.id.email, "lucas");
        type(login, R.id.password, "lucas1234");
        click(login, R.id.submit);
        next(OnboardingActivity.class);
    }
}
