/*
 * Adds to a choice option a flag for whether it was selected. The flag has a setter only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

// 可选的选项
public class SelectableOption extends ChoiceOption {
    @Expose
    private boolean isSelected;

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
