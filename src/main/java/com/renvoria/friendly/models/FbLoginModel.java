/*
 * Gathers a third-party sign-in's user id, token, name, email and avatar through setters only.
 * There are no getters, and each field stays null until its setter is called.
 */
package com.renvoria.friendly.models;

/**
 * A Facebook or Google sign-in sent to the server.
 */
public class FbLoginModel {
    private String user_id;
    private String token;
    private String name;
    private String email;
    private String avatar;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
