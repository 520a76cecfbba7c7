/*
 * Pairs an ocr_id with its list of OCRList.OCRModel results. It does not extend BaseModel.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class SaveOcrModel {
    private String ocr_id;
    private List<OCRList.OCRModel> result;

    public String getOcr_id() {
        return ocr_id;
    }

    public void setOcr_id(String ocr_id) {
        this.ocr_id = ocr_id;
    }

    public List<OCRList.OCRModel> getResult() {
        return result;
    }

    public void setResult(List<OCRList.OCRModel> result) {
        this.result = result;
    }
}
