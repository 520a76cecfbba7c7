/*
 * Both fields are plain strings that start null, and nothing here requires name to be set before
 * the object is used.
 */
package com.renvoria.friendly.models;

/**
 * Creates (no group_id) or renames an OCR group.
 */
public class OcrGroupEditModel {
    private String group_id;
    private String name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
