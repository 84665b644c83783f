/*
 * Turns the QuestionId and TopicId columns into object references; only the topic is auto-loaded,
 * so getTopicObj returns a full Topic, at the cost of one extra query per row.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the question and the topic to the QuestionTopic columns.
 */
public class QuestionTopic extends QuestionTopicBase {
    @DatabaseField(columnName = "QuestionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question QuestionObj;
    @DatabaseField(columnName = "TopicId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Topic TopicObj;

    public Topic getTopicObj() {
        return TopicObj;
    }
}
