/*
 * Builds outgoing chat messages of each kind (text, photo, voice, video, file, card, coupon, ad,
 * system, delete) and hands them to the rest of the app over EventBus. Every public method funnels
 * into one of three initMessage overloads or getIMMessage, which serialize a JsonMessage into an
 * IMMessage, save a clone through MessageManager, post that saved clone and return the original
 * with the same id. Small payloads are then posted as a sticky XmppEvents("xmpp.send.message").
 * Media that must be uploaded first is posted as the IMMessage plus an
 * UploadImageService.SubmitPostBean carrying the message id, so the upload result can be matched
 * back to the saved row.
 */
package chat.xmpp.common;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import chat.xmpp.base.tools.ImageUtils;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.config.CommonValue;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.service.UploadImageService;
import com.renvoria.friendly.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless helper; all state lives in the message store and on the EventBus, so methods can be
 * called from any caller without setup beyond App being initialised.
 */
public class SendMessageUtils {

    //发送文字 fromSubJid 是自己的jid
    public static void sendTextMessage(String fromSubJid,String fromCardId,String toCardId,String msg,String headurl){
        // Type 0 is the only type whose text initMessage URL-encodes, so a message like "a b"
        // travels as "a+b" inside the JSON content.
        IMMessage imMessage = initMessage(0,fromSubJid,fromCardId,toCardId,msg, "",null,headurl);

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        // A sticky post keeps the latest XmppEvents in EventBus, so a subscriber that registers
        // later still receives the most recent send request; a newer one replaces it.
        EventBus.getDefault().postSticky(xmppevents);
    }

    //发送系统信息
    public static void sendSystemMessage(String fromSubJid,String fromCardId,String toCardId,String msg,int msgType){
        // Type 3 makes initMessage give the stored message msgType 0 when both card ids are
        // present.
        IMMessage imMessage = initMessage(3,fromSubJid,fromCardId,toCardId,msg, "",null,"");
        // The save and the post of the clone already happened inside initMessage with the computed
        // msgType, so this override reaches only the instance sent through XmppEvents.
        imMessage.setMsgType(msgType);

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        EventBus.getDefault().postSticky(xmppevents);
    }

    //发送删除信息
    public static void sendDeleteMessage(String fromSubJid,String fromCardId,String toCardId,String packetId){
        // The id of the message to delete travels as the text of a type 4 message, not through the
        // packetId argument, which stays null so no packet id is set on the new message.
        IMMessage imMessage = initMessage(4,fromSubJid,fromCardId,toCardId,packetId, "",null,"");

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        EventBus.getDefault().postSticky(xmppevents);
    }

    //发送图片
    public static void sendPhotoMessage(String fromSubJid,String fromCardId,String toCardId,String path,String headurl){
        if(CommonValue.isSendBase64){
            // In base64 mode the compressed image itself is embedded in the message, so no upload
            // step follows and the message goes straight to the sender.
            String file = Utils.fileToBase64(ImageUtils.compressImageByPath(path));
            IMMessage imMessage = initMessage(1,fromSubJid,fromCardId,toCardId, App.getAppContext().getString(R.string.chat_photo), file, null,headurl);

            XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

            EventBus.getDefault().postSticky(xmppevents);
        }else{
            // Here the local path is stored as the file so the bounds decoding in initMessage
            // reads the real image; the upload service is expected to replace it with a remote
            // location using the message id.
            IMMessage imMessage = initMessage(1,fromSubJid,fromCardId,toCardId, App.getAppContext().getString(R.string.chat_photo), path, null,headurl);

            UploadImageService.SubmitPostBean bean = new UploadImageService.SubmitPostBean();
            bean.setImagePost(true);
            // The bean's type tells the upload service what it carries: 0 for this photo, 1 for
            // voice and plain files, 2 for video.
            bean.setType(0);
            bean.setMessageID(imMessage.getId());

            List<String> paths = new ArrayList<>();
            paths.add(path);

            bean.setImagePaths(paths);

            // The IMMessage was already posted once inside initMessage; it is posted again here
            // just before the bean, and nothing is posted as a sticky send event in this branch.
            EventBus.getDefault().post(imMessage);
            EventBus.getDefault().post(bean);
        }
    }

