package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

// 评分选项
public class ScoredOption extends ChoiceOption {
    /**
     * percentage and progress are set independently; neither is computed from the other here.
     */
    @Expose
    private double percentage;
    @Expose
    private String progress;

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
