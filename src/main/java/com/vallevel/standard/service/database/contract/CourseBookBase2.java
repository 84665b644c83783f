/*
 * Carries the descriptive data of a course book on top of the inherited id and update time:
 * titles, author, artwork, feedback media, ownership, tag ids and display flags. Status and
 * result-display settings reuse the enums declared in CourseBookResponse and SessionResponse, so
 * they share those types' numeric codes. Every member is a plain field accessor with no checks.
 * Setters store what they are given, including null. The list accessors pass the caller's list
 * reference in and out as is, so changes made through either side are seen by both.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBookBase2 extends BaseResponse {

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setStatus(CourseBookResponse.CourseBookStatus status) {
        this.status = status;
    }

    public void setClientShowResult(SessionResponse.ClientShowResult clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boolean setters drop the is prefix of the field they write, so setDistribute writes
     * isDistribute. The same pattern holds for setAllowEditAfterSubmit and setDownloadFileSuccess.
     */
    public void setDistribute(boolean distribute) {
        isDistribute = distribute;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTagsCount(int tagsCount) {
        this.tagsCount = tagsCount;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public String getNo() {
        return no;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setBookTagIds(List<String> bookTagIds) {
        this.bookTagIds = bookTagIds;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return this.color;
    }


    public void setLogoMark(String logoMark) {
        this.logoMark = logoMark;
    }

    public String getLogoMark() {
        return this.logoMark;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }


    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public List<String> getBookTagIds() {
        return bookTagIds;
    }

    public SessionResponse.ClientShowResult getClientShowResult() {
        return clientShowResult;
    }

    @Expose
    protected String subTitle;
    @Expose
    protected String author;
    @Expose
    protected String image;
    @Expose
    protected String color;
    @Expose
    protected String logoMark;
    @Expose
    protected String description;
    @Expose
    protected String sourceId;
    @Expose
    protected boolean isDistribute;
    @Expose
    protected String no;
    @Expose
    protected String title;
    /**
     * Starts false on a new object; unlike the String fields, it can never be null.
     */
    @Expose
    protected boolean isDownloadFileSuccess = false;
    @Expose
    protected int lessonCount;
    @Expose
    protected int tagsCount;
    /**
     * Holds a CourseBookStatus constant; each constant's value field keeps the int code that
     * CourseBookStatus.valueOf maps from.
     */
    @Expose
    protected CourseBookResponse.CourseBookStatus status;
    @Expose
    protected SessionResponse.ClientShowResult clientShowResult;
    /**
     * The four correct and incorrect image and audio fields mirror the fields of the same names in
     * SessionResponse.
     */
    @Expose
    protected String correctImage;
    @Expose
    protected String inCorrectImage;
    @Expose
    protected String correctAudio;
    @Expose
    protected String inCorrectAudio;
    @Expose
    protected boolean isAllowEditAfterSubmit;
    @Expose
    protected String schoolId;
    @Expose
    protected String ownerId;
    @Expose
    protected List<String> bookTagIds;

    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    public void setCorrectAudio(String correctAudio) {
        this.correctAudio = correctAudio;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public String getCorrectImage() {
        return correctImage;
    }

    public void setInCorrectImage(String inCorrectImage) {
        this.inCorrectImage = inCorrectImage;
    }

    public String getCorrectAudio() {
        return correctAudio;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        this.inCorrectAudio = inCorrectAudio;
    }

    public String getInCorrectImage() {
        return inCorrectImage;
    }

    public String getInCorrectAudio() {
        return inCorrectAudio;
    }
}
