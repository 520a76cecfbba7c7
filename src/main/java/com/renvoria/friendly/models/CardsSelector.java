/*
 * Holds the state of one card cell in a horizontal strip: its card_id and no, a cardUrl string,
 * whether it is selected, and an unread count. There is no logic beyond getters and setters.
 */
package com.renvoria.friendly.models;

/**
 * One of my cards in a horizontal card strip, with its selection and unread count.
 */
public class CardsSelector {
    private String card_id;
    private String no;
    private String cardUrl;
    /**
     * selected starts false and unReadCount starts at 0. The class does not stop several cards
     * from being marked selected at once.
     */
    private boolean selected;
    private int unReadCount;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
