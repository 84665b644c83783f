/*
 * Holds one answer record read from JSON through Gson fields marked @Expose. copy() builds a
 * field-by-field duplicate that also carries the unexposed checked flag.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class Answer2 {
	@Expose
	private String studentId, questionId, sessionId, answerContent;

	private boolean checked;
	/**
	 * isCorrect is typed Object, so Gson fills it with whatever JSON type arrives, such as a
	 * Boolean, a number or a string, and callers must check its type before use.
	 */
	@Expose
	private Object isCorrect;
	@Expose
	private String imageUrl;
	@Expose
	private String correctAnswer;
	@Expose
	private String questionType, questionTitle, id, dateUpdated;

	public String getQuestionId() {
		return questionId;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public Object getIsCorrect() {
		return isCorrect;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getQuestionType() {
		return questionType;
	}

	public String getId() {
		return id;
	}

	/**
	 * References are shared, so both objects hold the same isCorrect value. Reassigning a field on
	 * one object leaves the other unchanged.
	 */
	public Answer2 copy() {
		Answer2 answer = new Answer2();
		answer.studentId = this.studentId;
		answer.questionId = this.questionId;
		answer.sessionId = this.sessionId;
		answer.answerContent = this.answerContent;
		answer.checked = this.checked;
		answer.isCorrect = this.isCorrect;
		answer.imageUrl = this.imageUrl;
		answer.correctAnswer = this.correctAnswer;
		answer.questionType = this.questionType;
		answer.questionTitle = this.questionTitle;
		answer.id = this.id;
		answer.dateUpdated = this.dateUpdated;
		return answer;
	}
}
