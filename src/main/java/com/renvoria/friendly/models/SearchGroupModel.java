/*
 * Holds the search hits as a list of groups, each with an id, a number, a name, a description and
 * a portrait. All are strings with setters, so the list or any single hit can be replaced or
 * edited after it is filled.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * Chat groups found by a keyword search.
 */
public class SearchGroupModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference rather than copying its entries, so later changes to that
     * list show here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * groupbind_id and groupbind_no are separate strings and nothing here links them, so a
         * lookup must pick one of them and use it consistently.
         */
        private String groupbind_id;
        private String groupbind_no;
        private String groupbind_name;
        private String groupbind_desc;
        private String portrait;

        public String getGroupbind_id() {
            return groupbind_id;
        }

        public void setGroupbind_id(String groupbind_id) {
            this.groupbind_id = groupbind_id;
        }

        public String getGroupbind_no() {
            return groupbind_no;
        }

        public void setGroupbind_no(String groupbind_no) {
            this.groupbind_no = groupbind_no;
        }

        public String getGroupbind_name() {
            return groupbind_name;
        }

        public void setGroupbind_name(String groupbind_name) {
            this.groupbind_name = groupbind_name;
        }

        public String getGroupbind_desc() {
            return groupbind_desc;
        }

        public void setGroupbind_desc(String groupbind_desc) {
            this.groupbind_desc = groupbind_desc;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }
}
