package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;


import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.Var;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a physical card to my card by scanning its QR code. The camera is outside: the
 * tests hand the screen what the scanner read (QRCodeView.Delegate).
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {
    private Application app;
    private OtherService physical;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        // Robolectric shows no permission dialog, so the camera permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // This client talks to the server directly, beside the app, to activate cards and read who
        // they are bound to.
        physical = RestClient.getSingleton().getOtherService(Var.API_SERVER + "physical/");
    }

    /** BindCardActivity as the My tab's "NFC settings" item opens it for the card on screen. */
    private BindCardActivity openFromMyTab() throws Exception {
        MainActivity main = Screens.openMain().get();
        // Position 4 is type 4 (position = type). The tap only records the started intent, so the
        // activity is built here from that intent.
        Screens.clickMyItem(main, 4);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
    }

    @Test
    public void scannedPhysicalCardIsActivatedAndBoundToMyCard() throws Exception {
        BindCardActivity bind = openFromMyTab();
        // Only filled once openMain has waited for MyFragment's fetch. The first card is the one
        // the server should show as bound.
        String mine = CardManager.getInstance(app).getMyCardList().getList().get(0).getCard_id();

        // The scanned URL ends in the card number P10001. The activity finishes after the bind, so
        // the test waits on isFinishing.
        bind.onScanQRCodeSuccess("http://s.card-host.example/c/P10001");
        Session.await(bind::isFinishing);

        assertEquals("The card is bound", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, physical.getEntityCard("P10001").execute().body().getPhysical().getCard_id());
    }

    @Test
    public void otherCodesAndCardsActivatedByOthersAreNotBound() throws Exception {
        // Activated by the first user; freshProcess and signedIn then switch to a second new user,
        // so P10002 now belongs to someone else.
        physical.activationCard("P10002").execute();
        Screens.freshProcess();
        Session.signedIn();
        BindCardActivity bind = openFromMyTab();

        // A code not from the card host shows the can_recognized_qr dialog at once, without
        // waiting on the network.
        bind.onScanQRCodeSuccess("https://www.example.org/");
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                bind.getString(R.string.can_recognized_qr)));
        bind.onScanQRCodeSuccess("http://s.card-host.example/c/P10002");
        Session.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This card is already activated by another user", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // The server's answer for P10002 carries a nonzero error code.
        assertTrue(physical.getEntityCard("P10002").execute().body().getResponse().getError() != 0);
    }

    @Test
    public void buyOpensTheShopPageOfPhysicalCards() throws Exception {
        BindCardActivity bind = openFromMyTab();

        bind.findViewById(R.id.tv_buy).performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Var.WEBSITE + "/home/ShopCard/index.html?l=en-us", page.getStringExtra("intent_string"));
    }
}
