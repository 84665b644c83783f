package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * The read model of an answer: adds the question it answers and its session to the Answer columns.
 */
public class Answer extends AnswerBase {
    @DatabaseField(columnName = "QuestionId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question QuestionObj;
    @DatabaseField(columnName = "SessionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Session SessionObj;

    public Question getQuestionObj() {
        return QuestionObj;
    }
}
