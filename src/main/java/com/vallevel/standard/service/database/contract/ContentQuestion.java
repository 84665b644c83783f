/*
 * Models one question as presented to or answered by a student: its type, its options, and the
 * answer content for each kind (fill-in text, open-ended text, drawing and recording). copy()
 * builds a new instance field by field, and clone() returns that copy. The options are not carried
 * over, so a copy starts with an empty option list.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContentQuestion {
    @Expose
    private String recording;
    @Expose
    private String drawImage;
    @Expose
    private String contentId;
    @Expose
    private int correctAnswerNum;
    @Expose
    private EnumType.EnumQuestionType contentType;
    /**
     * Held as an Object rather than a boolean, so it can be left null. setIsCorrect accepts any
     * value.
     */
    @Expose
    private Object isCorrect;
    @Expose
    private String fillBlank;
    @Expose
    private String openEnded;
    @Expose
    private List<SelectableOption> options;
    @Expose
    private String contentTitle;
    @Expose
    private double sequence;// 序号
    @Expose
    private boolean noRightAnswerFlag = false;//是否没有正解

    public ContentQuestion copy() {
        ContentQuestion q = new ContentQuestion();
        q.contentId = this.contentId;
        q.contentTitle = this.contentTitle;
        q.contentType = this.contentType;
        // Because isCorrect is an Object, the copy and the source refer to the same object.
        q.isCorrect = this.isCorrect;
        // A fresh empty list, not the source's options. Options on the source are not copied, and
        // adding to this list leaves the source unchanged.
        q.options = new ArrayList<>();

        q.fillBlank = this.fillBlank;
        q.openEnded = this.openEnded;
        q.correctAnswerNum = this.correctAnswerNum;
        q.drawImage = this.drawImage;
        q.recording = this.recording;
        q.sequence = this.sequence;
        q.noRightAnswerFlag = this.noRightAnswerFlag;

        return q;
    }

    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public void setCorrectAnswerNum(int correctAnswerNum) {
        this.correctAnswerNum = correctAnswerNum;
    }

    public void setContentType(EnumType.EnumQuestionType contentType) {
        this.contentType = contentType;
    }

    public void setIsCorrect(Object isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setOptions(List<SelectableOption> options) {
        this.options = options;
    }

    public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.noRightAnswerFlag = noRightAnswerFlag;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public List<SelectableOption> getOptions() {
        return options;
    }

    public void setFillBlank(String fillBlank) {
        this.fillBlank = fillBlank;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ContentQuestion q = this.copy();

        return q;
    }

    public double getSequence() {
        return sequence;
    }

    public void setOpenEnded(String openEnded) {
        this.openEnded = openEnded;
    }

    public void setDrawImage(String drawImage) {
        this.drawImage = drawImage;
    }

    public boolean isNoRightAnswerFlag() {
        return noRightAnswerFlag;
    }
}
