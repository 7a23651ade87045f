/*
 * Walks Settings from Home. A notification preference is turned off and checked in the backend
 * user's prefs map; then the profile editor is used first for a refused username and then for an
 * accepted first-name change. The accepted edit must reach three places: the store's user, the
 * session manager's user and the local database row with remote id 1.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.fragment.EditProfileFragment;
import com.landania.youmiam.ui.fragment.NotificationsSettingFragment;
import com.landania.youmiam.ui.fragment.SettingsFragment;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J20: the settings: notification preferences and the profile.
 */
public class SettingsTest extends AppTest {

    @Test
    public void pushPreferenceOffIsHeldByTheServerAndTheNameIsEdited() {
        Store.User marie = store().userByName("marie");
        SettingsActivity settings = LogoutTest.openSettings(this, startSignedIn("marie", HomeActivity.class));
        fragment(settings, SettingsFragment.class);

        click(settings.findViewById(R.id.TextViewSettingsPush));
        NotificationsSettingFragment push = fragment(settings, NotificationsSettingFragment.class);
        View list = push.getView().findViewById(R.id.list);
        View title = waitFor(() -> withText(list, R.id.title, "Nouveaux abonnés"));
        // The switch is found from the title's grandparent, since both sit in the same row two
        // levels above the title view.
        CompoundButton toggle = ((View) title.getParent().getParent()).findViewById(R.id.SwitchNotif);
        assertTrue(toggle.isChecked());
        click(toggle);
        // Boolean.FALSE.equals keeps the wait false while the key is still missing or null.
        waitFor(() -> Boolean.FALSE.equals(marie.prefs.get("push_notif_new_follow_activated")));
        // The other push preference stays on; only the toggled one changed.
        assertTrue(marie.prefs.get("push_notif_comment_activated"));

        // The back key returns from the notification screen to the settings list, whose
        // edit-profile entry is then clicked.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        click(settings.findViewById(R.id.TextViewSettingsEditProfile));
        EditProfileFragment edit = fragment(settings, EditProfileFragment.class);
        EditText first = edit.getView().findViewById(R.id.EditTextEditProfileFirstname);
        EditText username = edit.getView().findViewById(R.id.EditTextEditProfileUsername);
        assertEquals("marie", username.getText().toString());

        // a name taken by another cook is refused with the server's message, and the screen stays
        username.setText("chef_antoine");
        click(edit.getView().findViewById(R.id.ButtonEditProfileSave));
        // The refusal shows only as a toast with the server's message; the username and the open
        // editor are both unchanged.
        waitFor(() -> "Ce nom d'utilisateur est déjà pris.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("marie", marie.username);
        assertTrue(edit.isAdded());

        // The username is set back before saving, so the second save changes only the first name.
        username.setText("marie");
        first.setText("Marie-Claire");
        click(edit.getView().findViewById(R.id.ButtonEditProfileSave));
        waitFor(() -> "Marie-Claire".equals(marie.firstName));
        waitFor(() -> !edit.isAdded());
        assertEquals("Marie-Claire", Application.getSessionManager().getUser().getFirstname());
        assertEquals("Marie-Claire", Application.getDatabaseManager().getUserDao().findByRemoteId(1).getFirstname());
        // Saving closes the editor fragment but leaves the settings activity open.
        assertFalse(settings.isFinishing());
    }
}
