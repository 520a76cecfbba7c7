/*
 * Holds the fields of a sign-in reply. Each is a plain string with a getter and a setter and no
 * checks between them, so a field never set stays null and callers must test each one before use.
 */
package com.renvoria.friendly.models;

/**
 * The session the server returns for a Facebook, Google or partner sign-in.
 */
public class FbLoginResultModel extends BaseModel {
    private String uid;
    private String token;
    private String jid;
    /**
     * Kept as a plain string next to jid and xmpp_server, and nothing here ties the three
     * together.
     */
    private String openfire_pwd;
    private String xmpp_server;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getOpenfire_pwd() {
        return openfire_pwd;
    }

    public void setOpenfire_pwd(String openfire_pwd) {
        this.openfire_pwd = openfire_pwd;
    }

    public String getXmpp_server() {
        return xmpp_server;
    }

    public void setXmpp_server(String xmpp_server) {
        this.xmpp_server = xmpp_server;
    }
}
