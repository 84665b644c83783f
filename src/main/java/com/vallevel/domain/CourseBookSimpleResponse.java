/*
 * Extends the base course-book data with lesson count, dates, school, status and the ids of the
 * tags the book is assigned to, and derives assignment codes from those ids. getCourseBookStatus
 * tells whether any tag id exists. getCourseBookStatusByTag compares the ids, ignoring case, with
 * one Tag2 and its direct children.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookSimpleResponse extends CourseBookBaseResponse {
	@Expose
	protected int lessonCount;
	@Expose
	protected String dateUpdated;
	@Expose
	protected String schoolId;
	@Expose
	protected boolean isDownloadFileSuccess = false;
	@Expose
	protected String status;
	@Expose
	protected List<String> bookTagIds;
	@Expose
	protected List<String> tagNames;

	/**
	 * Codes 10 and 11 come from getCourseBookStatus, and 20 to 22 from getCourseBookStatusByTag.
	 */
	public static final int Tag_Status_Not_Assigned = 10;
	public static final int Tag_Status_Assigned = 11;
	public static final int Tag_Status_Assigned_Child = 22;
	public static final int Tag_Status_Assigned_Parent = 21;
	public static final int Tag_Status_Assigned_Not_Found = 20;

	protected boolean isDownloaded = false;

	/**
	 * An empty list is created and stored on null. The returned list is the field itself, so
	 * changes made through it stay in this object.
	 */
	public List<String> getBookTagIds() {
		if (bookTagIds == null) {
			bookTagIds = new ArrayList<String>();
		}
		return bookTagIds;
	}

	public int getCourseBookStatus() {
		return getBookTagIds().size() == 0 ? Tag_Status_Not_Assigned
				: Tag_Status_Assigned;
	}

	/**
	 * Returns 22 when a non-root tag matches directly or any direct child matches, 21 when only a
	 * root tag matches, and 20 otherwise, including when the book has no tag ids. Example with ids
	 * ["A"]: non-root tag "a" gives 22, root tag "a" gives 21, and tag "B" with child "a" gives
	 * 22.
	 */
	public int getCourseBookStatusByTag(Tag2 tag) {
		if (getCourseBookStatus() == Tag_Status_Assigned) {
			List<String> bookTagIds = getBookTagIds();
			boolean flag = false;
			boolean flag2 = false;
			for (String str : bookTagIds) {
				if (str.equalsIgnoreCase(tag.getId())) {
					if (tag.isRoot()) {
						flag2 = true;
					} else {
						flag = true;
					}
				}
			}

			// A root tag that matched directly leaves flag false, so its children are still
			// searched and a matching child returns 22 before the Parent check. Only one level of
			// children is examined.
			if (flag == false) {
				if (tag.hasChildren()) {
					for (Tag2 child : tag.getChildTags()) {
						for (String str : bookTagIds) {
							if (str.equalsIgnoreCase(child.getId())) {
								flag = true;
								break;
							}
						}
						if (flag == true)
							return Tag_Status_Assigned_Child;
					}
				}
			}

			if (flag == true) {
				return Tag_Status_Assigned_Child;
			}

			if (flag2 == true) {
				return Tag_Status_Assigned_Parent;
			}
		}
		return Tag_Status_Assigned_Not_Found;
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public int getLessonCount() {
		return lessonCount;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getStatus() {
		return status;
	}

	public List<String> getTagNames() {
		return tagNames;
	}

	public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}

	@Override
	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setBookTagIds(List<String> bookTagIds) {
		this.bookTagIds = bookTagIds;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setDownloadFileSuccess(boolean isDownloadFileSuccess) {
		this.isDownloadFileSuccess = isDownloadFileSuccess;
	}

	@Override
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}

	public static String Id_All_Collection = "allCollection";
	public static String Id_Uncategorized_Collection = "uncategorizedCollection";
}
