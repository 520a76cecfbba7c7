/*
 * Carries one card side to be sent. It copies the identity, side, template number and image and
 * text layers from a CardDetail, and toJson turns them into the request body. Fields can also be
 * filled through the setters before toJson is called. isOCR is held here, but toJson leaves it
 * out.
 */
package com.renvoria.friendly.models;

import android.text.TextUtils;

import com.renvoria.friendly.activity.App;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发送名片实体
public class PostCard extends BaseModel {
    private String no;
    private String uid;
    private String new_template_no;
    private String side;
    private boolean isOCR;

    public boolean isOCR() {
        return isOCR;
    }

    public void setOCR(boolean ocr) {
        isOCR = ocr;
    }

    public String getNew_template_no() {
        return new_template_no;
    }

    public void setNew_template_no(String new_template_no) {
        this.new_template_no = new_template_no;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ImgTop> getImages() {
        return images;
    }

    public void setImages(List<ImgTop> images) {
        this.images = images;
    }

    public List<TextTop> getFonts() {
        return fonts;
    }

    public void setFonts(List<TextTop> fonts) {
        this.fonts = fonts;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    private List<ImgTop> images;
    private List<TextTop> fonts;

    public PostCard() {
    }

    public PostCard(CardDetail cardDetail) {
        uid = cardDetail.getUid();
        no = cardDetail.getNo();
        // Concatenating with an empty string turns whatever getSide returns into its text form, so
        // side is stored and sent as a string.
        side = cardDetail.getSide() + "";
        new_template_no = cardDetail.getNew_template_no();
        images = cardDetail.getImg_top();
        fonts = cardDetail.getText_top();
    }

    /**
     * Builds the body with org.json. JSONObject.put removes the key when the value is null, so a
     * null uid, no, side or list gives no key at all rather than a JSON null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", uid);
            jsonObject.put("no", no);
            jsonObject.put("side", side);
            // The lists go out as JSON arrays of their items' fields, as Gson writes them.
            jsonObject.put("images", images == null ? null : new JSONArray(App.getJson().toJson(images)));
            jsonObject.put("fonts", fonts == null ? null : new JSONArray(App.getJson().toJson(fonts)));
            // The template number is sent only when it is neither null nor empty, so an empty
            // string also leaves the key out.
            if (!TextUtils.isEmpty(new_template_no))
                jsonObject.put("new_template_no", new_template_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
