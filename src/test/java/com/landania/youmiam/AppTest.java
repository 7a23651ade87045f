package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.ui.activity.StartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: a fresh backend replacement per test, the app pointed at it through its
 * setting, and helpers that start the app from StartActivity (through its own Application), follow
 * the screens it opens, and wait for network answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    /** The screens the test brought up, closed after it: they would otherwise stay registered in
     * process-wide singletons (LocalBroadcastManager) and answer the next tests' broadcasts. */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void startBackend() {
        // Granted at install on a phone: the app declares it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        server = BackendServer.start(0);
        System.setProperty(LocalBackendInterceptor.SETTING, server.getUrl());
    }

    @After
    public void stopBackend() {
        // answers still on their way land in this test, not in the next one's app
        settle();
        leaveApp();
        io.branch.referral.BranchReset.reset();
        com.squareup.picasso.PicassoReset.reset();
        com.facebook.FacebookStandIn.clearAccount();
        // Set again as the build starts the tests (pom): the next test's Application starts with it
        System.setProperty(LocalBackendInterceptor.SETTING, "http://localhost:9");
        server.stop();
    }

    /** Lets requests in flight come back and the main looper run what they answer. */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idleFor(100);
        }
    }

    /** The user leaves the app: every screen it brought up closes. */
    protected void leaveApp() {
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            try {
                mOpened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed, or closing fails: the next test does not see it either way
            }
        }
        mOpened.clear();
    }

    protected Store store() {
        return server.store();
    }

    /** How many users follow the user on the server. */
    protected long followers(Store.User user) {
        return store().getUsers().values().stream().filter(u -> u.following.contains(user.id)).count();
    }

    /** Stores the token of an earlier login of the user, as the app keeps it. */
    protected void rememberLogin(String username) {
        Store.User user = store().userByName(username);
        Store.Token token = store().issueToken(user.id);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login_token", token.token)
                .putString("login_secret", token.secret)
                .putLong("login_token_expiry_date", System.currentTimeMillis() + 86400000L)
                .putLong("login_user_id", 1)
                .putBoolean("signuptour", true)
                .commit();
    }

    /** Launches StartActivity (with the intent, if any) and returns the screen it opens. */
    protected <T extends Activity> T startApp(Intent intent, Class<T> lands) {
        ActivityController<StartActivity> start = intent == null
                ? Robolectric.buildActivity(StartActivity.class)
                : Robolectric.buildActivity(StartActivity.class, intent);
        mOpened.add(start.setup());
        T landed = next(lands);
        // what the start asks the server (session, feeds, tracking) has come back before the user acts
        settle();
        return landed;
    }

    /** The user signs in earlier, then starts the app: it opens Home. */
    protected <T extends Activity> T startSignedIn(String username, Class<T> home) {
        return startSignedIn(username, null, home);
    }

    /** The user signs in earlier, then starts the app with the intent (a link, say). */
    protected <T extends Activity> T startSignedIn(String username, Intent intent, Class<T> lands) {
        rememberLogin(username);
        return startApp(intent, lands);
    }

    /** Waits for the next activity the app starts, asserts its class and brings it on screen. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        mOpened.add(controller);
        idle();
        return controller.get();
    }

    /** The system recreates the screen (a rotation, say): it saves its state and a new one restores it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : mOpened) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        fail("not on screen");
        return null;
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, e.g. past a postDelayed. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As waitFor, letting the clock run on meanwhile (for views that fade in). */
    protected <V> V waitOnClock(Callable<V> value) {
        return waitFor(() -> {
            idleFor(100);
            return value.call();
        });
    }

    /** Idles the main looper until the value is non-null and not false (network answers arrive on it). */
    protected <V> V waitFor(Callable<V> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                V v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception | AssertionError e) {
                // not yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
        return null;
    }

    /** The fragment of that class shown anywhere in the activity, once it is there. */
    protected <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return waitFor(() -> {
            F shown = find(activity.getSupportFragmentManager(), type, true);
            return shown != null ? shown : find(activity.getSupportFragmentManager(), type, false);
        });
    }

    /** The first added fragment of the type (only one whose view is on screen, if asked). */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type, boolean shown) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && (!shown || (f.getView() != null && f.getView().isShown()))) {
                return type.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager(), type, shown) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks the view after the looper has idled (ButterKnife drops a click during the previous one). */
    protected void click(View view) {
        assertNotNull(view);
        idle();
        view.performClick();
        idle();
    }

    /** Texts of the shown TextViews with that id under the view, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView v : shownWithId(root, id, new ArrayList<>())) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The shown TextView with that id and text under the view, or null. */
    protected static TextView withText(View root, int id, String text) {
        for (TextView v : shownWithId(root, id, new ArrayList<>())) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    private static List<TextView> shownWithId(View v, int id, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownWithId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** The collection, or null while it is empty (for waitFor). */
    protected static <C extends Collection<?>> C nonEmpty(C c) {
        return c.isEmpty() ? null : c;
    }

    /** Clicks the view or, without a click listener, its nearest ancestor that has one (a list row). */
    protected void tap(View view) {
        assertNotNull(view);
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The list row (the child of a RecyclerView) that holds the view. */
    protected static View row(View view) {
        assertNotNull(view);
        View v = view;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
