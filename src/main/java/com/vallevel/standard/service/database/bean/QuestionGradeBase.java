/*
 * Holds the two ids of a question-to-grade link, each with a getter and setter. With no id field,
 * DAO update and delete by object cannot be used, so rows are changed through builders.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the QuestionGrade link table.
 */
@DatabaseTable(tableName = "QuestionGrade")
public class QuestionGradeBase {
    @DatabaseField
    protected String QuestionId;
    @DatabaseField
    protected String GradeId;

    public String getGradeId() {
        return GradeId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }
}
