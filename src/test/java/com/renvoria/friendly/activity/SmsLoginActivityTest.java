/*
 * Tests SMS-code sign-in on SmsLoginActivity against local servers. setUp starts the servers and
 * providers, marks the policy accepted and fills the area field. logInWithTheCode then runs one
 * full round: the phone, the send button, the code the local REST server recorded, the login
 * button, and the screen that gets started. A registered number reaches MainActivity with the
 * account stored. An unknown number goes to RegisterActivity with the number and area, and
 * registering there completes the sign-in.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.server.LocalServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in with an SMS code instead of the password. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    private Application app;
    private SmsLoginActivity sms;

    @Before
    public void setUp() throws Exception {
        Session.servers();
        Session.providers();
        app = RuntimeEnvironment.getApplication();
        // Set before the activity is built so its setup already sees the policy accepted.
        PreferencesManager.getInstance(app).setAcceptPolicy(true);
        sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // The field holds a leading plus, while codes are looked up later under AREA without it.
        sms.<TextView>findViewById(R.id.tv_area).setText("+" + Session.AREA);
    }

    /** Types the phone, asks for a code, types the code the phone received and presses login. */
    private Intent logInWithTheCode(String phone) throws InterruptedException {
        sms.<TextView>findViewById(R.id.et_phone).setText(phone);
        sms.findViewById(R.id.bt_send).performClick();
        // Sending finishes after the click returns, so this waits for the toast that reports the
        // code was sent.
        Session.await(() -> "The verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the local REST server recorded under the key AREA, hyphen, phone, which
        // is the code the phone receives.
        sms.<TextView>findViewById(R.id.et_code).setText(LocalServers.rest().smsCode(Session.AREA + "-" + phone));
        // The login button is found by its text inside the content view.
        Screens.clickText(sms.findViewById(android.R.id.content), sms.getString(R.string.login));
        // peekNextStartedActivity leaves the intent queued; the return line consumes it.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSmsCodeSignsInAndOpensMain() throws Exception {
        String phone = Session.newPhone();
        // Registered first so the server knows the number; the password is never typed, because
        // the code signs in.
        Session.register(phone, "secret1");

        Intent next = logInWithTheCode(phone);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferencesManager preferences = PreferencesManager.getInstance(app);
        assertTrue(preferences.getLogin());
        assertEquals(phone, preferences.getUserPhone());
        assertEquals("User " + phone, preferences.getName());
    }

    @Test
    public void anUnknownNumberGoesToRegistrationWithTheNumber() throws Exception {
        // A new number that is never registered, so no account exists for it.
        String phone = Session.newPhone();

        Intent next = logInWithTheCode(phone);

        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra(RegisterActivity.REG_NAME));
        // The area extra keeps the leading plus as it was typed in the field.
        assertEquals("+" + Session.AREA, next.getStringExtra(RegisterActivity.REG_AREA));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        assertEquals(phone, register.<TextView>findViewById(R.id.phoneEdit).getText().toString());

        // the code just received registers there, and the open sign-in screen signs in with it
        register.<TextView>findViewById(R.id.codeEdit).setText(LocalServers.rest().smsCode(Session.AREA + "-" + phone));
        register.<TextView>findViewById(R.id.nameEdit).setText("Ann Lee");
        register.<TextView>findViewById(R.id.passwordEdit).setText("secret1");
        register.<CheckBox>findViewById(R.id.agreeCheckBox).setChecked(true);
        register.findViewById(R.id.registerBtn).performClick();
        // The register screen finishing marks success; only then is the waiting sign-in screen
        // driven.
        Session.await(register::isFinishing);
        Screens.signInAfterRegistering(app);
        assertTrue(PreferencesManager.getInstance(app).getLogin());
    }
}
