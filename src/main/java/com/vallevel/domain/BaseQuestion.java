/*
 * Holds the common data of one question as Gson maps it: the @Expose fields carry its content,
 * classification, links and ownership, while flagged, marked and answered are plain fields changed
 * through setters. CompositeQuestion extends it and reads these protected fields directly when it
 * copies a question.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BaseQuestion {
    @Expose
    protected String id;
    @Expose
    protected String catelog;
    @Expose
    protected String title;
    @Expose
    protected String imageUrl;
    @Expose
    protected String questionTypeId;
    @Expose
    protected String subjectId;
    @Expose
    protected String subjectName;
    @Expose
    protected String answer;
    @Expose
    protected String isDetail;
    @Expose
    protected String questionExplain;
    @Expose
    protected String answerExplain;
    @Expose
    protected String schoolId;
    @Expose
    protected String customAttribute;
    @Expose
    protected List<Object> coreStandards;
    @Expose
    protected List<Object> grades;
    @Expose
    protected List<Object> topics;
    @Expose
    protected String sameLevelLink;
    @Expose
    protected String nextLevelLink;
    @Expose
    protected String ownerId;
    @Expose
    protected String difficulty;
    @Expose
    protected String version;
    @Expose
    protected String dateUpdated;
    @Expose
    protected boolean canRecord;
    @Expose
    protected boolean isRead;
    /**
     * Starts false, so a question whose JSON leaves this field out reports through
     * hasNoRightAnswer that it does have a right answer.
     */
    @Expose
    protected boolean noRightAnswerFlag = false; //no right answer? (true - no right answer)

    protected Boolean flagged = false;
    protected Boolean marked = false;

    //is answered
    protected boolean answered = false;

    /**
     * Gson uses this no-argument constructor when one exists, which is why the field initializers
     * above still apply to deserialized questions.
     */
    public BaseQuestion() {

    }

    public Boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(Boolean newFlagged) {
        flagged = newFlagged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean bRead) {
        this.isRead = bRead;
    }

    public String getTitle() {
        return this.title;
    }

    public void setMarked(Boolean newMarked) {
        marked = newMarked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getQuestionTypeId() {
        return this.questionTypeId;
    }

    public String getCustomAttribute() {
        return customAttribute;
    }

    public String getId() {
        return this.id;
    }

    public boolean isRecordable() {
        return this.canRecord;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public boolean hasNoRightAnswer() {
        return this.noRightAnswerFlag;
    }

    public boolean isAnswered() {
        return answered;
    }

}