    //发送名片信息
    public static void sendCardMessage(String fromSubJid,String fromCardId,String toCardId,String avatar,String name,String company,String cardId,String headurl){
        // Uses the card overload; the bracketed label such as "[Card]" becomes the text shown as
        // the message preview.
        IMMessage imMessage = initMessage(5,fromSubJid,fromCardId,toCardId, "[" + App.getAppContext().getString(R.string.card) + "]", avatar,null,name,company,cardId,headurl);

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        EventBus.getDefault().postSticky(xmppevents);
    }

    /**
     * Builds the JsonMessage directly instead of using initMessage, so no URL encoding, no profile
     * defaults and no bounds decoding happen; the opaque data string is stored as-is under
     * messageType 9.
     */
    public static void sendCouponMessage(String fromSubJid,String fromCardId,String toCardId,String headurl,String data) {
        JsonMessage jsonMessage = new JsonMessage();
        jsonMessage.file = "";
        jsonMessage.localFile = "";
        jsonMessage.messageType = 9;
        jsonMessage.text = "";
        jsonMessage.fromCardId = fromCardId;
        jsonMessage.toCardId = toCardId;
        // The header url is stored in the fromName field, matching what every initMessage overload
        // does with headurl.
        jsonMessage.setFromName(headurl);
        jsonMessage.setData(data);
        IMMessage imMessage = getIMMessage(jsonMessage,fromSubJid,null);

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        EventBus.getDefault().postSticky(xmppevents);
    }

    //发送语音信息
    public static void sendVoiceMessage(String fromSubJid,String fromCardId,String toCardId,float seconds,String voiceFileName,String headurl){
        // Math.round on a float gives the nearest int, halves rounding up, so 3.6 seconds becomes
        // 4 and the text is 4".
        String timeString = Math.round(seconds) + "\"";
        if(CommonValue.isSendBase64){
            String base64 = MediaUtils.encodeBase64File(voiceFileName);
            IMMessage imMessage = initMessage(2,fromSubJid,fromCardId,toCardId, timeString, base64, null,headurl);

            XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

            EventBus.getDefault().postSticky(xmppevents);
        }else{
            // Without base64 the local voice file path is kept as the file and uploaded as bean
            // type 1, the same bean type used for plain files.
            IMMessage imMessage = initMessage(2,fromSubJid,fromCardId,toCardId, timeString, voiceFileName, null,headurl);
            UploadImageService.SubmitPostBean bean = new UploadImageService.SubmitPostBean();
            bean.setImagePost(false);
            bean.setType(1);
            bean.setMessageID(imMessage.getId());

            List<String> paths = new ArrayList<>();
            paths.add(voiceFileName);

            bean.setImagePaths(paths);

            EventBus.getDefault().post(imMessage);
            EventBus.getDefault().post(bean);
        }
    }

    //发送视频信息
    public static void sendVideoMessage(String fromSubJid,String fromCardId,String toCardId,String url, long size, String path, long duration, String headurl){
        // The video overload stores url as both file and localFile and path as the preview whose
        // image bounds set the width and height.
        IMMessage imMessage = initMessage(6,fromSubJid,fromCardId,toCardId, App.getAppContext().getString(R.string.chat_video), url, size,path,duration, null,headurl);

        UploadImageService.SubmitPostBean bean = new UploadImageService.SubmitPostBean();
        bean.setImagePost(false);
        bean.setType(2);
        bean.setMessageID(imMessage.getId());

        List<String> paths = new ArrayList<>();
        paths.add(path);
        // Order matters: the preview path is first and the video url second in the list handed to
        // the upload service.
        paths.add(url);

        bean.setImagePaths(paths);

        EventBus.getDefault().post(imMessage);
        EventBus.getDefault().post(bean);
    }

