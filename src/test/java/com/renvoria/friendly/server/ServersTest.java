/*
 * Calls the app's REST client and chat manager against the servers that LocalServers starts, with
 * no screen involved. setUp points the app at them, clears the token on the shared client and
 * picks a random number so that each test registers a fresh account. registerAndLogIn requests an
 * SMS code, reads it back from the local REST server, registers, logs in and puts the token in the
 * client's header, which later calls rely on. The chat test logs in to the XMPP server with that
 * login's JID and password.
 */
package com.renvoria.friendly.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import chat.xmpp.config.XmppManager;

import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostCard;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.PostRegister;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.DesignService;
import com.renvoria.friendly.rest.service.UserService;
import com.renvoria.friendly.utils.MyEncrypt;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's REST services and chat login against the servers on this machine (LocalServers). */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private Application app;
    private RestClient rest;
    private String mobile;

    @Before
    public void setUp() throws Exception {
        LocalServers.pointAppAt(LocalServers.start());
        app = RuntimeEnvironment.getApplication();
        rest = RestClient.getSingleton();
        rest.init(app);
        // RestClient is a singleton, so a token left by an earlier test is cleared here.
        rest.setHeaderToken("");
        // nextInt gives 0 to 8999998, so the number runs from 1-5551000000 to 1-5559999998, always
        // seven digits after 555.
        mobile = "1-555" + (1000000 + new Random().nextInt(8999999));
    }

    /** Registers with the SMS code the stand-in sent, then logs in as LoginActivity does. */
    private LoginModel registerAndLogIn(String password) throws Exception {
        UserService users = rest.getUserService();
        PostMobile postMobile = new PostMobile();
        // The code request takes the mobile encrypted, while register and login below take it
        // plain.
        postMobile.setMobile(MyEncrypt.encrypt(mobile));
        VerifyCodeModel sent = users.sendVerifyCode(postMobile).execute().body();
        assertEquals(0, sent.getResponse().getError());
        // The code is read from the local server after sendVerifyCode has succeeded; msg_id from
        // that answer ties the registration to it.
        String code = LocalServers.rest().smsCode(mobile);
        BaseModel registered = users.register(new PostRegister(mobile, password, code, "", "android", "en",
                "Ann", sent.getMsg_id())).execute().body();
        // The server's message is the failure text, so a rejected registration shows why.
        assertEquals(registered.getResponse().getMessage(), 0, registered.getResponse().getError());
        LoginModel login = users.login(new PostLogin(mobile, password, "", "android", "en", null, null))
                .execute().body();
        assertEquals(login.getResponse().getMessage(), 0, login.getResponse().getError());
        rest.setHeaderToken(login.getToken());
        return login;
    }

    @Test
    public void registerLogInAndReadBackASavedCard() throws Exception {
        UserService users = rest.getUserService();
        LoginModel unknown = users.login(new PostLogin(mobile, "secret1", "", "android", "en", null, null))
                .execute().body();
        // LoginActivity opens the registration for error_type 1
        assertEquals(1, unknown.getError_type());
        LoginModel login = registerAndLogIn("secret1");
        LoginModel wrong = users.login(new PostLogin(mobile, "wrong-pw", "", "android", "en", null, null))
                .execute().body();
        assertNotEquals(0, wrong.getResponse().getError());

        // a card made from a template in the editor (EditActivity type 0), then read back
        DesignService design = rest.getDesignService();
        // The template's layout is fetched and only the name, email and company fields are filled;
        // other fields keep their template values.
        CardDetail layout = design.getCardDetail("T1001").execute().body();
        for (TextTop text : layout.getText_top()) {
            if ("full_name".equals(text.getFieldName())) {
                text.setTextInfo("Ann Example");
            } else if ("email".equals(text.getFieldName())) {
                text.setTextInfo("ann@example.com");
            } else if ("company".equals(text.getFieldName())) {
                text.setTextInfo("Example Trading Ltd");
            }
        }
        // Setting the uid saves the card under the account just made.
        layout.setUid(login.getUid());
        PostCard saved = design.saveCard(new PostCard(layout)).execute().body();
        assertEquals(saved.getResponse().getMessage(), 0, saved.getResponse().getError());

        // a new account starts with one blank card; the saved one comes after it
        CardList mine = rest.getCardService().getCardList().execute().body();
        assertEquals(2, mine.getList().size());
        // The blank card is recognised by the name of its big picture.
        assertTrue(mine.getList().get(0).getCard_pic_big().contains("blank_card"));
        CardProfileDetail card = mine.getList().get(1);
        assertEquals("Ann Example", card.getFull_name());
        CardProfile profile = design.getCardProfileDetail(card.getCard_id(), login.getUid()).execute().body();
        assertEquals("ann@example.com", profile.getEmail());
        assertEquals("Example Trading Ltd", profile.getCompany());

        // BaseCallback signs the user out on 401
        rest.setHeaderToken("not-a-token");
        // An invalid token yields a raw 401; execute() returns the response rather than throwing,
        // so the code can be read.
        assertEquals(401, rest.getCardService().getCardList().execute().code());
    }

    @Test
    public void chatLogsInWithTheAccountRegistrationMade() throws Exception {
        LoginModel login = registerAndLogIn("secret2");
        // as dealWithLoginResult stores xmpp_server ("host:port") for XmppManager
        String[] server = login.getXmpp_server().split(":");
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.setXmppServer(server[0]);
        prefs.setXmppPort(Integer.parseInt(server[1]));

        XmppManager xmpp = new XmppManager(app);
        try {
            assertTrue(xmpp.login(login.getJid(), login.getOpenfire_pwd()));
            // The connected user is the full JID: the login's jid, the host, then a resource after
            // the slash.
            assertTrue(xmpp.getConnection().getUser().startsWith(login.getJid() + "@" + server[0] + "/"));
        } finally {
            // Disconnecting in finally ends the connection even when an assertion fails.
            xmpp.getConnection().disconnect();
        }
    }
}
