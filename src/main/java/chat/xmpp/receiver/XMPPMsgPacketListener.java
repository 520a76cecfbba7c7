/*
 * Turns each incoming XMPP chat packet into a stored IMMessage and, unless the user is already
 * viewing that conversation, a system notification. processPacket parses the JSON body and sends
 * admin type-20 pushes to PushManager. It remaps admin type-21 and type-8 senders, drops
 * duplicates by packet ID and stamps the time. It then resolves the friend record, fetching it
 * over REST when it is absent, before calling receivedMessage. receivedMessage stores the message,
 * posts it on EventBus, then either plays a sound or hands off to setNotiType. updateBadgeTime is
 * shared by both paths to limit alerts to one per second.
 */
package chat.xmpp.receiver;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import chat.xmpp.base.tools.ImageUtils;
import chat.xmpp.base.tools.StringUtils;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.config.XmppManager;
import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.greendao.Roster;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.service.MallChatService;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.activity.SystemNotifyActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardFriendList;
import com.renvoria.friendly.models.ConfigSetting;
import com.renvoria.friendly.models.JsonGcmMessage;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.push.PushManager;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DelayInformation;

import retrofit2.Response;
import retrofit2.Retrofit;

public class XMPPMsgPacketListener implements PacketListener {
    private XmppManager xmppManager;
    private NotificationManager notificationManager;
    private PreferencesManager preferencesManager;
    /**
     * Millisecond time of the last alert. The in-chat sound path and setNotiType both compare
     * against it, so alerts less than 1000 ms apart skip the sound. Starting at 0 makes the first
     * message alert.
     */
    private long updateBadgeTime = 0;

    /**
     * The later casts of getContext() to MallChatService require the XmppManager's context to be
     * that service.
     */
    public XMPPMsgPacketListener(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
        this.notificationManager = (NotificationManager) xmppManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        preferencesManager = PreferencesManager.getInstance(xmppManager.getContext());
    }

