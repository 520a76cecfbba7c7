/*
 * Bundles the eight values of a sign-up into one request object. The constructor sets every field
 * and there are no getters or setters, so a value can change only by building a new object.
 */
package com.renvoria.friendly.models;

/**
 * A new account.
 */
public class PostRegister {
    private String mobile; // "area-phone"
    private String password;
    private String code;
    private String regisId; // push token
    private String type; // "android"
    private String language;
    private String name;
    private String msg_id;

    /**
     * This argument order puts code third and msg_id last, which differs from PostLogin's, so
     * check the arguments by position.
     */
    public PostRegister(String mobile, String password, String code, String regisId, String type, String language, String name, String msg_id) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
        this.regisId = regisId;
        this.type = type;
        this.language = language;
        this.name = name;
        this.msg_id = msg_id;
    }
}
