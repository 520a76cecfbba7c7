package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.events.AppLoadingFinish;
import com.renvoria.friendly.server.LocalServers;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: the app's start-up, the first-run policy dialog and the way to login or main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;
    private PreferencesManager preferences;
    private WelcomeActivity welcome;

    @Before
    public void setUp() throws Exception {
        LocalServers.pointAppAt(LocalServers.start());
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
    }

    /** Starts the manifest's launcher and lets App's start-up run; returns the screen it opens, if any. */
    private Intent launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // App posts its start-up events after a 500 ms delay and from a thread of its own; after
        // the delay the last one is 2 or 3 once the set-up is over too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Session.await(() -> {
            AppLoadingFinish last = EventBus.getDefault().getStickyEvent(AppLoadingFinish.class);
            return welcome.isFinishing() || last != null && last.getType() >= 2;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunWaitsForThePolicyThenOpensLoginWhenLoggedOut() throws Exception {
        preferences.setAcceptPolicy(false);
        preferences.setLogin(false);

        // the start-up is over, but nothing opens before the policy is accepted
        assertNull(launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(preferences.isAcceptPolicy());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void opensMainWhenLoggedIn() throws Exception {
        preferences.setAcceptPolicy(true);
        preferences.setLogin(true);

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
