package com.renvoria.friendly.models;

import java.util.List;

/**
 * A card stored in the OCR library: its image and fields.
 */
public class OcrInfoModel extends BaseModel {
    private String uri;
    private List<OCRList.OCRModel> content;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<OCRList.OCRModel> getContent() {
        return content;
    }

    public void setContent(List<OCRList.OCRModel> content) {
        this.content = content;
    }
}
