/*
 * Models a question as a tree node on top of QuestionContract, with @Expose links to its parent
 * and its child questions. The child list is stored and returned by reference.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class QuestionResponse extends QuestionContract {

    @Expose
    protected QuestionResponse parentQuestion;
    @Expose
    protected List<QuestionResponse> childQuestions;

    public void setChildQuestions(List<QuestionResponse> childQuestions) {
        this.childQuestions = childQuestions;
    }

    public List<QuestionResponse> getChildQuestions() {
        return childQuestions;
    }
}
