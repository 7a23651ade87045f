/*
 * Checks Facebook sign-in from LoginActivity, with FacebookStandIn.setAccount choosing the account
 * the Facebook button returns. A known Facebook id opens its existing user, with a token the store
 * issued to that user. With no account set, or an account without an email, the login screen stays
 * enabled and no user is created. An email with an unknown id creates the user, signs in and shows
 * a confirmation dialog. The second test's steps share one LoginActivity, so their order matters.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.facebook.FacebookStandIn;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.OnboardingActivity;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J6: signing in with Facebook (through the Facebook stand-in).
 */
public class FacebookLoginTest extends AuthTest {

    @Test
    public void knownFacebookAccountOpensItsSession() {
        FacebookStandIn.setAccount("1000001", "marie@example.com", "Marie", "Dupont");
        LoginActivity login = startAtLogin();
        click(login, R.id.facebook);

        next(HomeActivity.class);
        assertEquals("marie", Application.getSessionManager().getUser().getUsername());
        // The session token must be a key of the store's token map, bound to user id 1.
        String token = Application.getSessionManager().getToken();
        assertEquals(1L, store().getTokens().get(token).user);
    }

    @Test
    public void cancelOrNoEmailStaysAndANewAccountIsCreatedAndConfirmed() {
        LoginActivity login = startAtLogin();
        // No account is set yet, so the click acts as a cancel: the button stays enabled and no
        // dialog opens.
        click(login, R.id.facebook);
        assertTrue(login.findViewById(R.id.facebook).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FacebookStandIn.setAccount("20002", null, "Paul", "Durand");
        click(login, R.id.facebook);
        // A missing email gets a dialog whose message is the Facebook error title string; no
        // activity starts and no user is created.
        assertEquals(login.getString(R.string.login_facebook_error_title),
                shadowOf(waitFor(ShadowAlertDialog::getLatestAlertDialog)).getMessage().toString());
        assertTrue(login.findViewById(R.id.facebook).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(store().userByName("paul"));

        FacebookStandIn.setAccount("20002", "paul@example.com", "Paul", "Durand");
        click(login, R.id.facebook);
        // With an email the account is created, and the wait ends when the dialog titled with
        // reco_popup_3_title appears.
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals(login.getString(R.string.reco_popup_3_title)));
        Store.User paul = store().userByName("paul");
        assertEquals("20002", paul.facebookId);
        assertEquals("paul@example.com", paul.email);
        assertEquals("paul", Application.getSessionManager().getUser().getUsername());

        // the account is no longer new: a second sign-in leaves the login for the account's onboarding
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(next(LoginActivity.class), R.id.facebook);
        next(OnboardingActivity.class);
    }
}