    @Override
    public void processPacket(Packet packet) {
        Logger.d("xmpp msg pack receiver " + packet.toXML());
        // The cast assumes only Message packets reach this listener; any other Packet type would
        // throw ClassCastException.
        Message message = (Message) packet;
        // Bodies that are absent or are the literal text "null" are ignored.
        if (message != null && message.getBody() != null && !message.getBody().equals("null")) {
            JsonMessage tmpJMessage;
            try {
                tmpJMessage = JsonMessage.parse(message.getBody());
            } catch (Exception e) {
                return;
            }
            if (Message.Type.error == message.getType()) return;
            // Keeps only the local part of the sender, e.g. "abc@host/res" gives "abc".
            String fromJid = message.getFrom().split("/")[0].split("@")[0];

            //system push
            if (fromJid.startsWith("admin") && tmpJMessage.getMessageType() == 20) {
                // A type-20 message from an admin account is a system push: it is re-parsed as
                // JsonGcmMessage, handled by PushManager, and its raw XML saved, and it is not
                // stored as chat.
                JsonGcmMessage jsonGcmMessage = App.getJson().fromJson(message.getBody(), JsonGcmMessage.class);
                PushManager.getInstance().dealwithMsg(jsonGcmMessage, xmppManager.getContext());
                FileUtils.saveXmppPush(packet.toXML());
                return;
            }
            // Type-21 admin notices are collapsed onto the single sender "admin", so they share
            // one conversation and one notification slot.
            boolean isSysPush = fromJid.startsWith("admin") && tmpJMessage.getMessageType() == 21;
            if (isSysPush) {
                FriendManager.getInstance().initAdminRoster();
                fromJid = "admin";
            }

            // Type-8 admin messages are re-attributed to the roster entry matching the card pair;
            // with no such roster the message is dropped.
            if (fromJid.startsWith("admin") && tmpJMessage.getMessageType() == 8) {
                Roster adminRoster = FriendManager.getInstance().getMycardFriendRoster(tmpJMessage.getFromCardId(), tmpJMessage.getToCardId());
                if (adminRoster == null) return;
                else fromJid = adminRoster.getJid();
            }
            final String tmpFJID = fromJid;
            final IMMessage newMessage = new IMMessage();
            // With both card IDs present this is a one-to-one message, and the IDs are swapped
            // into the local view: the local card (incoming toCardId) becomes fromCardId and the
            // remote card becomes toCardId.
            if (!TextUtils.isEmpty(tmpJMessage.toCardId) && !TextUtils.isEmpty(tmpJMessage.fromCardId)) {
                newMessage.setFromCardId(tmpJMessage.toCardId);
                newMessage.setToCardId(tmpJMessage.fromCardId);
                newMessage.setMsgType(0);
            } else {
                // Without card IDs the message is treated as a group message (msgType 2), and
                // copies whose sender contains the user's own JID are dropped.
                if (message.getFrom().contains(preferencesManager.getJID())) return;
                else {
                    newMessage.setFromCardId(tmpJMessage.fromCardId);
                    newMessage.setMsgType(2);
                }
            }
            //检测重复消息
            if (MessageManager.getInstance().getMessage(message.getPacketID()) != null) return;

            // Reached only after the duplicate check above, so a packet ID already in the database
            // is not inserted again.
            newMessage.setPacketId(message.getPacketID());
            newMessage.setFromSubJid(tmpFJID);
            newMessage.setContent(message.getBody());
            // A delay extension marks an offline message, whose server stamp gives the time; live
            // messages get the current time in seconds.
            DelayInformation inf = (DelayInformation) packet.getExtension("delay", "urn:xmpp:delay");
            if (inf != null)
                newMessage.setTime(Utils.getTime(Utils.getTimeByZone(inf.getStamp())));//离线消息
            else
                newMessage.setTime(System.currentTimeMillis() / 1000);
            newMessage.setStatus(0);

            //show name from relation
            // 如果不是群组，默认查找friend info
            if (!TextUtils.isEmpty(newMessage.getToCardId()) && !TextUtils.isEmpty(newMessage.getFromCardId())) {
                // When the friend is not cached locally, it is fetched asynchronously. The message
                // is stored only for returned friends that acceptFriend reports as 1, after a
                // hello message is saved for each. If the list is empty or none is accepted, the
                // message is never stored.
                CardFriend friendInfo = FriendManager.getInstance().getFriend(newMessage.getToCardId(), tmpFJID, newMessage.getFromCardId());
                if (friendInfo == null) {
                    RestClient.getSingleton().getCardService().getFriendInfo(PreferencesManager.getInstance(App.getAppContext()).getUID(), tmpJMessage.fromCardId, tmpJMessage.toCardId)
                            .enqueue(new BaseCallback<CardFriendList>(App.getAppContext()) {
                                @Override
                                public void onSuccess(CardFriendList res) {
                                    for (CardFriend f : res.getList()) {
                                        if (FriendManager.getInstance().acceptFriend(f) == 1) {
                                            SendMessageUtils.saveHelloMsg(f.getFcard_id(), f.getF_openfire_account(), f.getCard_id());
                                            receivedMessage(tmpFJID, newMessage, tmpJMessage, f);
                                        }
                                    }
                                }
                            });
                } else
                    receivedMessage(tmpFJID, newMessage, tmpJMessage, friendInfo);
            } else
                receivedMessage(tmpFJID, newMessage, tmpJMessage, null);
        }

    }

