/*
 * Runs the XMPP session as a sticky foreground Android service. It logs in on a background thread
 * through XmppManager and reports the connecting, connected and failed states to one registered
 * IConnectionStatusCallback on the main thread. After a failure it can schedule a reconnect alarm
 * whose delay doubles up to a cap. Commands arrive mostly as EventBus XmppEvents, and their action
 * string selects connect, disconnect, logout, chat focus, packet sending, or message send and
 * resend handling. connectedState, reconnectTimeout, isFirstLoginAction and connectingThread are
 * the state shared by these paths, and every automatic login takes the JID and password stored in
 * PreferencesManager.
 */
package chat.xmpp.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import chat.xmpp.base.tools.AppConfig;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.config.CommonValue;
import chat.xmpp.config.XmppManager;
import chat.xmpp.exception.MallChatException;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.events.GoogleTokenEvent;
import com.renvoria.friendly.models.events.NetChangeEvent;
import com.renvoria.friendly.service.UploadImageService;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Bound clients reach this instance through MallChatBinder, while other components talk to it by
 * posting EventBus events, which it subscribes to from onCreate until onDestroy.
 */
public class MallChatService extends Service {

    /**
     * Next notification index; it is reset to 1 when the "chat.chatingto" handler empties
     * notificationMap.
     */
    public int notificationIndex = 1;

    /**
     * 当前正在聊天的好友
     */
    public String chatingJid = null;
    /**
     * Kept with chatingJid; the two together form the "jid_cid" key used to find a conversation's
     * notification.
     */
    public String chatingCid = null;
    /**
     * Maps "jid_cid" keys to notification indices; the real notification id is the index plus
     * NOTIFICATION_MESSAGE_ID.
     */
    public HashMap<String, Integer> notificationMap = new HashMap<String, Integer>();
    public final static int NOTIFICATION_EXCHANGE_ID = 5;
    /**
     * Offset added to a stored index before cancelling, so index 3 cancels notification 13.
     */
    public final static int NOTIFICATION_MESSAGE_ID = 10;

    /**
     * Reason strings passed to connectionFailed; LOGOUT is compared there and stops all reconnect
     * scheduling.
     */
    public final static String LOGOUT = "logout";
    public final static String LOGIN_FAILED = "login failed";
    public final static String NETWORK_ERROR = "network error";
    public final static String PONG_TIMEOUT = "pong timeout";
    public static final String SERVICE_NAME = "chat.xmpp.service.MallChatService";
    private static final String RECONNECT_ALARM = "com.renvoria.friendly.RECONNECT_ALARM";
    /**
     * Built once in onCreate from alarmIntent, and used both to set and to cancel the single
     * reconnect alarm.
     */
    private PendingIntent pAlarmIntent;
    private Intent alarmIntent = new Intent(RECONNECT_ALARM);

