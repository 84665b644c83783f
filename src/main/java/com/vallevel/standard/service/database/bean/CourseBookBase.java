package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Columns of the CourseBook table. Fields without a columnName map to a column named exactly like
 * the field, so renaming a field renames its column.
 */
@DatabaseTable(tableName = "CourseBook")
public class CourseBookBase {

    /**
     * Primitive columns: a NULL value read from the database becomes false or 0 instead of
     * failing.
     */
    @DatabaseField
    protected boolean ActiveFlag;
    @DatabaseField
    protected String AddedBy;
    /**
     * Dates are stored as text in "yyyy-MM-dd HH:mm:ss", so milliseconds are lost on save. For
     * example, 10:15:30.750 reads back as 10:15:30.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String UpdatedBy;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected String OwnerId;
    @DatabaseField
    protected String No;
    /**
     * String primary key. It is not generated, so it must be set before the row is created, and
     * updates and deletes by id match on it.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String Title;
    @DatabaseField
    protected String SubTitle;
    @DatabaseField
    protected String Description;
    @DatabaseField
    protected String Author;
    @DatabaseField
    protected String LogoMark;
    @DatabaseField
    protected String Color;
    @DatabaseField
    protected String Image;
    @DatabaseField
    protected String CorrectAudio;
    @DatabaseField
    protected String CorrectImage;
    @DatabaseField
    protected String InCorrectAudio;
    @DatabaseField
    protected String InCorrectImage;
    /**
     * The accessors drop the "Is" prefix. ORMLite maps this field directly, so the column name
     * stays IsAllowEditAfterSubmit.
     */
    @DatabaseField
    protected boolean IsAllowEditAfterSubmit;
    /**
     * Sequence, Status, ViewedTimes and ClientShowResult are primitive ints, so a missing or NULL
     * value reads as 0.
     */
    @DatabaseField
    protected int Sequence;
    @DatabaseField
    protected int Status;
    @DatabaseField
    protected int ViewedTimes;
    @DatabaseField
    protected int ClientShowResult;
    @DatabaseField
    protected String SourceId;

    /**
     * Not annotated, so it is never written to or read from the database. Every freshly loaded or
     * newly built instance starts at false.
     */
    protected boolean isDownloadFileSuccess = false;

    /**
     * @return AddedBy
     */
    public String getAddedBy() {
        return AddedBy;
    }

    /**
     * @return Author
     */
    public String getAuthor() {
        return Author;
    }

    /**
     * @return ClientShowResult
     */
    public int getClientShowResult() {
        return ClientShowResult;
    }

    /**
     * @return Color
     */
    public String getColor() {
        return Color;
    }

    /**
     * @return CorrectAudio
     */
    public String getCorrectAudio() {
        return CorrectAudio;
    }

    /**
     * @return CorrectImage
     */
    public String getCorrectImage() {
        return CorrectImage;
    }

    /**
     * @return DateAdded
     */
    public Date getDateAdded() {
        return DateAdded;
    }

    /**
     * @return DateUpdated
     */
    public Date getDateUpdated() {
        return DateUpdated;
    }

    /**
     * @return Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @return Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @return Image
     */
    public String getImage() {
        return Image;
    }

    /**
     * @return InCorrectAudio
     */
    public String getInCorrectAudio() {
        return InCorrectAudio;
    }

    /**
     * @return InCorrectImage
     */
    public String getInCorrectImage() {
        return InCorrectImage;
    }

    /**
     * @return LogoMark
     */
    public String getLogoMark() {
        return LogoMark;
    }

    /**
     * @return No
     */
    public String getNo() {
        return No;
    }

    /**
     * @return OwnerId
     */
    public String getOwnerId() {
        return OwnerId;
    }

    /**
     * @return SchoolId
     */
    public String getSchoolId() {
        return SchoolId;
    }

    /**
     * @return Sequence
     */
    public int getSequence() {
        return Sequence;
    }

    /**
     * @return SourceId
     */
    public String getSourceId() {
        return SourceId;
    }

    /**
     * @return Status
     */
    public int getStatus() {
        return Status;
    }

    /**
     * @return SubTitle
     */
    public String getSubTitle() {
        return SubTitle;
    }

