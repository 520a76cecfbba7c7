/*
 * Extends BaseModel with five strings (token, uid, jid, openfire_pwd, xmpp_server) and an int
 * error_type, each with a plain getter and setter and no validation.
 */
package com.renvoria.friendly.models;

public class LoginModel extends BaseModel{
    private String token;
    private String uid;
    private String jid;
    private String openfire_pwd;
    private String xmpp_server;
    /**
     * A primitive, so it reads 0 when never set; callers cannot tell that apart from an explicit
     * 0.
     */
    private int error_type;

    public int getError_type() {
        return error_type;
    }

    public void setError_type(int error_type) {
        this.error_type = error_type;
    }

    public String getXmpp_server() {
        return xmpp_server;
    }

    public void setXmpp_server(String xmpp_server) {
        this.xmpp_server = xmpp_server;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenfire_pwd() {
        return openfire_pwd;
    }

    public void setOpenfire_pwd(String openfire_pwd) {
        this.openfire_pwd = openfire_pwd;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
