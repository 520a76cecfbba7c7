/*
 * Robolectric tests that a card link reaching MainActivity ends in an exchange request or a
 * contact for the link's owner. The link can come from an NFC beam, a VIEW deep-link intent or a
 * link copied to the clipboard. openMain builds the main screen and waits for the signed-in user's
 * card list. The shared controller lets a test deliver new intents or pause and resume that
 * screen, and logOut tears it down after each test. link encrypts an EncrptyModel of a peer's uid,
 * card id, share channel and resource type. askToExchange steps through the dialogs the link
 * opens, and each test then polls the server through Peer.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * NFC beam of my card (BaseActivity's NDEF message) and adding a card from a received link
 * (deep link into BaseActivity, copied link) through CardIntentShareUtil's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLinkTest {
    /**
     * Holds the latest main screen. Each openMain replaces it and logOut acts on it, so a test
     * that switches users must call logOut itself before opening the next screen.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen of the signed-in user, once its cards are in. */
    private MainActivity openMain() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits for the card list because the tests read item 0 of it; on an empty list get(0)
        // would throw.
        Session.await(() -> !CardManager.getInstance(main).getMyCardList().getList().isEmpty());
        return main;
    }

    /** Logs out as the app does before another account signs in. */
    @After
    public void logOut() {
        // The screen is destroyed first, and the login is then cleared through the activity the
        // controller still holds.
        controller.pause().stop().destroy();
        PreferencesManager.getInstance(controller.get()).exitLogin(controller.get());
    }

    /** In the card preview the link opened: "exchange", then my card in the card picker. */
    private static void askToExchange() throws InterruptedException {
        // The preview dialog appears after an asynchronous load. The test polls until the latest
        // dialog is showing and has its exchange button, not merely until some dialog exists.
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Runs the main looper so that the card picker opened by the first click is in place
        // before its send button is looked up.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
    }

    private static String link(Peer peer, String shareCate, String resourceCate) {
        // Returns only the encrypted payload; callers put the ftml scheme and host, or the share
        // URL, in front of it.
        return MyEncrypt.encrypt(new EncrptyModel(peer.uid, peer.cardId(), shareCate, resourceCate).toCrpty());
    }

    @Test
    public void myCardBeamedOverNfcLetsTheOtherPhoneAskMeForAnExchange() throws Exception {
        Session.signedIn();
        MainActivity mine = openMain();
        String myCard = CardManager.getInstance(mine).getMyCardList().getList().get(0).getCard_id();
        // Captured before logging out, so the first user's received requests can still be read
        // after the phone switches accounts.
        Peer me = Peer.of(mine);
        // what the NFC beam asks the screen for when two phones touch
        NdefMessage beam = mine.createNdefMessage(null);
        Uri link = beam.getRecords()[0].toUri();
        // Ends the first user's session partway through the test; the @After call later closes the
        // second user's screen.
        logOut();

        // the other phone, signed in as another user, reads the beam
        Session.signedIn();
        MainActivity theirs = openMain();
        // Delivers the beamed URI to the running main screen as an NDEF_DISCOVERED intent.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, link));
        askToExchange();

        // The request is sent asynchronously, and exactly one must reach the first user.
        Session.await(() -> me.requests().size() == 1);
        CardGroupRequestModel.ListBean request = me.requests().get(0);
        assertEquals(myCard, request.getCard_id());
        // The asking user's card is recorded as fcard_id and the owner's card as card_id.
        assertEquals(CardManager.getInstance(theirs).getMyCardList().getList().get(0).getCard_id(), request.getFcard_id());
        assertEquals(EncrptyModel.SHARE_NFC, request.getAdd_type());
    }

    @Test
    public void aCardLinkOpenedInTheAppSendsAnExchangeRequestToItsOwner() throws Exception {
        Session.signedIn();
        Peer other = Peer.register();
        openMain();

        // A VIEW intent with the ftml scheme and the mycard.app host, carrying the encrypted
        // payload as its path.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ftml://mycard.app/" + link(other, EncrptyModel.SHARE_WHATSAPP, EncrptyModel.RESOURCE_TYPE_WEB))));
        askToExchange();

        Session.await(() -> other.requests().size() == 1);
        assertEquals(EncrptyModel.SHARE_WHATSAPP, other.requests().get(0).getAdd_type());
        // A link shared through WhatsApp only sends a request; no contact exists until the owner
        // accepts.
        assertTrue(other.contactCards().isEmpty());
    }

    @Test
    public void aCopiedAutoExchangeLinkMakesUsContactsAtOnce() throws Exception {
        Session.signedIn();
        Peer other = Peer.register();
        // The copied text is the full share URL followed by the payload, with the auto-exchange
        // resource type.
        String copied = Utils.getShareUrl() + link(other, EncrptyModel.SHARE_COPY_LINK, EncrptyModel.RESOURCE_TYPE_AUTO_EXCHANGE);
        MainActivity main = openMain();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set while the main screen is open. The pause and resume below then bring the
        // screen back to the foreground.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", copied));

        // back in the app, the copied link is offered
        controller.pause().resume();
        askToExchange();

        String myCard = CardManager.getInstance(main).getMyCardList().getList().get(0).getCard_id();
        // With auto exchange no acceptance is needed: my card shows up among the other user's
        // contact cards.
        Session.await(() -> other.contactCards().contains(myCard));
        // Once the link is used, the clipboard holds an empty text clip in its place.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
