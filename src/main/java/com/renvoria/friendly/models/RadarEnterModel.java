/*
 * Holds only the radar_id string, with a getter and setter.
 */
package com.renvoria.friendly.models;

public class RadarEnterModel extends BaseModel{
    private String radar_id;

    public String getRadar_id() {
        return radar_id;
    }

    public void setRadar_id(String radar_id) {
        this.radar_id = radar_id;
    }
}
