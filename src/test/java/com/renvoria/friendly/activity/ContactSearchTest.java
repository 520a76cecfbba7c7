/*
 * A Robolectric test of contact search: Bob becomes my contact through the contact API, while
 * Carol is only a registered card, and both cards carry names with "friend". The phone search must
 * find only Bob from the local roster; its footer buttons start online searches for groups and
 * cards with the keyword, and the online card search must return both cards and open one to ask
 * for an exchange.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.greendao.GreenDBManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardSearchBean;
import com.renvoria.friendly.rest.service.ContactService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching my contacts on the phone (SearchActivity), then cards online (SearchNetActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    @Test
    public void myContactsAreFoundOnThePhoneAndOtherCardsOnline() throws Exception {
        Session.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // Peer.of gives the signed-in user as a Peer, so the same API calls serve both sides.
        Peer me = Peer.of(app);
        Peer bob = Peer.register();
        ContactsTest.named(bob, "Bob Friend");
        Peer.ok(bob.api(ContactService.class, "contact/").requestAdd(bob.uid, bob.cardId(), me.cardId(), me.uid, "13"));
        // My first pending request is Bob's, so accepting it makes us contacts.
        Peer.ok(me.api(ContactService.class, "contact/").acceptCard(me.requests().get(0).getId(), bob.uid, me.cardId(), "0"));
        Peer carol = Peer.register();
        ContactsTest.named(carol, "Carol Friend");

        // the Cards tab keeps my contacts on the phone; its search button opens the search
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMsgLayout).performClick();
        String bobsCard = bob.cardId();
        // The phone search reads the local roster, so this waits until Bob's card is stored there.
        Session.await(() -> GreenDBManager.getInstance().getRosterDao().loadAll().stream()
                .anyMatch(roster -> bobsCard.equals(roster.getCid())));
        main.findViewById(R.id.settingLayout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        search.<EditText>findViewById(R.id.searchEdit).setText("friend");
        // Typing "friend" matches both names, but only Bob is a contact on the phone, so one
        // result is expected.
        RecyclerView found = search.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<CardFriend> contacts = ((BaseQuickAdapter<CardFriend, ?>) found.getAdapter()).getData();
        assertEquals(1, contacts.size());
        assertEquals(bob.cardId(), contacts.get(0).getFcard_id());

        // below them: search groups online, search cards online
        shadowOf(getMainLooper()).idle();
        // Child 1 of the footer starts the group search and child 0 the card search, as the
        // asserted extras show.
        ViewGroup footers = (ViewGroup) found.getChildAt(found.getChildCount() - 1);
        footers.getChildAt(1).performClick();
        Intent groups = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchNetActivity.TYPE_GROUP, groups.getIntExtra("searchType", -1));
        assertEquals("friend", groups.getStringExtra("KEYWORD"));
        footers.getChildAt(0).performClick();
        Intent online = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchNetActivity.TYPE_CARD, online.getIntExtra("searchType", -1));

        // the open cards of others, here both
        SearchNetActivity net = Robolectric.buildActivity(SearchNetActivity.class, online).setup().get();
        RecyclerView cards = net.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CardSearchBean.CardSearchListBean, ?> results = (BaseQuickAdapter<CardSearchBean.CardSearchListBean, ?>) cards.getAdapter();
        // Online search covers cards that are not contacts too, so both Bob's and Carol's appear.
        Session.await(() -> results.getData().size() == 2);

        // a card found opens to ask for an exchange
        shadowOf(getMainLooper()).idle();
        cards.getChildAt(1).findViewById(R.id.item_search_content).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(results.getData().get(1).getFcard_id(), card.getStringExtra("cid"));
        // The found card opens with addType "13", the same value Bob's own request used in the
        // setup.
        assertEquals("13", card.getStringExtra("addType"));
    }
}
