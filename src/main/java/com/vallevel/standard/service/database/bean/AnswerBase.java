/*
 * Holds one row of the Answer table in protected fields, so that Answer and AnswerInsert map the
 * same columns through inheritance. The accessors only read or write a field. Fields without a
 * columnName use the field name as the column name, which makes the Java spelling part of the
 * schema. Id is a caller-supplied string key, and the two dates are stored as text with seconds
 * precision.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Answer table; the write model of an answer. Question.getAnswerLatestList reads the same columns by raw SQL.
 */
@DatabaseTable(tableName = "Answer")
public class AnswerBase {
    /**
     * id = true without generation: the caller must set Id before a create, and two rows with the
     * same Id clash on the key.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String StudentId;
    @DatabaseField
    protected String QuestionId;
    @DatabaseField
    protected String SessionId;
    @DatabaseField
    protected String AnswerContent;
    /**
     * Getter is isCorrect and setter is setIsCorrect; the column name stays "IsCorrect" either
     * way.
     */
    @DatabaseField
    protected boolean IsCorrect;
    /**
     * Stored as a raw byte blob with no serialization; null means no media.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    protected byte[] AnswerMedia;
    @DatabaseField
    protected boolean ActiveFlag;
    /**
     * An unset int is stored as 0.
     */
    @DatabaseField
    protected int Sequence;
    /**
     * Text format with whole seconds: milliseconds are lost on the round trip, and the text sorts
     * in time order.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    /**
     * AddedBy and UpdatedBy have setters but no getters here, so code can only read them back from
     * the database.
     */
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public String getAnswerContent() {
        return AnswerContent;
    }

    public byte[] getAnswerMedia() {
        return AnswerMedia;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getId() {
        return Id;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public boolean isCorrect() {
        return IsCorrect;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }

    public void setAnswerMedia(byte[] answerMedia) {
        AnswerMedia = answerMedia;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsCorrect(boolean isCorrect) {
        IsCorrect = isCorrect;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
