package com.renvoria.friendly.models;

/**
 * The number of waiting exchange requests.
 */
public class PassiveCount extends BaseModel {
    private int count;

    public int getCount() {
        return count;
    }
}
