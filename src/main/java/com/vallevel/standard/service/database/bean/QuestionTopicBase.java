/*
 * Holds the two ids of a question-to-topic link, each with a getter and setter. The ids come from
 * columns named like the fields, so renaming either field renames its column.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the QuestionTopic link table.
 */
@DatabaseTable(tableName = "QuestionTopic")
public class QuestionTopicBase {
    @DatabaseField
    protected String QuestionId;
    @DatabaseField
    protected String TopicId;

    public String getQuestionId() {
        return QuestionId;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }
}
