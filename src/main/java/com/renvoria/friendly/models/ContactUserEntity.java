/*
 * Wraps a phone contact's name and number for an indexed list from the indexablerv library, which
 * reads and may rewrite nick through the IndexableEntity methods.
 */
package com.renvoria.friendly.models;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A phone contact in the invite list, indexed by its name.
 */
public class ContactUserEntity implements IndexableEntity {
    private String nick;
    private String mobile;
    private String pinyin;

    public ContactUserEntity(String nick, String mobile) {
        this.nick = nick;
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    /**
     * Writing the index field replaces nick, so getNick then returns the value the library set.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
