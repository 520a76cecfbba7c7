/*
 * Collects the fields of a new coupon through setters only. It has no getters, so nothing in the
 * class reads back what was set.
 */
package com.renvoria.friendly.models;

/**
 * A new coupon to publish.
 */
public class CouponPublishModel {
    private String card_id;
    private String company;
    private String logo;
    private String title;
    private String description;
    private String article;
    /**
     * public_num is 0 and every String is null until its setter runs. No setter checks its value,
     * so an empty title or a negative count is kept as given.
     */
    private int public_num;
    private String start;
    private String end;
    private String images;

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setPublic_num(int public_num) {
        this.public_num = public_num;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
