/*
 * Adds one exposed topic name, with a getter and a setter, to the fields BaseResponse already
 * carries.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

/**
 * 主题信息。
 */
public class TopicInfo extends BaseResponse {

    @Expose
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
