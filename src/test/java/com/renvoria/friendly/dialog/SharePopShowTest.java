/*
 * Drives the card detail page's share popup under Robolectric and checks what each choice
 * produces: the copied link on the clipboard, the send intent for WhatsApp, and the QR code drawn
 * in QrCodeDialog. Every test starts from setUp's fresh, signed-in process with one card made from
 * template T1001 and that card's detail page open. openShare reopens the popup before each choice.
 * Each share code is decoded by code() and compared with the signed-in user and the card by
 * assertMyCard. The template variant goes through shareAsTemplate, which must follow openShare
 * because it ticks a box inside the popup and then waits on the link request.
 */
package com.renvoria.friendly.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing my card from its detail page (up to the target app or the clipboard) and its
 * QR code (QrCodeDialog), with the "share as template" choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePopShowTest {
    private Application app;
    private PreferencesManager preferences;
    /**
     * Id of the card made in setUp; every decoded share code is compared against it.
     */
    private String cid;
    /**
     * Detail page of that card; openShare reaches the popup through its more-menu.
     */
    private CardDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
        cid = Screens.makeCard("T1001");
        Screens.openMain();
        detail = Screens.cardDetail(cid).get();
    }

    /** The share popup, as the detail page's more-menu "share" opens it. */
    private void openShare() {
        // The popup and its entries sit in their own window, not in the activity's layout, which
        // is why they are found with Screens.windowView instead of findViewById.
        detail.clickMore(null);
        Screens.windowView(R.id.tv_share).performClick();
    }

    /** Ticks "share as template" and waits for the template link to come. */
    private void shareAsTemplate() throws Exception {
        Screens.windowView(R.id.cb_share).performClick();
        // the link's request shows a progress dialog while it runs
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Session.await(() -> !progress.isShowing());
    }

    private String clipboard() {
        // Each copy replaces the primary clip, so the tests read it right after every copy and
        // before the next one.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /** The share code of a link (after its last "/"), decrypted. */
    private static EncrptyModel code(String link) {
        // For a link ending in "/xyz", the substring starts one past the last slash, so only "xyz"
        // is decrypted; a link with no slash gives lastIndexOf -1, and the whole string is
        // decrypted.
        return EncrptyModel.toModel(MyEncrypt.decrypt(link.substring(link.lastIndexOf('/') + 1)));
    }

    private void assertMyCard(EncrptyModel model) {
        // The uid comes from the signed-in session's preferences, so this also ties the link to
        // the logged-in account.
        assertEquals(preferences.getUID(), model.getUid());
        assertEquals(cid, model.getCid());
    }

    @Test
    public void copiedLinkCarriesMyCardTheExchangeChoiceOrTheTemplate() throws Exception {
        // Three shares run in sequence: plain, then with the popup's checkbox ticked, then as a
        // template; each one reopens the popup and reads the clipboard before the next copy
        // overwrites it.
        openShare();
        Screens.windowView(R.id.share_copy_link).performClick();
        String plain = clipboard();
        openShare();
        Screens.windowView(R.id.checkbox).performClick();
        Screens.windowView(R.id.share_copy_link).performClick();
        String autoExchange = clipboard();
        openShare();
        shareAsTemplate();
        Screens.windowView(R.id.share_copy_link).performClick();
        String template = clipboard();

        assertTrue(plain.startsWith(Utils.getShareUrl()));
        assertMyCard(code(plain));
        assertEquals(EncrptyModel.SHARE_COPY_LINK, code(plain).getShareCate());
        // the automatic exchange choice is kept and goes into the link
        assertTrue(preferences.isAutoExchange());
        assertMyCard(code(autoExchange));
        // The auto-exchange link keeps the same uid and cid and differs from the plain one in its
        // resource category.
        assertNotEquals(code(plain).getResourceCate(), code(autoExchange).getResourceCate());
        // a template link opens in the app as a template of this card
        assertTrue(template.startsWith("ftml://mycard.app/"));
        assertEquals(cid, code(template).getCid());
        assertEquals(EncrptyModel.RESOURCE_TYPE_SHARE_MODEL, code(template).getResourceCate());
    }

    @Test
    public void whatsAppGetsThePictureOfMyCardAndItsLink() throws Exception {
        openShare();
        Screens.windowView(R.id.share_whatsapp).performClick();

        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for, because a lambda may
        // only capture effectively final locals; getNextStartedActivity also removes the intent
        // from the queue, so it could not be fetched a second time.
        Session.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent send = started[0];
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text has words before the link, so it is cut from where the share URL begins; code()
        // then decrypts what follows the last slash.
        assertMyCard(code(text.substring(text.indexOf(Utils.getShareUrl()))));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renvoria.friendly.provider", picture.getAuthority());
        // the picture is on the phone, for the target app to read
        try (Cursor file = app.getContentResolver().query(picture, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(file.moveToFirst() && file.getLong(0) > 0);
        }
    }

    @Test
    public void whatsAppMissingIsToldInAToast() throws Exception {
        // the phone has Android's own share chooser, and no WhatsApp
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        // Only the system chooser is registered for ACTION_CHOOSER; with checkActivities(true),
        // starting an intent that nothing resolves throws instead of being recorded, so the send
        // aimed at the missing package cannot go through.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        shadowOf(app).checkActivities(true);
        openShare();
        Screens.windowView(R.id.share_whatsapp).performClick();

        // Waits for either outcome, so a wrongly started activity fails the asserts below instead
        // of the wait looking only for the toast.
        Session.await(() -> ShadowToast.shownToastCount() > 0 || shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(app.getString(R.string.toast_not_installed_whatsapp), ShadowToast.getTextOfLatestToast());
        // No activity may have been started, the chooser included.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qrCodeHoldsTheLinkOfMyCardOrOfTheTemplate() throws Exception {
        openShare();
        Screens.windowView(R.id.share_qr).performClick();
        // awaitQrCode reads the first code and closes its dialog before the popup is reopened for
        // the template.
        EncrptyModel card = code(awaitQrCode());
        openShare();
        shareAsTemplate();
        Screens.windowView(R.id.share_qr).performClick();
        String template = awaitQrCode();

        assertMyCard(card);
        assertEquals(EncrptyModel.SHARE_QRCODE, card.getShareCate());
        assertTrue(template.startsWith("ftml://mycard.app/"));
        assertEquals(EncrptyModel.RESOURCE_TYPE_SHARE_MODEL, code(template).getResourceCate());
    }

    /** Waits for QrCodeDialog's picture and reads the QR code in it. */
    private static String awaitQrCode() throws Exception {
        // Polls until the picture view is shown; only then is it fetched through windowView.
        Session.await(() -> Screens.shown(R.id.pop_qr_iv) != null);
        ImageView view = (ImageView) Screens.windowView(R.id.pop_qr_iv);
        // The cast expects the dialog to show a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // With the stride equal to the width, every row is packed into one ARGB array; a 300 by
        // 300 picture fills 90000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarises the pixels' luminance and decodes the QR code; decode throws when it
        // finds none, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // a tap anywhere closes it
        ((View) view.getParent()).performClick();
        Screens.idle();
        return text;
    }
}
