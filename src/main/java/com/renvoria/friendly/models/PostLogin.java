package com.renvoria.friendly.models;

/**
 * A login with password or with an SMS code.
 */
public class PostLogin {
    private String mobile; // "area-phone"
    private String password;
    private String regisId; // push token
    private String type; // "android"
    private String language;
    private String msg_id; // SMS login: the id of the sent code
    private String code; // SMS login: the code

    public PostLogin(String mobile, String password, String regisId, String type, String language, String msg_id, String code) {
        this.mobile = mobile;
        this.password = password;
        this.regisId = regisId;
        this.type = type;
        this.language = language;
        this.msg_id = msg_id;
        this.code = code;
    }
}
