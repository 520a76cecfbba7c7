package com.renvoria.friendly.models;

/**
 * A physical card and the card it is bound to.
 */
public class EntityCardModel extends BaseModel {
    private PhysicalBean physical;

    public PhysicalBean getPhysical() {
        return physical;
    }

    public static class PhysicalBean {
        private String card_id;

        public String getCard_id() {
            return card_id;
        }
    }
}
