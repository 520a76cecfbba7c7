package com.renvoria.friendly.models;

/**
 * A login from a copied link.
 */
public class PostAutoLogin {
    private String token;
    private int regisId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRegisId(int regisId) {
        this.regisId = regisId;
    }
}
