/*
 * Drives the login screen's password reset: it types a name into the email field, taps the reset
 * link and checks the message or field error that follows.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertFalse;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.ui.activity.LoginActivity;

import org.junit.Test;

/**
 * J5: asking for a password reset from the login screen.
 */
public class ForgotPasswordTest extends AuthTest {

    @Test
    public void resetForAKnownNameIsSent() {
        LoginActivity login = startAtLogin();
        type(login, R.id.email, "marie@example.com");
        click(login, R.id.password_reset);
        waitFor(() -> shows(login, login.getString(R.string.login_password_recovery_success)));
    }

    @Test
    public void emptyNameShowsTheErrorAndAnUnknownOneIsRefused() {
        LoginActivity login = startAtLogin();
        // A name of only spaces must count as empty. The error on the email field's layout is
        // checked straight after the tap, with no wait, so it comes before any server answer.
        type(login, R.id.email, "  ");
        click(login, R.id.password_reset);
        assertError(login.getString(R.string.login_forgot_password_error_enter_username), login.findViewById(R.id.TextInputLayoutEmail));

        type(login, R.id.email, "nobody");
        click(login, R.id.password_reset);
        waitFor(() -> shows(login, login.getString(R.string.login_forgot_password_wrong_username)));
        // An unknown name must not also bring up the success message.
        assertFalse(shows(login, login.getString(R.string.login_password_recovery_success)));
    }
}
