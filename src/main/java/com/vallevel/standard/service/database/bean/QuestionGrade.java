/*
 * Turns the QuestionId and GradeId columns into object references; only the grade is auto-loaded,
 * so getGradeObj returns a full Grade, name included, after a DAO read.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the question and the grade to the QuestionGrade columns.
 */
public class QuestionGrade extends QuestionGradeBase {
    @DatabaseField(columnName = "QuestionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question QuestionObj;
    @DatabaseField(columnName = "GradeId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Grade GradeObj;

    public Grade getGradeObj() {
        return GradeObj;
    }
}
