package com.renvoria.friendly.models;

import java.util.List;

/**
 * The OCR group ids in their new order.
 */
public class OcrGroupSortModel {
    private List<String> sort;

    public List<String> getSort() {
        return sort;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }
}