    //发送文件消息
    public static void sendFileMessage(String fromSubJid,String fromCardId,String toCardId,String url, long size, String headurl){
        // The file name taken from the path becomes the preview, e.g. "/sdcard/docs/report.pdf"
        // gives "report.pdf"; the null duration leaves that field unset.
        IMMessage imMessage = initMessage(7,fromSubJid,fromCardId,toCardId, App.getAppContext().getString(R.string.chat_file), url, size,new File(url).getName(),null,null,headurl);

        UploadImageService.SubmitPostBean bean = new UploadImageService.SubmitPostBean();
        bean.setImagePost(false);
        bean.setType(1);
        bean.setMessageID(imMessage.getId());

        List<String> paths = new ArrayList<>();
        paths.add(url);

        bean.setImagePaths(paths);

        EventBus.getDefault().post(imMessage);
        EventBus.getDefault().post(bean);
    }

    //发送广告
    public static void sendAdMessage(String fromSubJid,String fromCardId,String toCardId,String headurl){
        // The ad text comes from a string resource and, being type 8, is not URL-encoded.
        JsonMessage jsonMessage = new JsonMessage();
        jsonMessage.file = "";
        jsonMessage.localFile = "";
        jsonMessage.messageType = 8;
        jsonMessage.text = App.getAppContext().getString(R.string.promote_msg);
        jsonMessage.fromCardId = fromCardId;
        jsonMessage.toCardId = toCardId;
        IMMessage imMessage = getIMMessage(jsonMessage,fromSubJid,null);

        XmppEvents xmppevents = new XmppEvents("xmpp.send.message",imMessage);

        EventBus.getDefault().postSticky(xmppevents);
    }

    public static void saveHelloMsg(String fromCardId,String fromJid,String toJid){
        // Only stores a local type 3 notice with a packet id like "my_1700000000000"; nothing is
        // posted as a send event, though initMessage still posts the saved copy so open views can
        // show it.
        initMessage(3,fromJid,fromCardId,toJid,App.getAppContext().getString(R.string.first_time_add_friend), "","my_" +System.currentTimeMillis(), "");
    }

    public static void saveHadExchangeMsg(String fromCardId,String fromJid,String toJid){
        // Same local-only pattern as saveHelloMsg, with the already-exchanged notice as its text.
        initMessage(3,fromJid,fromCardId,toJid,App.getAppContext().getString(R.string.card_had_exchange), "","my_" +System.currentTimeMillis(), "");
    }

