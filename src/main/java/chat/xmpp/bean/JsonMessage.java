package chat.xmpp.bean;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The JSON body of a chat message (IMMessage.content and the XMPP message body).
 */
public class JsonMessage {
    public int messageType; // e.g. 0 text, 1 photo, 2 voice, 5 card, 6 video, 7 file, 9 coupon
    public String text;
    public String file;
    public String localFile;
    public String fromCardId;
    public String toCardId;
    private String fromName;
    private String avatar;
    private String name;
    private int imgWidth;
    private int imgHeight;
    private Long size;
    private String preview;
    private Long duration;
    private String company;
    private String cardId;
    private String type;
    private String data;
    private String ad_data;

    /**
     * Reads a message body; throws JsonSyntaxException when it is not JSON.
     */
    public static JsonMessage parse(String json) {
        return new Gson().fromJson(json, JsonMessage.class);
    }

    public int getMessageType() {
        return messageType;
    }

    /** The text to show: a text message (type 0) carries it URL-encoded (SendMessageUtils). */
    public String getText() {
        if (messageType == 0 && text != null) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return text;
            }
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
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

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAd_data() {
        return ad_data;
    }
}
