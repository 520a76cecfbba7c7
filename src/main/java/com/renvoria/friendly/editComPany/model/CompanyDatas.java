/*
 * Carries the list of company content blocks that the company data request returns for a card,
 * alongside whatever BaseModel holds.
 */
package com.renvoria.friendly.editComPany.model;

import com.renvoria.friendly.models.BaseModel;

import java.util.List;

public class CompanyDatas extends BaseModel {
    private List<CompanyUpLoadBean> content;

    public List<CompanyUpLoadBean> getContent() {
        return content;
    }

    public void setContent(List<CompanyUpLoadBean> content) {
        this.content = content;
    }
}
