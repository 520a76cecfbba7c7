/*
 * Exercises the profile screens for the signed-in session. The profile is opened the way the
 * Settings row starts it. Edits go through EditProfileActivity, which is started for a result.
 * Saving hands the editor's result code and intent back to the profile by hand, as Android would.
 * Each test then opens a fresh profile from Settings, so what is shown has been read from the
 * server again. openFromSettings treats the phone appearing as "+area-phone" as the sign that the
 * server's profile has loaded.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The user's profile as Settings opens it, its editing (habits, age group, sex, phone). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private Application app;
    /**
     * Phone number the session signed in with; the profile shows it as +AREA-phone.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = Session.signedIn();
        app = RuntimeEnvironment.getApplication();
    }

    private static View screen(Activity activity) {
        // The activity's content root, which Screens.texts and Screens.find search.
        return activity.findViewById(android.R.id.content);
    }

    /** ProfileActivity as the Settings row opens it, once the server's profile is shown. */
    private ProfileActivity openFromSettings() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The Settings row click only records the started intent; the profile is then built from
        // that same intent.
        settings.findViewById(R.id.profileLayout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        Session.await(() -> Screens.texts(screen(profile)).contains("+" + Session.AREA + "-" + phone));
        return profile;
    }

    /** Opens the editor from the profile's edit button. */
    private EditProfileActivity edit(ProfileActivity profile) {
        profile.findViewById(R.id.editBtn).performClick();
        // The editor is started for a result, so its intent is taken from the for-result queue.
        ShadowActivity.IntentForResult editor = shadowOf(profile).getNextStartedActivityForResult();
        return Robolectric.buildActivity(EditProfileActivity.class, editor.intent).setup().get();
    }

    /** Presses save and hands the editor's result back to the profile, as Android does. */
    private void save(ProfileActivity profile, EditProfileActivity editor) throws InterruptedException {
        // The save control is found by its text under the editor's content.
        Screens.find(screen(editor), TextView.class, app.getString(R.string.save)).performClick();
        Session.await(editor::isFinishing);
        // receiveResult passes the editor's result code and data to the profile, and idling the
        // looper runs the work that delivery posts.
        shadowOf(profile).receiveResult(new Intent(profile, EditProfileActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        ProfileActivity profile = openFromSettings();
        // Before any edit, the server shows the name as "User " plus the phone.
        assertTrue(Screens.texts(screen(profile)).contains("User " + phone));

        EditProfileActivity editor = edit(profile);
        editor.<EditText>findViewById(R.id.companyEdit).setText("Acme Ltd");
        editor.<EditText>findViewById(R.id.telEdit).setText("5550100");
        editor.<CompoundButton>findViewById(R.id.womanBtn).setChecked(true);
        editor.findViewById(R.id.birthdayEdit).performClick();
        // Picks the third age group (index 2); the read-back expects age_group[2].
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        // habits: the server's list as tags, plus one of the user's own
        editor.findViewById(R.id.habitEdit).performClick();
        Dialog habits = ShadowDialog.getLatestDialog();
        // The habit tags come from the server, so the test waits for Golf to appear before
        // clicking it.
        Session.await(() -> Screens.find(habits.getWindow().getDecorView(), TextView.class, "Golf") != null);
        Screens.find(habits.getWindow().getDecorView(), TextView.class, "Golf").performClick();
        Screens.find(habits.getWindow().getDecorView(), TextView.class, "Tea").performClick();
        // The dialog's text field takes a habit of the user's own, Kites.
        Screens.find(habits.getWindow().getDecorView(), EditText.class).setText("Kites");
        Screens.find(habits.getWindow().getDecorView(), TextView.class, app.getString(R.string.prompt_confirm)).performClick();
        // The chosen tags and the typed habit are joined with slashes in the order they were
        // added: Golf, Tea, Kites.
        assertEquals("Golf/Tea/Kites", editor.<TextView>findViewById(R.id.habitEdit).getText().toString());
        save(profile, editor);
        assertTrue(Screens.texts(screen(profile)).contains("Acme Ltd"));

        // read back from the server
        List<String> shown = Screens.texts(screen(openFromSettings()));
        // The list of texts is the failure message, so a miss shows what was on screen.
        assertTrue(shown.toString(), shown.contains("Acme Ltd"));
        assertTrue(shown.contains("Golf/Tea/Kites"));
        // The new phone is shown with the area prefix, for example +AREA-5550100.
        assertTrue(shown.contains("+" + Session.AREA + "-5550100"));
        assertTrue(shown.contains(app.getString(R.string.woman)));
        assertTrue(shown.contains(app.getResources().getStringArray(R.array.age_group)[2]));
    }

    @Test
    public void aLaterEditKeepsWhatItDidNotTouch() throws Exception {
        ProfileActivity profile = openFromSettings();
        EditProfileActivity editor = edit(profile);
        editor.<EditText>findViewById(R.id.telEdit).setText("555-0100");
        editor.<CompoundButton>findViewById(R.id.manBtn).setChecked(true);
        editor.findViewById(R.id.birthdayEdit).performClick();
        // Index 3 picks the fourth age group, checked as age_group[3] at the end.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        save(profile, editor);

        editor = edit(profile);
        // The reopened editor is filled from the saved profile, not left empty.
        assertEquals("555-0100", editor.<EditText>findViewById(R.id.telEdit).getText().toString());
        editor.<EditText>findViewById(R.id.positionEdit).setText("Buyer");
        save(profile, editor);

        List<String> shown = Screens.texts(screen(openFromSettings()));
        assertTrue(shown.contains("Buyer"));
        // A phone with a dash is kept exactly as typed.
        assertTrue(shown.contains("+" + Session.AREA + "-555-0100"));
        assertTrue(shown.contains(app.getString(R.string.man)));
        assertTrue(shown.toString(), shown.contains(app.getResources().getStringArray(R.array.age_group)[3]));
    }
}
