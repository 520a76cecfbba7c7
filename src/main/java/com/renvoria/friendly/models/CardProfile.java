/*
 * Holds a person's card profile: avatar, names, visibility, pictures, like state, expiry, and a
 * list of RowList groups that carry the detailed fields. Each RowList pairs a fieldName with
 * RowProfile entries, and getCompany, getEmail and getPhones scan those groups by fieldName to
 * pull out one company, one email address or all phone values. These helpers return an empty
 * string or an empty list, not null, when nothing matches or the list is unset. getShowName builds
 * a display label from the two name fields alone.
 */
package com.renvoria.friendly.models;

import android.text.TextUtils;

import com.renvoria.friendly.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class CardProfile extends BaseModel {

    private long lastUpdateTime;//最新上传头像时间 精确到秒

    private String avatar;         // 头像

    private String full_name;         // 名字

    private String english_name;         // 英文名

    private String is_open;     // 是否公开

    /**
     * This list has no initial value. The helper getters guard it with CheckUtils.isValidList, and
     * toString prints it as null when unset.
     */
    private List<RowList> list;

    private String full_name_textID;      //全名国际化id

    private String english_name_textID;   //英文名国际化id

    private String card_pic_small;        //小图

    private String card_pic_big;          //大图

    private String card_id;//nn_id

    //添加用户id
    private String user_id;

    private int has_give_like; /*赞(1：表示是，0：表示否)*/

    private int like_num; /*赞的数量*/

    private String expire_data;// 过期时间

    private boolean ad_expire;// 是否过期

    public boolean isAd_expire() {
        return ad_expire;
    }

    public void setAd_expire(boolean ad_expire) {
        this.ad_expire = ad_expire;
    }

    public String getExpire_data() {
        return expire_data;
    }

    public void setExpire_data(String expire_data) {
        this.expire_data = expire_data;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getHas_give_like() {
        return has_give_like;
    }

    public void setHas_give_like(int has_give_like) {
        this.has_give_like = has_give_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getFull_name_textID() {
        return full_name_textID;
    }

    public void setFull_name_textID(String full_name_textID) {
        this.full_name_textID = full_name_textID;
    }

    public String getEnglish_name_textID() {
        return english_name_textID;
    }

    public void setEnglish_name_textID(String english_name_textID) {
        this.english_name_textID = english_name_textID;
    }

    public String getCard_pic_small() {
        return card_pic_small;
    }

    public void setCard_pic_small(String card_pic_small) {
        this.card_pic_small = card_pic_small;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_pic_big() {
        return card_pic_big;
    }

    public void setCard_pic_big(String card_pic_big) {
        this.card_pic_big = card_pic_big;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    /**
     * Returns the stored list itself, so changes made through it also change what the helper
     * methods scan.
     */
    public List<RowList> getList() {
        return list;
    }

    public void setList(List<RowList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints list as null when it has not been set. Card id, user id,
        // pictures, likes and expiry are left out.
        return "CardProfile{" +
                ", avatar='" + avatar + '\'' +
                ", full_name='" + full_name + '\'' +
                ", english_name='" + english_name + '\'' +
                ", is_open='" + is_open + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One entry inside a RowList; which field holds the data depends on the group: company groups
     * are read through company, while email and mobile groups are read through value.
     */
    public static class RowProfile {
        private String key;
        private String value;
        private String company;
        private String department;
        private String position;
        private String company_textID;
        private String department_textID;
        private String position_textID;
        private String textID;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCompany_textID() {
            return company_textID;
        }

        public void setCompany_textID(String company_textID) {
            this.company_textID = company_textID;
        }

        public String getDepartment_textID() {
            return department_textID;
        }

        public void setDepartment_textID(String department_textID) {
            this.department_textID = department_textID;
        }

        public String getPosition_textID() {
            return position_textID;
        }

        public void setPosition_textID(String position_textID) {
            this.position_textID = position_textID;
        }

        public String getTextID() {
            return textID;
        }

        public void setTextID(String textID) {
            this.textID = textID;
        }

        /**
         * The four textID fields are left out of this output.
         */
        @Override
        public String toString() {
            return "RowProfile{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", company='" + company + '\'' +
                    ", department='" + department + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }

    /**
     * Groups RowProfile entries under a fieldName; the helpers below match fieldName exactly
     * against "company", "email" and "mobile" and never read key.
     */
    public static class RowList {

        private String fieldName;

        private String key;

        /**
         * May be null; each helper skips a group whose list CheckUtils.isValidList rejects and
         * moves on to the next group.
         */
        private List<RowProfile> value;


        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setValue(List<RowProfile> value) {
            this.value = value;
        }

        public List<RowProfile> getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "RowList{" +
                    "fieldName='" + fieldName + '\'' +
                    ", key='" + key + '\'' +
                    ", value=" + value +
                    '}';
        }
    }

    /**
     * 获取公司名称
     */
    public String getCompany() {
        // When CheckUtils.isValidList rejects list, nothing is scanned and the result is an empty
        // string.
        if (!CheckUtils.isValidList(list)) {
            return "";
        }
        // Only entry 0 of each company group is read, and the first non-empty one wins. Groups
        // [[{company:""},{company:"B"}],[{company:"C"}]] give "C", because "B" sits at index 1 and
        // is never looked at.
        for (RowList row : list) {
            if ("company".equals(row.getFieldName())) {
                List<RowProfile> rows = row.getValue();
                if (CheckUtils.isValidList(rows)) {
                    String companyName = rows.get(0).getCompany();
                    if (!TextUtils.isEmpty(companyName)) {
                        return companyName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取电子邮箱
     */
    public String getEmail() {
        if (!CheckUtils.isValidList(list)) {
            return "";
        }
        // Same scan as getCompany, but it reads value from entry 0 of each email group, so later
        // addresses in a group are never returned.
        for (RowList row : list) {
            if ("email".equals(row.getFieldName())) {
                List<RowProfile> rows = row.getValue();
                if (CheckUtils.isValidList(rows)) {
                    String email = rows.get(0).getValue();
                    if (!TextUtils.isEmpty(email)) {
                        return email;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取手机号
     */
    public List<String> getPhones() {
        // A fresh list is returned even when nothing matches, so callers never get null from this
        // method.
        List<String> emails = new ArrayList<>();
        if (!CheckUtils.isValidList(list)) {
            return emails;
        }
        // Unlike the single-value helpers, this collects every non-empty value from every entry of
        // every mobile group, in list order, keeping duplicates. Two groups holding ["1", ""] and
        // ["2"] give ["1", "2"].
        for (RowList row : list) {
            if ("mobile".equals(row.getFieldName())) {
                List<RowProfile> rows = row.getValue();
                if (CheckUtils.isValidList(rows)) {
                    for (RowProfile rowProfile : rows) {
                        String email = rowProfile.getValue();
                        if (!TextUtils.isEmpty(email)) {
                            emails.add(email);
                        }
                    }
                }
            }
        }
        return emails;
    }

    /**
     * The full name comes first and the English name follows in parentheses: "Li" and "Leo" give
     * "Li(Leo)". The parentheses are added even without a full name, so "Leo" alone gives "(Leo)",
     * and two empty names give "".
     */
    public String getShowName() {
        String name = "";
        if (!TextUtils.isEmpty(getFull_name())) {
            name = getFull_name();
        }
        if (!TextUtils.isEmpty(getEnglish_name())) {
            name += "(" + getEnglish_name() + ")";
        }
        return name;
    }
}
