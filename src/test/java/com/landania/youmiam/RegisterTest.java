/*
 * Registers through LoginActivity's register mode with AuthTest's register helper, checking the
 * backend store's user records and the errors on each field's TextInputLayout. A successful
 * registration shows a confirm dialog. Its positive button brings back LoginActivity in login mode
 * with an empty password, and logging in lands on OnboardingActivity with the session holding the
 * new user. Refusals come back from the server on their own fields, and unchecking the legal
 * switch stops the form from sending anything.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.OnboardingActivity;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J4: registering from the login screen's register mode.
 */
public class RegisterTest extends AuthTest {

    @Test
    public void registerConfirmsTheMailThenLogsInToTheOnboarding() {
        LoginActivity login = startAtLogin();
        register(login, "ana_cuisine", "ana@example.com", "secret12");

        AlertDialog confirm = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(login.getString(R.string.reco_popup_3_title), shadowOf(confirm).getTitle().toString());
        // The user is already in the store when the confirm dialog appears, so the dialog follows
        // the server's answer.
        Store.User ana = store().userByName("ana_cuisine");
        assertEquals("ana@example.com", ana.email);
        assertEquals("Ana", ana.firstName);

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity again = next(LoginActivity.class);
        // 800 ms of clock lets the relaunched screen settle before the register form's visibility
        // is read.
        idleFor(800);
        assertEquals(View.GONE, again.findViewById(R.id.register_form).getVisibility());
        assertEquals("", ((TextView) again.findViewById(R.id.password)).getText().toString());
        type(again, R.id.password, "secret12");
        click(again, R.id.submit);
        next(OnboardingActivity.class);
        assertEquals("ana_cuisine", Application.getSessionManager().getUser().getUsername());
    }

    @Test
    public void serverRefusalsShowOnTheirFieldsAndUnacceptedConditionsSendNothing() {
        LoginActivity login = startAtLogin();
        int users = store().getUsers().size();
        // "marie" is already a seeded username, so the server refuses it on the username field.
        register(login, "marie", "ana@example.com", "secret12");
        TextInputLayout username = login.findViewById(R.id.TextInputLayoutUsername);
        waitFor(() -> username.getError() != null);
        assertError("Ce nom d'utilisateur est déjà pris.", username);

        type(login, R.id.username, "ana_cuisine");
        type(login, R.id.email, "marie@example.com");
        click(login, R.id.submit);
        TextInputLayout email = login.findViewById(R.id.TextInputLayoutEmail);
        waitFor(() -> email.getError() != null);
        assertError("Cette adresse e-mail est déjà utilisée.", email);
        // After resubmitting, the username error is cleared and only the email carries the
        // server's refusal.
        assertNull(username.getError());

        type(login, R.id.email, "ana@example.com");
        ((android.widget.Switch) login.findViewById(R.id.legal_switch)).setChecked(false);
        click(login, R.id.submit);
        settle();
        // An unchanged user count, no started activity and a login screen that is not finishing
        // together show that nothing was sent.
        assertEquals(users, store().getUsers().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
