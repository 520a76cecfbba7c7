/*
 * Writes data through CardManager, FriendManager and MessageManager and reads it back through the
 * same managers. The first test stores two cards, looks one up by its string id and deletes it by
 * its numeric id. The second stores a friend and a message from that friend, then clears the
 * unread count. It then finds the friend in the recent chat list, with the friend's card and the
 * message's type and content together.
 */
package chat.xmpp.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfileDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Roster, IMMessage and CardProfileDetail tables of friendly.db, written and read through the
 * managers the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDBManagerTest {

    @Test
    public void myCardsAreFoundAndDeletedByTheirCardId() {
        CardManager cards = CardManager.getInstance(App.mContext);
        CardProfileDetail first = new CardProfileDetail();
        first.setCard_id("1201");
        first.setFull_name("Ann Lee");
        first.setAd_expire(true);
        CardProfileDetail second = new CardProfileDetail();
        second.setCard_id("1202");
        // The second card has only its id set; it exists so that one card remains after the
        // removal.
        cards.saveOrUpdateMyCardList(Arrays.asList(first, second));

        CardProfileDetail stored = cards.getMyCard("1201");
        assertEquals("Ann Lee", stored.getFull_name());
        assertTrue(stored.isAd_expire());

        // EditCardDetailActivity deletes a card by its numeric card id
        cards.removeMyCard(1201);
        // Once 1201 is gone, only 1202 is left, so the list holds one card.
        assertNull(cards.getMyCard("1201"));
        assertEquals(1, cards.getMyCardList().getList().size());
    }

    @Test
    public void friendAndChatMeetInTheRecentChatList() {
        CardFriend friend = new CardFriend();
        friend.setUser_id("9");
        friend.setFriend_id("77");
        friend.setCard_id("1201");
        friend.setFcard_id("3300");
        friend.setF_openfire_account("bob");
        friend.setGroup_id_muti("5");
        friend.setStatus("1");
        CardProfileDetail vcard = new CardProfileDetail();
        vcard.setFull_name("Bob Chen");
        vcard.setCompany("Acme");
        friend.setVcard(vcard);
        // 1: new contact in this group, 0: the same contact again only updates the row
        assertEquals(1, FriendManager.getInstance().acceptFriend(friend));
        assertEquals(0, FriendManager.getInstance().acceptFriend(friend));
        // The lookup keys are the values set above: my card id "1201", the friend's account "bob"
        // and the friend's card id "3300".
        CardFriend stored = FriendManager.getInstance().getFriend("1201", "bob", "3300");
        assertEquals("77", stored.getFriend_id());
        // The vcard comes back with its company, so it is stored with the friend row.
        assertEquals("Acme", stored.getVcard().getCompany());

        IMMessage message = new IMMessage();
        message.setFromSubJid("bob");
        message.setFromCardId("3300");
        message.setToCardId("1201");
        message.setMsgType(0);
        message.setStatus(0);
        message.setTime(1700000000L);
        message.setPacketId("p-1");
        message.setContent("{\"messageType\":0,\"text\":\"hi\"}");
        // saveIMMessage returns the row id, and the same id comes back when the message is fetched
        // by its packet id "p-1".
        long id = MessageManager.getInstance().saveIMMessage(message);
        assertEquals(Long.valueOf(id), MessageManager.getInstance().getMessage("p-1").getId());
        // The one saved message, with status 0, counts as unread for this sender and card pair.
        assertEquals(1, MessageManager.getInstance().getUnReadCountByFrom("bob", "3300", "1201"));
        MessageManager.getInstance().updateStatusAllMsgRead("bob", "3300", "1201");
        assertEquals(0, MessageManager.getInstance().getUnReadCountByFrom("bob", "3300", "1201"));

        CardFriend recent = null;
        // The loop does not stop at a match; if several entries share the account, the last one is
        // kept.
        for (CardFriend f : MessageManager.getInstance().getRecentMsgList()) {
            if ("bob".equals(f.getF_openfire_account())) {
                recent = f;
            }
        }
        assertNotNull(recent);
        assertEquals("Bob Chen", recent.getVcard().getFull_name());
        // The int message type 0 comes back as the string "0".
        assertEquals("0", recent.getMsg_type());
        assertEquals("{\"messageType\":0,\"text\":\"hi\"}", recent.getContent());
    }
}
