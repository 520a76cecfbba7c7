/*
 * Opens feedback from the settings screen and checks that an empty send is refused with a prompt
 * while the screen stays open. It then sends text and waits for the screen to close once the
 * server accepts it.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback written in FeedBackActivity, reached from Settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Session.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.set_feedback).performClick();
        // The settings click only records the started intent; the feedback screen is built from
        // it, so it gets the same extras as a real launch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        // nothing written: nothing is sent
        feedback.findViewById(R.id.bt_send).performClick();
        assertEquals(app.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open, so nothing was sent.
        assertFalse(feedback.isFinishing());

        feedback.<TextView>findViewById(R.id.et_content).setText("The card scanner is great");
        feedback.findViewById(R.id.bt_send).performClick();
        // it closes when the server has taken it
        Session.await(feedback::isFinishing);
    }
}
