/*
 * Plain ORMLite mapping for the Question table: each annotated field is one column, read and
 * written through the getters and setters below with no checks or conversions. Question extends
 * this class with foreign objects and with answer lookups that read Id, IsDetail and Sequence from
 * here.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Question")
public class QuestionBase
{

	/**
	 * String primary key. ORMLite uses it to find rows for update and delete, and Question's
	 * answer lookups compare answer QuestionIds to it while ignoring case.
	 */
	@DatabaseField(id = true)
	protected String Id;
	/**
	 * Plain text copy of the subject id; Question maps the same SubjectId column again as a
	 * foreign Subject object.
	 */
	@DatabaseField
	protected String SubjectId;
	/**
	 * Holds the parent's Id on a child question. Question maps the same column as
	 * ParentQuestionObj, and that link is what fills a parent's ChildQuestions collection.
	 */
	@DatabaseField
	protected String ParentQuestionId;
	/**
	 * Orders sibling questions: Question sorts children by ascending Sequence before it gathers
	 * their answers.
	 */
	@DatabaseField
	protected long Sequence;
	@DatabaseField
	protected String OptionContent;
	@DatabaseField
	protected int Difficulty;
	/**
	 * Chooses the branch in Question's answer lookups: true matches answers against this
	 * question's own Id, false gathers answers from its child questions.
	 */
	@DatabaseField
	protected boolean IsDetail;
	@DatabaseField
	protected boolean NoRightAnswerFlag;
	@DatabaseField
	protected String Answer;
	@DatabaseField
	protected int QuestionTypeId;
	@DatabaseField
	protected String Title;
	@DatabaseField
	protected String Body;
	@DatabaseField
	protected String Keywords;
	@DatabaseField
	protected String Notes;
	@DatabaseField
	protected String OwnerId;
	@DatabaseField
	protected String SchoolId;
	@DatabaseField
	protected String SameLevelLink;
	@DatabaseField
	protected String NextLevelLink;
	@DatabaseField
	protected String Catelog;
	@DatabaseField
	protected boolean CanRecord;
	@DatabaseField
	protected String CustomAttribute;
	/**
	 * Stored as text in the given pattern, so milliseconds are dropped on save. Because the
	 * pattern is fixed width with the largest unit first, the stored text also sorts in time
	 * order.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;
	/**
	 * Same text format and precision as DateAdded.
	 */
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;
	@DatabaseField
	protected int Version;
	/**
	 * The question's own active state; Question's answer lookups filter on each answer's
	 * ActiveFlag, not on this field.
	 */
	@DatabaseField
	protected boolean ActiveFlag;
	@DatabaseField
	protected String AddedBy;
	@DatabaseField
	protected String UpdatedBy;

	public String getAddedBy()
	{
		return AddedBy;
	}

	public String getAnswer()
	{
		return Answer;
	}

	public String getBody()
	{
		return Body;
	}

	public String getCatelog()
	{
		return Catelog;
	}

	public String getCustomAttribute()
	{
		return CustomAttribute;
	}

	public Date getDateAdded()
	{
		return DateAdded;
	}

	public Date getDateUpdated()
	{
		return DateUpdated;
	}

	public int getDifficulty()
	{
		return Difficulty;
	}

	public String getId()
	{
		return Id;
	}

	public String getKeywords()
	{
		return Keywords;
	}

	public String getNextLevelLink()
	{
		return NextLevelLink;
	}

	public String getNotes()
	{
		return Notes;
	}

	public String getOptionContent()
	{
		return OptionContent;
	}

	public String getOwnerId()
	{
		return OwnerId;
	}

	public String getParentQuestionId()
	{
		return ParentQuestionId;
	}

	public int getQuestionTypeId()
	{
		return QuestionTypeId;
	}

	public String getSameLevelLink()
	{
		return SameLevelLink;
	}

	public String getSchoolId()
	{
		return SchoolId;
	}

	public long getSequence()
	{
		return Sequence;
	}

	public String getSubjectId()
	{
		return SubjectId;
	}

	public String getTitle()
	{
		return Title;
	}

	public String getUpdatedBy()
	{
		return UpdatedBy;
	}

	public int getVersion()
	{
		return Version;
	}

	public boolean isActiveFlag()
	{
		return ActiveFlag;
	}

	public boolean isCanRecord()
	{
		return CanRecord;
	}

	/**
	 * Both answer methods in Question read this first to choose how answers are matched.
	 */
	public boolean isDetail()
	{
		return IsDetail;
	}

	public boolean isNoRightAnswerFlag()
	{
		return NoRightAnswerFlag;
	}

	public void setActiveFlag(final boolean activeFlag)
	{
		ActiveFlag = activeFlag;
	}

	public void setAddedBy(final String addedBy)
	{
		AddedBy = addedBy;
	}

	public void setAnswer(final String answer)
	{
		Answer = answer;
	}

	public void setBody(final String body)
	{
		Body = body;
	}

	public void setCanRecord(final boolean canRecord)
	{
		CanRecord = canRecord;
	}

	public void setCatelog(final String catelog)
	{
		Catelog = catelog;
	}

	public void setCustomAttribute(final String customAttribute)
	{
		CustomAttribute = customAttribute;
	}

	public void setDateAdded(final Date dateAdded)
	{
		DateAdded = dateAdded;
	}

	public void setDateUpdated(final Date dateUpdated)
	{
		DateUpdated = dateUpdated;
	}

	public void setDifficulty(final int difficulty)
	{
		Difficulty = difficulty;
	}

	public void setId(final String id)
	{
		Id = id;
	}

	/**
	 * Sets IsDetail; ORMLite maps the field itself, so the setter's name does not affect the
	 * column.
	 */
	public void setIsDetail(final boolean isDetail)
	{
		IsDetail = isDetail;
	}

	public void setKeywords(final String keywords)
	{
		Keywords = keywords;
	}

	public void setNextLevelLink(final String nextLevelLink)
	{
		NextLevelLink = nextLevelLink;
	}

	public void setNoRightAnswerFlag(final boolean noRightAnswerFlag)
	{
		NoRightAnswerFlag = noRightAnswerFlag;
	}

	public void setNotes(final String notes)
	{
		Notes = notes;
	}

	public void setOptionContent(final String optionContent)
	{
		OptionContent = optionContent;
	}

	public void setOwnerId(final String ownerId)
	{
		OwnerId = ownerId;
	}

	public void setParentQuestionId(final String parentQuestionId)
	{
		ParentQuestionId = parentQuestionId;
	}

	public void setQuestionTypeId(final int questionTypeId)
	{
		QuestionTypeId = questionTypeId;
	}

	public void setSameLevelLink(final String sameLevelLink)
	{
		SameLevelLink = sameLevelLink;
	}

	public void setSchoolId(final String schoolId)
	{
		SchoolId = schoolId;
	}

	/**
	 * Takes a long to match the column; Question's comparators turn the difference of two values
	 * into an int.
	 */
	public void setSequence(final long sequence)
	{
		Sequence = sequence;
	}

	public void setSubjectId(final String subjectId)
	{
		SubjectId = subjectId;
	}

	public void setTitle(final String title)
	{
		Title = title;
	}

	public void setUpdatedBy(final String updatedBy)
	{
		UpdatedBy = updatedBy;
	}

	public void setVersion(final int version)
	{
		Version = version;
	}

}
