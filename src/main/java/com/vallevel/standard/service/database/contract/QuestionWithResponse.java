/*
 * Pairs a question tree with an answer: it mirrors QuestionResponse's fields and adds a
 * QuestionAnswer. Its copying constructor turns a QuestionResponse tree into a
 * QuestionWithResponse tree.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuestionWithResponse extends QuestionContract {
    @Expose
    protected List<QuestionWithResponse> childQuestions;

    /**
     * Leaves childQuestions null, unlike the copying constructor.
     */
    public QuestionWithResponse() {

    }

    /**
     * Field values are assigned directly, so any mutable objects among them are shared with the
     * source rather than copied.
     */
    public QuestionWithResponse(QuestionResponse response) {
        this.id = response.id;
        this.dateUpdated = response.dateUpdated;
        this.catelog = response.catelog;
        this.title = response.title;
        this.body = response.body;
        this.imageUrl = response.imageUrl;
        this.questionTypeId = response.questionTypeId;
        this.oContent = response.oContent;
        this.subjectId = response.subjectId;
        this.subjectName = response.subjectName;
        this.answer = response.answer;
        this.isDetail = response.isDetail;
        this.questionExplain = response.questionExplain;
        this.answerExplain = response.answerExplain;
        this.schoolId = response.schoolId;
        this.customAttribute = response.customAttribute;
        this.coreStandards = response.coreStandards;
        this.grades = response.grades;
        this.topics = response.topics;

        this.sameLevelLink = response.sameLevelLink;
        this.nextLevelLink = response.nextLevelLink;

        this.ownerId = response.ownerId;
        this.difficulty = response.difficulty;
        this.version = response.version;
        this.sequence = response.sequence;
        this.isRead = response.isRead;
        this.canRecord = response.canRecord;
        this.noRightAnswerFlag = response.noRightAnswerFlag;

        // Always creates a list, so a converted question has an empty list when the source had
        // null. Each child is converted by this same constructor, recursing down the whole tree.
        // parentQuestion and response are not set here and stay null.
        childQuestions = new ArrayList<>();
        if (response.childQuestions != null) {
            for (QuestionResponse child : response.childQuestions) {
                this.childQuestions.add(new QuestionWithResponse(child));
            }
        }
    }

    @Expose
    protected QuestionWithResponse parentQuestion;
    @Expose
    protected QuestionAnswer response;

    public void setResponse(QuestionAnswer response) {
        this.response = response;
    }

    public List<QuestionWithResponse> getChildQuestions() {
        return childQuestions;
    }
}
