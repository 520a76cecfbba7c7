package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import chat.xmpp.bean.XmppEvents;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: the app's start-up, the first-run policy dialog and the way to login or main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;
    private PreferencesManager preferences;
    private ActivityController<WelcomeActivity> start;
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
        start = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        welcome = start.get();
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

    /** MainActivity as the start opens it for a signed-in user, the welcome screen finished and gone. */
    private ActivityController<MainActivity> mainAfterTheStart() throws Exception {
        Session.signedIn();
        Intent next = launch();
        start.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        start.stop().destroy();
        return main;
    }

    /** What MallChatService posts when the server ends the session because the account signed in elsewhere. */
    private static Dialog conflict() {
        EventBus.getDefault().post(new XmppEvents("xmpp.connectconflict"));
        return ShadowDialog.getLatestDialog();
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

    @Test
    public void signingInOnAnotherDeviceShowsTheConflictOnMain() throws Exception {
        mainAfterTheStart();

        Dialog conflict = conflict();
        assertTrue(Screens.shows(conflict.getWindow().getDecorView(), app.getString(R.string.connect_conflict)));
        ((NiftyDialogBuilder) conflict).getButton1().performClick();
        assertFalse(preferences.getLogin());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConflictShowsOnMainAfterComingBackFromSettings() throws Exception {
        ActivityController<MainActivity> main = mainAfterTheStart();
        main.get().findViewById(R.id.settingLayout).performClick();
        main.pause().stop();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        settings.get().onBackPressed();
        settings.pause();
        main.restart().resume();
        settings.stop().destroy();

        assertTrue(Screens.shows(conflict().getWindow().getDecorView(), app.getString(R.string.connect_conflict)));
    }
}
