package com.landania.youmiam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.StartActivity;
import com.landania.youmiam.ui.fragment.RecipesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class J25ScratchTest extends AppTest {
    @Test
    public void loop() {
        rememberLogin("marie");
        ActivityController<HomeActivity> prev = null;
        for (int i = 0; i < 8; i++) {
            if (prev != null) prev.pause().stop().destroy();
            Robolectric.buildActivity(StartActivity.class, Find.link("search/ratatouille")).setup();
            Intent home = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            System.out.println("J25DBG building home " + i);
            prev = Robolectric.buildActivity(HomeActivity.class, home).setup();
            idle();
            fragment(prev.get(), RecipesFragment.class);
        }
    }
}
