/*
 * Holds one card's layout for display and editing: identifiers, a template number, a side value,
 * top and bottom backgrounds, and separate text and image element lists for the top and bottom
 * faces, plus a large picture, an edit time and CardProfile.RowList info rows. The four element
 * lists start as empty ArrayLists, so callers can add to them straight away, while card_info and
 * every String start null. clone returns a second CardDetail built by super.clone, or null if that
 * call throws.
 */
package com.renvoria.friendly.models;

import java.util.ArrayList;
import java.util.List;

public class CardDetail extends BaseModel implements Cloneable {

    private String uid;

    private String card_id;

    private String no;

    private String new_template_no;//用于编辑产生了新的模版

    private String type;

    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int without a null check
     * would throw.
     */
    private Integer side;

    private String bg_top;

    private String bg_btm;

    private String bg_img_top;

    /**
     * The four element lists start empty rather than null, so their getters return a usable list
     * unless a setter has stored null.
     */
    private List<TextTop> text_top = new ArrayList<>();

    private List<ImgTop> img_top = new ArrayList<>();

    private List<TextTop> text_btm = new ArrayList<>();

    private List<ImgTop> img_btm = new ArrayList<>();

    private String card_pic_big;

    private String file_time;   // 与服务器保持一致的编辑时间

    private int is_enable;//是否停用

    /**
     * Unlike the element lists, this has no initial value, so getCard_info returns null until
     * setCard_info is called.
     */
    private List<CardProfile.RowList> card_info;

    public String getCard_pic_big() {
        return card_pic_big;
    }

    public void setCard_pic_big(String card_pic_big) {
        this.card_pic_big = card_pic_big;
    }

    public List<CardProfile.RowList> getCard_info() {
        return card_info;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public void setCard_info(List<CardProfile.RowList> card_info) {
        this.card_info = card_info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getNo() {
        return no;
    }

    public String getNew_template_no() {
        return new_template_no;
    }

    public void setNew_template_no(String new_template_no) {
        this.new_template_no = new_template_no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSide() {
        return side;
    }

    public void setSide(Integer side) {
        this.side = side;
    }

    public String getBg_top() {
        return bg_top;
    }

    public void setBg_top(String bg_top) {
        this.bg_top = bg_top;
    }

    public String getBg_btm() {
        return bg_btm;
    }

    public void setBg_btm(String bg_btm) {
        this.bg_btm = bg_btm;
    }

    public String getBg_img_top() {
        return bg_img_top;
    }

    public void setBg_img_top(String bg_img_top) {
        this.bg_img_top = bg_img_top;
    }

    public List<TextTop> getText_top() {
        return text_top;
    }

    public void setText_top(List<TextTop> text_top) {
        this.text_top = text_top;
    }

    public List<ImgTop> getImg_top() {
        return img_top;
    }

    public void setImg_top(List<ImgTop> img_top) {
        this.img_top = img_top;
    }

    public List<TextTop> getText_btm() {
        return text_btm;
    }

    public void setText_btm(List<TextTop> text_btm) {
        this.text_btm = text_btm;
    }

    public List<ImgTop> getImg_btm() {
        return img_btm;
    }

    public void setImg_btm(List<ImgTop> img_btm) {
        this.img_btm = img_btm;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }


    /**
     * If super.clone reaches Object.clone, the copy is shallow: both objects then share the same
     * four element lists and card_info, so adding to a list through the copy also changes the
     * original.
     */
    @Override
    public CardDetail clone() {
        CardDetail o = null;
        try {
            o = (CardDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
