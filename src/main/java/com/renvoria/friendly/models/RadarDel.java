package com.renvoria.friendly.models;

/**
 * A user who left the radar; RadarAdd adds the details shown for a user who is there.
 */
public class RadarDel {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
