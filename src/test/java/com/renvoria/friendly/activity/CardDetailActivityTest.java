/*
 * Robolectric tests of CardDetailActivity, for the signed-in user's own card and for a card made
 * under a different account on the same phone. setUp resets the process through Screens and signs
 * in before it keeps the Application. A test then makes a card with Screens.makeCard and opens its
 * detail page. The own-card test checks the shown fields, the URL the embedded WebView loaded, and
 * the intents that the card face and the edit button start. The other-card tests press the like
 * heart and open the picture screen. likesOnServer reads the like count back through the REST
 * design service, so screen and server are checked together.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Var;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card's detail page, mine or someone else's; liking a card. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {
    /**
     * Used to read the intents that activities start and the display width; it is set in setUp
     * only after sign-in.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The same reset-then-sign-in pair is repeated in someoneElsesCard to switch to another
        // account partway through a test.
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void myCardShowsItsFieldsAndCompanyPageAndLeadsToItsEditors() throws Exception {
        // The returned card id is reused below in the expected WebView URL and in both editor
        // intents' extras.
        String cid = Screens.makeCard("T1001");
        Screens.openMain();

        CardDetailActivity detail = Screens.cardDetail(cid).get();

        assertEquals("Your Name", detail.<TextView>findViewById(R.id.nameView).getText().toString());
        assertNotNull(Screens.withText(detail.findViewById(R.id.profileLayout), "name@example.com"));
        // The company page is the container's first child, a WebView. Its shadow records the last
        // URL it was asked to load: Var.WEBSITE, then /index.php/company/show/card/, then the card
        // id.
        WebView page = (WebView) detail.<ViewGroup>findViewById(R.id.webView_container).getChildAt(0);
        assertEquals(Var.WEBSITE + "/index.php/company/show/card/" + cid, shadowOf(page).getLastLoadedUrl());
        // On the owner's own card the forward row must be hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_forward).getVisibility());
        // the card face opens the visual editor on this card, the edit button its text fields
        detail.findViewById(R.id.cardImg).performClick();
        // getNextStartedActivity hands back started intents one at a time in start order, so the
        // card-face click is checked before the edit click.
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The extra is read with a default of 0, so if it were missing this check would fail
        // rather than pass.
        assertEquals(1, editor.getIntExtra("type", 0));
        assertEquals(cid, editor.getStringExtra("card_id"));
        detail.findViewById(R.id.editLayout).performClick();
        Intent fields = shadowOf(app).getNextStartedActivity();
        assertEquals(EditCardDetailActivity.class.getName(), fields.getComponent().getClassName());
        // The fields editor gets the whole card profile as a JSON string. It is parsed back with
        // the app's JSON parser to check that it carries this card's id.
        assertEquals(cid, App.getJson().fromJson(fields.getStringExtra("jsonData"), CardProfile.class).getCard_id());
    }

    @Test
    public void someoneElsesCardIsLikedAndUnlikedWithTheHeart() throws Exception {
        // The card belongs to the first account; from here on the test runs as the second one.
        String theirs = someoneElsesCard();

        CardDetailActivity detail = Screens.cardDetail(theirs).get();
        // Someone else's card offers no edit button.
        assertEquals(View.GONE, detail.findViewById(R.id.editLayout).getVisibility());
        TickerView likes = detail.findViewById(R.id.detailTickerView);
        // TickerView text is compared as a string; a newly made card starts at 0 likes.
        assertEquals("0", likes.getText());

        detail.findViewById(R.id.llLike).performClick();
        // The like goes over the network, so the test polls until the ticker reads 1 before it
        // asks the server.
        Session.await(() -> "1".equals(likes.getText()));
        assertEquals(1, likesOnServer(theirs));
        // A second press on the same heart takes the like back, from 1 to 0, both on screen and on
        // the server.
        detail.findViewById(R.id.llLike).performClick();
        Session.await(() -> "0".equals(likes.getText()));
        assertEquals(0, likesOnServer(theirs));
    }

    @Test
    public void someoneElsesCardPictureOpensWithinTheScreenWidth() throws Exception {
        String theirs = someoneElsesCard();

        CardDetailActivity detail = Screens.cardDetail(theirs).get();
        detail.findViewById(R.id.cardImg).performClick();
        Intent look = shadowOf(app).getNextStartedActivity();
        assertEquals(LookCardActivity.class.getName(), look.getComponent().getClassName());
        // Robolectric only records started intents and does not launch them, so the picture screen
        // is built from the captured intent.
        LookCardActivity picture = Robolectric.buildActivity(LookCardActivity.class, look).setup().get();
        ViewGroup.LayoutParams size = picture.findViewById(R.id.imgView).getLayoutParams();
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        // If the picture is wider than the screen, the failure message shows both widths.
        assertTrue(size.width + " > " + screen, size.width <= screen);
        // Height must be 0.6 of width within one pixel. For a picture 1000 pixels wide, any height
        // from 599 to 601 passes.
        assertEquals(size.width * 0.6, size.height, 1);
    }

    private int likesOnServer(String cid) throws Exception {
        String uid = PreferencesManager.getInstance(app).getUID();
        // The call runs synchronously on the test thread, as the signed-in user with "-1" as the
        // second argument, and returns the server's like count for the card.
        return RestClient.getSingleton().getDesignService().getFriendCardDetail(uid, "-1", cid).execute().body().getLike_num();
    }

    /** A card made by the user signed in, then another user signed in on this phone. */
    private static String someoneElsesCard() throws Exception {
        // Made while the first user is signed in. The reset and sign-in that follow make this card
        // someone else's from the second user's side.
        String theirs = Screens.makeCard("T1002");
        Screens.freshProcess();
        Session.signedIn();
        return theirs;
    }
}
