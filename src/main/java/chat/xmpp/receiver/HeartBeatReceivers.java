/*
 * Checks an XMPP connection with periodic pings and watches outgoing messages for send errors.
 * registerPongListener starts the cycle: it adds an IQ listener, builds the alarm pending intents,
 * registers two broadcast receivers and schedules an inexact alarm every 15 minutes. Each alarm
 * tick calls sendServerPing, which records the ping ID and sets a one-shot timeout alarm. A
 * matching IQ reply clears the ID and cancels that alarm, while a timeout notifies the
 * PingPongEvent and tears everything down through logout. Separately,
 * registerMessageSendFailureListener marks outgoing messages that carry an error as failed in
 * MessageManager.
 */
package chat.xmpp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import chat.xmpp.config.XmppManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.LogUtils;
import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * 心跳包接收类
 */
public class HeartBeatReceivers {

    /**
     * Milliseconds a pong may take; sendServerPing adds 3000 more, so the timeout alarm fires 33 s
     * after a ping is sent.
     */
    public static final int PACKET_TIMEOUT = 30000;
    /**
     * The same action string builds both the alarm Intent and the receiver's IntentFilter, which
     * is how each alarm reaches its receiver.
     */
    private static final String PING_ALARM = "com.renvoria.friendly.PING_ALARM";
    private static final String PONG_TIMEOUT_ALARM = "com.renvoria.friendly.PONG_TIMEOUT_ALARM";

    private XmppManager xmppManager;
    private PingAlarmReceiver pingAlarmReceiver;
    private PongTimeoutAlarmReceiver pongTimeoutAlarmReceiver;

    private PongListener pongListener;
    private PacketListener sendPacketListener;
    private PingPongEvent pingPongEvent;

    /**
     * ID of the ping awaiting a pong, or null when none is outstanding; it is read and written by
     * the broadcast receivers and the packet listener, which may run on different threads.
     */
    private volatile String pingID;
    /**
     * Send time of the current ping, used only to log latency when its pong arrives.
     */
    private long pingTimestamp;

    private PendingIntent pingAlarmPendIntent;
    private PendingIntent pongTimeoutAlarmPendIntent;

    /**
     * Action-only intents; registerPongListener wraps them in the pending intents the alarms fire.
     */
    private Intent pingAlarmIntent = new Intent(PING_ALARM);
    private Intent pongTimeoutAlarmIntent = new Intent(PONG_TIMEOUT_ALARM);

    private Context mContext;
    private PreferencesManager preferencesManager;

    /**
     * Only stores its collaborators; the heartbeat does not start until registerPongListener is
     * called.
     */
    public HeartBeatReceivers(XmppManager xmppManager, Context context) {
        this.xmppManager = xmppManager;
        this.mContext = context;
        preferencesManager = PreferencesManager.getInstance(context);
    }

