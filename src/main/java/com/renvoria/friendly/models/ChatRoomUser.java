/*
 * Holds four display strings for one chat group member: avatar, real_name, company and position.
 * Each is null until set, and the class has no logic of its own. ChatRoomUserList carries a page
 * of these.
 */
package com.renvoria.friendly.models;

/**
 * A member of a chat group.
 */
public class ChatRoomUser {
    private String avatar;
    private String real_name;
    private String company;
    private String position;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
