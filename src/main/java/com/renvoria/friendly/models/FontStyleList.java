/*
 * Extends BaseModel with one list of strings, font_list, stored by reference.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class FontStyleList extends BaseModel{
    private List<String> font_list;

    public List<String> getFont_list() {
        return font_list;
    }

    public void setFont_list(List<String> font_list) {
        this.font_list = font_list;
    }
}
