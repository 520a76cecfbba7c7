/*
 * Keeps one Smack XMPP connection for the app. `login` builds that connection once and reuses it
 * on later logins. On each login it connects, attaches the roster, connection, delivery-receipt,
 * message and IQ listeners, authenticates, and announces presence to the server and to each stored
 * group room. The three send methods build Smack Message packets and copy the packet ID onto the
 * IMMessage; `sendMessage` also stores the status through MessageManager and posts the message on
 * EventBus. HeartBeatReceivers is created in the constructor and calls back `pongTimeOut`, which
 * runs `logout`. `logout` calls the callback given to `setOnXmppServiceListener` before anything
 * else, so that callback must be set first.
 */
package chat.xmpp.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import chat.xmpp.exception.MallChatException;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.receiver.DeliveryReceiptReceiver;
import chat.xmpp.receiver.HeartBeatReceivers;
import chat.xmpp.receiver.XMPPIQPacketListener;
import chat.xmpp.receiver.XMPPMsgPacketListener;
import chat.xmpp.receiver.XMPPRosterListener;
import chat.xmpp.receiver.XmppConnectionListen;

import com.renvoria.friendly.manager.PreferencesManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * 与XMPP服务器交互的Manager，
 * 功能主要是
 * 1.连接XMPP服务器
 * 2.断开XMPP服务器
 * 3.消息监听
 * 4.消息发送
 */
public class XmppManager implements HeartBeatReceivers.PingPongEvent {

    /**
     * Passed as the resource part of the login in `connection.login`.
     */
    private static final String XMPP_RESOURCE_NAME = "friendly";

    private Context mContext;

    /**
     * Null until the first `login`; after that the same object is reconnected on every later
     * login.
     */
    private XMPPConnection connection;
    /**
     * Created once in the constructor and re-added to the connection on every login by
     * `registerMessageListener`.
     */
    private XMPPMsgPacketListener messagePacketListener;
    private XMPPIQPacketListener iqPacketListener;

    // 心跳和消息重发
    private HeartBeatReceivers heartBeatReceivers;

    // 好友监听
    private XMPPRosterListener rosterListener;

    /**
     * Replaced on every login, and the previous instance is removed first, so the reused
     * connection has one of these at a time.
     */
    private XmppConnectionListen connectionListen;

    /**
     * Created and added to the receipt manager only on the first login, so later logins on the
     * same connection do not add it twice.
     */
    private DeliveryReceiptReceiver deliveryReceiptReceiver;

    private PreferencesManager preferencesManager;

    //==========================================================================

    public XmppManager(Context context) {
        this.mContext = context;
        // Holds the XMPP server, port and group room addresses used when building connections and
        // message recipients.
        preferencesManager = PreferencesManager.getInstance(mContext);
        // 初始化Provider配置
        XmppConfigure.configure(ProviderManager.getInstance());
        // 消息监听
        messagePacketListener = new XMPPMsgPacketListener(this);
        // IQ包监听
        iqPacketListener = new XMPPIQPacketListener();
        // 心跳
        heartBeatReceivers = new HeartBeatReceivers(this, mContext);
        // Registers this object so that a missing pong reaches `pongTimeOut` and therefore
        // `logout`.
        heartBeatReceivers.setOnPingPongEvent(this);
    }

    public Context getContext() {
        return mContext;
    }

    //==========================================================================

