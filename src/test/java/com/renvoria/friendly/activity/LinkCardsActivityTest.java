/*
 * Links another user's card by opening its encrypted card link on this phone, then checks the
 * settings list of linked cards. The list shows the card, opens its detail, keeps a removal, and
 * is empty for the next user signed in. Each test starts from a fresh process and sign-in, and
 * linkTheirCard switches users. The stored list is keyed by the signed-in user's id, which is what
 * keeps users apart.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvalia.pro.corelib.helper.ACache;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.utils.MyEncrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cards linked from received card links, kept on the phone, listed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LinkCardsActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
    }

    private LinkCardsActivity openFromSettings() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The cache row in settings opens the linked-cards list; the check below fails if it opens
        // anything else.
        settings.findViewById(R.id.cacheLayout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkCardsActivity.class.getName(), next.getComponent().getClassName());
        LinkCardsActivity links = Robolectric.buildActivity(LinkCardsActivity.class, next).setup().get();
        // Idling lets the list load its stored cards before the caller reads rows.
        Screens.idle();
        return links;
    }

    @Test
    public void cardLinkedFromAReceivedLinkIsListedOpenedAndRemoved() throws Exception {
        String theirs = linkTheirCard();

        LinkCardsActivity links = openFromSettings();
        RecyclerView list = links.findViewById(R.id.cardRecyclerView);
        assertEquals("Your Name", list.getChildAt(0).<TextView>findViewById(R.id.nameView).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_ocr_cardview).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(theirs, detail.getStringExtra("cid"));
        // The detail screen gets its own add type, not the one carried in the link.
        assertEquals("09", detail.getStringExtra("addType"));

        list.getChildAt(0).findViewById(R.id.del).performClick();
        Screens.idle();
        // the removal is kept: the list opens empty again
        RecyclerView reopened = openFromSettings().findViewById(R.id.cardRecyclerView);
        assertNull(Screens.withText(reopened, "Your Name"));
    }

    @Test
    public void nextUserSignedInOnThePhoneDoesNotSeeTheLinkedCards() throws Exception {
        linkTheirCard();

        // A second sign-in in the same process changes the user id, so the list is read under
        // another cache key.
        Session.signedIn(); // another user, in the same process
        assertNull(Screens.withText(openFromSettings().findViewById(R.id.cardRecyclerView), "Your Name"));
    }

    /**
     * The user signed in makes a card; another user signs in on this phone, opens that card's link
     * as the first phone sends it by NFC, and links the card from its menu. Returns the card id.
     */
    private String linkTheirCard() throws Exception {
        // Read before the switch, because the link must carry the card owner's id.
        String theirUid = PreferencesManager.getInstance(app).getUID();
        String theirs = Screens.makeCard("T2001");
        Screens.freshProcess();
        Session.signedIn();
        ActivityController<MainActivity> main = Screens.openMain();
        String link = "ftml://mycard.app/" + MyEncrypt.encrypt(new EncrptyModel(theirUid, theirs, "07", "5").toCrpty());
        // newIntent hands the VIEW intent to the running main screen, as a tapped link would.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Session.await(() -> Screens.shown(R.id.ll_card_opt) != null);
        Screens.windowView(R.id.button3).performClick();
        // The key is the link-list prefix plus the current user id, which is why another user sees
        // nothing.
        String key = Constant.ACACHE_LINK_CARD_LIST + PreferencesManager.getInstance(app).getUID();
        Session.await(() -> ACache.get(app).getAsString(key) != null);
        return theirs;
    }
}
