/*
 * Models the OCR library as a list of groups, each holding its cards as SubBean entries, and adds
 * a clone that builds a deep copy by a Gson round trip. Groups and cards are plain mutable beans,
 * so a caller that edits a list in place changes this model unless it works on a clone.
 */
package com.renvoria.friendly.models;

import com.google.gson.Gson;

import java.util.List;

/**
 * The OCR groups, each with its cards.
 */
public class OcrListModel extends BaseModel {
    private List<ListBean> list;

    /**
     * A deep copy, so the copy's groups can be changed without touching this one's.
     */
    @Override
    public OcrListModel clone() {
        // Serialises this object, inherited fields included, to JSON and parses that back as a new
        // OcrListModel, so no list or bean is shared with the original. Fields that are null stay
        // null, and each call pays for a full encode and decode of all groups.
        return new Gson().fromJson(new Gson().toJson(this), OcrListModel.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Held as a string, so code testing for the local group must compare with equals against
         * "-1", not with ==.
         */
        private String id; // "-1" for the group of local images not yet recognised
        private String name;
        /**
         * Also a string, so the built-in test is "0".equals(user_id); a null user_id fails that
         * test rather than throwing.
         */
        private String user_id; // "0" for the built-in groups
        private List<SubBean> sub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        /**
         * One card in a group.
         */
        public static class SubBean {
            private String ocr_id; // null for a local image not yet recognised
            private String group_id;
            private String uri;
            /**
             * Because the format differs between cards, code that sorts or parses time must first
             * tell an uploaded card from a local one, for example by ocr_id being null.
             */
            private String time; // seconds, or a formatted date for a local image
            private String name;
            private String company;
            /**
             * A list that stays null when never set, separate from the single name field, so a
             * reader must choose which to show.
             */
            private List<String> name_list;

            public String getOcr_id() {
                return ocr_id;
            }

            public void setOcr_id(String ocr_id) {
                this.ocr_id = ocr_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public List<String> getName_list() {
                return name_list;
            }

            public void setName_list(List<String> name_list) {
                this.name_list = name_list;
            }
        }
    }
}
