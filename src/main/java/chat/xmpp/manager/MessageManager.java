package chat.xmpp.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import chat.xmpp.base.tools.ImageUtils;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.config.CommonValue;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.im.model.IMMessageDao;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfileDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {


    private static Map<String, Integer> cardItemUnReadCount = new HashMap<String, Integer>();// 每个名片的未读数
    private static Map<String, Integer> allItemUnReadCount = new HashMap<String, Integer>();// 所有消息包括群组的未读数
    private static Map<String, Integer> groupItemUnReadCount = new HashMap<String, Integer>();// 每个群组的未读数
    private static HashMap<String, LastMessage> allLastMsgMap = new HashMap<String, LastMessage>();// 所有消息（包括群组）的最后一条消息内容
    private static Integer sumUnReadAllCount = 0;// 所有消息包括群组的未读数
    private static Integer sumUnReadGroupCount = 0;// 群组未读数
    private static Integer sumUnReadRecentCount = 0;// 最近联系人会话里面未读数

    private static MessageManager messageManager;


    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        return messageManager;
    }

    public static void destroy() {
        messageManager = null;
    }


    public long saveIMMessage(IMMessage message) {
        if (!TextUtils.isEmpty(message.getContent())) {
            JsonMessage jsonMessage = JsonMessage.parse(message.getContent());
            if (jsonMessage.getMessageType() == 1) {
                if (CommonValue.isSendBase64) {
                    String bitmapPath = ImageUtils.saveImageByBase64(jsonMessage.getFile());// 如果是base64的要先转换成图片路径并存入路径
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bitmapPath, options);
                    jsonMessage.setImgWidth(options.outWidth);
                    jsonMessage.setImgHeight(options.outHeight);
                    jsonMessage.setFile(bitmapPath);
                    jsonMessage.setText(App.getAppContext().getString(R.string.chat_photo));
                    message.setContent(App.getJson().toJson(jsonMessage));
                }
            } else if (jsonMessage.getMessageType() == 2) {
                if (CommonValue.isSendBase64) {// 如果是base64编码的音频 转为可以播放的文件
                    jsonMessage.setFile(MediaUtils.decoderBase64File(jsonMessage.getFile()));
                    message.setContent(App.getJson().toJson(jsonMessage));
                }
            }
            // 聊天室状态变化 更新聊天室状态
            else if (jsonMessage.getMessageType() == 4) {
                //更新聊天室状态
                ChatRoomManager.getInstance().updateChatRoomStatus(message.getFromSubJid());
                message.setMsgType(4);  //保存聊天室状态消息
            }
        }

        message.setUser_id(PreferencesManager.getInstance(App.getAppContext()).getUID());
        return GreenDBManager.getInstance().getIMMessageDao().insert(message);
    }

    /**
     * 更新消息的本地文件路径
     *
     * @param messageId
     * @param localFile
     */
    public void updateLocalFile(Long messageId, String localFile) {
        IMMessage message = GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.Id.eq(messageId)).unique();
        JsonMessage jsonMessage = JsonMessage.parse(message.getContent());
        jsonMessage.setLocalFile(localFile);
        message.setContent(App.getJson().toJson(jsonMessage));
        GreenDBManager.getInstance().getIMMessageDao().update(message);
    }

    /**
     * 根据数据库主键id更新status
     *
     * @param messageId
     * @param status
     */
    public void updateStatus(Long messageId, Integer status) {
        IMMessage message = GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.Id.eq(messageId)).unique();
        message.setStatus(status);
        GreenDBManager.getInstance().getIMMessageDao().update(message);
    }

    /**
     * 根据数据库主键id更新status packetId
     *
     * @param messageId
     * @param packetId
     * @param status
     */
    public void updateStatus(Long messageId, String packetId, Integer status) {
        IMMessage message = GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.Id.eq(messageId)).unique();
        message.setStatus(status);
        message.setPacketId(packetId);
        GreenDBManager.getInstance().getIMMessageDao().update(message);
    }


    /**
     * 根据packetId更新status
     *
     * @param packetId
     * @param status
     */
    public void updateStatus(String packetId, Integer status) {
        IMMessage message = GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.PacketId.eq(packetId)).unique();
        message.setStatus(status);
        GreenDBManager.getInstance().getIMMessageDao().update(message);
    }

    /**
     * 设置此人的聊天记录除群组外聊天记录为已读
     *
     * @param mSender
     */
    public void updateStatusAllMsgRead(String mSender, String from_cid, String to_cid) {
        String sql = "update IMMESSAGE set STATUS=? where MSG_TYPE=? AND FROM_SUB_JID=? AND FROM_CARD_ID=? AND TO_CARD_ID=?";
        GreenDBManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{1 + "", 0 + "", mSender, from_cid, to_cid});
    }

    /**
     * 设置此时间及之前的所有聊天记录为已读
     */
    public void setAllMsgReadByTime(long time) {
        String sql = "update IMMESSAGE set STATUS = 1 where TIME <=?";
        GreenDBManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new Long[]{time});
    }

    /**
     * 设置此群组的所有聊天记录为已读
     */
    public void updateStatusAllGroupMsgRead(String mSender) {
        String sql = "update IMMESSAGE set STATUS=? where MSG_TYPE=? AND "
                + " FROM_SUB_JID=? AND USER_ID=?";
        GreenDBManager.getInstance().getDaoSession().getDatabase().execSQL(sql,
                new String[]{1 + "", 2 + "", mSender, PreferencesManager.getInstance(App.getAppContext()).getUID()});
    }

    /**
     * 获取此人的未读消息数
     */
    public int getUnReadCountByFrom(String from_subjjid, String from_cid, String to_cid) {
        return (int) GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MsgType.eq(0), IMMessageDao.Properties.Status.eq(0), IMMessageDao.Properties.FromSubJid.eq(from_subjjid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).count();
    }

    /**
     * 获取此群组未读消息数
     */
    public int getGroupUnReadCountByFrom(String from_subjjid) {
        return (int) GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MsgType.eq(2), IMMessageDao.Properties.Status.eq(0), IMMessageDao.Properties.FromSubJid.eq(from_subjjid)).count();
    }


    public static HashMap<String, LastMessage> getAllLastMessage() {
        return allLastMsgMap;
    }


    public List<CardFriend> getRecentMsgList() {
        String sql = "SELECT ROSTER.*, IMMESSAGE.MSG_TYPE, IMMESSAGE.TIME, IMMESSAGE.CONTENT, " +
                "MAX(IMMESSAGE._id) AS LAST_MSG_ID FROM IMMESSAGE " +
                "LEFT JOIN ROSTER WHERE ROSTER.JID = IMMESSAGE.FROM_SUB_JID AND " +
                "ROSTER.CID = IMMESSAGE.FROM_CARD_ID AND ROSTER.MYCID = IMMESSAGE.TO_CARD_ID " +
                "GROUP BY IMMESSAGE.FROM_CARD_ID, IMMESSAGE.TO_CARD_ID having count(*)>0 " +
                "ORDER BY LAST_MSG_ID DESC";
        Cursor c = GreenDBManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
        c.moveToFirst();
        List<CardFriend> friends = new ArrayList<CardFriend>();
        while (!c.isAfterLast()) {
            friends.add(getCardFriend(c));
            c.moveToNext();
        }
        c.close();
        return friends;
    }

    public List<ChatRoom> getRecentChatRoomMsgList() {
        String sql = " SELECT CHAT_ROOM.*, " +
                " IMMESSAGE.MSG_TYPE, MAX(IMMESSAGE.TIME) AS TIME, IMMESSAGE.CONTENT" +
                " FROM CHAT_ROOM" +
                " LEFT JOIN IMMESSAGE ON CHAT_ROOM.NO = IMMESSAGE.FROM_SUB_JID GROUP BY CHAT_ROOM.NO";

        Cursor c = GreenDBManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
        c.moveToFirst();
        List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
        while (!c.isAfterLast()) {
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.setGroupbind_id(c.getString(c
                    .getColumnIndex("GROUPBIND_ID")));
            chatRoom.setGroupbind_name(c.getString(c
                    .getColumnIndex("GROUPBIND_NAME")));
            chatRoom.setGroupbind_desc(c.getString(c
                    .getColumnIndex("GROUPBIND_DESC")));
            chatRoom.setJoin_request(c.getString(c
                    .getColumnIndex("JOIN_REQUEST")));
            chatRoom.setJoin_card_id(c.getString(c
                    .getColumnIndex("JOIN_CARD_ID")));
            chatRoom.setUsers_number(c.getString(c
                    .getColumnIndex("USERS_NUMBER")));
            chatRoom.setStatus(c.getString(c
                    .getColumnIndex("STATUS")));
            chatRoom.setCreate_user_id(c.getString(c
                    .getColumnIndex("CREATE_USER_ID")));
            chatRoom.setInvite_join(c.getString(c
                    .getColumnIndex("INVITE_JOIN")));
            chatRoom.setReview_invitation(c.getString(c
                    .getColumnIndex("REVIEW_INVITATION")));
            chatRoom.setIs_top(c.getString(c
                    .getColumnIndex("IS_TOP")));
            chatRoom.setAdd_time(c.getString(c
                    .getColumnIndex("ADD_TIME")));
            chatRoom.setDesc_limit_number(c.getString(c
                    .getColumnIndex("DESC_LIMIT_NUMBER")));
            chatRoom.setNotice_limit_number(c.getString(c
                    .getColumnIndex("NOTICE_LIMIT_NUMBER")));
            chatRoom.setOut_time(c.getString(c
                    .getColumnIndex("OUT_TIME")));
            chatRoom.setPortrait(c.getString(c
                    .getColumnIndex("PORTRAIT")));
            chatRoom.setNo(c.getString(c
                    .getColumnIndex("NO")));
            chatRoom.setExisting_people(c.getString(c
                    .getColumnIndex("EXISTING_PEOPLE")));
            chatRoom.setMsg_type(c.getString(c.getColumnIndex("MSG_TYPE")));
            chatRoom.setContent(c.getString(c.getColumnIndex("CONTENT")));
            chatRooms.add(chatRoom);
            c.moveToNext();
        }
        c.close();
        return chatRooms;
    }


    /**
     * 根据packetId删除该条消息
     *
     * @param packetId
     */
    public void deleteMsgByPacketId(String packetId) {
        String sql = "delete from IMMESSAGE where PACKET_ID = ?";
        GreenDBManager.getInstance().getIMMessageDao().getDatabase().execSQL(sql, new Object[]{packetId});
    }

    /**
     * 删除聊天信息(包括群消息)
     *
     * @param imMessage
     */
    public void deleteMsg(IMMessage imMessage) {
        GreenDBManager.getInstance().getIMMessageDao().delete(imMessage);
    }

    /**
     * 删除聊天记录（单聊，群聊除外）
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     */
    public void deleteRecentMsg(String from_jid, String from_cid, String to_cid) {
        String sql = "DELETE FROM IMMESSAGE WHERE FROM_SUB_JID= ?"
                + " AND FROM_CARD_ID= ?"
                + " AND TO_CARD_ID= ?";
        GreenDBManager.getInstance().getIMMessageDao().getDatabase().execSQL(sql, new Object[]{from_jid, from_cid, to_cid});
    }

    /**
     * 根据to_cid删除聊天记录
     */
    public void deleteRecentMsg(String to_cid) {
        String sql = "DELETE FROM IMMESSAGE WHERE TO_CARD_ID= ?";
        GreenDBManager.getInstance().getIMMessageDao().getDatabase().execSQL(sql, new Object[]{to_cid});
    }

    /**
     * 删除群聊天记录
     *
     * @param from_jid
     */
    public void deleteChatRoomMsg(String from_jid) {
        String sql = "DELETE FROM IMMESSAGE WHERE FROM_SUB_JID = ?";
        GreenDBManager.getInstance().getIMMessageDao().getDatabase().execSQL(sql, new Object[]{from_jid});
    }


    public CardFriend getCardFriend(Cursor cursor) {
        CardFriend friend = new CardFriend();
        friend.setVcard(new CardProfileDetail());
        friend.setUser_id(PreferencesManager.getInstance(App.getAppContext()).getUID());
        friend.setFriend_id(cursor.getString(cursor.getColumnIndex("FRIEND_ID")));
        friend.setCard_id(cursor.getString(cursor.getColumnIndex("MYCID")));
        friend.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
        friend.setGroup_id(cursor.getString(cursor.getColumnIndex("GID")));
        friend.setF_openfire_account(cursor.getString(cursor.getColumnIndex("JID")));
        friend.setFcard_id(cursor.getString(cursor.getColumnIndex("CID")));
        friend.setMsg_type(cursor.getString(cursor.getColumnIndex("MSG_TYPE")));
        friend.setMsg_time(cursor.getString(cursor.getColumnIndex("TIME")));
        friend.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
        friend.getVcard().setCard_id(cursor.getString(cursor
                .getColumnIndexOrThrow("CID")));
        friend.getVcard().setAvatar(cursor.getString(cursor
                .getColumnIndexOrThrow("AVATAR")));
        friend.getVcard().setFull_name(cursor.getString(cursor
                .getColumnIndexOrThrow("FULL_NAME")));
        friend.getVcard().setEnglish_name(cursor.getString(cursor
                .getColumnIndexOrThrow("ENGLISH_NAME")));
        friend.getVcard().setPosition(cursor.getString(cursor
                .getColumnIndexOrThrow("POSITION")));
        friend.getVcard().setCompany(cursor.getString(cursor
                .getColumnIndexOrThrow("COMPANY")));
        friend.getVcard().setCard_pic_small(cursor.getString(cursor
                .getColumnIndexOrThrow("CARD_PIC_SMALL")));
        friend.getVcard().setCard_pic_big(cursor.getString(cursor
                .getColumnIndexOrThrow("CARD_PIC_BIG")));
        friend.setUpdate_time(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
        return friend;
    }

    /**
     * 统计所有消息（包括单聊和群聊）的总未读数
     */
    public void getAllUnReadCount() {
        String sql = "select FROM_SUB_JID,FROM_CARD_ID,TO_CARD_ID,MSG_TYPE,CONTENT,TIME,count(PACKET_ID) AS Count from IMMESSAGE " +
                "where USER_ID = ? AND MSG_TYPE in(?,?) AND STATUS=? group by FROM_SUB_JID,FROM_CARD_ID,TO_CARD_ID";
        Cursor cursor = GreenDBManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{PreferencesManager.getInstance(App.getAppContext()).getUID(), "0", "2", "0"});
        cursor.moveToFirst();
        sumUnReadAllCount = 0;
        sumUnReadGroupCount = 0;
        sumUnReadRecentCount = 0;
        cardItemUnReadCount.clear();
        groupItemUnReadCount.clear();
        allItemUnReadCount.clear();
        allLastMsgMap.clear();
        while (!cursor.isAfterLast()) {
            String fromJid = cursor.getString(cursor.getColumnIndex("FROM_SUB_JID"));
            String fromCid = cursor.getString(cursor.getColumnIndex("FROM_CARD_ID"));
            String toCid = cursor.getString(cursor.getColumnIndex("TO_CARD_ID"));
            int msgType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
            Long time = cursor.getLong(cursor.getColumnIndex("TIME"));
            String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
            if (msgType == 0) {// 单聊
                sumUnReadRecentCount += cursor.getInt(cursor.getColumnIndex("Count"));
                if (cardItemUnReadCount.containsKey(toCid)) {
                    cardItemUnReadCount.put(toCid, cardItemUnReadCount.get(toCid) + cursor.getInt(cursor.getColumnIndex("Count")));
                } else {
                    cardItemUnReadCount.put(toCid, cursor.getInt(cursor.getColumnIndex("Count")));
                }
            } else if (msgType == 2) {// 群聊
                sumUnReadGroupCount += cursor.getInt(cursor.getColumnIndex("Count"));
                if (groupItemUnReadCount.containsKey(fromJid)) {
                    groupItemUnReadCount.put(fromJid, groupItemUnReadCount.get(fromJid) + cursor.getInt(cursor.getColumnIndex("Count")));
                } else {
                    groupItemUnReadCount.put(fromJid, cursor.getInt(cursor.getColumnIndex("Count")));
                }
            }

            LastMessage lastMsg = new LastMessage();// 所有消息（包括群组）的最后一条消息内容
            lastMsg.msg_from = fromJid;
            lastMsg.from_cid = fromCid;
            lastMsg.to_cid = toCid;
            lastMsg.msg_type = "" + msgType;
            lastMsg.msg_time = "" + time;
            lastMsg.content = content;
            allLastMsgMap.put(lastMsg.msg_from + "_" + lastMsg.from_cid+ "_" + lastMsg.to_cid, lastMsg);

            sumUnReadAllCount += cursor.getInt(cursor.getColumnIndex("Count"));// 所有消息包括群组的未读数


            allItemUnReadCount.put(fromJid + "_" + fromCid + "_" + toCid, cursor.getInt(cursor.getColumnIndex("Count")));

            cursor.moveToNext();
        }
        cursor.close();
    }

    public static String getRecentMsgText(Context context, String content) {
        JsonMessage jsonMessage = JsonMessage.parse(content);
        String txt = jsonMessage.getText() == null ? "" : jsonMessage.getText();
        if (jsonMessage.messageType == 2) {
            txt = context.getString(R.string.chat_voice) + txt;
        } else if (jsonMessage.getMessageType() == 8) {
            txt = context.getString(R.string.promote_msg);
        } else if (txt.equals("你们已经是好友了，交流一下吧。")
                || txt.equals("You are already friends,chat with each other!")
                || txt.equals("你們已經是好友了，交流一下吧。")) {
            txt = context.getString(R.string.first_time_add_friend);
        } else if (txt.equals("名片已曾经交换") || txt.equals("Business cards have been exchanged")
                || txt.equals("名片已曾經交換")) {
            txt = context.getString(R.string.card_had_exchange);
        } else if (jsonMessage.getMessageType() == 9) {
            txt = "[" + App.getAppContext().getString(R.string.coupon_share) + "]";
        }
        return txt;
    }

    public static Map<String, Integer> getCardItemUnReadCount() {
        return cardItemUnReadCount;
    }

    public static Map<String, Integer> getAllItemUnReadCount() {
        return allItemUnReadCount;
    }

    public static Map<String, Integer> getGroupItemUnReadCount() {
        return groupItemUnReadCount;
    }

    public Integer getSumUnReadGroupCount() {
        return sumUnReadGroupCount;
    }

    public Integer getSumUnReadRecentCount() {
        return sumUnReadRecentCount;
    }

    public Integer getSumUnReadAllCount() {
        return sumUnReadAllCount;
    }


    /**
     * 获取系统通知未读数
     */
    public Integer getSystemNotifyUnreadCount() {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq("admin"), IMMessageDao.Properties.FromCardId.eq("0"), IMMessageDao.Properties.ToCardId.eq("0"), IMMessageDao.Properties.Status.eq(0)).list().size();
    }


    /**
     * 获取此人的聊天消息总数
     */
    public int getMessageAllCount(String from_jid, String from_cid, String to_cid) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).list().size();
    }

    /**
     * 获取群聊的总消息数
     */
    public int getGroupMessageCount(String from_jid) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.User_id.eq(PreferencesManager.getInstance(App.getAppContext()).getUID())).list().size();
    }

    /**
     * 获取此人的聊天信息（分页获取）
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     * @param offset   :偏移
     * @param limit
     * @return
     */
    public List<IMMessage> getMessageListByPage(String from_jid, String from_cid, String to_cid, int offset, int limit) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).orderAsc(IMMessageDao.Properties.Time).offset(offset).limit(limit).list();
    }

    /**
     * 获取此人的聊天信息（按时间倒序分页获取）
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     * @param startPage
     * @param endPage
     * @return
     */
    public List<IMMessage> getMessageListByPageDesc(String from_jid, String from_cid, String to_cid, int startPage, int endPage) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).orderDesc(IMMessageDao.Properties.Time).offset((startPage - 1) * endPage).limit(endPage).list();
    }

    /**
     * 获取此人的聊天信息
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     * @return
     */
    public List<IMMessage> getMessageList(String from_jid, String from_cid, String to_cid) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).orderAsc(IMMessageDao.Properties.Time).list();
    }

    /**
     * 获取此人的聊天信息
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     * @return
     */
    public List<IMMessage> getMessageListDesc(String from_jid, String from_cid, String to_cid) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).orderDesc(IMMessageDao.Properties.Time).list();
    }

    /**
     * 获取群聊聊天记录
     *
     * @param from_jid
     * @return
     */
    public List<IMMessage> getGroupMessageListByPage(String from_jid, int offset, int limit) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.User_id.eq(PreferencesManager.getInstance(App.getAppContext()).getUID())).orderAsc(IMMessageDao.Properties.Time).offset(offset).limit(limit).list();
    }

    /**
     * 获取此人的未读聊天记录
     *
     * @param from_jid
     * @param from_cid
     * @param to_cid
     * @param startPage
     * @param endPage
     * @return
     */
    public List<IMMessage> getUnReadMessageListByPage(String from_jid, String from_cid, String to_cid, int startPage, int endPage) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MsgType.eq(0), IMMessageDao.Properties.Status.eq(0), IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.FromCardId.eq(from_cid), IMMessageDao.Properties.ToCardId.eq(to_cid)).orderDesc(IMMessageDao.Properties.Time).offset(startPage - 1).limit(endPage).list();
    }

    /**
     * 获取此群的未读聊天记录
     *
     * @param from_jid
     * @param startPage
     * @param endPage
     * @return
     */
    public List<IMMessage> getGroupUnReadMessageListByPage(String from_jid, int startPage, int endPage) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MsgType.eq(2), IMMessageDao.Properties.Status.eq(0), IMMessageDao.Properties.FromSubJid.eq(from_jid), IMMessageDao.Properties.User_id.eq(PreferencesManager.getInstance(App.getAppContext()).getUID())).orderDesc(IMMessageDao.Properties.Time).offset(startPage - 1).limit(endPage).list();
    }

    /**
     * 根据ID获取单条消息体
     *
     * @param _id
     * @return
     */
    public IMMessage getMessage(long _id) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.Id.eq(_id)).unique();
    }


    /**
     * 根据packetId获取消息体
     *
     * @param packetId
     * @return
     */
    public IMMessage getMessage(String packetId) {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.PacketId.eq(packetId)).unique();
    }


    /**
     * 获取离线消息
     *
     * @return
     */
    public List<IMMessage> getSentMessageIsOffline() {
        return GreenDBManager.getInstance().getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MsgType.eq(1), IMMessageDao.Properties.Status.eq(0)).orderDesc(IMMessageDao.Properties.Time).list();
    }

    public class LastMessage {
        public String msg_from;
        public String msg_time;
        public String msg_type;
        public String from_cid;
        public String to_cid;
        public String content;
    }

}
