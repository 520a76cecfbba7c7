package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import chat.xmpp.manager.FriendManager;

import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.JsonGcmMessage;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.CardService;
import com.renvoria.friendly.rest.service.ContactService;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.rest.service.UserService;
import com.renvoria.friendly.server.LocalServers;
import com.renvoria.friendly.utils.Var;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The other side in the tests: an account of its own that talks to the servers directly, on REST
 * with its own token through the app's service interfaces, and on XMPP through Smack, while the
 * app under test is signed in as the first user.
 */
final class Peer {
    final String phone;
    final String uid;
    final String jid;
    final String token;
    /** The account's first card. */
    final String card;
    private final String xmppPassword;
    private XMPPConnection xmpp;
    /** Messages that came to the peer over XMPP (the admin account's pushes among them). */
    final List<Message> received = new CopyOnWriteArrayList<>();

    private Peer(String phone, String uid, String token, String jid, String xmppPassword) {
        this.phone = phone;
        this.uid = uid;
        this.token = token;
        this.jid = jid;
        this.xmppPassword = xmppPassword;
        card = cardId();
    }

    /** The account signed in on the app (REST only). */
    static Peer of(Context app) {
        PreferencesManager preferences = PreferencesManager.getInstance(app);
        return new Peer(null, preferences.getUID(), preferences.getToken(), null, null);
    }

    /** A new account, registered and signed in on REST (the servers must run). */
    static Peer register() throws IOException {
        String phone = Session.newPhone();
        Session.register(phone, "secret1");
        LoginModel login = retrofit("user/", "").create(UserService.class)
                .login(new PostLogin(Session.AREA + "-" + phone, "secret1", "", "android", "en", null, null))
                .execute().body();
        return new Peer(phone, login.getUid(), login.getToken(), login.getJid(), login.getOpenfire_pwd());
    }

    /** One of the app's service interfaces at its prefix under Var.API_SERVER, as this user. */
    <T> T api(Class<T> service, String prefix) {
        return retrofit(prefix, token).create(service);
    }

    /** The answer of a call that must succeed (unchecked, for the conditions tests wait on). */
    static <T extends BaseModel> T ok(Call<T> call) {
        try {
            return ok(call.execute().body());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fails unless the server answered without error. */
    static <T extends BaseModel> T ok(T answer) {
        assertEquals(answer.getResponse().getMessage(), 0, answer.getResponse().getError());
        return answer;
    }

    /** The account's first card, as the server lists it now. */
    String cardId() {
        return ok(api(CardService.class, "card/").getCardList()).getList().get(0).getCard_id();
    }

    /** The exchange requests this user has received (the request drawer's list). */
    List<CardGroupRequestModel.ListBean> requests() {
        return ok(api(OtherService.class, "").getCardGroupRequest(1, 20)).getList();
    }

    /** The cards this user has as contacts, over all friend groups. */
    Set<String> contactCards() {
        Set<String> cards = new HashSet<>();
        for (GroupInfo group : ok(api(OtherService.class, "").getGroupInfo2("0", "1")).getList()) {
            for (CardFriend friend : group.getCardFriend()) {
                cards.add(friend.getFcard_id());
            }
        }
        return cards;
    }

    /** The peer's XMPP connection, signed in on first use; messages to it land in received. */
    XMPPConnection xmpp() throws XMPPException {
        if (xmpp == null) {
            ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", LocalServers.xmpp().getPort(), "localhost");
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            config.setReconnectionAllowed(false);
            xmpp = new XMPPConnection(config);
            xmpp.connect();
            xmpp.addPacketListener(packet -> received.add((Message) packet), new PacketTypeFilter(Message.class));
            xmpp.login(jid, xmppPassword, "test");
        }
        return xmpp;
    }

    void disconnect() {
        if (xmpp != null) {
            xmpp.disconnect();
        }
    }

    /** The first message with a body that came from an address starting so. */
    Message from(String sender) throws InterruptedException {
        return first(message -> message.getFrom().startsWith(sender));
    }

    /** The first message with a body that fits, once it has come. */
    Message first(Predicate<Message> fits) throws InterruptedException {
        Message[] found = new Message[1];
        Session.await(() -> {
            for (Message message : received) {
                if (message.getBody() != null && fits.test(message)) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The peer asks for an exchange with the signed-in user's card, who accepts it with the app's
     * calls and keeps the new contact and drops the notice, as CardDetailActivity does after
     * accepting. Returns the signed-in user's card id.
     */
    String befriend() throws Exception {
        RestClient rest = RestClient.getSingleton();
        Peer me = of(RuntimeEnvironment.getApplication());
        String myCard = me.cardId();
        ok(api(ContactService.class, "contact/").requestAdd(uid, card, myCard, me.uid, "1"));
        CardGroupRequestModel.ListBean request = rest.getOtherService(Var.API_SERVER).getCardGroupRequest(1, 10)
                .execute().body().getList().get(0);
        ok(rest.getContactService().acceptCard(request.getId(), request.getUser_id(), myCard, request.getGroup_id()));
        JsonGcmMessage.FriendExchangeItemBean item = new JsonGcmMessage.FriendExchangeItemBean();
        item.setAccept_id(request.getId());
        item.setFriend_id(uid);
        item.setFcard_id(card);
        List<JsonGcmMessage.FriendExchangeItemBean> items = new ArrayList<>();
        items.add(item);
        for (CardFriend friend : rest.getContactService().getFriendInfo(items).execute().body().getList()) {
            FriendManager.getInstance().acceptFriend(friend);
        }
        ok(rest.getOtherService(Var.API_SERVER).delCardGroupRequest(request.getPush_id()));
        return myCard;
    }

    private static Retrofit retrofit(String prefix, String token) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", token).build())).build();
        return new Retrofit.Builder().baseUrl(Var.API_SERVER + prefix).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
