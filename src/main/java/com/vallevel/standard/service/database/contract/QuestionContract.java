/*
 * Models one question as exchanged through Gson. It holds the question's text, meaning the title,
 * body, answer and explanations, and its classification by subject, topics, grades, core
 * standards, difficulty and question type. It also holds owner and school ids, links to same-level
 * and next-level material, and flags for recording, detail, read state and whether there is a
 * right answer. Every field is protected and exposed, so subclasses use them directly and Gson
 * writes each one, including those with no accessor such as oContent, imageUrl and isRead. Beyond
 * BaseResponse it adds only plain accessors.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.List;

public class QuestionContract extends BaseResponse {


    @Expose
    protected String catelog;

    @Expose
    protected String title;

    /**
     * Without a registered type adapter, Gson writes an enum by its constant name, such as Normal,
     * rather than by its int value field; the same holds for questionTypeId.
     */
    @Expose
    protected EnumType.EnumQuestionDifficulty difficulty;

    @Expose
    protected String subjectId;

    @Expose
    protected String body;

    @Expose
    protected String subjectName;

    @Expose
    protected List<TopicInfo> topics;

    @Expose
    protected EnumType.EnumQuestionType questionTypeId;

    @Expose
    protected String answer;

    @Expose
    protected String answerExplain;

    @Expose
    protected String questionExplain;

    @Expose
    protected boolean canRecord;

    @Expose
    protected List<NamedItem> coreStandards;

    /**
     * A primitive int, so an absent JSON member leaves it at 0 rather than null; sequence behaves
     * the same way, and the boolean flags default to false.
     */
    @Expose
    protected int version;

    @Expose
    protected String ownerId;

    @Expose
    protected String schoolId;

    @Expose
    protected String sameLevelLink;

    @Expose
    protected String nextLevelLink;

    @Expose
    protected List<GradeItem> grades;

    /**
     * The JSON key follows the field name isDetail, while the accessors drop the prefix as
     * setDetail and isDetail; isRead and setRead follow the same pattern.
     */
    @Expose
    protected boolean isDetail;

    @Expose
    protected int sequence;

    @Expose
    protected boolean noRightAnswerFlag;

    @Expose
    protected String customAttribute;


    /**
     * An array rather than a List, so Gson reads a JSON array of ContentItem objects into it and
     * leaves it null when the member is absent.
     */
    @Expose
    protected ContentItem[] oContent;

    @Expose
    protected String imageUrl;





    @Expose
    protected boolean isRead;



    public String getCatelog() {
        return catelog;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDifficulty(EnumType.EnumQuestionDifficulty difficulty) {
        this.difficulty = difficulty;
    }

    public void setQuestionTypeId(EnumType.EnumQuestionType questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setCatelog(String catelog) {
        this.catelog = catelog;
    }

    public void setCoreStandards(List<NamedItem> coreStandards) {
        this.coreStandards = coreStandards;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGrades(List<GradeItem> grades) {
        this.grades = grades;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }





    public EnumType.EnumQuestionType getQuestionTypeId() {
        return this.questionTypeId;
    }


    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.noRightAnswerFlag = noRightAnswerFlag;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setCustomAttribute(String customAttribute) {
        this.customAttribute = customAttribute;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSameLevelLink(String sameLevelLink) {
        this.sameLevelLink = sameLevelLink;
    }

    public String getCustomAttribute() {
        return customAttribute;
    }

    public void setNextLevelLink(String nextLevelLink) {
        this.nextLevelLink = nextLevelLink;
    }

    public List<GradeItem> getGrades() {
        return grades;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public String getSameLevelLink() {
        return sameLevelLink;
    }

    public String getNextLevelLink() {
        return nextLevelLink;
    }



    public String getOwnerId() {
        return this.ownerId;
    }


    public EnumType.EnumQuestionDifficulty getDifficulty() {
        return difficulty;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isCanRecord() {
        return this.canRecord;
    }

    public boolean isNoRightAnswerFlag() {
        return this.noRightAnswerFlag;
    }
}
