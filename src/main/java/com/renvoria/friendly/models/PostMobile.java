package com.renvoria.friendly.models;

/**
 * Asks for an SMS code.
 */
public class PostMobile {
    private String mobile; // encrypted "area-phone"

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
