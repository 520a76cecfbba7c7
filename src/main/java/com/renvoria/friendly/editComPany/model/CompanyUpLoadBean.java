package com.renvoria.friendly.editComPany.model;

import java.util.List;

/**
 * One block of a company page: type ("header", "text", "image", "slider", "video"...) and its
 * content (text, or image paths and URLs). sort marks the block while it is being moved and is
 * not sent.
 */
public class CompanyUpLoadBean implements Cloneable {
    private String type;
    private List<String> content;
    private Boolean sort;

    public CompanyUpLoadBean(String type, List<String> content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public Boolean getSort() {
        return sort;
    }

    public void setSort(Boolean sort) {
        this.sort = sort;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
