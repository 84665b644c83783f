/*
 * Adds an intro page and lesson summaries to the simple course-book response. getLessons returns
 * the stored list itself, which is null when it was never set or was absent from the JSON.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBookResponse extends CourseBookSimpleResponse {

	@Expose
	private String introPage;
	@Expose
	private List<DeckSummary> lessons;

	public String getIntroPage() {
		return introPage;
	}

	public List<DeckSummary> getLessons() {
		return lessons;
	}

	public void setIntroPage(String introPage) {
		this.introPage = introPage;
	}

	public void setLessons(List<DeckSummary> lessons) {
		this.lessons = lessons;
	}
}
