/*
 * Drives the partner flow under Robolectric. partnerSignIn presses LoginActivity's partner button
 * and posts the member number to the site's /beauty/auth form. It takes the hex code from the
 * reply, hands it back as the activity result, and waits until the preferences record a partner
 * sign-in. The first test opens the My tab's partner item, feeds a simulated GPS fix, then checks
 * the started ModernBeautyActivity and confirms a scanned shop code. The second test shows that an
 * account signed in another way gets a toast and, on scanning, a dialog that leaves the screen
 * open.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.Var;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The partner's page of a member signed in through the partner ("beauty"), and the check-in
 * at a partner shop by its QR code. The camera is outside: the tests hand the screen what the
 * scanner read (QRCodeView.Delegate).
 */
@RunWith(RobolectricTestRunner.class)
public class ModernBeautyActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        app = RuntimeEnvironment.getApplication();
        // Grants camera, storage and location up front so no permission prompt stops the screens;
        // the location pair matters for the GPS fix simulated in the first test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Signs member no in through LoginActivity's partner button and the partner's sign-in page. */
    private void partnerSignIn(String no) throws Exception {
        Session.servers();
        Session.providers();
        PreferencesManager.getInstance(app).setAcceptPolicy(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.withText(login.getWindow().getDecorView(), "Beauty").performClick();
        // The partner button starts its sign-in page for a result; the intent is kept so the
        // result can be delivered back to that same request.
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        // the partner's page sends the member number and goes on to a URL with a code
        HttpURLConnection form = (HttpURLConnection) new URL(Var.WEBSITE + "/beauty/auth").openConnection();
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            // Sends the member number as a url-encoded form body, for example no=4711.
            out.write(("no=" + no).getBytes(StandardCharsets.UTF_8));
        }
        // Finds the first code= followed by lowercase hex digits in the reply body; group 1 holds
        // only the digits, and the assert fails the test if no such code appears.
        Matcher code = Pattern.compile("code=([0-9a-f]+)").matcher(
                new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(code.find());
        // Hands the code back to LoginActivity as the beautyCode extra of an OK result, matched to
        // the request kept above.
        shadowOf(login).receiveResult(page, LoginActivity.RESULT_OK, new Intent().putExtra("beautyCode", code.group(1)));
        // the partner's shop check-in needs this sign-in
        Session.await(() -> PreferencesManager.getInstance(app).isBeautyLogin());
        // Clears the activities started during sign-in, so a test's getNextStartedActivity sees
        // only screens started after it.
        shadowOf(app).clearNextStartedActivities();
    }

    private static AlertDialog confirmDialog(String message) throws InterruptedException {
        // Polls until the newest dialog is an AlertDialog that shows the given text, so an earlier
        // dialog with another message is not taken.
        Session.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void memberOpensThePartnerPageAtTheirLocationAndChecksInAtAShop() throws Exception {
        partnerSignIn("4711");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled for the fix simulated below to be delivered through that provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Screens.openMain().get();

        // the My tab's partner item waits for a location fix first
        Screens.clickMyItem(main, 8);
        // A fix at 35.68, 139.76; the latitude comes back on the started intent and is compared to
        // a tolerance of 1e-6.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.68);
        fix.setLongitude(139.76);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The screen starts only after the fix arrives, so the test polls for it instead of
        // reading at once.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModernBeautyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(35.68, intent.getDoubleExtra("latitude", 0), 1e-6);
        ModernBeautyActivity beauty = Robolectric.buildActivity(ModernBeautyActivity.class, intent).setup().get();
        TextView name = beauty.findViewById(R.id.tv_name);
        // The name fills in later, hence the wait for non-empty text; for member 4711 it reads
        // NO.4711 Member 4711.
        Session.await(() -> name.getText().length() > 0);
        assertEquals("NO.4711 Member 4711", name.getText().toString());
        // the partner's button opens their page in the app
        beauty.findViewById(R.id.tv_go).performClick();
        Intent partner = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals(Var.WEBSITE + "/beauty/member/4711", partner.getStringExtra("intent_string"));

        // Calls the scanner delegate directly with shop code MCI-A1, as the camera would after a
        // read.
        beauty.onScanQRCodeSuccess("MCI-A1");
        confirmDialog("Checked in at shop A1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work before isFinishing is read.
        Screens.idle();

        assertTrue(beauty.isFinishing());
    }

    @Test
    public void anAccountNotSignedInThroughThePartnerCannotCheckIn() throws Exception {
        // Signs in without the partner flow, so the screen opens for an account that never went
        // through it.
        Session.signedIn();
        Intent intent = new Intent(app, ModernBeautyActivity.class).putExtra("latitude", 35.68).putExtra("longitude", 139.76);
        ModernBeautyActivity beauty = Robolectric.buildActivity(ModernBeautyActivity.class, intent).setup().get();
        // The toast comes after the screen opens, so it is awaited before its text is compared.
        Session.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(beauty.getString(R.string.not_vip_account), ShadowToast.getTextOfLatestToast());

        beauty.onScanQRCodeSuccess("MCI-A1");

        // Scanning still brings up a dialog, but with the can_recognized_qr text, and the screen
        // stays open.
        assertNotNull(confirmDialog(beauty.getString(R.string.can_recognized_qr)));
        assertFalse(beauty.isFinishing());
    }
}
