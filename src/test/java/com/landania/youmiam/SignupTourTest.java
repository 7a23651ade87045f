/*
 * Drives the sign-up tour under Robolectric, starting the app through startApp with a null first
 * argument and following each newly started activity with next. One test swipes the pager to its
 * last page, expects the home screen in demo mode with the demo feed loaded, then taps subscribe
 * and expects the login screen with its register form shown. The other taps the tour's Login
 * button, then a fresh tour's Register button, and checks which form the login screen opens with.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.SignupTourActivity;
import com.landania.youmiam.ui.fragment.DemoFeedFragment;

import org.junit.Test;

/**
 * J2: the sign-up tour, its last page opening the demo feed, and subscribing from the demo.
 */
public class SignupTourTest extends AuthTest {

    @Test
    public void lastTourPageOpensTheDemoFeedAndSubscribeOpensRegister() {
        SignupTourActivity tour = startApp(null, SignupTourActivity.class);
        assertTrue(shows(tour, tour.getString(R.string.signuptour_page_1_title)));
        ViewPager pager = tour.findViewById(R.id.view_pager);
        // Pages 1 to 4 are set one at a time, with an idle after each so every page change is
        // handled before the next; only reaching the last page is expected to open HomeActivity.
        for (int page = 1; page <= 4; page++) {
            pager.setCurrentItem(page);
            idle();
        }
        HomeActivity home = next(HomeActivity.class);
        assertTrue(Application.getSessionManager().isModeDemo());
        DemoFeedFragment demo = fragment(home, DemoFeedFragment.class);
        // the phone is in English: the English demo notebook, served to the demo token
        String first = store().getItems().get(store().getNotebooks().get(101294L).items.get(0)).name;
        waitFor(() -> shows(home, first));

        click(demo.getView().findViewById(R.id.FrameLayoutISubscribe));
        LoginActivity login = next(LoginActivity.class);
        // Gives the login screen 800 ms of idle time before its form's visibility is read.
        idleFor(800);
        assertFalse(Application.getSessionManager().isModeDemo());
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
    }

    @Test
    public void tourButtonsOpenLoginOrRegister() {
        SignupTourActivity tour = startApp(null, SignupTourActivity.class);
        click(tour, R.id.Login);
        // Login finishes the tour, so the Register half below needs a new tour activity.
        assertTrue(tour.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        idleFor(800);
        assertEquals(View.GONE, login.findViewById(R.id.register_form).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit).getVisibility());

        // Robolectric.setupActivity builds a new tour and takes it through create, start and
        // resume, since the first one is finishing.
        SignupTourActivity again = org.robolectric.Robolectric.setupActivity(SignupTourActivity.class);
        click(again, R.id.Register);
        login = next(LoginActivity.class);
        idleFor(800);
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
    }
}
