/*
 * Holds one row of the Session table as a plain ORMLite bean: each annotated field is a column,
 * and the getters and setters read and write those fields with no checks or conversion of their
 * own. Id is the primary key, DateAdded and DateUpdated are stored as formatted text, and
 * isDownloadFileSuccess has no column, so it lives only in memory for the object that holds it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * No field except the two dates sets a columnName, so each column takes its field's exact name,
 * case included; renaming a field renames the column ORMLite expects and stops existing rows from
 * mapping.
 */
@DatabaseTable(tableName = "Session")
public class SessionBase {
    /**
     * Primary key: ORMLite finds the row by this value for update, delete and queryForId, so it
     * must be set and unique first; with id rather than generatedId, the caller supplies it and
     * nothing here creates one.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String CourseBookId;
    @DatabaseField
    protected String DeckId;
    @DatabaseField
    protected String OwnerId;
    @DatabaseField
    protected String StudentGroupId;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected String Title;
    /**
     * Stored as a float column; nothing here limits its range, so whether it holds 0 to 100 or 0
     * to 1 is left to the code that sets it.
     */
    @DatabaseField
    protected float CompletePercentage;
    @DatabaseField
    protected String Certificate;
    @DatabaseField
    protected String Description;
    /**
     * Primitive boolean and int fields start as false and 0 on a new object, so a value never set
     * is saved as false or 0 and cannot be told apart from one set on purpose.
     */
    @DatabaseField
    protected boolean ActiveFlag;
    @DatabaseField
    protected String InCorrectAudio;
    @DatabaseField
    protected String InCorrectImage;
    @DatabaseField
    protected boolean ClientShowIsCorrect;
    @DatabaseField
    protected int ClientShowResult;
    @DatabaseField
    protected boolean IsConvert;
    @DatabaseField
    protected String ConvertedSessionId;
    @DatabaseField
    protected int Sequence;
    @DatabaseField
    protected int Status;
    @DatabaseField
    protected int Type;
    @DatabaseField
    protected String CorrectAudio;
    @DatabaseField
    protected String CorrectImage;
    @DatabaseField
    protected String SessionCode;
    @DatabaseField
    protected String PrerequisiteSessionId;
    @DatabaseField
    protected int SessionVisibility;
    @DatabaseField
    protected int GroupType;
    @DatabaseField
    protected boolean IsAllowEditAfterSubmit;

    /**
     * Saved as text in the pattern yyyy-MM-dd HH:mm:ss, which keeps seconds but not milliseconds,
     * so a time of 10:15:30.750 reads back as 10:15:30 and compares unequal to the Date that was
     * saved; the pattern holds no time zone.
     */
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    /**
     * No DatabaseField annotation, so ORMLite neither writes nor reads it; an object loaded from
     * the table starts with the false set here.
     */
    protected boolean isDownloadFileSuccess = false;

    public String getAddedBy() {
        return AddedBy;
    }

    public String getCertificate() {
        return Certificate;
    }

    public int getClientShowResult() {
        return ClientShowResult;
    }

    public float getCompletePercentage() {
        return CompletePercentage;
    }

    public String getConvertedSessionId() {
        return ConvertedSessionId;
    }

    public String getCorrectAudio() {
        return CorrectAudio;
    }

    public String getCorrectImage() {
        return CorrectImage;
    }

    public String getCourseBookId() {
        return CourseBookId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bean.
     */
    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getDeckId() {
        return DeckId;
    }

    public String getDescription() {
        return Description;
    }

    public int getGroupType() {
        return GroupType;
    }

    public String getId() {
        return Id;
    }

    public String getInCorrectAudio() {
        return InCorrectAudio;
    }

    public String getInCorrectImage() {
        return InCorrectImage;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getPrerequisiteSessionId() {
        return PrerequisiteSessionId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getSessionCode() {
        return SessionCode;
    }

    public int getSessionVisibility() {
        return SessionVisibility;
    }

    public int getStatus() {
        return Status;
    }

    public String getStudentGroupId() {
        return StudentGroupId;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public boolean isAllowEditAfterSubmit() {
        return IsAllowEditAfterSubmit;
    }

    public boolean isClientShowIsCorrect() {
        return ClientShowIsCorrect;
    }

    public boolean isConvert() {
        return IsConvert;
    }

    public boolean isDownloadFileSuccess() {
        return isDownloadFileSuccess;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    /**
     * The setter drops the Is of IsAllowEditAfterSubmit, pairing with isAllowEditAfterSubmit as
     * one bean property.
     */
    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        IsAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setCertificate(String certificate) {
        Certificate = certificate;
    }

    public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
        ClientShowIsCorrect = clientShowIsCorrect;
    }

    public void setClientShowResult(int clientShowResult) {
        ClientShowResult = clientShowResult;
    }

    public void setCompletePercentage(float completePercentage) {
        CompletePercentage = completePercentage;
    }

    public void setConvertedSessionId(String convertedSessionId) {
        ConvertedSessionId = convertedSessionId;
    }

    public void setCorrectAudio(String correctAudio) {
        CorrectAudio = correctAudio;
    }

    public void setCorrectImage(String correctImage) {
        CorrectImage = correctImage;
    }

    public void setCourseBookId(String courseBookId) {
        CourseBookId = courseBookId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so changing that Date later also
     * changes the value this bean will save.
     */
    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setDeckId(String deckId) {
        DeckId = deckId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Changes only the in-memory flag; saving the bean through ORMLite does not store it.
     */
    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public void setGroupType(int groupType) {
        GroupType = groupType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        InCorrectAudio = inCorrectAudio;
    }

    public void setInCorrectImage(String inCorrectImage) {
        InCorrectImage = inCorrectImage;
    }

    public void setIsConvert(boolean isConvert) {
        IsConvert = isConvert;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public void setPrerequisiteSessionId(String prerequisiteSessionId) {
        PrerequisiteSessionId = prerequisiteSessionId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setSessionCode(String sessionCode) {
        SessionCode = sessionCode;
    }

    public void setSessionVisibility(int sessionVisibility) {
        SessionVisibility = sessionVisibility;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStudentGroupId(String studentGroupId) {
        StudentGroupId = studentGroupId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Any int is accepted; no set of allowed Type values is checked here, and the same holds for
     * Status, GroupType and SessionVisibility.
     */
    public void setType(int type) {
        Type = type;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