    // connected/disconnected is the netweork state from the
    // points of view of xmppManager, it does not care
    // whather we a logged-in or not
    public static final int DISCONNECTED = -1;
    /**
     * Values stored in connectedState and reported to the callback; CONNECTED is 0 and
     * DISCONNECTED is -1.
     */
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 0;
    /**
     * Initial reconnect delay in seconds, and the value restored after every successful login.
     */
    private static final int RECONNECT_AFTER = 5;
    /**
     * Upper bound of the reconnect delay: 600 seconds, that is ten minutes.
     */
    private static final int RECONNECT_MAXIMUM = 10 * 60;
    private PreferencesManager preferencesManager;
    private BroadcastReceiver alarmReceiver = new ReconnectAlarmReceiver();
    /**
     * Written only on the main thread (through mainHandler or the main-thread callers of
     * connectionFailed); ReconnectAlarmReceiver reads it to skip a reconnect unless the state is
     * DISCONNECTED.
     */
    private int connectedState = DISCONNECTED;
    /**
     * Current backoff in seconds; connectionFailed doubles it after each scheduled retry, giving
     * 5, 10, 20, 40, 80, 160, 320, then 600 repeatedly.
     */
    private int reconnectTimeout = RECONNECT_AFTER;
    /**
     * While true, connectionFailed reports the error but schedules no reconnect; a successful
     * login clears it.
     */
    private boolean isFirstLoginAction; //用于区分登录的动作。  如果是第一次登录（点击登录按钮）的动作，需要通知登录界面登录失败的信息。
    /**
     * Created during service construction, so the posted runnables run on the main thread, where
     * the callback and connectionFailed expect to be.
     */
    private Handler mainHandler = new Handler();
    /**
     * Non-null while a login attempt runs; loginXmpp refuses to start a second attempt until it is
     * cleared.
     */
    private Thread connectingThread;
    private XmppManager xmppManager;
    private IConnectionStatusCallback connectionStatusCallback;
    /**
     * Lets XmppManager report connection failures, which are marshalled onto the main thread
     * through postConnectionFailed.
     */
    private XmppManager.OnXmppServiceEvent xmppServiceEvent = new XmppManager.OnXmppServiceEvent() {

        @Override
        public void connectionFailed(String message) {
            postConnectionFailed(message);
        }

    };
    private NotificationManager mNotificationManager;

    /**
     * Only one callback is held; registering again replaces the previous one.
     */
    public void registerConnectionStatusCallback(IConnectionStatusCallback callback) {
        connectionStatusCallback = callback;
    }

    public void unRegisterConnectionStatusCallback() {
        connectionStatusCallback = null;
    }

