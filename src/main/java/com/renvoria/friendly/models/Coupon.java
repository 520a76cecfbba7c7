/*
 * Holds one coupon as plain fields with getters and setters: its content, validity strings, three
 * counts, status codes for the coupon and for my received copy, and a local read flag. It
 * implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing a field therefore makes earlier serialized copies unreadable.
 */
package com.renvoria.friendly.models;

import java.io.Serializable;

/**
 * A coupon; record_* describe my received copy of it.
 */
public class Coupon implements Serializable {
    /**
     * An int here, while CouponMsgModel carries the coupon id as a String, so moving an id between
     * the two needs a conversion.
     */
    private int coupon_id;
    private String title;
    private String description;
    private String article;
    private String images;
    private String logo;
    private String company;
    /**
     * start and end are kept as the text they arrive as; nothing here parses or compares them.
     */
    private String start;
    private String end;
    /**
     * The three counts are independent ints that default to 0. Nothing here keeps usage_num at or
     * below record_num, or record_num at or below public_num.
     */
    private int public_num;
    private int record_num; // received so far
    private int usage_num; // used so far
    /**
     * status and collect_status describe the coupon itself, while has_record, record_id and
     * record_status describe my received copy.
     */
    private int status; // 1: cancelled
    private int collect_status; // 1: collecting stopped
    private boolean has_record; // I have received it
    private String record_id; // my received copy
    private int record_status; // 0 usable, 5 used, 10 expired, 20 finished, 30 removed
    private long timestamp;
    /**
     * Not transient, so it is included whenever the object goes through Java serialization.
     */
    private boolean read; // local: the list has shown it

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getPublic_num() {
        return public_num;
    }

    public void setPublic_num(int public_num) {
        this.public_num = public_num;
    }

    public int getRecord_num() {
        return record_num;
    }

    public void setRecord_num(int record_num) {
        this.record_num = record_num;
    }

    public int getUsage_num() {
        return usage_num;
    }

    public void setUsage_num(int usage_num) {
        this.usage_num = usage_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public boolean isHas_record() {
        return has_record;
    }

    public void setHas_record(boolean has_record) {
        this.has_record = has_record;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public int getRecord_status() {
        return record_status;
    }

    public void setRecord_status(int record_status) {
        this.record_status = record_status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
