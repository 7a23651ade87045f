/*
 * Checks both ways the app starts and prints the activity each one reaches. Started without a
 * signed-in user, it opens the sign-up tour under this package's Application; started signed in as
 * marie, it opens the home screen, and the session manager must then report marie as its user.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.SignupTourActivity;

import org.junit.Test;

/**
 * J1: the app's start.
 */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchOpensTheSignupTour() {
        SignupTourActivity tour = startApp(null, SignupTourActivity.class);
        assertTrue(tour.getApplication() instanceof Application);
        System.out.println("StartActivity -> " + tour.getClass().getSimpleName());
    }

    @Test
    public void returningUserLogsInWithTheStoredTokenAndOpensHome() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        assertEquals("marie", waitFor(() -> Application.getSessionManager().getUser()).getUsername());
        System.out.println("StartActivity -> " + home.getClass().getSimpleName() + " as " + Application.getSessionManager().getUser().getUsername());
    }
}