    /**
     * Order matters: the alarm receiver and XmppManager listener must exist before the automatic
     * login below can fail and schedule a reconnect.
     */
    @Override
    public void onCreate() {
        Logger.d("onCreate()...");
        super.onCreate();
        EventBus.getDefault().register(this);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, so setting the alarm again replaces the
        // earlier reconnect instead of adding one.
        pAlarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        registerReceiver(alarmReceiver, new IntentFilter(RECONNECT_ALARM));
        xmppManager = new XmppManager(this);
        xmppManager.setOnXmppServiceListener(xmppServiceEvent);
        preferencesManager = PreferencesManager.getInstance(this);

        // Resumes a stored session when the service is recreated, for example after the system
        // restarts the sticky service.
        if (preferencesManager.getLogin() && !isAuthenticated()) {
            loginXmpp(preferencesManager.getJID(), preferencesManager.getPWD());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("onStartCommand()...");
        // Called on every start command so the service is always promoted to the foreground, on
        // newer platforms with a low-importance channel.
        setForegroundService();
        //判断意图  捕获 消息以外的一些指令
        if (intent != null && intent.getAction() != null) {
            //检测是否已经登录
            if (preferencesManager.getLogin() && preferencesManager.getJID() != null && preferencesManager.getPWD() != null) {
                Logger.d("login");
                loginXmpp(preferencesManager.getJID(), preferencesManager.getPWD());
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; a restart may
        // deliver a null intent, which is why the action check above guards against null.
        return START_STICKY;
    }

    /**
     * Creates the notification channel on Android O and later, then promotes the service with a
     * silent notification on that channel.
     */
    private void setForegroundService() {
        String CHANNEL_ID = "com.renvoria.friendly.channel4";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "iconX", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.enableVibration(false);
            // The NotificationManager is fetched lazily and cached in the field for later calls.
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mNotificationManager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).
                setDefaults(8).setSound(null).build();
        // startForeground keeps the service running as a foreground service while the XMPP
        // connection is held.
        startForeground(12, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.i("onBind()...");
        // The binding action decides whether failures during this session trigger automatic
        // reconnects.
        String action = intent.getAction();
        // isFirstLoginAction is true only when binding with the com.renvoria.friendly.action.LOGIN
        // action.
        isFirstLoginAction = !TextUtils.isEmpty(action) && TextUtils.equals(action, "com.renvoria.friendly.action.LOGIN");
        // A new binder is returned on each call; every binder gives access to the same service
        // instance.
        return new MallChatBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.d("onRebind()...");
        super.onRebind(intent);
        String action = intent.getAction();
        // Recomputes the flag the same way as onBind, because a rebind may come from a different
        // caller than the first binding.
        isFirstLoginAction = !TextUtils.isEmpty(action) && TextUtils.equals(action, "com.renvoria.friendly.action.LOGIN");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("onUnbind()...");
        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again.
        return true;
    }

    /**
     * 获取service 意图
     *
     * @return
     */
    public static Intent getIntent() {
        // An implicit intent built from the service's class name string.
        return new Intent(SERVICE_NAME);
    }

    public XmppManager getXmppManager() {
        return xmppManager;
    }

    @Override
    public void onDestroy() {
        Logger.d("onDestroy()...");
        EventBus.getDefault().unregister(this);
        // Starts the service again right after it is destroyed; any exception from that start is
        // swallowed.
        try {
            startService(new Intent(this, MallChatService.class));
        } catch (Exception e) {
        }
    }

    public class MallChatBinder extends Binder {
        public MallChatService getService() {
            return MallChatService.this;
        }
    }

    /**
     * Same as logout, but discards its success result; the "xmpp.disconnect" and "xmpp.reconnect"
     * events use it.
     */
    public void disconnect() {
        logout();
    }

    /**
     * Starts one background login attempt. Progress, success and failure are all posted back to
     * the main thread, and the attempt clears connectingThread when it ends.
     */
    public void loginXmpp(final String account, final String password) {
        // With no network the attempt fails at once; connectionFailed then cancels any pending
        // alarm instead of scheduling a retry.
        if (!Utils.isOpenNetwork()) {
            connectionFailed(NETWORK_ERROR);
            return;
        }
        // Drops duplicate requests, such as a network change and an alarm arriving together, while
        // an attempt is still running.
        if (connectingThread != null) {
            Logger.i("a connection is still goign on!");
            return;
        }
        connectingThread = new Thread() {

            @Override
            public void run() {
                try {
                    // Posted first, so the callback sees CONNECTING before any success or failure
                    // posted by this thread.
                    postConnecting();
                    if (xmppManager.login(account, password)) {
                        postConnectionScuessed();
                        // Once a login succeeds, later failures are no longer first-login failures
                        // and can trigger reconnects.
                        isFirstLoginAction = false;
                        EventBus.getDefault().post(new GoogleTokenEvent(0));
                    } else
                        postConnectionFailed(LOGIN_FAILED);
                } catch (MallChatException e) {
                    // Joins the exception message with its cause's message on a new line, so the
                    // UI gets both.
                    String message = e.getLocalizedMessage();
                    if (e.getCause() != null) {
                        message += "\n" + e.getCause().getLocalizedMessage();
                    }
                    postConnectionFailed(message);
                    Logger.i("YaximXMPPException in doConnect():");
                } finally {
                    // Only this attempt's own reference is cleared: after a logout a newer login
                    // may already be running.
                    synchronized (this) {
                        // The thread object itself is the lock here, the same one logout takes, so
                        // the two never clear the field at the same time.
                        if (connectingThread == this) {
                            connectingThread = null;
                        }
                    }
                }
            }
        };

        connectingThread.start();
    }

    public boolean logout() {
        // Copied into a local first, because the running thread may set the field to null at any
        // moment.
        Thread thread = connectingThread;
        if (thread != null) {
            synchronized (thread) {
                try {
                    thread.interrupt();
                    // Waits at most 50 ms for the login thread to end; a slow thread keeps running
                    // but is no longer tracked.
                    thread.join(50);
                } catch (InterruptedException e) {
                    Logger.e("doDisconnect: failed catching connecting thread");
                } finally {
                    // Cleared in any case, so a new login can start at once even if the old thread
                    // has not ended.
                    connectingThread = null;
                }
            }
        }
        boolean isSuccess = false;
        if (xmppManager != null) {
            // Without an XmppManager the result stays false.
            isSuccess = xmppManager.logout();
        }
        // Reports LOGOUT, which sets DISCONNECTED and cancels any pending reconnect alarm without
        // notifying the callback.
        connectionFailed(LOGOUT);
        return isSuccess;
    }


    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMessage(IMMessage message) {
        // Messages are handed to XmppManager only while authenticated.
        if (xmppManager != null && xmppManager.isAuthenticated()) {
            Logger.d("sending message");
            xmppManager.sendMessage(message);
        } else {
            // When offline, only resent messages are marked here: status -1 is stored, set on the
            // object and posted so listeners can update it.
            if (message.isResend()) {
                MessageManager.getInstance().updateStatus(message.getId(), -1);
                message.setStatus(-1);
                EventBus.getDefault().post(message);
            }
        }
    }


    /**
     * Entry point for failures from background threads, such as the login thread and XmppManager,
     * which moves handling onto the main thread.
     */
    public void postConnectionFailed(final String reason) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                connectionFailed(reason);
            }
        });
    }

    /**
     * Sets DISCONNECTED and then chooses what to do from the reason: a stream conflict or LOGOUT
     * cancels reconnection; otherwise the callback is told, and a retry alarm is scheduled only
     * for non-first-login failures when the network is up and credentials are stored.
     */
    private void connectionFailed(String reason) {
        Logger.e("connectionFailed: " + reason);
        connectedState = DISCONNECTED;

        // A conflict stream error ends this session: pending reconnects are cancelled and no new
        // ones are scheduled.
        if (TextUtils.equals(reason, "stream:error (conflict)")) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pAlarmIntent);

            AppConfig appConfig = AppConfig.getAppConfig(getApplicationContext());
            // Stores the login flag as "0" in AppConfig, then broadcasts "xmpp.connectconflict" so
            // listeners can react.
            appConfig.set("user.login", "0");

            XmppEvents events = new XmppEvents();
            events.setAction("xmpp.connectconflict");
            EventBus.getDefault().post(events);
            return;
        }

        // 主动退出，直接返回
        if (TextUtils.equals(reason, LOGOUT)) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pAlarmIntent);
            // A deliberate logout neither notifies the callback nor reconnects.
            return;
        }

        // we post this event to inform the UI
        if (connectionStatusCallback != null)
            connectionStatusCallback.connectionStatusChanged(connectedState, reason);

        // Failures from a first login (a binding with the LOGIN action, or connect()) are left for
        // the user to retry.
        if (isFirstLoginAction) {//第一次登录时不自动重连
            return;
        }
        // Without a network no alarm is kept; a later NetChangeEvent starts the next login
        // instead.
        if (!Utils.isOpenNetwork()) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pAlarmIntent);
            return;
        }
        // Schedules one wake-up alarm reconnectTimeout seconds ahead. For example, with a timeout
        // of 320 the alarm fires in 320 s and the next delay becomes 640, which the cap cuts to
        // 600.
        if (preferencesManager.getLogin() &&
                !TextUtils.isEmpty(preferencesManager.getJID()) && !TextUtils.isEmpty(preferencesManager.getPWD())) {
            // we are not logged in,
            // if preference.login is false, we don't reschedule a reconnection
            // if account.password or account.username hasn't been setup yet,
            // we can't reconnect.
            Logger.d("connectionFailed(): registering reconnect in " + reconnectTimeout + "s");
            ((AlarmManager) getSystemService(ALARM_SERVICE)).set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnectTimeout * 1000,
                    pAlarmIntent);
            // Doubling happens after the alarm is set, so the current delay is used before it
            // grows.
            reconnectTimeout = reconnectTimeout * 2;
            if (reconnectTimeout > RECONNECT_MAXIMUM)
                reconnectTimeout = RECONNECT_MAXIMUM;
        } else {
            Logger.d("login = fasle || account = null || password = null");
        }
    }

    /**
     * Marks the service as connected, resets the reconnect delay and
     * informs the UI once we are succesfully logged in into the xmpp server
     */
    private void postConnectionScuessed() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Success resets the backoff, so the next failure waits RECONNECT_AFTER seconds
                // again.
                connectedState = CONNECTED;
                reconnectTimeout = RECONNECT_AFTER;
                if (connectionStatusCallback != null)
                    connectionStatusCallback.connectionStatusChanged(connectedState, "");
            }
        });
    }

    private void postConnecting() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread; the order of posting keeps this ahead of any result
                // posted by the same login thread.
                connectedState = CONNECTING;
                if (connectionStatusCallback != null)
                    connectionStatusCallback.connectionStatusChanged(connectedState, "");
            }
        });
    }

    /**
     * 判断当前是否已经登录XMPP服务器
     *
     * @return
     */
    public boolean isAuthenticated() {
        // Returns false before onCreate has created the manager.
        if (xmppManager != null) {
            return xmppManager.isAuthenticated();
        }
        return false;
    }

    /**
     * Reacts to network changes: loss is handled like a network failure, and regained connectivity
     * starts a login when the session is not authenticated and credentials are stored.
     */
    @Subscribe
    public void onEventBusReceiver(NetChangeEvent netChangeEvent) {   // 接收到动态的网络变化通知
        Logger.d("event netChangeEvent");
        // Handled as a failure: the state goes to DISCONNECTED, the callback is told, and
        // connectionFailed cancels any pending alarm.
        if (!Utils.isOpenNetwork()) {
            connectionFailed(NETWORK_ERROR);
            return;
        }
        // Already authenticated, so a network change needs no new login.
        if (xmppManager.isAuthenticated())
            return;
        if (preferencesManager.getLogin() &&
                !TextUtils.isEmpty(preferencesManager.getJID()) && !TextUtils.isEmpty(preferencesManager.getPWD())) {
            loginXmpp(preferencesManager.getJID(), preferencesManager.getPWD());
        } else {
            Logger.d("login = fasle || account = null || password = null");
        }
    }

    /**
     * Receives the RECONNECT_ALARM broadcast registered in onCreate and starts a login again when
     * it is still needed.
     */
    private class ReconnectAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent i) {
            Logger.d("Alarm received.");
            // A login that started or succeeded before the alarm fired makes this retry
            // unnecessary.
            if (connectedState != DISCONNECTED) {
                Logger.d("Reconnect attempt aborted: we are connected again!");
                return;
            }
            if (preferencesManager.getLogin() &&
                    !TextUtils.isEmpty(preferencesManager.getJID()) && !TextUtils.isEmpty(preferencesManager.getPWD())) {
                loginXmpp(preferencesManager.getJID(), preferencesManager.getPWD());
            } else {
                Logger.d("login = fasle || account = null || password = null");
            }
        }
    }

    /**
     * Marks the attempt as a first login, so if it fails no automatic reconnect is scheduled.
     */
    private void connect() {
        Logger.e("调用链接");
        isFirstLoginAction = true;
        loginXmpp(preferencesManager.getJID(), preferencesManager.getPWD());
    }

    /**
     * xmpp service 事件通知（一般用于界面调用）
     *
     * @param xmppEvents
     */
    @Subscribe(sticky = true)
    public void onEventBusReceiver(XmppEvents xmppEvents) {
        // Sticky subscription: the last posted XmppEvents is delivered again on registration in
        // onCreate, so a command posted before the service started is still handled.
        switch (xmppEvents.getAction()) {
            case "xmpp.connect":   //连接xmpp 服务器的action
                connect();
                break;
            case "xmpp.reconnect":  //先断开连接 再重新连接
                // Logs out first (this stops any running attempt and cancels alarms), then starts
                // a new login marked as a first login.
                disconnect();
                connect();
                break;
            case "xmpp.disconnect":  //断开连接
                disconnect();
                break;
            case "xmpp.logout":  //注销xmpp 用户
                logout();
                break;
            case "chat.chatingto":  //正在聊天
                //正在聊天 的好友jid
                chatingJid = xmppEvents.getChatingJid();
                chatingCid = xmppEvents.getChatingCid();
                //正在聊天时 获取正在聊天好友的通知id  移除虾面板通知 在通知中心删除本次通知
                Integer notificationId = notificationMap.get(chatingJid + "_" + chatingCid);
                // A message notification may exist for this conversation; opening the chat cancels
                // it.
                if (notificationId != null) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels by index plus NOTIFICATION_MESSAGE_ID, matching how message
                    // notification ids are formed.
                    mNotificationManager.cancel(notificationId + NOTIFICATION_MESSAGE_ID);
                }
                notificationMap.remove(chatingJid + "_" + chatingCid);
                // With no notifications left, numbering starts again at 1.
                if (notificationMap.size() == 0) {
                    notificationIndex = 1;
                }
                break;
            case "xmpp.connect.chat.room": //监听群聊接连接
                getXmppManager().registerChatRoom();
                break;
            case "xmpp.send.packet"://通用发送数据包方法
                // Sends the raw packet carried by the event straight over the current connection.
                getXmppManager().getConnection().sendPacket(xmppEvents.getPacket());
                break;
            case "chat.sendmessage": //如果若使用NIO进行消息发送  则继续进行发送消息操作
                IMMessage message = xmppEvents.getMessages();
                XMPPConnection connection = getXmppManager().getConnection();
                // Sent only when the message exists and the connection is authenticated; otherwise
                // the event is ignored without a status update.
                if (message != null && connection != null && connection.isAuthenticated()) {
                    getXmppManager().sendMessageOnly(message);
                }
                break;
            case "xmpp.send.message": //发送消息的action
                Logger.d("ACTION_XMPP_SEND_MESSAGE");
                sendMessage(xmppEvents.getMessages());
                // When not authenticated, the message is kept with status -1 and the user sees a
                // toast that it was saved.
                if (!isAuthenticated()) {
                    Logger.d("ACTION_XMPP_SEND_MESSAGE isnt Authenticated");
                    ToastUtils.showToast(getString(R.string.saved_msg));
                    IMMessage imMessage = xmppEvents.getMessages();
                    imMessage.setStatus(-1);
                    MessageManager.getInstance().updateStatus(imMessage.getId(), -1);
                    EventBus.getDefault().post(imMessage);
                }
                break;
            case "xmpp.resend.message": //重发消息的action
                IMMessage resendMessage = xmppEvents.getMessages();
                // Marked as a resend with status 0 and a new timestamp in seconds, before it is
                // sent or handed to an upload.
                resendMessage.setResend(true);
                resendMessage.setStatus(0);
                resendMessage.setTime(System.currentTimeMillis() / 1000);
                // The message content is JSON; its type and file fields decide which send path is
                // taken.
                JsonMessage jsonMessage = App.getJson().fromJson(resendMessage.getContent(), JsonMessage.class);
                //如果消息是图片或语音并开启了base64
                if (CommonValue.isSendBase64 && (jsonMessage.getMessageType() == 2 ||
                        jsonMessage.getMessageType() == 1)) {
                    // With base64 sending on, message types 1 and 2 are sent as a clone whose file
                    // field is replaced with the base64 encoding of that file.
                    IMMessage sendMessage = xmppEvents.getMessages().clone();
                    sendMessage.setResend(true);
                    sendMessage.setStatus(0);
                    sendMessage.setTime(System.currentTimeMillis() / 1000);
                    JsonMessage sendJsonMessage = App.getJson().fromJson(sendMessage.getContent(), JsonMessage.class);
                    sendJsonMessage.setFile(MediaUtils.encodeBase64File(sendJsonMessage.getFile()));//base64
                    sendMessage.setContent(App.getJson().toJson(sendJsonMessage));
                    sendMessage(sendMessage);
                    break;
                }
                // 如果消息是本地路径 , 则是需要发送图片.
                if (!TextUtils.isEmpty(jsonMessage.getFile())) { //文件路径不为空
                    // Only local file paths need uploading first; remote paths fall through to a
                    // plain send.
                    if (FileUtils.isLocalPath(jsonMessage.getFile())) {  //路径是本地路径
                        //文件不存在
                        if (!FileUtils.isExist(jsonMessage.getFile())) {
                            ToastUtils.showToast(R.string.file_not_exist);
                            break;
                        }
                        // Each upload case posts the resend message first, then a SubmitPostBean
                        // carrying the message id, for UploadImageService.
                        switch (jsonMessage.getMessageType()) {
                            case 1:
                                // Type 1 posts an image upload (image flag true, upload type 0)
                                // for the one file.
                                UploadImageService.SubmitPostBean submitPostBean = new UploadImageService.SubmitPostBean();
                                submitPostBean.setImagePost(true);
                                submitPostBean.setType(0);
                                submitPostBean.setMessageID(resendMessage.getId());
                                submitPostBean.setResend(true);
                                List<String> file = new ArrayList<>();
                                file.add(jsonMessage.getFile());
                                submitPostBean.setImagePaths(file);
                                EventBus.getDefault().post(resendMessage);
                                EventBus.getDefault().post(submitPostBean);
                                break;
                            case 2:
                            case 7: {  //如果是分享或图片
                                // Types 2 and 7 post a non-image upload of upload type 1 for the
                                // one file.
                                UploadImageService.SubmitPostBean submitShareCardData = new UploadImageService.SubmitPostBean();
                                submitShareCardData.setImagePost(false);
                                submitShareCardData.setType(1);
                                submitShareCardData.setMessageID(resendMessage.getId());
                                submitShareCardData.setResend(true);
                                List<String> shareFile = new ArrayList<>();
                                shareFile.add(jsonMessage.getFile());
                                submitShareCardData.setImagePaths(shareFile);
                                EventBus.getDefault().post(resendMessage);
                                EventBus.getDefault().post(submitShareCardData);

                            }
                            break;
                            case 6: { //如果是商品
                                //检测商品的本地预览图更新
                                if (FileUtils.isExist(jsonMessage.getPreview())) { //本地预览图更新
                                    // When the preview file exists, upload type 2 is used with two
                                    // paths: the preview first, then the file.
                                    UploadImageService.SubmitPostBean submitPostBean1 = new UploadImageService.SubmitPostBean();
                                    submitPostBean1.setImagePost(false);
                                    submitPostBean1.setType(2);
                                    submitPostBean1.setMessageID(resendMessage.getId());
                                    submitPostBean1.setResend(true);
                                    List<String> pathList = new ArrayList<>();
                                    pathList.add(jsonMessage.getPreview());
                                    pathList.add(jsonMessage.getFile());
                                    submitPostBean1.setImagePaths(pathList);
                                    EventBus.getDefault().post(resendMessage);
                                    EventBus.getDefault().post(submitPostBean1);
                                } else {
                                    UploadImageService.SubmitPostBean submitPostBean1 = new UploadImageService.SubmitPostBean();
                                    submitPostBean1.setImagePost(false);
                                    submitPostBean1.setType(1);
                                    submitPostBean1.setMessageID(resendMessage.getId());
                                    submitPostBean1.setResend(true);
                                    List<String> pathList = new ArrayList<>();
                                    pathList.add(jsonMessage.getFile());
                                    submitPostBean1.setImagePaths(pathList);
                                    EventBus.getDefault().post(resendMessage);
                                    EventBus.getDefault().post(submitPostBean1);
                                }
                            }
                            break;
                            // Any other type with a local, existing file is sent as is.
                            default:
                                sendMessage(resendMessage);
                                break;
                        }
                        // Leaves the resend case so the plain send below does not run a second
                        // time.
                        break;
                    }
                }
                // Reached when the file field is empty or is not a local path.
                sendMessage(resendMessage);  //发送消息
                break;
        }
    }
}
