/*
 * Drives SettingActivity under Robolectric from a signed-in state and checks where each settings
 * row leads. Each test opens the screen through open() and acts on a row or dialog. It then checks
 * results outside the screen: stored preferences, started intents, posted notifications and, for
 * logout and the legal pages, real HTTP responses from Var.API_SERVER and Var.WEBSITE. Logout and
 * the language change both end in awaitRestart, which waits for the WelcomeActivity start and
 * consumes that intent.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.Var;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** SettingActivity: log out, switches, language, version and update, agreement and policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    /**
     * Read after each action to check what the screen stored.
     */
    private PreferencesManager preferences;

    @Before
    public void setUp() throws Exception {
        // Runs first so every test starts signed in; the logout test reads the token this leaves
        // behind.
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
    }

    private SettingActivity open() {
        // setup() runs create, start and resume, so the returned activity has its views inflated
        // and its click handlers set.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void awaitRestart() throws InterruptedException {
        // The restart can come after the click returns, so this polls. peekNextStartedActivity
        // leaves the intent queued, so getNextStartedActivity on the next line still finds it and
        // consumes it.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSessionHereAndOnTheServer() throws Exception {
        // Kept before logout so the old token can be sent to the server afterwards.
        String token = preferences.getToken();
        SettingActivity settings = open();
        settings.findViewById(R.id.logoutBtn).performClick();
        // The logout button only opens a confirmation dialog; the session ends on its confirm
        // button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btnComfirm).performClick();

        awaitRestart();
        assertFalse(preferences.getLogin());
        // Logout clears the stored token to an empty string as well as the login flag.
        assertEquals("", preferences.getToken());
        // The old token must now get 401 from the server, so the session ended there and not just
        // in local storage.
        HttpURLConnection old = (HttpURLConnection) new URL(Var.API_SERVER + "user/getMemberInfo").openConnection();
        old.setRequestProperty("Authorization", token);
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void switchesAreKeptForTheNextVisit() {
        SettingActivity settings = open();
        // Two switches go off and two go on, so a reopened screen showing one default for all four
        // would fail.
        settings.<CompoundButton>findViewById(R.id.new_msg_sound_switch).setChecked(false);
        settings.<CompoundButton>findViewById(R.id.new_msg_vibrator_switch).setChecked(false);
        settings.<CompoundButton>findViewById(R.id.novice_guide_switch).setChecked(true);
        settings.<CompoundButton>findViewById(R.id.notify_run_background_switch).setChecked(true);

        // A second activity instance; its switches can only show the first one's changes if those
        // changes were stored.
        ActivityController<SettingActivity> reopened = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity again = reopened.get();
        assertFalse(again.<CompoundButton>findViewById(R.id.new_msg_sound_switch).isChecked());
        assertFalse(again.<CompoundButton>findViewById(R.id.new_msg_vibrator_switch).isChecked());
        assertTrue(again.<CompoundButton>findViewById(R.id.novice_guide_switch).isChecked());
        assertTrue(again.<CompoundButton>findViewById(R.id.notify_run_background_switch).isChecked());
        // what the notifications read
        assertFalse(preferences.getConfigSetting().isMsg_sound());
        assertFalse(preferences.getConfigSetting().isMsg_vibrate());
        // the app in the background: the ongoing notification shows
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // Only the reopened screen is paused and stopped; the first instance from open() is left
        // resumed.
        reopened.pause().stop();
        // Advances the main looper's clock one second so delayed posts run before the notification
        // is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Looked up by id 1; if nothing was posted under that id, the flag check on the next line
        // fails.
        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // FLAG_ONGOING_EVENT is one bit of flags, so it is masked, not compared.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void anotherLanguageIsSentAndTheAppStartsAgainInIt() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.set_language).performClick();
        // The language row shows an AlertDialog whose list holds the choices, which are clicked by
        // position.
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // 4: Korean
        shadowOf(languages.getListView()).performItemClick(4);

        awaitRestart();
        assertEquals("ko", preferences.getLanguage());
        // A fresh SettingActivity must come up in the new locale, so the stored language is
        // applied at start and not only saved.
        assertEquals("ko", open().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutShowsTheVersionAndANewerOneIsOffered() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.set_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // Only the suffix after the full-width colon is checked, so the label before it can vary
        // with the language.
        assertTrue(about.<TextView>findViewById(R.id.versionView).getText().toString().endsWith("：1.0"));

        // an older install: the server's version is newer, the login screen offers the store
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // A versionName below the server's makes an update available; installPackage replaces what
        // the shadow package manager reports for this package.
        installed.versionName = "0.9";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The update check is made from LoginActivity, so that screen is started here.
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The about dialog stays the latest dialog until a new one appears, so this waits for any
        // other dialog.
        Session.await(() -> ShadowDialog.getLatestDialog() != about);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Both the button and the prompt are found by their text in the dialog's decor view, not
        // by id.
        View confirm = Screens.find(update.getWindow().getDecorView(), TextView.class, app.getString(R.string.prompt_confirm));
        assertNotNull(Screens.find(update.getWindow().getDecorView(), TextView.class, app.getString(R.string.version_prompt_check)));
        confirm.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Confirming opens the store page for this package and closes the prompt.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void agreementAndPolicyOpenTheirPagesInTheBrowser() throws Exception {
        SettingActivity settings = open();
        for (int row : new int[]{R.id.set_user_agree, R.id.set_private_policy}) {
            settings.findViewById(row).performClick();
            // getNextStartedActivity consumes each intent, so the second pass sees only the intent
            // from the policy row.
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // Only the common prefix is checked; the page name after it differs per row.
            assertTrue(browser.getDataString().startsWith(Var.WEBSITE + "/company/index/"));
            // the browser finds a page there
            assertEquals(200, ((HttpURLConnection) new URL(browser.getDataString()).openConnection()).getResponseCode());
        }
    }
}
