package com.renvoria.friendly.models;

/**
 * Reply of the shop to saving a product.
 */
public class ProductSaveModel {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
