/*
 * Runs the chat service for the signed-in user, lets a second account ask for a card exchange over
 * plain HTTP, and checks the resulting notification. It checks the text, the intent a tap starts,
 * the bell count and the sound and vibration settings of the channel. The sound switch is turned
 * off on the settings screen before the service starts. call() plays the other phone: it first
 * logs in without a token, and the returned token then lists that account's cards and sends the
 * request.
 */
package com.renvoria.friendly.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import chat.xmpp.service.MallChatService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.activity.SettingActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.Var;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the server's admin account pushes over chat (PushManager via XMPPMsgPacketListener)
 * becomes a notification that opens the main screen, and the bell count.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /** A REST call as another user's phone makes it; returns the JSON answer. */
    private static JsonObject call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(Var.API_SERVER + path).openConnection();
        http.setRequestMethod(method);
        // Without a token no Authorization header is sent, as for the login call.
        if (token != null) {
            http.setRequestProperty("Authorization", token);
        }
        // Only calls with a body set doOutput; GET calls pass null and send no body.
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status, so a failed call fails the test
        // instead of returning an error body.
        try (InputStream in = http.getInputStream()) {
            // The answer must be a JSON object; getAsJsonObject throws for anything else.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void anExchangeRequestIsNotifiedAsTheSettingsSayAndCountsOnTheBell() throws Exception {
        Session.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager preferences = PreferencesManager.getInstance(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.<CompoundButton>findViewById(R.id.new_msg_sound_switch).setChecked(false);
        // create() followed by startCommand(0, 1) runs the service the way a start request would,
        // with flags 0 and start id 1.
        ServiceController<MallChatService> service = Robolectric.buildService(MallChatService.class,
                new Intent(app, MallChatService.class)).create().startCommand(0, 1);
        // The request is sent only after the service has logged in to chat, so a listener is there
        // when the push arrives.
        Session.await(service.get()::isAuthenticated);

        // another user asks for an exchange of cards
        String other = Session.newPhone();
        Session.register(other, "secret1");
        // The mobile is the area code and the number joined by a hyphen.
        String token = call("POST", "user/login", null, "{\"mobile\":\"" + Session.AREA + "-" + other
                + "\",\"password\":\"secret1\"}").get("token").getAsString();
        // The first card of the other account is used, which for a new account is its blank card.
        String card = call("GET", "card/getCardList/0/0/0/0/0/0/0", token, null).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("card_id").getAsString();
        call("GET", "contact/requestAdd/0/" + card + "/-1/" + preferences.getUID() + "/1", token, null);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Session.await(() -> shadowOf(notifications).getNotification(3) != null);
        Notification shown = shadowOf(notifications).getNotification(3);
        assertEquals("User " + other + " wants to exchange cards with you", shadowOf(shown).getContentText().toString());
        // getSavedIntent gives the intent wrapped in the PendingIntent, which is what a tap would
        // start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("exchange.request", tap.getStringExtra("action"));
        // One exchange request adds exactly one to the bell count.
        assertEquals(1, preferences.getBellCount());
        // sound off in the settings, vibration left on
        assertNull(notifications.getNotificationChannel(shown.getChannelId()).getSound());
        assertTrue(notifications.getNotificationChannel(shown.getChannelId()).shouldVibrate());
        service.destroy();
    }
}