    /**
     * @return Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @return UpdatedBy
     */
    public String getUpdatedBy() {
        return UpdatedBy;
    }

    /**
     * @return ViewedTimes
     */
    public int getViewedTimes() {
        return ViewedTimes;
    }

    /**
     * @return ActiveFlag
     */
    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    /**
     * @return IsAllowEditAfterSubmit
     */
    public boolean isAllowEditAfterSubmit() {
        return IsAllowEditAfterSubmit;
    }

    /**
     * @return isDownloadFileSuccess
     */
    public boolean isDownloadFileSuccess() {
        // Reflects only what was set on this in-memory instance since it was loaded or created.
        return isDownloadFileSuccess;
    }

    /**
     * @param ActiveFlag new value of ActiveFlag
     */
    public void setActiveFlag(boolean ActiveFlag) {
        this.ActiveFlag = ActiveFlag;
    }

    /**
     * @param AddedBy new value of AddedBy
     */
    public void setAddedBy(String AddedBy) {
        this.AddedBy = AddedBy;
    }

    /**
     * @param IsAllowEditAfterSubmit new value of IsAllowEditAfterSubmit
     */
    public void setAllowEditAfterSubmit(boolean IsAllowEditAfterSubmit) {
        this.IsAllowEditAfterSubmit = IsAllowEditAfterSubmit;
    }

    /**
     * @param Author new value of Author
     */
    public void setAuthor(String Author) {
        this.Author = Author;
    }

    /**
     * @param ClientShowResult new value of ClientShowResult
     */
    public void setClientShowResult(int ClientShowResult) {
        this.ClientShowResult = ClientShowResult;
    }

    /**
     * @param Color new value of Color
     */
    public void setColor(String Color) {
        this.Color = Color;
    }

    /**
     * @param CorrectAudio new value of CorrectAudio
     */
    public void setCorrectAudio(String CorrectAudio) {
        this.CorrectAudio = CorrectAudio;
    }

    /**
     * @param CorrectImage new value of CorrectImage
     */
    public void setCorrectImage(String CorrectImage) {
        this.CorrectImage = CorrectImage;
    }

    /**
     * @param DateAdded new value of DateAdded
     */
    public void setDateAdded(Date DateAdded) {
        this.DateAdded = DateAdded;
    }

    /**
     * @param DateUpdated new value of DateUpdated
     */
    public void setDateUpdated(Date DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    /**
     * @param Description new value of Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * @param isDownloadFileSuccess the isDownloadFileSuccess to set
     */
    public void setDownloadFileSuccess(boolean isDownloadFileSuccess) {
        // Changes only this object. Saving it through a DAO does not persist this flag.
        this.isDownloadFileSuccess = isDownloadFileSuccess;
    }

    /**
     * @param Id new value of Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @param Image new value of Image
     */
    public void setImage(String Image) {
        this.Image = Image;
    }

    /**
     * @param InCorrectAudio new value of InCorrectAudio
     */
    public void setInCorrectAudio(String InCorrectAudio) {
        this.InCorrectAudio = InCorrectAudio;
    }

    /**
     * @param InCorrectImage new value of InCorrectImage
     */
    public void setInCorrectImage(String InCorrectImage) {
        this.InCorrectImage = InCorrectImage;
    }

    /**
     * @param LogoMark new value of LogoMark
     */
    public void setLogoMark(String LogoMark) {
        this.LogoMark = LogoMark;
    }

    /**
     * @param No new value of No
     */
    public void setNo(String No) {
        this.No = No;
    }

    /**
     * @param OwnerId new value of OwnerId
     */
    public void setOwnerId(String OwnerId) {
        this.OwnerId = OwnerId;
    }

    /**
     * @param SchoolId new value of SchoolId
     */
    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    /**
     * @param Sequence new value of Sequence
     */
    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }

    /**
     * @param SourceId new value of SourceId
     */
    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    /**
     * @param Status new value of Status
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * @param SubTitle new value of SubTitle
     */
    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    /**
     * @param Title new value of Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * @param UpdatedBy new value of UpdatedBy
     */
    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    /**
     * @param ViewedTimes new value of ViewedTimes
     */
    public void setViewedTimes(int ViewedTimes) {
        this.ViewedTimes = ViewedTimes;
    }

}
