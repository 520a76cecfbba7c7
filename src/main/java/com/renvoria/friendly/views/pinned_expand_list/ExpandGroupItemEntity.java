package com.renvoria.friendly.views.pinned_expand_list;

import java.util.List;

/**
 * A group of an expandable list: the group item, its children and whether it is open.
 */
public class ExpandGroupItemEntity<G, C> {

    private G parent;
    private List<C> childList;
    private boolean isExpand;

    public G getParent() {
        return parent;
    }

    public void setParent(G parent) {
        this.parent = parent;
    }

    public List<C> getChildList() {
        return childList;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
