/*
 * Request body built through setters: uri, the target group_id and the recognised fields as a list
 * of OCRList.OCRModel.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * Adds a recognised card to an OCR group.
 */
public class AddOcrModel {
    /**
     * A plain string, not an android.net.Uri.
     */
    private String uri;
    private String group_id;
    private List<OCRList.OCRModel> result;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public List<OCRList.OCRModel> getResult() {
        return result;
    }

    public void setResult(List<OCRList.OCRModel> result) {
        this.result = result;
    }
}
