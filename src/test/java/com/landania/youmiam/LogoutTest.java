/*
 * Signs out from the settings screen and checks that every trace of the session is gone: the
 * session manager's state, the local user row, the saved token and user id, and the token on the
 * server. openSettings is static and takes the test as an argument, so other tests can reach the
 * settings the same way.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.view.View;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.SettingsFragment;

import org.junit.Test;

/**
 * J7: log out from the settings.
 */
public class LogoutTest extends AppTest {

    /** Opens the own profile tab, then its settings menu entry. */
    static SettingsActivity openSettings(AppTest t, HomeActivity home) {
        t.click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        ProfileFragment profile = t.fragment(home, ProfileFragment.class);
        // the profile has loaded before the user opens its menu
        t.waitFor(() -> profile.getView().findViewById(R.id.RelativeLayoutContent).getVisibility() == View.VISIBLE);
        Toolbar toolbar = profile.getView().findViewById(R.id.Toolbar);
        // The menu may not hold the settings item yet, so findItem is polled until it returns the
        // item; only then is the item performed.
        t.waitFor(() -> toolbar.getMenu().findItem(R.id.MenuActionSettings));
        toolbar.getMenu().performIdentifierAction(R.id.MenuActionSettings, 0);
        return t.next(SettingsActivity.class);
    }

    @Test
    public void logOutReturnsToLoginWithSessionAndDatabaseCleared() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        // The token is read once it is set, so the server check at the end knows which token to
        // look for.
        String token = waitFor(() -> Application.getSessionManager().getToken());
        assertNotNull(Application.getDatabaseManager().getUserDao().findByRemoteId(1));

        SettingsActivity settings = openSettings(this, home);
        fragment(settings, SettingsFragment.class);
        click(settings.findViewById(R.id.TextViewSettingsLogout));

        next(LoginActivity.class);
        assertFalse(Application.getSessionManager().isLogged());
        assertNull(Application.getDatabaseManager().getUserDao().findByRemoteId(1));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertNull(prefs.getString("login_token", null));
        // 0 is the default passed to getLong, so this holds whether the key was removed or set to
        // 0.
        assertEquals(0, prefs.getLong("login_user_id", 0));
        // the server forgets the session
        waitFor(() -> !store().getTokens().containsKey(token));
    }
}
