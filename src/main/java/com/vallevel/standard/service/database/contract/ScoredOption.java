/*
 * Adds a percentage, a progress string and a count to a choice option. The count is a String
 * rather than a number, and all three fields have setters only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

// 评分选项
public class ScoredOption extends ChoiceOption {
    @Expose
    private double percentage;
    @Expose
    private String progress;
    @Expose
    private String count;

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
