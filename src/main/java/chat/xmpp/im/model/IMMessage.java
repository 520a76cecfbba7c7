package chat.xmpp.im.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvoria.friendly.adapter.ChattingAdapter;

import chat.xmpp.bean.JsonMessage;

/**
 * IMMessage table: one chat message. fromSubJid is the other side (a user or a room); msgType and
 * status hold the codes that MessageManager queries by. time is in seconds.
 */
public class IMMessage implements Cloneable, MultiItemEntity {

    private Long id;
    /**
     * JsonMessage as JSON.
     */
    private String content;
    private Long time;
    private Integer msgType;
    private Integer status;
    private String fromSubJid;
    private String fromCardId;
    private String toCardId;
    private String packetId;
    private String user_id;

    /**
     * Not stored: set while a failed message is sent again.
     */
    private boolean resend;

    /**
     * Not stored: download progress of the attached file, 0 to 100.
     */
    private int progress;

    //==========================================================================

    /**
     * The chat row: the side from msgType (1 and 3 are sent by me), the bubble from the content's
     * messageType (0 text, 1 photo, 2 voice, 5 card, 6 video, 7 file, 8 ad, 9 coupon). System and
     * delete notes (3, 4) and unreadable content take the plain text row.
     */
    @Override
    public int getItemType() {
        boolean mine = msgType != null && (msgType == 1 || msgType == 3);
        int kind;
        try {
            kind = JsonMessage.parse(content).getMessageType();
        } catch (RuntimeException e) {
            kind = -1;
        }
        switch (kind) {
            case 0: return mine ? ChattingAdapter.RIGHT_TEXT : ChattingAdapter.LEFT_TEXT;
            case 1: return mine ? ChattingAdapter.RIGHT_IMAGE : ChattingAdapter.LEFT_IMAGE;
            case 2: return mine ? ChattingAdapter.RIGHT_VOICE : ChattingAdapter.LEFT_VOICE;
            case 5: return mine ? ChattingAdapter.RIGHT_CARD : ChattingAdapter.LEFT_CARD;
            case 6: return mine ? ChattingAdapter.RIGHT_VIDEO : ChattingAdapter.LEFT_VIDEO;
            case 7: return mine ? ChattingAdapter.RIGHT_FILE : ChattingAdapter.LEFT_FILE;
            case 8: return mine ? ChattingAdapter.RIGHT_AD : ChattingAdapter.LEFT_AD;
            case 9: return mine ? ChattingAdapter.RIGHT_COUPON : ChattingAdapter.LEFT_COUPON;
            default: return mine ? ChattingAdapter.RIGHT_NONE : ChattingAdapter.LEFT_NONE;
        }
    }

    public IMMessage() {
    }

    public IMMessage(Long id, String content, Long time, Integer msgType, Integer status, String fromSubJid, String fromCardId, String toCardId, String packetId, String user_id) {
        this.id = id;
        this.content = content;
        this.time = time;
        this.msgType = msgType;
        this.status = status;
        this.fromSubJid = fromSubJid;
        this.fromCardId = fromCardId;
        this.toCardId = toCardId;
        this.packetId = packetId;
        this.user_id = user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFromSubJid() {
        return fromSubJid;
    }

    public void setFromSubJid(String fromSubJid) {
        this.fromSubJid = fromSubJid;
    }

    public String getFromCardId() {
        return fromCardId;
    }

    public void setFromCardId(String fromCardId) {
        this.fromCardId = fromCardId;
    }

    public String getToCardId() {
        return toCardId;
    }

    public void setToCardId(String toCardId) {
        this.toCardId = toCardId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A shallow copy with the same id, so a copy can be saved or posted on its own.
     */
    @Override
    public IMMessage clone() {
        try {
            return (IMMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
