package com.renvoria.friendly.models;

/**
 * A page of my card designs (design/mycard_list).
 */
public class MyCardList extends BaseModel {

    public static class Item {
        private String card_big_image;

        public String getCard_big_image() {
            return card_big_image;
        }
    }
}
