/*
 * Describes a person found by the radar, adding a name, position, distance, avatar and sent flag
 * to what RadarDel holds.
 */
package com.renvoria.friendly.models;

public class RadarAdd extends RadarDel {
    private String position;
    private double distance;
    private String real_name;
    private String avatar;
    public boolean isSended(){
        return isSended;
    }
    public void setSended(boolean sended){
        isSended = sended;
    }
    /**
     * The constructor does not set this, so every new entry starts with isSended false until
     * setSended is called.
     */
    private boolean isSended;
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Only the name, position and distance are set here; avatar stays null until setAvatar is
     * called.
     */
    public RadarAdd(String real_name,String position,double distance){
        this.real_name = real_name;
        this.position = position;
        this.distance = distance;
    }
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