    /**
     * Shared by text, photo, system and delete messages. The ids of the returned message and of
     * the saved clone are both the store's id, so later events keyed by getId() refer to the
     * stored row.
     */
    private static IMMessage initMessage(int type, String fromSubJid, String fromCardId, String toCardId, String text, String file, String packetId,String headurl){
        BitmapFactory.Options options;
        JsonMessage jsonMessage = new JsonMessage();
        jsonMessage.file = file;
        jsonMessage.localFile = "";
        jsonMessage.messageType = type;
        // text messages are sent URL-encoded
        if(type == 0) {
            try {
                // If the encoding failed, text would stay unset; UTF-8 is one of the standard
                // charsets Java always provides.
                jsonMessage.text = URLEncoder.encode(text, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            jsonMessage.text = text;
            // photo: read only the image bounds
            if(type == 1){
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, no pixels are allocated; if the file cannot be
                // decoded the out sizes stay at -1.
                BitmapFactory.decodeFile(file, options);
                jsonMessage.setImgWidth(options.outWidth);
                jsonMessage.setImgHeight(options.outHeight);
            }
        }
        // With no sender card, the user's own avatar and name from preferences fill in, the
        // recipient id moves into fromCardId and toCardId is left unset in the JSON.
        if(TextUtils.isEmpty(fromCardId)){
            jsonMessage.setAvatar(PreferencesManager.getInstance(App.getAppContext()).getAvatar());
            jsonMessage.setName(PreferencesManager.getInstance(App.getAppContext()).getName());
            jsonMessage.fromCardId = toCardId;
        }else{
            jsonMessage.fromCardId = fromCardId;
            jsonMessage.toCardId = toCardId;
        }
        jsonMessage.setFromName(headurl);
        String json = App.getJson().toJson(jsonMessage);
        // Stored time is in whole seconds since the epoch, e.g. 1700000000123 ms becomes
        // 1700000000.
        Long time = System.currentTimeMillis()/1000;

        IMMessage message = new IMMessage();
        // msgType 3 whenever either card id is empty; otherwise 0 for system messages (type 3) and
        // 1 for all other types.
        if(TextUtils.isEmpty(fromCardId) || TextUtils.isEmpty(toCardId)){
            message.setMsgType(3);
        }else{
            if(type == 3){
                message.setMsgType(0);
            }else {
                message.setMsgType(1);
            }
        }
        message.setStatus(0);
        message.setFromSubJid(fromSubJid);
        message.setFromCardId(jsonMessage.fromCardId);
        // The recipient card id is only copied when a sender card exists, mirroring the JSON
        // branch above.
        if(!TextUtils.isEmpty(fromCardId)){
            message.setToCardId(toCardId);
        }
        message.setContent(json);
        message.setTime(time);
        if(!TextUtils.isEmpty(packetId)) {
            message.setPacketId(packetId);
        }
        // The clone is what gets saved and posted; the original is returned to the caller and
        // receives the id only afterwards.
        IMMessage imMessage = message.clone();
        long id = MessageManager.getInstance().saveIMMessage(imMessage);
        imMessage.setId(id);
        EventBus.getDefault().post(imMessage);
        message.setId(id);

        return message;
    }

    /**
     * Overload for media with size, preview and duration, used by video and file messages.
     */
    private static IMMessage initMessage(int type, String fromSubJid, String fromCardId, String toCardId, String text, String file, Long size,String path,Long duration, String packetId,String headurl){
        BitmapFactory.Options options;
        JsonMessage jsonMessage = new JsonMessage();
        jsonMessage.file = file;
        // Unlike the other overloads, localFile repeats the file value instead of being empty.
        jsonMessage.localFile = file;
        jsonMessage.messageType = type;
        if(type == 0) {
            try {
                jsonMessage.text = URLEncoder.encode(text, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            jsonMessage.text = text;
            // video: read only the bounds of the preview image
            if (type == 6){
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                jsonMessage.setImgWidth(options.outWidth);
                jsonMessage.setImgHeight(options.outHeight);
            }
        }
        if(TextUtils.isEmpty(fromCardId)){
            jsonMessage.setAvatar(PreferencesManager.getInstance(App.getAppContext()).getAvatar());
            jsonMessage.setName(PreferencesManager.getInstance(App.getAppContext()).getName());
            jsonMessage.fromCardId = toCardId;
        }else{
            jsonMessage.fromCardId = fromCardId;
            jsonMessage.toCardId = toCardId;
        }
        jsonMessage.setFromName(headurl);
        // size is boxed so a null size would leave the field null; the video and file callers
        // always pass a primitive long.
        jsonMessage.setSize(size);

        if(path != null){
            jsonMessage.setPreview(path);
        }

        // Only video passes a duration; file messages pass null and leave the field untouched.
        if(duration != null){
            jsonMessage.setDuration(duration);
        }


        String json = App.getJson().toJson(jsonMessage);
        Long time = System.currentTimeMillis()/1000;

        IMMessage message = new IMMessage();
        if(TextUtils.isEmpty(fromCardId) || TextUtils.isEmpty(toCardId)){
            message.setMsgType(3);
        }else{
            if(type == 3){
                message.setMsgType(0);
            }else {
                message.setMsgType(1);
            }
        }
        message.setStatus(0);
        message.setFromSubJid(fromSubJid);
        message.setFromCardId(jsonMessage.fromCardId);
        if(!TextUtils.isEmpty(fromCardId)){
            message.setToCardId(toCardId);
        }
        message.setContent(json);
        message.setTime(time);
        if(!TextUtils.isEmpty(packetId)) {
            message.setPacketId(packetId);
        }
        IMMessage imMessage = message.clone();
        long id = MessageManager.getInstance().saveIMMessage(imMessage);
        imMessage.setId(id);
        EventBus.getDefault().post(imMessage);
        message.setId(id);

        return message;
    }

    /**
     * Overload for contact cards; it does no image decoding and adds the card's name, company and
     * card id.
     */
    private static IMMessage initMessage(int type, String fromSubJid, String fromCardId, String toCardId, String text, String file, String packetId, String name, String company,String cardId,String headurl){
        JsonMessage jsonMessage = new JsonMessage();
        jsonMessage.file = file;
        jsonMessage.localFile = "";
        jsonMessage.messageType = type;
        if(type == 0) {
            try {
                jsonMessage.text = URLEncoder.encode(text, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            jsonMessage.text = text;

        }
        if(TextUtils.isEmpty(fromCardId)){
            jsonMessage.setAvatar(PreferencesManager.getInstance(App.getAppContext()).getAvatar());
            jsonMessage.setName(PreferencesManager.getInstance(App.getAppContext()).getName());
            jsonMessage.fromCardId = toCardId;
        }else{
            jsonMessage.fromCardId = fromCardId;
            jsonMessage.toCardId = toCardId;
        }
        jsonMessage.setFromName(headurl);
        // Runs after the preferences fallback, so the shared card's name replaces the user's own
        // name in the JSON.
        jsonMessage.setName(name);
        jsonMessage.setCompany(company);
        jsonMessage.setCardId(cardId);

        String json = App.getJson().toJson(jsonMessage);
        Long time = System.currentTimeMillis()/1000;

        IMMessage message = new IMMessage();
        if(TextUtils.isEmpty(fromCardId) || TextUtils.isEmpty(toCardId)){
            message.setMsgType(3);
        }else{
            if(type == 3){
                message.setMsgType(0);
            }else {
                message.setMsgType(1);
            }
        }
        message.setStatus(0);
        message.setFromSubJid(fromSubJid);
        message.setFromCardId(jsonMessage.fromCardId);
        if(!TextUtils.isEmpty(fromCardId)){
            message.setToCardId(toCardId);
        }
        message.setContent(json);
        message.setTime(time);
        if(!TextUtils.isEmpty(packetId)) {
            message.setPacketId(packetId);
        }
        IMMessage imMessage = message.clone();
        long id = MessageManager.getInstance().saveIMMessage(imMessage);
        // Ids are assigned before the post here, with the same end state as the other overloads.
        message.setId(id);
        imMessage.setId(id);

        EventBus.getDefault().post(imMessage);

        return message;
    }

    /**
     * Used for JSON messages built by the caller; it takes card ids from the JsonMessage and
     * always sets toCardId, even when the msgType falls back to 3.
     */
    private static IMMessage getIMMessage(JsonMessage jsonMessage, String fromSubJid, String packetId){
        String json = App.getJson().toJson(jsonMessage);
        Long time = System.currentTimeMillis()/1000;

        IMMessage message = new IMMessage();
        // Same msgType rule as initMessage, but it reads both ids and the message type from the
        // prepared JsonMessage.
        if(TextUtils.isEmpty(jsonMessage.getToCardId()) || TextUtils.isEmpty(jsonMessage.getFromCardId())){
            message.setMsgType(3);
        }else{
            if(jsonMessage.getMessageType() == 3){
                message.setMsgType(0);
            }else {
                message.setMsgType(1);
            }
        }
        message.setStatus(0);
        message.setFromSubJid(fromSubJid);
        message.setFromCardId(jsonMessage.getFromCardId());
        message.setToCardId(jsonMessage.getToCardId());
        message.setContent(json);
        message.setTime(time);
        if(!TextUtils.isEmpty(packetId)) {
            message.setPacketId(packetId);
        }
        // Same save-clone, post, return-original sequence as the initMessage overloads.
        IMMessage imMessage = message.clone();
        long id = MessageManager.getInstance().saveIMMessage(imMessage);
        imMessage.setId(id);
        EventBus.getDefault().post(imMessage);
        message.setId(id);

        return message;
    }
}
