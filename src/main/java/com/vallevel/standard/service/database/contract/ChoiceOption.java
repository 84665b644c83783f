/*
 * Describes one option of a choice question: its option label, its display text and whether it is
 * a correct option. The fields are protected so that subclasses can add scoring or selection
 * state.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class ChoiceOption {
    @Expose
    protected String option;
    @Expose
    protected String text;
    @Expose
    protected boolean isCorrect;

    /**
     * Leaves option and text null and isCorrect false until the setters are called.
     */
    public ChoiceOption() {
    }

    public ChoiceOption(String option, String text, boolean isCorrect) {
        this.option = option;
        this.text = text;
        this.isCorrect = isCorrect;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
