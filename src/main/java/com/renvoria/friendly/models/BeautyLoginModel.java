package com.renvoria.friendly.models;

/**
 * The code the partner site returned, exchanged for a session.
 */
public class BeautyLoginModel {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
