/*
 * Reports one student's answer to one question, together with the question's title, type and
 * correct answer, on top of the fields of BaseResponse. Every field has a setter and none has a
 * getter.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

//返回的学生答案数据
public class QuestionAnswer extends BaseResponse {
    @Expose
    private String questionId;
    @Expose
    private String questionTitle;
    @Expose
    private EnumType.EnumQuestionType questionType;
    @Expose
    private String answerContent;
    @Expose
    private String imageUrl;
    @Expose
    private String correctAnswer;
    /**
     * Under Gson's default naming the JSON key is isAllowEditAfterSubmit, while the setter is
     * setAllowEditAfterSubmit.
     */
    @Expose
    private boolean isAllowEditAfterSubmit;
    @Expose
    private String studentId;
    /**
     * An Object rather than a boolean, so it can stay null as well as hold true or false.
     */
    @Expose
    private Object isCorrect;

    public void setQuestionType(EnumType.EnumQuestionType questionType) {
        this.questionType = questionType;
    }

    public void setIsCorrect(Object isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }
}