    private boolean isConnected() {
        // False before the first login, because `connection` is still null then.
        return connection != null && connection.isConnected();
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public boolean isAuthenticated() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    // 登陆
    public boolean login(String account, String password) throws
            MallChatException {
        // Any failure in this block becomes a MallChatException, so the listener and room
        // registration after it run only when connect and login did not throw.
        try {
            // A still-open connection is dropped so that the same object reconnects from scratch;
            // if the disconnect fails, the error is only logged.
            if (isConnected()) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.d("conn.disconnect() failed: " + e);
                }
            }

            // Replies may take up to 30000 ms (30 s). Smack 3.2.1 sends no pings of its own, so
            // server pings come from HeartBeatReceivers.
            SmackConfiguration.setPacketReplyTimeout(HeartBeatReceivers.PACKET_TIMEOUT);
            // The configuration is built only once, so later logins keep the server and port read
            // at the first login even if the preferences change.
            if (connection == null) {
                ConnectionConfiguration connConfig = new ConnectionConfiguration(preferencesManager.getXmppServer(), preferencesManager.getXmppPort());
                // Requires TLS, enables SASL and stream compression, lets Smack reconnect by
                // itself, and sends presence on login.
                connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                connConfig.setSASLAuthenticationEnabled(true);
                connConfig.setCompressionEnabled(true);
                connConfig.setReconnectionAllowed(true);
                connConfig.setSendPresence(true);

                // API 14 and above uses the system "AndroidCAStore" with no path or password.
                // Older devices use a BKS file: the javax.net.ssl.trustStore property if it is
                // set, otherwise java.home/etc/security/cacerts.bks.
                if (Build.VERSION.SDK_INT >= 14) {
                    connConfig.setTruststoreType("AndroidCAStore");
                    connConfig.setTruststorePassword(null);
                    connConfig.setTruststorePath(null);
                } else {
                    connConfig.setTruststoreType("BKS");
                    String path = System.getProperty("javax.net.ssl.trustStore");
                    if (path == null) {
                        path = System.getProperty("java.home") + File.separator + "etc"
                                + File.separator + "security" + File.separator + "cacerts.bks";
                    }
                    connConfig.setTruststorePath(path);
                }
                connection = new XMPPConnection(connConfig);
            }
            // The roster listener is attached before `connect`, so it is in place before roster
            // traffic can arrive.
            registerRosterListener();
            connection.connect();
            // `connect` can return without throwing and still not be connected; that case is
            // turned into an exception here.
            if (!connection.isConnected()) {
                throw new MallChatException("SMACK connect failed without exception!");
            }
            // Removing the old listener before adding the new one keeps a single connection
            // listener on the reused connection.
            if (connectionListen != null) {
                connection.removeConnectionListener(connectionListen);
            }
            connectionListen = new XmppConnectionListen(mXmppServiceEvent);
            connection.addConnectionListener(connectionListen);
            initServiceDiscovery();
            // Login is attempted only when the connection is not already authenticated.
            if (!connection.isAuthenticated()) {
                connection.login(account, password,
                        XMPP_RESOURCE_NAME);
            }
            setStatusFromConfig();
        } catch (XMPPException e) {
            // An XMPPException passes on its wrapped throwable as the cause; any other exception
            // passes on its own cause, not the exception itself.
            throw new MallChatException(e.getLocalizedMessage(), e.getWrappedThrowable());
        } catch (Exception e) {
            throw new MallChatException(e.getLocalizedMessage(), e.getCause());
        }

