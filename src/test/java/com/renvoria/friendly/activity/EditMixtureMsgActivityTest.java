/*
 * Drives the ad editor and its purchase screen through the servers the test session uses. A
 * signed-in user sends an ad with a title, text and picture to a befriended contact within a
 * granted send quota. With no quota left, the user is offered the membership screen; a sent ad
 * appears in the history list; and a failed purchase adds no sends. Each test signs in first, then
 * builds each screen with Robolectric from the intent the previous screen started, because
 * Robolectric only records started activities. Server round trips are waited on with Session.await
 * conditions, and the coupons helper reads Var.API_COUPON on each call.
 */
package com.renvoria.friendly.activity;

import static com.renvoria.friendly.activity.Screens.labelled;
import static com.renvoria.friendly.activity.Screens.confirm;
import static com.renvoria.friendly.activity.Screens.pickWithMatisse;
import static com.renvoria.friendly.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.bean.JsonMessage;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.models.MixtureMsgModel;
import com.renvoria.friendly.models.SendAdModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.Var;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads to a card's contacts within its send quota, their history, and buying sends up to PayPal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture is decoded for real
public class EditMixtureMsgActivityTest {
    /**
     * One application instance for the whole class, used for permission grants and for the intents
     * that open each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adWithTitleTextAndPictureReachesTheCardsContacts() throws Exception {
        Session.signedIn();
        // Granted before the picker opens, so reading the chosen picture is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Peer contact = Peer.register();
        // befriend gives back the signed-in user's card id; the editor is opened for it and the
        // received ad must name it.
        String myCard = contact.befriend();
        contact.xmpp();
        // One send is granted and none of the other kind, so after this single ad the remaining
        // send count must fall to zero.
        Quotas.give(myCard, 0, 1);

        EditMixtureMsgActivity editor = editor(myCard);
        editor.<TextView>findViewById(R.id.et_title).setText("Spring sale");
        editor.<TextView>findViewById(R.id.et_content).setText("Everything half price");
        editor.findViewById(R.id.iv_image).performClick();
        pickWithMatisse(editor);
        // Waiting for the delete icon puts the picture in place before send is pressed.
        Session.await(() -> editor.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE); // uploaded
        labelled(editor, editor.getString(R.string.send)).performClick();
        Session.await(editor::isFinishing);
        assertEquals(editor.getString(R.string.send_succ), ShadowToast.getTextOfLatestToast());

        // the ad comes as a chat message from the admin account, naming my card
        JsonMessage ad = JsonMessage.parse(contact.first(message -> message.getFrom().startsWith("admin@")
                && JsonMessage.parse(message.getBody()).getMessageType() == 8).getBody());
        // The contact's inbox was searched for the first message whose sender begins with admin@
        // and whose parsed body has the ad message type; its ad data is itself JSON, decoded a
        // second time on the next line to read the title.
        assertEquals(myCard, ad.getToCardId());
        assertEquals("Spring sale", App.getJson().fromJson(ad.getAd_data(), MixtureMsgModel.class).getTitle());
        assertEquals(0, coupons().getAdNumRemain(myCard).execute().body().getSend_times());
    }

    @Test
    public void noSendsLeftOffersThePurchaseScreen() throws Exception {
        Session.signedIn();
        String myCard = Peer.of(app).cardId();
        EditMixtureMsgActivity editor = editor(myCard);
        // No quota is given in this test, so opening the editor brings up a dialog; confirming it
        // must start the purchase screen for the same card.
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Intent buy = shadowOf(editor).getNextStartedActivity();
        assertEquals(JoinMembershipActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(myCard, buy.getStringExtra("card_id"));
    }

    @Test
    public void historyListsTheAdsSent() throws Exception {
        Session.signedIn();
        String myCard = Peer.register().befriend();
        Quotas.give(myCard, 0, 1);
        MixtureMsgModel message = new MixtureMsgModel();
        message.setTitle("Spring sale");
        message.setContent("Everything half price");
        SendAdModel ad = new SendAdModel();
        ad.setCard_id(myCard);
        ad.setData(App.getJson().toJson(message));
        // The ad is sent directly through the coupon service, so the history holds one entry
        // before the editor is opened.
        Peer.ok(coupons().sendAd(ad).execute().body());

        EditMixtureMsgActivity editor = editor(myCard);
        labelled(editor, "History").performClick();
        // Robolectric does not launch the started activity, so the history screen is built from
        // the intent the History button recorded.
        AdHistorysActivity history = Robolectric.buildActivity(AdHistorysActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        Session.await(() -> shows(list, "Spring sale") && shows(list, "Everything half price"));
        // sent today, shown as date and time
        assertTrue(list.getChildAt(0).<TextView>findViewById(R.id.tv_date).getText().toString()
                .matches(LocalDate.now() + " \\d\\d:\\d\\d"));
    }

    @Test
    public void buyingSendsGoesToPayPalWithTheOrderAndBuysNothingUnpaid() throws Exception {
        Session.signedIn();
        String myCard = Peer.of(app).cardId();
        BuyAdSendTimeActivity buy = Robolectric.buildActivity(BuyAdSendTimeActivity.class,
                new Intent(app, BuyAdSendTimeActivity.class).putExtra("card_id", myCard)).setup().get();
        View prices = buy.findViewById(R.id.ll_container);
        Session.await(() -> shows(prices, "$4.99") && shows(prices, "$19.99"));

        View buyButton = buy.findViewById(R.id.bt_buy);
        String couponServer = Var.API_COUPON;
        // Pointing the coupon service at an unreachable local address makes placing the order
        // fail, which must show the network error and enable the button again; the real address is
        // put back before the second press.
        Var.API_COUPON = "http://127.0.0.1:9/"; // the order cannot be placed: the button comes back
        buyButton.performClick();
        Session.await(() -> buy.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(buyButton.isEnabled());
        Var.API_COUPON = couponServer;
        buyButton.performClick();
        // The button is disabled as soon as it is pressed, before any answer arrives.
        assertTrue(!buyButton.isEnabled());
        // the order's token goes to PayPal (Braintree), which takes no unpaid stand-in token
        Session.await(() -> buy.getString(R.string.pay_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(buyButton.isEnabled());
        // After the payment error the card still has no sends, so a failed payment buys nothing.
        assertEquals(0, coupons().getAdNumRemain(myCard).execute().body().getSend_times());
    }

    // ---- helpers ----

    private static OtherService coupons() {
        // Looked up on every call, so it follows whatever Var.API_COUPON holds at that moment.
        return RestClient.getSingleton().getOtherService(Var.API_COUPON);
    }

    /** The ad editor for the card, as the main screen's batch-send button opens it. */
    private EditMixtureMsgActivity editor(String cardId) {
        // setup runs the activity through create, start and resume, so the card_id extra is read
        // as on a normal launch.
        return Robolectric.buildActivity(EditMixtureMsgActivity.class,
                new Intent(app, EditMixtureMsgActivity.class).putExtra("card_id", cardId)).setup().get();
    }
}
