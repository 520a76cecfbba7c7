/*
 * Checks how a system notice from the admin account passes through the chat stack into storage, a
 * notification and SystemNotifyActivity. receiveNotice builds a Smack Message whose JSON body
 * holds messageType 21, and the notice's title and subtitle are nested as a JSON string under
 * data. The message goes straight to an XMPPMsgPacketListener bound to the created
 * MallChatService's XmppManager, instead of arriving over a connection. The tests then read unread
 * counts from MessageManager, the posted notifications and the rows of the activity opened from
 * the notification's intent.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.manager.MessageManager;
import chat.xmpp.receiver.XMPPMsgPacketListener;
import chat.xmpp.service.MallChatService;

import com.google.gson.JsonObject;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A system notice from the admin account is kept, notified and listed in SystemNotifyActivity. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotifyActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        com.renvoria.friendly.Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        // the device plays the app's message sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A notice as the server's admin account sends it (messageType 21, no cards), come to the chat service. */
    private void receiveNotice(MallChatService chat) {
        // The notice fields go in an inner object that is turned into a string under data, so the
        // body carries JSON inside JSON.
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "Cards with video");
        notice.addProperty("subTitle", "Your card can now show a short video");
        JsonObject body = new JsonObject();
        body.addProperty("messageType", 21);
        // Both card ids are "0"; unread counts are later looked up under admin with these same two
        // ids.
        body.addProperty("fromCardId", "0");
        body.addProperty("toCardId", "0");
        body.addProperty("type", "1");
        body.addProperty("data", notice.toString());
        // Sent to the signed-in user's JID at localhost; the unread count is later queried by the
        // plain name admin, without host or resource.
        Message message = new Message(PreferencesManager.getInstance(app).getJID() + "@localhost", Message.Type.chat);
        message.setFrom("admin@localhost/server");
        message.setBody(body.toString());
        // The tests assert right after this returns, with no waiting.
        new XMPPMsgPacketListener(chat.getXmppManager()).processPacket(message);
    }

    @Test
    public void aSystemNoticeIsNotifiedAndListed() throws Exception {
        // the user is on the main screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Tasks are set through the ActivityManager shadow; the second test sets none, so no
        // screen of the app appears open.
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // create() runs only onCreate; destroy() at the end of the test ends the service.
        ServiceController<MallChatService> service = Robolectric.buildService(MallChatService.class).create();

        receiveNotice(service.get());

        // One unread message is counted under admin with card ids 0 and 0.
        assertEquals(1, MessageManager.getInstance().getUnReadCountByFrom("admin", "0", "0"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; the second test checks that exactly one is posted.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The content text is the localized system_notify label in square brackets, not the
        // notice's title.
        assertEquals("[" + app.getString(R.string.system_notify) + "]", shadowOf(shown).getContentText().toString());
        // getSavedIntent returns the intent wrapped in the PendingIntent, the one a tap on the
        // notification would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SystemNotifyActivity.class.getName(), tap.getComponent().getClassName());

        SystemNotifyActivity list = Robolectric.buildActivity(SystemNotifyActivity.class, tap).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // RecyclerView creates its rows only during layout, so it is measured and laid out at 1080
        // by 1920 before its texts are read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        List<String> shownTexts = Screens.texts(rows);
        assertTrue(shownTexts.toString(), shownTexts.contains("Cards with video"));
        assertTrue(shownTexts.contains("Your card can now show a short video"));
        // read now
        assertEquals(0, MessageManager.getInstance().getUnReadCountByFrom("admin", "0", "0"));
        // Ends the service created for this test.
        service.destroy();
    }

    @Test
    public void aSystemNoticeIsNotifiedWhileNoScreenOfTheAppIsOpen() throws Exception {
        ServiceController<MallChatService> service = Robolectric.buildService(MallChatService.class).create();

        receiveNotice(service.get());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The same bracketed label as in the foreground case, so the notification does not depend
        // on an open screen.
        assertEquals("[" + app.getString(R.string.system_notify) + "]", shadowOf(shown.get(0)).getContentText().toString());
        service.destroy();
    }
}