        // `registerAllListener` checks authentication again, so on an unauthenticated connection
        // it registers nothing.
        registerAllListener();
        registerChatRoom();
        return connection.isAuthenticated();
    }


    /**
     * 向所有群聊房间发送上线状态
     */
    public void registerChatRoom() {
        // Gated by the CommonValue flag; if the room list is null or empty, no presence is sent.
        if (CommonValue.isRegisterChatroom) {
            List<ChatRoom> list = ChatRoomManager.getInstance().getChatRoomList();
            if (list != null && list.size() > 0) {
                for (ChatRoom entity : list) {
                    org.jivesoftware.smack.packet.Presence presence1 = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
                    // The room address comes from the preferences, keyed by the room's `getNo()`
                    // value.
                    presence1.setTo(preferencesManager.getGroupRoomAddress(entity.getNo()));
                    connection.sendPacket(presence1);
                }
            }
        }

    }

    /**
     * 发送在线状态
     */
    private void setStatusFromConfig() {
        Presence presence = new Presence(Presence.Type.available);
        // `valueOf` resolves the mode by its enum name; a name that matches no constant would
        // throw IllegalArgumentException.
        Presence.Mode mode = Presence.Mode.valueOf("available");
        presence.setMode(mode);
        presence.setStatus("status_message");
        presence.setPriority(0);
        connection.sendPacket(presence);
    }

    /**
     * 送达回执
     */
    private void initServiceDiscovery() {

        final DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(connection);
        // Auto receipts are switched on at every login; only adding the receipt listener is
        // guarded.
        dm.enableAutoReceipts();
        if (deliveryReceiptReceiver == null) {
            deliveryReceiptReceiver = new DeliveryReceiptReceiver();
            dm.addReceiptReceivedListener(deliveryReceiptReceiver);
        }
    }

    /**
     * 注册所有的消息监听
     */
    private void registerAllListener() {
        Logger.i("注册所有的消息监听" + isAuthenticated());
        // The order matters: the pong listener is registered before `sendServerPing`, so the reply
        // to the first ping is caught.
        if (isAuthenticated()) {
            // 消息监听
            registerMessageListener();

            // 注册消息发送失败的监听
            heartBeatReceivers.registerMessageSendFailureListener();
            heartBeatReceivers.registerPongListener();
            heartBeatReceivers.sendServerPing();

        }
    }

    /**
     * 注册通讯录更新通知
     */
    private void registerRosterListener() {
        // The previous listener is removed from the roster first, so repeated logins leave only
        // one attached.
        if (rosterListener != null) {
            connection.getRoster().removeRosterListener(rosterListener);
        }
        rosterListener = new XMPPRosterListener(this);
        connection.getRoster().addRosterListener(rosterListener);
    }

    /**
     * 注册消息监听
     */
    private void registerMessageListener() {
        // 移除listener
        if (messagePacketListener != null) {
            // `messagePacketListener` is set in the constructor and never cleared, so both
            // listeners are always removed before being re-added. This keeps one copy of each on
            // the connection.
            connection.removePacketListener(messagePacketListener);
            connection.removePacketListener(iqPacketListener);
        }
        // The type filters send Message packets only to the message listener and IQ packets only
        // to the IQ listener.
        PacketTypeFilter filter = new PacketTypeFilter(Message.class);
        connection.addPacketListener(messagePacketListener, filter);
        PacketTypeFilter iqFilter = new PacketTypeFilter(IQ.class);
        connection.addPacketListener(iqPacketListener, iqFilter);
    }


    /**
     * 发送新消息
     *
     * @param imMessage
     */
    public void sendMessage(IMMessage imMessage) {
        Message message;

        if (!TextUtils.isEmpty(imMessage.getFromCardId()) &&
                !TextUtils.isEmpty(imMessage.getToCardId())) {
            message = new Message(imMessage.getFromSubJid() + "@" + preferencesManager.getXmppServer(), Message.Type.chat);
        } else {
            message = new Message(PreferencesManager.getInstance(mContext).getGroupRoomWithoutJid(imMessage.getFromSubJid()), Message.Type.groupchat);
        }

        message.setBody(imMessage.getContent());

        // The packet ID is copied before sending, so the stored status can later be matched to
        // this packet.
        imMessage.setPacketId(message.getPacketID());
        // When not authenticated, nothing is sent and the status is unchanged, but the message is
        // still posted on EventBus below.
        if (isAuthenticated()) {
            try {
                Logger.d("xmpp msg pack send  " + message.toXML());
                connection.sendPacket(message);
            } catch (Exception e) {
                // 消息发送失败
                imMessage.setStatus(-1);
                // On a send failure the status is set to -1 both in memory and in storage. The
                // message is posted and the method returns early, so it is not posted twice.
                MessageManager.getInstance().updateStatus(imMessage.getId(), -1);
                EventBus.getDefault().post(imMessage);
                return;
            }
            // Only message types other than 2 and 0 get status 1 stored along with the packet ID;
            // types 2 and 0 keep their current status.
            if (imMessage.getMsgType() != 2
                    && imMessage.getMsgType() != 0) {
                imMessage.setStatus(1);
                MessageManager.getInstance().updateStatus(imMessage.getId(), imMessage.getPacketId(), 1);
            }
        }
        EventBus.getDefault().post(imMessage);
    }

    /**
     * Sends a one-to-one chat that asks for a delivery receipt. The status is set to 0 only in
     * memory, send errors are ignored, and nothing is stored or posted on EventBus.
     */
    public void sendMessageOnly(IMMessage imMessage) {
        Message message;
        message = new Message(imMessage.getFromSubJid() + "@" + preferencesManager.getXmppServer(),
                Message.Type.chat);

        DeliveryReceiptRequest deliveryRequest = new DeliveryReceiptRequest();
        message.addExtension(deliveryRequest);

        message.setBody(imMessage.getContent());
        imMessage.setStatus(0);
        imMessage.setPacketId(message.getPacketID());
        if (isAuthenticated()) {
            try {
                connection.sendPacket(message);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 发送离线消息
     */
    public void sendOfflineMessages() {
        // Resends every message that MessageManager returns as sent while offline.
        List<IMMessage> messages = MessageManager.getInstance().getSentMessageIsOffline();
        for (int i = 0; i < messages.size(); i++) {
            IMMessage imMessage = messages.get(i);
            Message message = new Message(imMessage.getFromSubJid() + "@" + preferencesManager.getXmppServer(),
                    Message.Type.chat);
            message.setBody(imMessage.getContent());
            // Stamps the original send time, taken from `getTime` in milliseconds, in both the
            // DelayInformation and DelayInfo extension forms.
            DelayInformation deplayInfo = new DelayInformation(new Date(
                    imMessage.getTime().longValue()));
            message.addExtension(deplayInfo);
            message.addExtension(new DelayInfo(deplayInfo));
            DeliveryReceiptRequest recieptExtension = new DeliveryReceiptRequest();
            message.addExtension(recieptExtension);
            // Reusing the earlier packet ID lets a receipt match the stored record. A message
            // without one gets a fresh ID, and its status is cleared to null in memory and in
            // storage.
            if (imMessage.getPacketId() != null
                    && imMessage.getPacketId().length() > 0) {
                // 使用之前的PacketId
                message.setPacketID(imMessage.getPacketId());
            } else {
                imMessage.setPacketId(message.getPacketID());
                imMessage.setStatus(null);
                MessageManager.getInstance().updateStatus(imMessage.getId(), null);
            }
            // A failed send is printed and the loop continues with the next message.
            try {
                connection.sendPacket(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HeartBeatReceivers calls this when no pong arrives in time.
     */
    @Override
    public void pongTimeOut() {
        // PONG服务回复超时，断开连接
        logout();
    }

    /**
     * 断开连接
     */
    public boolean logout() {
        // The callback is told "pong timeout" first, then the roster and message listeners are
        // removed. If any step throws, the method returns false without disconnecting.
        try {
            mXmppServiceEvent.connectionFailed("pong timeout");
            connection.getRoster().removeRosterListener(rosterListener);
            connection.removePacketListener(messagePacketListener);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The disconnect runs on a new thread so the caller is not blocked, and true is returned
        // without waiting for it to finish.
        if (connection.isConnected()) {
            // 在新线程中断开连接
            new Thread() {
                @Override
                public void run() {
                    Logger.d("shutDown thread started");
                    connection.disconnect();
                }
            }.start();
        }
        return true;
    }

    //==========================================================================

    public interface OnXmppServiceEvent {

        void connectionFailed(String connectionException);
    }

    /**
     * Passed to each new XmppConnectionListen in `login` and called directly by `logout`.
     */
    private OnXmppServiceEvent mXmppServiceEvent;

    public void setOnXmppServiceListener(OnXmppServiceEvent onXmppServiceEvent) {
        this.mXmppServiceEvent = onXmppServiceEvent;
    }

}
