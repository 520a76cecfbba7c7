/*
 * Holds the member's profile as mutable fields, turns the whole object into JSON through toJson
 * and renders the form fields as text through toString. A profile is built field by field or
 * parsed, edited through setters and written back as JSON. Any field that should survive storage
 * must stay a plain non-transient field that Gson can see.
 */
package com.renvoria.friendly.models;

import com.google.gson.Gson;

/**
 * The member profile (user/getMemberInfo, user/edit), kept as JSON in the preferences.
 */
public class UserProfile extends BaseModel {
    private String uid;
    private String uname;
    private String mobile;
    private String real_name;
    private String english_name;
    private String company;
    private String position;
    private String email;
    private String tel_phone; // "area-number"
    private String fax; // "area-number"
    private String company_uri;
    private String comp_address;
    /**
     * Split on "/" to get the list, so "golf/music" gives golf and music.
     */
    private String habit; // habits joined by "/"
    private String avatar; // URL, or a new image as Base64 when saving
    private String sex; // "1" man, "0" woman
    /**
     * With age 3 the third group is meant, at list index 2, so subtract 1 before indexing and skip
     * the lookup when age is 0.
     */
    private int age; // 1-based index into the age groups, 0 for none
    /**
     * A string, so it must be parsed before any arithmetic.
     */
    private String integral;
    private int allowCard; // how many cards the user may have

    /**
     * By default Gson writes every non-null field, inherited ones included, and skips nulls. So a
     * profile with email null yields no email key, while age and allowCard, being ints, are always
     * written, as 0 when unset.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Lists the fields the profile form edits, so two profiles compare equal as strings when the
     * form holds the same values.
     */
    @Override
    public String toString() {
        // Null fields print as the word null, so uname null gives uname='null'; a null field and
        // one holding the text "null" therefore compare equal, while null and the empty string do
        // not. uid, mobile, avatar, integral and allowCard are left out, so changing only the
        // avatar leaves this string unchanged.
        return "UserProfile{" +
                "uname='" + uname + '\'' +
                ", real_name='" + real_name + '\'' +
                ", english_name='" + english_name + '\'' +
                ", company='" + company + '\'' +
                ", position='" + position + '\'' +
                ", email='" + email + '\'' +
                ", tel_phone='" + tel_phone + '\'' +
                ", fax='" + fax + '\'' +
                ", company_uri='" + company_uri + '\'' +
                ", comp_address='" + comp_address + '\'' +
                ", habit='" + habit + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getCompany_uri() {
        return company_uri;
    }

    public void setCompany_uri(String company_uri) {
        this.company_uri = company_uri;
    }

    public String getComp_address() {
        return comp_address;
    }

    public void setComp_address(String comp_address) {
        this.comp_address = comp_address;
    }

    public String getHabit() {
        return habit;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getAllowCard() {
        return allowCard;
    }

    public void setAllowCard(int allowCard) {
        this.allowCard = allowCard;
    }
}
