/*
 * Holds the data for one group chat room. The 19-argument constructor sets every field except
 * msg_type, content and userlist, which are set only through their setters and are otherwise null.
 * Every field except _id and userlist is a String, so counts, limits and times are held as text,
 * and callers must parse them before comparing numerically. XmppManager reads `getNo()` from each
 * stored room to address its presence packet.
 */
package chat.xmpp.greendao;

import com.renvoria.friendly.models.ChatRoomUser;

import java.util.List;

/**
 * ChatRoom表
 */
public class ChatRoom {

    /**
     * Held as a String, so it is compared with `equals`, not `==`.
     */
    public static final String CHATROOM_OWNER_DELETE = "-1";

    /**
     * A boxed Long, so it may be null; unboxing a null value throws NullPointerException.
     */
    private Long _id;

    private String groupbind_id;

    private String groupbind_name;

    private String groupbind_desc;
    private String join_request;

    /**
     * Counts are kept as text; for example, users_number "12" must go through Integer.parseInt
     * before any numeric comparison.
     */
    private String users_number;
    private String create_user_id;
    private String invite_join;
    private String review_invitation;
    private String is_top;
    /**
     * A String status, so comparisons need `equals`.
     */
    private String status;
    /**
     * add_time and out_time are plain strings; this class does not fix their format.
     */
    private String add_time;
    private String desc_limit_number;
    private String notice_limit_number;
    private String out_time;
    private String portrait;
    /**
     * XmppManager.registerChatRoom passes this value to the preferences to build the room address
     * that receives the presence packet.
     */
    private String no;
    private String existing_people;

    private String join_card_id;
    /**
     * msg_type and content are not constructor parameters; they stay null unless their setters are
     * called.
     */
    private String msg_type;
    private String content;
    /**
     * 用户列表
     */
    private List<ChatRoomUser> userlist;

    //==========================================================================

    public ChatRoom() {
    }

    /**
     * The arguments are positional and almost all are Strings, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public ChatRoom(Long _id, String groupbind_id, String groupbind_name,
                    String groupbind_desc, String join_request, String users_number,
                    String create_user_id, String invite_join, String review_invitation,
                    String is_top, String status, String add_time,
                    String desc_limit_number, String notice_limit_number, String out_time,
                    String portrait, String no, String existing_people, String join_card_id) {
        this._id = _id;
        this.groupbind_id = groupbind_id;
        this.groupbind_name = groupbind_name;
        this.groupbind_desc = groupbind_desc;
        this.join_request = join_request;
        this.users_number = users_number;
        this.create_user_id = create_user_id;
        this.invite_join = invite_join;
        this.review_invitation = review_invitation;
        this.is_top = is_top;
        this.status = status;
        this.add_time = add_time;
        this.desc_limit_number = desc_limit_number;
        this.notice_limit_number = notice_limit_number;
        this.out_time = out_time;
        this.portrait = portrait;
        this.no = no;
        this.existing_people = existing_people;
        this.join_card_id = join_card_id;
    }

    /**
     * May return null, for example for an object made with the empty constructor.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGroupbind_id() {
        return groupbind_id;
    }

    public void setGroupbind_id(String groupbind_id) {
        this.groupbind_id = groupbind_id;
    }

    public String getGroupbind_name() {
        return groupbind_name;
    }

    public void setGroupbind_name(String groupbind_name) {
        this.groupbind_name = groupbind_name;
    }

    public String getGroupbind_desc() {
        return groupbind_desc;
    }

    public void setGroupbind_desc(String groupbind_desc) {
        this.groupbind_desc = groupbind_desc;
    }

    public String getJoin_request() {
        return join_request;
    }

    public void setJoin_request(String join_request) {
        this.join_request = join_request;
    }

    public String getUsers_number() {
        return users_number;
    }

    public void setUsers_number(String users_number) {
        this.users_number = users_number;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getInvite_join() {
        return invite_join;
    }

    public void setInvite_join(String invite_join) {
        this.invite_join = invite_join;
    }

    public String getReview_invitation() {
        return review_invitation;
    }

    public void setReview_invitation(String review_invitation) {
        this.review_invitation = review_invitation;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDesc_limit_number() {
        return desc_limit_number;
    }

    public void setDesc_limit_number(String desc_limit_number) {
        this.desc_limit_number = desc_limit_number;
    }

    public String getNotice_limit_number() {
        return notice_limit_number;
    }

    public void setNotice_limit_number(String notice_limit_number) {
        this.notice_limit_number = notice_limit_number;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Read by XmppManager when addressing room presence; a null value here is passed on unchanged
     * to the preferences lookup.
     */
    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getExisting_people() {
        return existing_people;
    }

    public void setExisting_people(String existing_people) {
        this.existing_people = existing_people;
    }

    public String getJoin_card_id() {
        return join_card_id;
    }

    public void setJoin_card_id(String join_card_id) {
        this.join_card_id = join_card_id;
    }

    //==========================================================================

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    //==========================================================================

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<ChatRoomUser> getUserlist() {
        return userlist;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setUserlist(List<ChatRoomUser> userlist) {
        this.userlist = userlist;
    }
}
