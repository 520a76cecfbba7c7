/*
 * Holds a private group's main_id and its is_main flag through plain getters and setters; is_main
 * is false until it is set.
 */
package com.renvoria.friendly.models;

public class PrivateGroupModel extends BaseModel {

    private String main_id;
    private boolean is_main;

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public boolean isIs_main() {
        return is_main;
    }

    public void setIs_main(boolean is_main) {
        this.is_main = is_main;
    }
}
