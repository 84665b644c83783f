/*
 * Gathers the answers given to one question: its id, title and type, an overall percentage and
 * progress string, per-option scores, and key-value lists for fill-in, open-ended, drawing and
 * recording answers. All fields are exposed to Gson. The lists are stored and returned as the same
 * references they were set with, with no copying.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.List;

// 问题的应答结果
public class ContentResult {
    @Expose
    private String contentId;
    @Expose
    private String contentTitle;
    @Expose
    private EnumType.EnumQuestionType contentType;
    /**
     * Stored exactly as given. Nothing here derives percentage from progress, or progress from
     * percentage, or ties either one to the option scores.
     */
    @Expose
    private double percentage;
    @Expose
    private String progress;
    /**
     * Typed as ScoredOption, so each entry carries the label, text and correct flag of
     * ChoiceOption plus its own percentage, progress and count.
     */
    @Expose
    private List<ScoredOption> options;
    @Expose
    private List<KeyValuePair> fillBlanks;
    @Expose
    private List<KeyValuePair> openEndeds;
    @Expose
    private List<KeyValuePair> drawImages;
    /**
     * Has a setter but no getter here, unlike the other three answer lists.
     */
    @Expose
    private List<KeyValuePair> recordings;
    @Expose
    private double sequence;// 序号
    /**
     * Reads false unless setNoRightAnswerFlag is called.
     */
    @Expose
    private boolean noRightAnswerFlag = false;//是否没有正解

    public String getContentId() {
        return contentId;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setContentType(EnumType.EnumQuestionType contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setOptions(List<ScoredOption> options) {
        this.options = options;
    }

    public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.noRightAnswerFlag = noRightAnswerFlag;
    }

    public List<ScoredOption> getOptions() {
        return options;
    }

    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setFillBlanks(List<KeyValuePair> fillBlanks) {
        this.fillBlanks = fillBlanks;
    }

    public List<KeyValuePair> getFillBlanks() {
        return fillBlanks;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }


    public void setOpenEndeds(List<KeyValuePair> openEndeds) {
        this.openEndeds = openEndeds;
    }

    public List<KeyValuePair> getOpenEndeds() {
        return openEndeds;
    }

    public void setDrawImages(List<KeyValuePair> drawImages) {
        this.drawImages = drawImages;
    }

    public List<KeyValuePair> getDrawImages() {
        return drawImages;
    }

    public void setRecordings(List<KeyValuePair> recordings) {
        this.recordings = recordings;
    }

    public double getSequence() {
        return sequence;
    }
}
