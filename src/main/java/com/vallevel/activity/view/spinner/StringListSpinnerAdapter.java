package com.vallevel.activity.view.spinner;

import android.content.Context;

import java.util.List;

/**
 * Backs the spinner with the given list, keeping the reference. An out-of-range index yields ""
 * instead of throwing.
 */
public class StringListSpinnerAdapter extends BaseSpinnerAdapter {

    private final List<String> items;

    StringListSpinnerAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
	public String getItemText(int index) {
        return index >= 0 && index < this.items.size() ? this.items.get(index) : "";
    }

    @Override
	public String getDisplayText(int index) {
        return index >= 0 && index < this.items.size() ? this.items.get(index) : "";
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }
}