    public class PingAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent i) {
            // Pings only over an authenticated connection; otherwise this tick is skipped and the
            // repeating alarm tries again next period.
            if (xmppManager.getConnection().isAuthenticated()) {
                sendServerPing();
            } else {
                Logger.d("Ping: alarm received, but not connected to server.");
            }
        }
    }

    /**
     * Tears down the heartbeat by dropping both packet listeners, cancelling both alarms and
     * unregistering both receivers, and always returns true; registerPongListener must run again
     * to restart it.
     */
    private boolean logout() {
        Logger.d("Ping: logout");
        xmppManager.getConnection().removePacketListener(pongListener);
        xmppManager.getConnection().removePacketSendingListener(sendPacketListener);
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pingAlarmPendIntent);
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pongTimeoutAlarmPendIntent);
        unregisterPongReceiver();
        unregisterPingReceiver();
        return true;
    }

    public void sendServerPing() {
        // Only one ping is in flight at a time; pingID is cleared only by a matching pong or by
        // registerPongListener, so until then every later alarm tick returns here.
        if (pingID != null) {
            Logger.d("Ping: requested, but still waiting for " + pingID);
            return;
        }

        Ping ping = new Ping();
        ping.setType(IQ.Type.GET);
        ping.setTo(preferencesManager.getXmppServer());
        // Stored before sending so that even a very fast reply can be matched by PongListener.
        pingID = ping.getPacketID();
        pingTimestamp = System.currentTimeMillis();
        Logger.d("Ping: sending ping " + pingID);
        xmppManager.getConnection().sendPacket(ping);
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PACKET_TIMEOUT + 3000, pongTimeoutAlarmPendIntent);
    }

    private void registerPingReceiver() {
        if (pingAlarmReceiver == null) {
            pingAlarmReceiver = new PingAlarmReceiver();
        }
        mContext.registerReceiver(pingAlarmReceiver, new IntentFilter(PING_ALARM));
    }

    private void registerPongReceiver() {
        if (pongTimeoutAlarmReceiver == null) {
            pongTimeoutAlarmReceiver = new PongTimeoutAlarmReceiver();
        }
        mContext.registerReceiver(pongTimeoutAlarmReceiver, new IntentFilter(PONG_TIMEOUT_ALARM));
    }

    private void unregisterPingReceiver() {
        if (pingAlarmReceiver != null) {
            mContext.unregisterReceiver(pingAlarmReceiver);
        }
    }

    private void unregisterPongReceiver() {
        if (pongTimeoutAlarmReceiver != null)
            mContext.unregisterReceiver(pongTimeoutAlarmReceiver);
    }

    public void registerMessageSendFailureListener() {
        // Removing an existing listener before re-adding leaves one registration after repeated
        // calls; the first call just creates it.
        if (sendPacketListener != null) {
            xmppManager.getConnection().removePacketSendingListener(sendPacketListener);
        } else
            sendPacketListener = new PackSendListener();

        // Only outgoing Message packets reach PackSendListener, whose cast relies on this filter.
        PacketTypeFilter filter = new PacketTypeFilter(Message.class);
        xmppManager.getConnection().addPacketSendingListener(sendPacketListener, filter);
    }

    public void registerPongListener() {
        // Drops any outstanding ping so the next alarm tick can send a fresh one.
        pingID = null;

        if (pongListener != null) {
            xmppManager.getConnection().removePacketListener(pongListener);
        } else
            pongListener = new PongListener();

        // PongListener sees every incoming IQ and picks out the pong by packet ID.
        PacketTypeFilter filter = new PacketTypeFilter(IQ.class);
        xmppManager.getConnection().addPacketListener(pongListener, filter);

        // Both pending intents use request code 0 but stay distinct because their intents carry
        // different actions; sendServerPing and logout use them, so this method must run before
        // either.
        pingAlarmPendIntent = PendingIntent.getBroadcast(mContext, 0, pingAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        pongTimeoutAlarmPendIntent = PendingIntent.getBroadcast(mContext, 0, pongTimeoutAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pongTimeoutAlarmPendIntent);

        // Receivers are registered before the repeating alarm is scheduled, so the first tick, 15
        // minutes from now, has a listener.
        registerPingReceiver();
        registerPongReceiver();
        /**
         * 每隔15分钟发一次ping
         */
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE))
                .setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15 * 60 * 1000, 15 * 60 * 1000, pingAlarmPendIntent);
    }

    /**
     * 判断消息是否发送成功，通过PacketListener监听消息状态
     */
    private class PackSendListener implements PacketListener {
        @Override
        public void processPacket(Packet packet) {

            try {
                // The catch logs any failure here instead of letting it propagate into Smack's
                // packet dispatch.
                Message message = (Message) packet;
                if (message.getError() != null) {
                    String failedMessage = message.getBody();
                    Logger.e("message " + failedMessage + " could not be sent (ID:" + ((message.getPacketID() == null) ? "null" : message.getPacketID()) + ")");
                    LogUtils.d("HeartBeatReceivers updateStatus : message " + failedMessage + " could not be sent (ID:" + ((message.getPacketID() == null) ? "null" : message.getPacketID()) + ")");
                    // Marks the failed message, found by its packet ID, with status 0 in
                    // MessageManager.
                    MessageManager.getInstance().updateStatus(message.getPacketID(), 0);
                }
            } catch (Exception e) {
                Logger.e("failed to process packet:");
                e.printStackTrace();
            }
        }
    }

    private class PongListener implements PacketListener {

        @Override
        public void processPacket(Packet packet) {
            if (packet == null) return;
            // Any IQ whose ID equals the pending ping ID counts as the pong; for example, a reply
            // 250 ms after sending logs latency 0.250s.
            if (packet.getPacketID().equals(pingID)) {
                Logger.d("Ping: " + String.format("Ping: server latency %1.3fs",
                        (System.currentTimeMillis() - pingTimestamp) / 1000.0));
                // Clearing the ID and cancelling the timeout alarm lets the next ping alarm send
                // again.
                pingID = null;
                ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE))
                        .cancel(pongTimeoutAlarmPendIntent);

            }
        }
    }

    /**
     * 未及时收到pong时触发，通知超时并注销心跳
     */
    private class PongTimeoutAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires only when no pong cancelled the alarm within about 33 s; setOnPingPongEvent
            // must have been called before then.
            Logger.d("Ping: timeout for " + pingID);
            pingPongEvent.pongTimeOut();
            // Notifying the listener first, then stopping the whole heartbeat cycle.
            logout();
        }
    }

    public void setOnPingPongEvent(PingPongEvent pingPongEvent) {
        this.pingPongEvent = pingPongEvent;
    }

    /**
     * Callback supplied through setOnPingPongEvent to learn that a pong was missed.
     */
    public interface PingPongEvent {
        void pongTimeOut();
    }
}
