package com.renvoria.friendly.models.events;

/**
 * Sent by the card editor's views to EditActivity.
 */
public class EditCardEvent {
    /**
     * An item changed size; size is the new value for the wheel (0 leaves the wheel as it is).
     */
    public static final int type_update_size = 1;
    /**
     * Hides the direction pad.
     */
    public static final int type_visiable_direction = 2;

    private int type;
    private int size;

    public EditCardEvent(int type) {
        this.type = type;
    }

    public EditCardEvent(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
