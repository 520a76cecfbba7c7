/*
 * Robolectric tests of card-exchange requests between the signed-in user and a second registered
 * Peer. Before each test, twoUsers signs in and registers the other user, and the OpenScreens rule
 * keeps every screen a test opens. Requests are sent in two ways: through the card page with
 * acceptOnCardPage, which waits for the card to be cached and then presses exchange and sends a
 * card, or directly with ask on the other user's contact service. The main screen's drawer list of
 * requests comes from CardRequestFragment through openDrawer. Outcomes are checked on the server
 * through Peer, in the local roster database and in the bell count stored in preferences.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.greendao.Roster;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvalia.pro.corelib.helper.ACache;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.fragment.CardRequestFragment;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.rest.service.ContactService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking for an exchange on someone's card page (CardDetailActivity), answering the requests
 * I received: the drawer's list (CardRequestFragment) and the asking card's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRequestTest {
    /**
     * Tracks the screens this test opens; screens.all is read later to get the main screen back.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();
    private Application app;
    private Peer other;

    @Before
    public void twoUsers() throws Exception {
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        // The second user, who sends or receives requests; the tests treat the signed-in user as
        // me.
        other = Peer.register();
    }

    /** The card page once the card has come in, its "exchange" pressed and my card picked. */
    private CardDetailActivity acceptOnCardPage(Intent intent) throws InterruptedException {
        CardDetailActivity detail = screens.open(CardDetailActivity.class, intent);
        // The card id comes from the intent's cid extra, whether the caller built the intent or
        // the drawer's accept click started it.
        String cid = intent.getStringExtra("cid");
        // Polls until the page has stored the fetched card in ACache under acache_card_detail_
        // plus the id. The test takes that as the card having loaded before it presses exchange.
        Session.await(() -> ACache.get(detail).getAsString("acache_card_detail_" + cid) != null);
        detail.findViewById(R.id.accpetBtn).performClick();
        Session.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn) != null);
        // Idles the main looper so the picker dialog is fully set up before its send button is
        // pressed.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
        return detail;
    }

    private String myCard() {
        // The first of my cards; the tests expect it to be the card the picker sends.
        return CardManager.getInstance(app).getMyCardList().getList().get(0).getCard_id();
    }

    @Test
    public void applyingOnAFoundCardSendsMyCardToItsOwner() throws Exception {
        // addType "13" is expected to travel unchanged into the request's add_type.
        Intent intent = new Intent(app, CardDetailActivity.class).putExtra("type", CardDetailActivity.TYPE_EXCHANGE)
                .putExtra("cid", other.cardId()).putExtra("addType", "13");
        CardDetailActivity detail = acceptOnCardPage(intent);

        // The test treats the page finishing as the sign that the request has gone out.
        Session.await(detail::isFinishing);
        // No other request exists for this user, so the first one is the request just sent.
        CardGroupRequestModel.ListBean request = other.requests().get(0);
        assertEquals(myCard(), request.getFcard_id());
        assertEquals(other.cardId(), request.getCard_id());
        assertEquals("13", request.getAdd_type());
    }

    /** Asks me for an exchange of cards, as the radar does. */
    private static void ask(Peer asking) throws Exception {
        // The target of the request is the signed-in user's uid; the asker's uid and card go in as
        // the sender.
        String me = PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getUID();
        Peer.ok(asking.api(ContactService.class, "contact/").requestAdd(asking.uid, asking.cardId(), me, "10"));
    }

    /** The drawer's list of the main screen, opened whole: Robolectric draws no frames to slide it. */
    private static RecyclerView openDrawer(MainActivity main) {
        // The false argument opens the drawer without an animation.
        main.<DrawerLayout>findViewById(R.id.drawerLayout).openDrawer(Gravity.LEFT, false);
        // The request list is found by the fragment's type among the attached fragments; if none
        // matches, the AssertionError below fails the test.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CardRequestFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no drawer");
    }

    /** Someone near me sent me his card on the radar; the drawer of the main screen lists it. */
    private RecyclerView drawerWithRequest() throws Exception {
        ask(other);
        // The request is sent before the main screen opens, so the drawer's first load can include
        // it.
        RecyclerView list = openDrawer(screens.open(MainActivity.class, new Intent(app, MainActivity.class)));
        BaseQuickAdapter<?, ?> requests = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Session.await(() -> requests.getData().size() == 1);
        // Idles the looper so the RecyclerView lays out a row for the loaded item before row looks
        // for it.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    @Test
    public void requestsWaitingAtSignInShowOnTheBellUntilTheDrawerIsOpened() throws Exception {
        ask(other);
        // Two different users ask, so the bell badge should read 2.
        ask(Peer.register());
        MainActivity main = screens.open(MainActivity.class, new Intent(app, MainActivity.class));
        View bell = main.findViewById(R.id.messageLayout);
        // The badge is found by position, as the second child of the bell's parent.
        TextView badge = (TextView) ((ViewGroup) bell.getParent()).getChildAt(1);
        Session.await(() -> badge.isShown() && "2".equals(badge.getText().toString()));

        BaseQuickAdapter<?, ?> requests = (BaseQuickAdapter<?, ?>) openDrawer(main).getAdapter();
        Session.await(() -> requests.getData().size() == 2);
        // Opening the drawer hides the badge, and the stored bell count drops to 0.
        Session.await(() -> !badge.isShown());
        assertEquals(0, PreferencesManager.getInstance(app).getBellCount());
    }

    private static View row(RecyclerView list) {
        // Returns the first laid-out child that has an accept button. Only rows already laid out
        // are children, which is why drawerWithRequest idles the looper first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.accpetBtn) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no request row");
    }

    @Test
    public void acceptingARequestMakesBothUsersContactsAndEmptiesTheList() throws Exception {
        RecyclerView list = drawerWithRequest();
        // The main screen is the first screen this test opened, in drawerWithRequest.
        MainActivity main = (MainActivity) screens.all.get(0).get();

        row(list).findViewById(R.id.accpetBtn).performClick();
        // The accept button starts the card page for a result, so its intent comes from the
        // for-result queue.
        Intent card = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(other.cardId(), card.getStringExtra("cid"));
        CardDetailActivity detail = acceptOnCardPage(card);

        Session.await(detail::isFinishing);
        // The card page ends with result code 12; the same code is handed back to the main screen
        // below.
        assertEquals(12, shadowOf(detail).getResultCode());
        assertTrue(other.contactCards().contains(myCard()));
        boolean known = false;
        // Scans every roster row for one that pairs the other user's card with mine.
        for (Roster roster : GreenDBManager.getInstance().getRosterDao().loadAll()) {
            // |= keeps known true once any row has matched.
            known |= other.cardId().equals(roster.getCid()) && myCard().equals(roster.getMycid());
        }
        assertTrue("the new contact is kept on my phone", known);

        // back on the main screen the answered request is gone
        shadowOf(main).receiveResult(card, 12, null);
        Session.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void refusingARequestInTheDrawerRemovesItWithoutAFriendship() throws Exception {
        RecyclerView list = drawerWithRequest();

        // Refusing needs no card page; the row's own refuse button answers the request.
        row(list).findViewById(R.id.refauseBtn).performClick();
        Session.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(other.contactCards().isEmpty());
    }
}
