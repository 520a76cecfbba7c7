/*
 * Pairs a card field offered for adding with the values it already has. The constructor fixes the
 * label, field name and text, which have no setters, while the value list is attached later
 * through setValues.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A card field offered in the "add field" dialog, with the values the card already has for it.
 */
public class ListAddFiled {
    private String fieldKey; // the label shown
    private String filedName; // the card field, e.g. "full_name", "company"
    private String filedText;
    private List<FiledValues> values;

    /**
     * values stays null until setValues is called, so a reader of getValues must handle null for
     * an item built here and not yet filled.
     */
    public ListAddFiled(String fieldKey, String filedName, String filedText) {
        this.fieldKey = fieldKey;
        this.filedName = filedName;
        this.filedText = filedText;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public String getFiledName() {
        return filedName;
    }

    public String getFiledText() {
        return filedText;
    }

    public List<FiledValues> getValues() {
        return values;
    }

    public void setValues(List<FiledValues> values) {
        this.values = values;
    }

    /**
     * One existing value of the field. key, values and textID are plain mutable strings with no
     * link checked between them, and values holds a single String, not a list.
     */
    public static class FiledValues {
        private String key;
        private String values;
        private String textID;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public String getTextID() {
            return textID;
        }

        public void setTextID(String textID) {
            this.textID = textID;
        }
    }
}
