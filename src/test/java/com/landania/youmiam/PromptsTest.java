/*
 * Drives the prompts Home raises on a plain start by seeding, before the activity starts, the
 * counters they read from the default SharedPreferences, then acting on each prompt's own views.
 * The confirm-mail dialog is checked against the backend user's stored email. The two rate-us
 * prompts are checked by the store intent they start and by the "show" flag they clear.
 * opensTheStore must be called after the click that starts the intent, since it only reads what
 * was already started.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.ConfirmMailDialog;
import com.landania.youmiam.ui.dialog_fragment.DoYouLikeUsDialog;
import com.landania.youmiam.util.UpdateDatas;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J32: the prompts a plain launch of Home shows.
 */
public class PromptsTest extends AppTest {

    /**
     * These are the application's default preferences, the same file the app reads, so values
     * written here before a start are seen by Home.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles first so the click's posted work has run, then takes the next started activity from
     * the application's shadow; each call consumes one queued intent.
     */
    private void opensTheStore() {
        idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.landania.youmiam", market.getDataString());
    }

    @Test
    public void confirmMailRefusesABadAddressThenSavesAGoodOne() {
        // commit writes synchronously, so the count is in place before Home reads it on start.
        prefs().edit().putLong("PREFERENCES_COUNT_SESSION", 2).commit(); // this is the third session
        Store.User marie = store().userByName("marie");
        String before = marie.email;
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        ConfirmMailDialog dialog = fragment(home, ConfirmMailDialog.class);
        EditText mail = dialog.getView().findViewById(R.id.EditTextMail);
        TextInputLayout layout = dialog.getView().findViewById(R.id.TextInputLayoutEmail);
        assertEquals(before, mail.getText().toString());

        // With no dot after the at sign, this address must be refused: the layout shows an error,
        // the backend email stays as it was and the dialog stays added.
        mail.setText("marie@lyon");
        click(dialog.getView().findViewById(R.id.ButtonValide));
        waitFor(() -> layout.getError() != null && layout.getError().toString().trim().length() > 0);
        assertEquals(before, marie.email);
        assertTrue(dialog.isAdded());

        mail.setText("marie.b@example.fr");
        click(dialog.getView().findViewById(R.id.ButtonValide));
        waitFor(() -> "marie.b@example.fr".equals(marie.email));
        waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void rateUsAfterAnUpdateOpensTheStore() {
        // Seeding an older data version and then running updateDataVersion puts the app in the
        // after-update state that Home's rate-us dialog looks for.
        prefs().edit().putInt("data_version", 3230).commit(); // an earlier version ran before
        UpdateDatas.updateDataVersion(RuntimeEnvironment.getApplication()); // what the updated app's start checks
        startSignedIn("marie", HomeActivity.class);
        AlertDialog rate = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertTrue(rate.isShowing());
        assertEquals("Tu aimes l’application ?", shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opensTheStore();
        // The default of true makes this pass only if the positive button actually wrote false.
        assertFalse(prefs().getBoolean("PREFERENCES_RATE_US_UPDATE_SHOW", true));
    }

    @Test
    public void doYouLikeUsAfterFourteenInteractions() {
        prefs().edit().putInt("PREFERENCES_DO_YOU_LIKE_US_INTERACTIONS", 14).commit();
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        DoYouLikeUsDialog dialog = fragment(home, DoYouLikeUsDialog.class);
        click(dialog.getView().findViewById(R.id.TextViewYes));
        // 400 ms of clock lets Layout2 fade in fully before its alpha is read; the 0.01 tolerance
        // absorbs float rounding.
        idleFor(400);
        assertEquals(1f, dialog.getView().findViewById(R.id.Layout2).getAlpha(), 0.01f);
        click(dialog.getView().findViewById(R.id.ButtonRate));
        opensTheStore();
        assertFalse(prefs().getBoolean("PREFERENCES_DO_YOU_LIKE_US_SHOW", true));
        waitFor(() -> !dialog.isAdded());
    }
}
