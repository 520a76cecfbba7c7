/*
 * Holds a list of card templates. Each Item carries a number, an id, a name, two image strings and
 * two status flags. The list is null until setList is called, and Item only stores and returns
 * values.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class TemplateList extends BaseModel {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Item is a non-static inner class, so creating one with new needs an enclosing TemplateList
     * instance.
     */
    public class Item {

        /** 是否已经拥有 */
        private String is_able;

        /** 是否免费 */
        private String is_free;

        /**
         * The two flags above are strings rather than booleans, so callers must compare their
         * text. no and template_id are separate fields, and nothing here links one to the other.
         */
        private String no;
        private String template_background_image;
        private String template_big_image;
        private String template_id;
        private String template_name;

        public String getIs_able() {
            return is_able;
        }

        public void setIs_able(String is_able) {
            this.is_able = is_able;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getTemplate_name() {
            return template_name;
        }

        public void setTemplate_name(String template_name) {
            this.template_name = template_name;
        }

        public String getTemplate_background_image() {
            return template_background_image;
        }

        public void setTemplate_background_image(String template_background_image) {
            this.template_background_image = template_background_image;
        }

        public String getTemplate_big_image() {
            return template_big_image;
        }

        public void setTemplate_big_image(String template_big_image) {
            this.template_big_image = template_big_image;
        }
    }
}
