/*
 * Tests the QR exchange screen for a signed-in session. The code image the screen draws is decoded
 * with ZXing and must be a share link for the user's own card. Each kind of string given to
 * onScanQRCodeSuccess is checked for where it leads. A share link or a bound physical card number
 * opens CardDetailActivity in exchange mode, while unknown text and an unknown coupon only show a
 * dialog. The sound test installs the Air shadow, so what QRCodeShowActivity plays is what the
 * scanner's AudioRecord reads.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;

import java.util.Collections;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

/** QR exchange (QRCodeActivity shows my card's code and handles what its camera reads), sound-wave exchange. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();
    private Application app;
    private PreferencesManager preferences;

    @Before
    public void signIn() throws Exception {
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
    }

    private QRCodeActivity openScanner() throws InterruptedException {
        QRCodeActivity qr = screens.open(QRCodeActivity.class, new Intent(app, QRCodeActivity.class));
        ImageView code = qr.findViewById(R.id.codeImg);
        // The image is set only once the card's code has been drawn, so a drawable means the
        // screen is ready.
        Session.await(() -> code.getDrawable() != null);
        return qr;
    }

    private Intent nextScreen() throws InterruptedException {
        // peek leaves the intent queued; getNextStartedActivity takes it off the queue only once
        // one exists.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String shareLink(String uid, String cardId) {
        // Builds the link a card shares: the share URL plus the encrypted model of uid, card id,
        // "00" and "1". The scan test expects the "00" back as addType.
        return Utils.getShareUrl() + MyEncrypt.encrypt(new EncrptyModel(uid, cardId, "00", "1").toCrpty());
    }

    @Test
    public void showsMyCardAsQrAndAScannedCardLinkOpensThatCardForExchange() throws Exception {
        Peer other = Peer.register();
        QRCodeActivity qr = openScanner();

        // the code on screen is my card's share link
        Bitmap shown = ((BitmapDrawable) qr.<ImageView>findViewById(R.id.codeImg).getDrawable()).getBitmap();
        // getPixels needs one int per pixel, width times height, row by row with a stride equal to
        // the width.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, so the reader does not
        // search a scene for it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertTrue(text, Utils.isCardShareLink(text));
        // The encrypted part is everything after the last slash; decrypting it gives back the uid
        // and the card id.
        EncrptyModel mine = EncrptyModel.toModel(MyEncrypt.decrypt(text.substring(text.lastIndexOf('/') + 1)));
        assertEquals(preferences.getUID(), mine.getUid());
        // The card in the code is the one the screen also offers for sending by NFC.
        assertEquals(qr.getSendByNfcCardID(), mine.getCid());

        // the other user's code read by the camera opens the other card, ready to ask for an exchange
        qr.onScanQRCodeSuccess(shareLink(other.uid, other.cardId()));
        Intent next = nextScreen();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CardDetailActivity.TYPE_EXCHANGE, next.getStringExtra("type"));
        // "00" is the value shareLink placed in the link, passed through unchanged.
        assertEquals("00", next.getStringExtra("addType"));
        assertEquals(other.cardId(), next.getStringExtra("cid"));
    }

    @Test
    public void aScannedPhysicalCardOpensTheCardBoundToIt() throws Exception {
        Peer other = Peer.register();
        // Picks a number from P10001 to P10050 (nextInt(50) gives 0 to 49, zero-padded to five
        // digits), so repeated runs rarely reuse one.
        String no = String.format("P%05d", 10001 + new Random().nextInt(50));
        OtherService physical = other.api(OtherService.class, "physical/");
        // The card number is activated and then bound to the other user's card before it is
        // scanned.
        Peer.ok(physical.activationCard(no));
        Peer.ok(physical.bindCard(other.cardId(), no));
        QRCodeActivity qr = openScanner();

        // A physical card link carries the plain number after /c/, not an encrypted model.
        qr.onScanQRCodeSuccess("http://s.cardshare.example/c/" + no);
        Intent next = nextScreen();
        assertEquals(other.cardId(), next.getStringExtra("cid"));
        assertEquals(CardDetailActivity.TYPE_EXCHANGE, next.getStringExtra("type"));
        // A physical card scan closes the scanner, unlike the refused codes below.
        assertTrue(qr.isFinishing());
    }

    @Test
    public void otherCodesAreRefusedInADialogAndScanningGoesOn() throws Exception {
        QRCodeActivity qr = openScanner();

        // Plain text matches no known form and gets the can_recognized_qr dialog.
        qr.onScanQRCodeSuccess("hello");
        assertEquals(qr.getString(R.string.can_recognized_qr), dialogMessage());

        // a coupon code goes to the server, which knows no such coupon
        qr.onScanQRCodeSuccess("COUPON-" + MyEncrypt.encrypt(System.currentTimeMillis() + "@1"));
        // The server answers the coupon check, so the test waits for the dialog message to change
        // from the first refusal.
        Session.await(() -> !qr.getString(R.string.can_recognized_qr).equals(dialogMessage()));
        assertEquals("This is not a valid coupon code", dialogMessage());
        // Neither refusal finishes the scanner or starts another screen, so scanning can go on.
        assertTrue(!qr.isFinishing() && shadowOf(app).peekNextStartedActivity() == null);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads android.R.id.message of the latest dialog; the result is null when no dialog has
        // been shown.
        return dialog == null ? null : String.valueOf(dialog.<TextView>findViewById(android.R.id.message).getText());
    }

    @Test
    @Config(shadows = Air.class)
    public void myCardSentAsSoundByTheCodeScreenIsHeardByTheScanner() throws Exception {
        QRCodeActivity listening = openScanner();
        // The microphone source is set before anything plays, so the listening scanner reads from
        // Air.
        ShadowAudioRecord.setSource(Air.MICROPHONE);

        // the full-screen code of one phone plays the card; the scanner of the other hears it
        listening.findViewById(R.id.codeImg).performClick();
        // Tapping the code image starts QRCodeShowActivity.
        Intent show = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeShowActivity.class.getName(), show.getComponent().getClassName());
        // Opening the show screen starts playing the card as sound into Air.
        screens.open(QRCodeShowActivity.class, show);
        Intent next = nextScreen(); // a frame lasts a few seconds
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card heard is the listener's own card, because the same signed-in user both plays
        // and listens.
        assertEquals(listening.getSendByNfcCardID(), next.getStringExtra("cid"));
    }

    /** The air between two phones: what an AudioTrack plays, AudioRecord hears (silence when nothing plays). */
    @Implements(AudioTrack.class)
    public static class Air extends ShadowAudioTrack {
        /**
         * One minute at 44100 samples per second, which is 2,646,000 shorts; writes past the end
         * are dropped.
         */
        private static final short[] SOUND = new short[44100 * 60];
        /**
         * written is how far playback has filled SOUND; read is how far the microphone has used
         * it. Both are static and shared by the track and the microphone.
         */
        private static int written;
        private static int read;

        static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Both sides lock SOUND because playing and recording may run on different
                // threads.
                synchronized (SOUND) {
                    for (int i = 0; i < sizeInShorts; i++) {
                        // Samples are handed out in the order they were written, padded with zeros
                        // once the reader catches up, so reading before playback gives silence.
                        audioData[offsetInShorts + i] = read < written ? SOUND[read++] : 0;
                    }
                }
                // The read always reports the full requested size, as a blocking read would.
                return sizeInShorts;
            }
        };

        @Implementation
        protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
            synchronized (SOUND) {
                // n clips the copy to the room left; with 100 shorts of room and 400 sent, 100 are
                // kept.
                int n = Math.min(sizeInShorts, SOUND.length - written);
                System.arraycopy(audioData, offsetInShorts, SOUND, written, n);
                written += n;
            }
            // Returns the requested size even when clipped, so the player never sees a short
            // write.
            return sizeInShorts;
        }
    }
}
