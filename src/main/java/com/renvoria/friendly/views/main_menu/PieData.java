/*
 * A plain mutable holder with no checks: each field keeps whatever its setter was last given, so
 * weight is not clamped or normalised against the other slices.
 */
package com.renvoria.friendly.views.main_menu;

/**
 * One slice of the MenuChart: its share of the half circle (weight), colour, icon and label.
 */
public class PieData {

    private String name;
    private String name_label;
    /**
     * Stored as given; nothing here requires it to be positive or the slices' weights to add up to
     * any total.
     */
    private float weight;
    private int drawableId;
    private int labelColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_label() {
        return name_label;
    }

    public void setName_label(String name_label) {
        this.name_label = name_label;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
