/*
 * Reads and writes the local chat room table through the greenDAO ChatRoomDao held by
 * GreenDBManager, behind a lazily created singleton. Rows are found either by their No column or
 * by Groupbind_id, and the unique() lookups return null when nothing matches. addChatRooms
 * replaces the whole table, while the other writes touch single rows. destroy drops the instance,
 * so the next getInstance builds a fresh one.
 */
package chat.xmpp.manager;

import android.text.TextUtils;

import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.greendao.ChatRoomDao;
import chat.xmpp.greendao.GreenDBManager;

import com.renvoria.friendly.models.ChatRoomList;

import java.util.List;

/**
 * 管理群组关系表的增删改查
 */
public class ChatRoomManager {

    private static ChatRoomManager chatRoomManager;

    private ChatRoomManager() {
    }

    public static ChatRoomManager getInstance() {
        if (chatRoomManager == null) {
            chatRoomManager = new ChatRoomManager();
        }
        return chatRoomManager;
    }

    public static void destroy() {
        chatRoomManager = null;
    }

    /**
     * Returns null when no row has this number; greenDAO's unique() throws if more than one row
     * does.
     */
    public ChatRoom getChatRoomByNO(String cardId) {
        ChatRoom chatRoom = GreenDBManager.getInstance().getChatRoomDao().queryBuilder()
                .where(ChatRoomDao.Properties.No.eq(cardId)).unique();
        return chatRoom;
    }

    public ChatRoom getChatRoomByGroupID(String groupId){
        ChatRoom chatRoom = GreenDBManager.getInstance().getChatRoomDao().queryBuilder()
                .where(ChatRoomDao.Properties.Groupbind_id.eq(groupId)).unique();
        return chatRoom;
    }

    public List<ChatRoom> getChatRoomList() {
        List<ChatRoom> list = GreenDBManager.getInstance().getChatRoomDao().loadAll();
        return list;
    }

    public void removeChatRoom(ChatRoom c) {
        GreenDBManager.getInstance().getChatRoomDao().delete(c);
    }

    public void removeChatRoomByGroupbindID(String groupID) {
        ChatRoom c = GreenDBManager.getInstance().getChatRoomDao().queryBuilder()
                .where(ChatRoomDao.Properties.Groupbind_id.eq(groupID)).unique();
        if (c != null) {
            GreenDBManager.getInstance().getChatRoomDao().delete(c);
        }
    }

    /**
     * Full replace: every stored room is deleted before the new list is inserted in one
     * transaction, so rooms missing from chatRoomList are gone afterwards.
     */
    public void addChatRooms(ChatRoomList chatRoomList) {
        GreenDBManager.getInstance().getChatRoomDao().deleteAll();
        GreenDBManager.getInstance().getChatRoomDao().insertInTx(chatRoomList.getList());
    }

    public void addChatRoom(ChatRoom chatRoom) {
        GreenDBManager.getInstance().getChatRoomDao().insert(chatRoom);
    }

    /**
     * Sets the status to "-1" and writes it back through updateChatRoom. A room with this number
     * must already be stored, because the lookup result is used directly.
     */
    public void updateChatRoomStatus(String no){
        ChatRoom chatRoom  = getChatRoomByNO(no);
        chatRoom.setStatus("-1");
        updateChatRoom(chatRoom);
    }

    /**
     * greenDAO update locates rows by primary key, so when the object has no _id, the key is
     * borrowed from the stored row with the same Groupbind_id. With neither an _id nor a
     * Groupbind_id, nothing is written.
     */
    public void updateChatRoom(ChatRoom chatRoom) {
        if (chatRoom.get_id() != null) {
            GreenDBManager.getInstance().getChatRoomDao().update(chatRoom);
        }else if (!TextUtils.isEmpty(chatRoom.getGroupbind_id())){
            ChatRoom old = GreenDBManager.getInstance().getChatRoomDao().queryBuilder()
                    .where(ChatRoomDao.Properties.Groupbind_id.eq(chatRoom.getGroupbind_id())).unique();
            chatRoom.set_id(old.get_id());
            GreenDBManager.getInstance().getChatRoomDao().update(chatRoom);
        }
    }

    /**
     * 是否已加入群
     * @param groupId
     * @return
     */
    public boolean isJoinGroup(String groupId) {
        // Any number of matches counts as joined, unlike the unique() lookups, which allow at most
        // one.
        List<ChatRoom> chatRoom = GreenDBManager.getInstance().getChatRoomDao().queryBuilder()
                .where(ChatRoomDao.Properties.Groupbind_id.eq(groupId)).list();
        if (chatRoom != null && chatRoom.size() > 0) {
            return true;
        }
        return false;
    }

}
