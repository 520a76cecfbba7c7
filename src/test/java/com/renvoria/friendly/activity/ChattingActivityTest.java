/*
 * Robolectric tests that drive the chat screens against a live XMPP server, with extra registered
 * accounts (Peer) acting as friends. Each test signs in, makes friends, starts MallChatService and
 * waits for its XMPP login, then sends or receives messages in the app's JSON message format.
 * Started services are collected in services and peers in peers, so tearDown can log out, destroy
 * and disconnect everything before the next test signs in someone else. Helpers at the bottom
 * build the room, the started service and the chat screen.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.renvoria.friendly.activity.Screens.shows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.bean.JsonMessage;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.service.MallChatService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.GroupCreateModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.ChatGroupService;
import com.renvoria.friendly.service.UploadImageService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Chats over the XMPP server between the signed-in user and friends who talk to the servers directly. */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Peer> peers = new ArrayList<>();
    private final List<ServiceController<MallChatService>> services = new ArrayList<>();

    /** The next test signs in another user: this one's chat service leaves EventBus and the server. */
    @After
    public void tearDown() {
        // Logout comes before destroy so the service still has its connection when it signs out;
        // peers disconnect only after every service is gone.
        for (ServiceController<MallChatService> service : services) {
            service.get().logout();
            service.destroy();
        }
        peers.forEach(Peer::disconnect);
    }

    @Test
    public void recentChatsShowTheLastMessageUnreadAndOpenTheChat() throws Exception {
        Session.signedIn();
        Peer friend = peer();
        String myCard = friend.befriend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startedChatService();
        say(friend, myCard, "Are you there?");
        // The list of recent chats is opened only once the incoming text is stored, so the first
        // row is already this friend's chat.
        Session.await(() -> MessageManager.getInstance().getMessageAllCount(friend.jid, friend.card, myCard) > 0);

        main.findViewById(R.id.iv_msg).performClick();
        // Idling the main looper runs the posted fragment and adapter work, so the RecyclerView
        // has laid out its rows before getChildAt(0) is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rosterRecyclerView);
        View row = list.getChildAt(0);
        assertEquals("Are you there?", row.<TextView>findViewById(R.id.contact_list_item_lastmsg).getText().toString());
        // One unread text, so the badge reads "1".
        assertEquals("1", row.<TextView>findViewById(R.id.tv_badgeView).getText().toString());
        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.jid, chat.getStringExtra("toJid"));
    }

    @Test
    public void textGoesToTheFriendAndTheReplyShowsInTheChat() throws Exception {
        Session.signedIn();
        Peer friend = peer();
        String myCard = friend.befriend();
        chatService();

        ChattingActivity chat = openChat(friend, myCard);
        EditText input = chat.findViewById(R.id.chat_content);
        input.setText("Hello there!");
        // "Hello there!" has 12 characters; deleting the range 11 to 12 drops the final "!",
        // leaving "Hello there", the text asserted below.
        input.getText().delete(11, 12); // a typo taken back
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendButton).getVisibility());
        chat.findViewById(R.id.sendButton).performClick();
        // My JID followed by "@" is the start of my full address, which say() writes as JID plus
        // "@localhost".
        Message sent = friend.from(PreferencesManager.getInstance(app).getJID() + "@");
        assertEquals(Message.Type.chat, sent.getType());
        assertEquals("Hello there", JsonMessage.parse(sent.getBody()).getText());

        say(friend, myCard, "Fine, thanks");
        Session.await(() -> shows(chat.findViewById(R.id.chat_recView), "Fine, thanks"));
    }

    @Test
    public void groupChatReachesTheMembersAndShowsWhatTheyWrite() throws Exception {
        Session.signedIn();
        Peer friend = peer();
        String myCard = friend.befriend();
        ChatRoom room = group(friend, myCard);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startedChatService();
        String me = PreferencesManager.getInstance(app).getJID();
        // Waits until the friend sees me in the room, so the group message sent below has a member
        // to reach.
        join(friend, room.getNo(), me);

        main.findViewById(R.id.iv_group).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView groups = main.getSupportFragmentManager().findFragmentByTag("GroupListFragment").getView()
                .findViewById(R.id.recyclerView);
        groups.getChildAt(0).performClick();
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        chat.<TextView>findViewById(R.id.chat_content).setText("Hello all");
        chat.findViewById(R.id.sendButton).performClick();
        // A groupchat message comes from the room address, with my JID as the nick that join
        // waited for.
        Message sent = friend.from(room.getNo() + "@conference.localhost/" + me);
        assertEquals(Message.Type.groupchat, sent.getType());
        assertEquals("Hello all", JsonMessage.parse(sent.getBody()).getText());

        JsonMessage body = new JsonMessage();
        body.messageType = 0;
        // URL-encoded as say() does; the chat must show the decoded "Hi, group".
        body.text = URLEncoder.encode("Hi, group", "UTF-8");
        body.fromCardId = friend.card;
        Message reply = new Message(room.getNo() + "@conference.localhost", Message.Type.groupchat);
        reply.setBody(App.getJson().toJson(body));
        friend.xmpp().sendPacket(reply);
        Session.await(() -> shows(chat.findViewById(R.id.chat_recView), "Hi, group"));
    }

    @Test
    public void forwardedMessageAndSharedPictureGoIntoTheChatPicked() throws Exception {
        Session.signedIn();
        Peer friend = peer();
        Peer other = peer();
        String myCard = friend.befriend();
        other.befriend();
        chatService();
        say(friend, myCard, "Hi");
        say(other, myCard, "Meeting at 10");
        Session.await(() -> MessageManager.getInstance().getMessageAllCount(other.jid, other.card, myCard) > 0
                && MessageManager.getInstance().getMessageAllCount(friend.jid, friend.card, myCard) > 0);
        // The other peer sent one message, so the first entry of that first page is "Meeting at
        // 10", whose id the send-to screen forwards.
        IMMessage meeting = MessageManager.getInstance().getMessageListByPage(other.jid, other.card, myCard, 0, 1).get(0);

        SendToActivity sendTo = Robolectric.buildActivity(SendToActivity.class,
                new Intent(app, SendToActivity.class).putExtra("msgId", meeting.getId())).setup().get();
        pick(sendTo, friend);
        Message forwarded = friend.from(PreferencesManager.getInstance(app).getJID() + "@");
        assertEquals("Meeting at 10", JsonMessage.parse(forwarded.getBody()).getText());
        assertTrue(sendTo.isFinishing());

        // a picture shared from another app, with no chat screen opened since the start
        SendToActivity share = Robolectric.buildActivity(SendToActivity.class, new Intent(Intent.ACTION_SEND)
                .setClass(app, SendToActivity.class).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Screens.png()))).setup().get();
        Intent start;
        // Drains the started services, skipping intents with no component and those for other
        // services; a null start means the queue ran out before an upload service was asked for.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && (start.getComponent() == null
                || !UploadImageService.class.getName().equals(start.getComponent().getClassName())));
        assertNotNull("the upload service is started", start);
        // Only create() runs here; the service is destroyed at the end of the test.
        ServiceController<UploadImageService> upload = Robolectric.buildService(UploadImageService.class, start).create();
        pick(share, friend);
        assertEquals(share.getString(R.string.sharing_succ), ShadowToast.getTextOfLatestToast());
        // Of the messages the friend received, the first whose JSON type is 1 is the shared
        // picture.
        Message picture = friend.first(message -> JsonMessage.parse(message.getBody()).getMessageType() == 1);
        // After the upload the message carries the server path of the file, under "/files/chat/".
        assertTrue(JsonMessage.parse(picture.getBody()).getFile().startsWith("/files/chat/"));
        upload.destroy();
    }

    /** Taps the peer's row among the recent chats of the send-to screen. */
    private static void pick(SendToActivity sendTo, Peer peer) {
        // Matches the peer by the openfire account of each CardFriend in the adapter data, not by
        // what the row shows.
        RecyclerView recent = sendTo.findViewById(R.id.recyclerView);
        List<?> chats = ((BaseQuickAdapter<?, ?>) recent.getAdapter()).getData();
        for (int i = 0; i < chats.size(); i++) {
            if (peer.jid.equals(((CardFriend) chats.get(i)).getF_openfire_account())) {
                // the rows come after the header (contacts, groups)
                recent.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
                return;
            }
        }
    }

    // ---- helpers ----

    /** A second account, signed in on the XMPP server too. */
    private Peer peer() throws Exception {
        // Each peer is kept in peers so tearDown disconnects it, and xmpp() is called once here so
        // the peer is signed in before any test step sends to it.
        Peer peer = Peer.register();
        peers.add(peer);
        peer.xmpp();
        return peer;
    }

    /**
     * A chat group of mine with the peer in it, made with the app's call; the app keeps its
     * groups as the sign-in does (ChatRoomManager).
     */
    private ChatRoom group(Peer peer, String myCard) throws Exception {
        // Builds a group named "Friends" owned by my card with the peer as its only member, then
        // creates it on the server.
        ChatGroupService groups = RestClient.getSingleton().getChatGroupService();
        GroupCreateModel model = new GroupCreateModel();
        model.setGroupbind_name("Friends");
        model.setUser_card_id(myCard);
        GroupCreateModel.UserInfoBean member = new GroupCreateModel.UserInfoBean();
        member.setUser_id(peer.uid);
        member.setFcard_id(peer.card);
        List<GroupCreateModel.UserInfoBean> members = new ArrayList<>();
        members.add(member);
        model.setUser_info(members);
        Peer.ok(groups.createGroup(model).execute().body());
        // The group list is fetched back and handed to ChatRoomManager; with one group made, the
        // first room is the new one.
        ChatRoomManager.getInstance().addChatRooms(groups.getGroupList("0", "0").execute().body());
        return ChatRoomManager.getInstance().getChatRoomList().get(0);
    }

    /** The peer enters the room and waits until it sees the member nick there. */
    private static void join(Peer peer, String room, String nick) throws Exception {
        // Presences arrive on the connection's thread while await reads on the test thread, hence
        // the copy-on-write list.
        List<Presence> seen = new CopyOnWriteArrayList<>();
        peer.xmpp().addPacketListener(packet -> seen.add((Presence) packet), new PacketTypeFilter(Presence.class));
        Presence presence = new Presence(Presence.Type.available);
        // The peer joins with its own JID as nick.
        presence.setTo(room + "@conference.localhost/" + peer.jid);
        peer.xmpp().sendPacket(presence);
        String member = room + "@conference.localhost/" + nick;
        // Waits for an available presence from my nick in the room, meaning the app has joined
        // too.
        Session.await(() -> seen.stream().anyMatch(p -> member.equals(p.getFrom()) && p.isAvailable()));
    }

    /** Starts MallChatService as MainActivity does and waits for its XMPP login. */
    private MallChatService chatService() throws Exception {
        return chatService(new Intent(app, MallChatService.class));
    }

    /** Creates MallChatService from the start MainActivity asked for and waits for its XMPP login. */
    private MallChatService startedChatService() throws Exception {
        // the Facebook SDK, started with the app, asks Google Play for the advertising id as well
        Intent start;
        // Stops at the first started intent that names a component; the assertion below requires
        // that to be MallChatService.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && start.getComponent() == null);
        assertEquals(MallChatService.class.getName(), start.getComponent().getClassName());
        return chatService(start);
    }

    private MallChatService chatService(Intent start) throws Exception {
        ServiceController<MallChatService> controller = Robolectric.buildService(MallChatService.class, start)
                .create().startCommand(0, 1);
        // Recorded here so tearDown logs it out and destroys it.
        services.add(controller);
        MallChatService service = controller.get();
        // Returns only after the service reports it is authenticated on the XMPP server.
        Session.await(service::isAuthenticated);
        return service;
    }

    /** The chat with the peer, opened as a contact row opens it (StartIntent). */
    private static ChattingActivity openChat(Peer peer, String myCard) {
        // A bare activity stands in for the contacts screen, so the started intent is exactly what
        // StartIntent builds.
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        StartIntent.startChattingActivity(contacts, peer.jid, peer.card, myCard);
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
    }

    /** The peer sends a text to my card, in the app's message format. */
    private static void say(Peer peer, String myCard, String text) throws Exception {
        JsonMessage body = new JsonMessage();
        body.messageType = 0;
        // The text is URL-encoded, the form the app decodes before showing it.
        body.text = URLEncoder.encode(text, "UTF-8");
        body.fromCardId = myCard;
        body.toCardId = peer.card;
        // Addressed to my JID at "localhost" as a chat message, so it arrives as a direct message
        // from the peer.
        Message message = new Message(PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getJID()
                + "@localhost", Message.Type.chat);
        message.setBody(App.getJson().toJson(body));
        peer.xmpp().sendPacket(message);
    }
}
