/*
 * Tests phone registration against the local servers. setUp fills a new RegisterActivity with a
 * name, the area code, a fresh phone number and a valid password, with the policy already accepted
 * in preferences. typeTheSmsCode asks for a code and types in the one the server recorded under
 * "AREA-phone". One test registers and follows the sign-in on to MainActivity. The other walks
 * through the refusals for an unchecked agreement, a wrong code and a short password, then
 * registers successfully.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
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

/** Registering by phone with the SMS code, then the sign-in LoginActivity does with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Application app;
    private RegisterActivity register;
    private String phone;

    @Before
    public void setUp() throws Exception {
        Session.servers();
        Session.providers();
        app = RuntimeEnvironment.getApplication();
        // The policy is marked accepted in preferences beforehand, so the tests do not have to
        // accept it on screen.
        PreferencesManager.getInstance(app).setAcceptPolicy(true);
        // A new phone for each test, so each test registers its own account.
        phone = Session.newPhone();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.<TextView>findViewById(R.id.nameEdit).setText("Ann Lee");
        register.<TextView>findViewById(R.id.areaCode).setText("+" + Session.AREA);
        register.<TextView>findViewById(R.id.phoneEdit).setText(phone);
        // "secret1" has 7 characters, inside the 6 to 20 the password rule allows.
        register.<TextView>findViewById(R.id.passwordEdit).setText("secret1");
    }

    /** Asks for the SMS code and types in the one the phone received. */
    private void typeTheSmsCode() throws InterruptedException {
        register.findViewById(R.id.codeBtn).performClick();
        Session.await(() -> "The verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // the resend countdown runs
        assertFalse(register.findViewById(R.id.codeBtn).isEnabled());
        // The code is read from the server's record for this number, keyed as AREA-phone.
        register.<TextView>findViewById(R.id.codeEdit).setText(LocalServers.rest().smsCode(Session.AREA + "-" + phone));
    }

    @Test
    public void registerWithTheSmsCodeThenSignsInAndOpensMain() throws Exception {
        typeTheSmsCode();
        register.<CheckBox>findViewById(R.id.agreeCheckBox).setChecked(true);
        register.findViewById(R.id.registerBtn).performClick();
        // The screen finishing marks the registration as accepted.
        Session.await(() -> register.isFinishing());

        // the sign-in screen the user came from (singleTask) gets the new account and signs in with it
        Screens.signInAfterRegistering(app);
        PreferencesManager preferences = PreferencesManager.getInstance(app);
        assertTrue(preferences.getLogin());
        // The name typed in setUp is what the signed-in preferences hold.
        assertEquals("Ann Lee", preferences.getName());
    }

    @Test
    public void registrationWaitsForTheAgreementTheRightCodeAndAGoodPassword() throws Exception {
        typeTheSmsCode();
        TextView tips = register.findViewById(R.id.tv_tips);

        // With the box unchecked, pressing register shows please_check_box in tv_tips.
        register.findViewById(R.id.registerBtn).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(register.getString(R.string.please_check_box), tips.getText().toString());

        register.<CheckBox>findViewById(R.id.agreeCheckBox).setChecked(true);
        // Checking the box hides the tip again at once.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        // Picks a code that cannot match: 000000, unless that is the real code, in which case
        // 111111.
        register.<TextView>findViewById(R.id.codeEdit).setText("000000".equals(
                LocalServers.rest().smsCode(Session.AREA + "-" + phone)) ? "111111" : "000000");
        register.findViewById(R.id.registerBtn).performClick();
        Session.await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open and starts no other screen.
        assertFalse(register.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a short password is refused and leaves the code for the next try
        register.<TextView>findViewById(R.id.codeEdit).setText(LocalServers.rest().smsCode(Session.AREA + "-" + phone));
        // "abc" has 3 characters, below the 6 to 20 that the toast names.
        register.<TextView>findViewById(R.id.passwordEdit).setText("abc");
        register.findViewById(R.id.registerBtn).performClick();
        Session.await(() -> "The password must have 6 to 20 characters".equals(ShadowToast.getTextOfLatestToast()));
        register.<TextView>findViewById(R.id.passwordEdit).setText("secret1");
        register.findViewById(R.id.registerBtn).performClick();
        // With everything corrected, the same screen registers and finishes.
        Session.await(register::isFinishing);
    }
}
