/*
 * Extends a scored option with a list of respondent strings, which has a setter only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

// 答题结果
public class RespondentResult extends ScoredOption {
    @Expose
    private List<String> respondentList;

    public void setRespondentList(List<String> respondentList) {
        this.respondentList = respondentList;
    }
}
