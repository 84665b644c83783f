/*
 * Carries one student's answer to one question in one session, keyed by questionId, sessionId and
 * studentId. Every field is marked @Expose, so a Gson instance built to skip unexposed fields
 * still writes all of them. Correctness is held twice, as a primitive boolean and as an untyped
 * Object, and each is set through its own setter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

/**
 * 学生答案。
 */
public class AnswerRecord {
    @Expose
    private String questionId;
    @Expose
    private String sessionId;
    @Expose
    private boolean isCorrect;
    /**
     * Set only through setIsCorrectObj, and nothing here keeps it in step with isCorrect. It can
     * therefore stay null while the boolean is set.
     */
    @Expose
    private Object isCorrectObj;
    @Expose
    private String answerContent;
    @Expose
    private String answerMedia;
    @Expose
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setIsCorrectObj(Object isCorrectObj) {
        this.isCorrectObj = isCorrectObj;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerMedia(String answerMedia) {
        this.answerMedia = answerMedia;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getAnswerMedia() {
        return answerMedia;
    }

    public Object getIsCorrectObj() {
        return isCorrectObj;
    }
}
