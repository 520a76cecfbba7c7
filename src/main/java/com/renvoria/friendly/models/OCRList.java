package com.renvoria.friendly.models;

import java.util.List;

/**
 * Reply to an OCR request: the uploaded image (uri) and the recognised fields.
 */
public class OCRList extends BaseModel {
    private String uri;
    private List<OCRModel> list;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<OCRModel> getList() {
        return list;
    }

    public void setList(List<OCRModel> list) {
        this.list = list;
    }

    /**
     * One recognised field.
     */
    public static class OCRModel {
        private String name; // field name, e.g. "Firstname", "Company", "Notes"
        private String content;
        private String[] located; // left, top, right, bottom in the image
        private String selected; // the field type picked in the editor

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String[] getLocated() {
            return located;
        }

        public void setLocated(String[] located) {
            this.located = located;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