    /**
     * Stores the message, announces it, then decides between a bare sound (open chat) and a full
     * notification.
     */
    private void receivedMessage(String fromJid, IMMessage newMessage, JsonMessage jsonMessage, CardFriend friendInfo) {
        // A file value with no dot is taken as inline Base64 data rather than a file name, e.g.
        // "photo.jpg" goes to saveMessage and a dot-free Base64 string goes to saveBase64Message.
        if (jsonMessage.getFile() != null && (jsonMessage.getFile() != null && !jsonMessage.getFile().contains(".")))
            saveBase64Message(newMessage);
        else
            saveMessage(newMessage);//save message

        // Posted after the insert, so subscribers reacting to it can already find the row in the
        // database.
        EventBus.getDefault().post(newMessage);

        String topActivityClassName = getForegroundClassName();

        // True when the keyguard restricts input, i.e. the device is locked.
        boolean isScreenOn = ((KeyguardManager) xmppManager.getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();

        //如果用户当前正在看和发消息的人的聊天界面，那么不需要弹出通知
        if (!isScreenOn && topActivityClassName.equals("com.renvoria.friendly.activity.ChattingActivity") && fromJid.equals(((MallChatService) xmppManager.getContext()).chatingJid)) {
            ConfigSetting configSetting = preferencesManager.getConfigSetting();
            if (configSetting!=null && configSetting.isMsg_sound()) {
                long ct =System.currentTimeMillis();
                // Same one-second throttle as in setNotiType, sharing updateBadgeTime.
                if(ct - updateBadgeTime > 1000)
                {
                    updateBadgeTime = ct;
                    playSound();
                }
            }
            return;
        }
        // notificationMap gives each conversation, keyed "jid_fromCardId", a stable number. New
        // keys take notificationIndex, which is then incremented, so later messages from the same
        // conversation replace its notification.
        Integer notifyID = ((MallChatService) xmppManager.getContext()).notificationMap.get(fromJid + "_" + newMessage.getFromCardId());

        if (notifyID == null) {
            ((MallChatService) xmppManager.getContext()).notificationMap.put(fromJid + "_" + newMessage.getFromCardId(), ((MallChatService) xmppManager.getContext()).notificationIndex);
            notifyID = new Integer(((MallChatService) xmppManager.getContext()).notificationIndex);
            ((MallChatService) xmppManager.getContext()).notificationIndex++;
        }

        // Notification IDs are offset by 10, e.g. index 0 becomes ID 10.
        setNotiType(MainActivity.class, jsonMessage, friendInfo, fromJid, newMessage.getFromCardId(), newMessage.getToCardId(), notifyID + 10);
    }

    /**
     * Replaces the text of photo, video, card and file messages with a localized label and clears
     * localFile before reserializing the content. Type 4 also refreshes the chat room and marks
     * the row msgType 4. Empty content is stored unchanged.
     */
    private void saveMessage(IMMessage newMessage) {
        //保存到数据库
        if (!TextUtils.isEmpty(newMessage.getContent())) {
            JsonMessage jsonMessage = JsonMessage.parse(newMessage.getContent());
            switch (jsonMessage.getMessageType()) {
                case 6: {
                    jsonMessage.setText(App.getAppContext().getString(R.string.chat_video));
                }
                break;
                case 5: {
                    jsonMessage.setText("[" + App.getAppContext().getString(R.string.card) + "]");
                }
                break;
                case 7: {
                    jsonMessage.setText(App.getAppContext().getString(R.string.chat_file));
                }
                break;
                case 4: {
                    ChatRoomManager.getInstance().updateChatRoomStatus(newMessage.getFromSubJid());
                    newMessage.setMsgType(4);
                }
                break;
                case 1: {
                    jsonMessage.setText(App.getAppContext().getString(R.string.chat_photo));
                }
                break;
            }
            jsonMessage.setLocalFile("");
            newMessage.setContent(App.getJson().toJson(jsonMessage));
        }
        // Rows are tagged with the current user's UID so each account sees its own messages.
        newMessage.setUser_id(PreferencesManager.getInstance(App.getAppContext()).getUID());
        GreenDBManager.getInstance().getIMMessageDao().insert(newMessage);
    }

    /**
     * Writes inline Base64 payloads to local files and stores the path in place of the data.
     * Unlike saveMessage, localFile is not cleared and other message types keep their content as
     * received.
     */
    private void saveBase64Message(IMMessage newMessage) {
        //保存到数据库
        if (!TextUtils.isEmpty(newMessage.getContent())) {
            JsonMessage jsonMessage = JsonMessage.parse(newMessage.getContent());
            if (jsonMessage.getMessageType() == 1) {
                String filePath = ImageUtils.saveImageByBase64(jsonMessage.getFile());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image bounds, without decoding pixels, to record the width and
                // height.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                jsonMessage.setImgWidth(options.outWidth);
                jsonMessage.setImgHeight(options.outHeight);
                jsonMessage.setFile(filePath);
                jsonMessage.setText(App.getAppContext().getString(R.string.chat_photo));
                newMessage.setContent(App.getJson().toJson(jsonMessage));
            } else if (jsonMessage.getMessageType() == 2) {
                jsonMessage.setFile(MediaUtils.decoderBase64File(jsonMessage.getFile()));
                newMessage.setContent(App.getJson().toJson(jsonMessage));
            } else if (jsonMessage.getMessageType() == 4) {
                ChatRoomManager.getInstance().updateChatRoomStatus(newMessage.getFromSubJid());
                newMessage.setMsgType(4);
            }
        }
        newMessage.setUser_id(PreferencesManager.getInstance(App.getAppContext()).getUID());
        GreenDBManager.getInstance().getIMMessageDao().insert(newMessage);
    }

    //设置通知栏信息
    @SuppressWarnings("deprecation")
    private void setNotiType(Class activity, JsonMessage jsonMessage, CardFriend friendInfo, String fromSubJid, String fromCardId, String toCardId, int notifyId) {
        String message = getText(jsonMessage);

        int count = 0;
        List<IMMessage> list;
        if (!TextUtils.isEmpty(fromCardId) && !TextUtils.isEmpty(toCardId)) {
            // A card pair selects the one-to-one unread query; otherwise the group query by JID is
            // used. Both take page 1 with up to 5 rows.
            count = MessageManager.getInstance().getUnReadCountByFrom(fromSubJid, fromCardId, toCardId);
            list = MessageManager.getInstance().getUnReadMessageListByPage(fromSubJid, fromCardId, toCardId, 1, 5);
        } else {
            count = MessageManager.getInstance().getGroupUnReadCountByFrom(fromSubJid);
            list = MessageManager.getInstance().getGroupUnReadMessageListByPage(fromSubJid, 1, 5);
        }
        // Unread messages beyond the listed ones, e.g. count 8 with 5 listed gives a summary
        // ending "3+)".
        int additional = count - list.size();
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        String title;
        if (friendInfo != null)
            title = friendInfo.getVcard().getFull_name();
        else title = jsonMessage.getName();
        inboxStyle.setBigContentTitle(title);
        if (additional > 0)
            inboxStyle.setSummaryText(App.getAppContext().getString(R.string.more_new_msg) + additional + "+)");

        for (int i = 0, l = Math.min(list.size(), 5); i < l; i++) {
            String msg;
            JsonMessage jsonMessage1;
            try {
                jsonMessage1 = JsonMessage.parse(list.get(i).getContent());
            } catch (Exception e) {
                jsonMessage1 = new JsonMessage();
                jsonMessage1.messageType = 0;
                try {
                    jsonMessage1.text = URLDecoder.decode(list.get(i).getContent(), "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }

            msg = getText(jsonMessage1);
            // Numbers each line from 1, e.g. "1: hello".
            inboxStyle.addLine(String.format("%d: %s", i + 1, msg));
        }

        Intent notificationIntent = new Intent(xmppManager.getContext(), activity);
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity, which receives the
        // conversation through these extras.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("action", "chat.newmessage");
        notificationIntent.putExtra("fromJid", fromSubJid);
        notificationIntent.putExtra("fromCid", fromCardId);
        notificationIntent.putExtra("toCid", toCardId);
        // Using notifyId as the request code keeps one PendingIntent per conversation. Extras are
        // not part of PendingIntent identity, so with a shared code FLAG_UPDATE_CURRENT would
        // overwrite other conversations' extras.
        PendingIntent intent = PendingIntent.getActivity(xmppManager.getContext(), notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // System notices open SystemNotifyActivity with no conversation extras.
        if (jsonMessage.getMessageType() == 21)
            intent = PendingIntent.getActivity(xmppManager.getContext(), notifyId, new Intent(xmppManager.getContext(), SystemNotifyActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        ConfigSetting configSetting = preferencesManager.getConfigSetting();
        boolean isSound = configSetting.isMsg_sound();
        boolean isVibrate = configSetting.isMsg_vibrate();

        // The channel ID carries both flags, e.g. suffix "truefalse", because a channel's
        // vibration setting cannot be changed by the app after creation. Each combination
        // therefore needs its own channel.
        String channelId = "com.renvoria.friendly.channel0" + isSound + isVibrate;

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "iconX", NotificationManager.IMPORTANCE_HIGH);
            // The channel is silent; sound comes from playSound, which lets the one-second
            // throttle apply.
            mChannel.setSound(null, null);
            mChannel.enableVibration(isVibrate);
            mChannel.enableLights(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(xmppManager.getContext(), channelId);
        builder.setContentIntent(intent);
        // May download the avatar synchronously on the calling thread.
        builder.setLargeIcon(getFriendAvatar(friendInfo));
        long ct =System.currentTimeMillis();
        if(ct - updateBadgeTime > 1000)
        {
            updateBadgeTime = ct;
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            if (isSound)
                playSound();
            if (isVibrate)
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        }
        else
        {
            //no sound
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            if (isVibrate)
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        }
        builder.setAutoCancel(true);
        builder.setTicker(message);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setStyle(inboxStyle);
        notificationManager.notify(notifyId, builder.build());

        // Tells subscribers that unread counts have changed.
        EventBus.getDefault().post(new RedCountEvent());
    }

    /**
     * Class name of the top activity of the most recent task, or "" when none is reported. On
     * newer Android versions getRunningTasks reports only this app's own tasks.
     */
    public String getForegroundClassName() {
        ActivityManager mActivityManager = (ActivityManager) xmppManager.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
        if (runningTaskInfos.isEmpty()) return "";
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    /**
     * Each call creates its own player, which releases itself when playback completes.
     */
    private void playSound() {
        MediaPlayer player = MediaPlayer.create(xmppManager.getContext(), R.raw.office);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Returns the sender's avatar, using a file cache under the external cache "avatar" folder and
     * otherwise downloading it with a blocking Retrofit call. It returns the app logo when there
     * is no friend or avatar, or when an exception occurs. It returns null when the server answers
     * with an error.
     */
    public Bitmap getFriendAvatar(CardFriend friend) {
        Bitmap myBitmap;
        if (friend == null || !StringUtils.notEmpty(friend.getVcard().getAvatar()))
            return BitmapFactory.decodeResource(xmppManager.getContext().getResources(), R.mipmap.ic_app_logo_blue);

        try {
            Logger.d("isMain:" + Utils.isMainThread());
            String avatarPath = friend.getVcard().getAvatar();
            // The cache file name is the Base64 (NO_WRAP) encoding of the avatar path string.
            avatarPath = xmppManager.getContext().getExternalCacheDir().getPath() + "/avatar/" + Base64.encodeToString(avatarPath.getBytes(), Base64.NO_WRAP);
            if (FileUtils.isExist(avatarPath)) {
                myBitmap = BitmapFactory.decodeFile(avatarPath);
            } else {
                File file = new File(avatarPath);
                File file_parent = file.getParentFile();
                if (!file_parent.exists()) {
                    file_parent.mkdirs();
                }
                OkHttpClient okHttpClient = RestClient.getSingleton().getOkHttpBuilder().build();
                Response<ResponseBody> resp = new Retrofit.Builder().baseUrl(Var.API_SERVER).client(okHttpClient).build().create(OtherService.class).downloadFile(ImageLoadHelper.getSingleton().getCompleteUrl(friend.getVcard().getAvatar())).execute();
                if (resp.isSuccessful()) {
                    ResponseBody body = resp.body();
                    try {
                        myBitmap = BitmapFactory.decodeStream(body.byteStream());
                    } finally {
                        body.close();
                    }
                    // The decoded bitmap is saved so later notifications read it from disk.
                    ImageUtils.saveBitmapFile(myBitmap, avatarPath);
                } else {
                    myBitmap = null;
                    if (resp.errorBody() != null) resp.errorBody().close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            myBitmap = BitmapFactory.decodeResource(xmppManager.getContext().getResources(), R.mipmap.ic_app_logo_blue);
        }
        return myBitmap;
    }

    /**
     * Preview text for a message: known media and notice types map to localized labels, and other
     * types keep their own text. Null becomes "".
     */
    public String getText(JsonMessage jsonMessage) {
        String message = jsonMessage.getText();
        switch (jsonMessage.getMessageType()) {
            case 1:
                message = App.getAppContext().getString(R.string.chat_photo);
                break;
            case 2:
                message = App.getAppContext().getString(R.string.chat_voice);
                break;
            case 6:
                message = App.getAppContext().getString(R.string.chat_video);
                break;
            case 5:
                message = "[" + App.getAppContext().getString(R.string.card) + "]";
                break;
            case 9:
                message = "[" + App.getAppContext().getString(R.string.coupon_share) + "]";
                break;
            case 7:
                message = App.getAppContext().getString(R.string.chat_file);
                break;
            case 8:
                message = App.getAppContext().getString(R.string.promote_msg);
                break;
            case 21:
                message = "[" + App.getAppContext().getString(R.string.system_notify) + "]";
                break;
        }
        if (message == null) message = "";
        return message;
    }
}
