/*
 * Immutable pair of an action id and a title; QuickAction shows the title and passes the id back
 * to its click listener.
 */
package com.renvoria.friendly.quickaction;

/**
 * One entry of a QuickAction popup.
 */
public class ActionItem {

    private final int actionId;
    private final String title;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }
}
