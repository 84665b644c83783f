/*
 * Wraps a ListAdapter whose items are Strings so NiceSpinner can show them. Both text methods cast
 * the item and return it unchanged. They give an empty string for any index outside 0 to
 * getCount() - 1, such as the -1 used for no selection.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.widget.ListAdapter;

public class ListAdapterSpinnerAdapter extends BaseSpinnerAdapter {

    private final ListAdapter adapter;

    ListAdapterSpinnerAdapter(Context context, ListAdapter listAdapter) {
        super(context);
        this.adapter = listAdapter;
    }

    @Override
	public String getItemText(int index) {
        return index >= 0 && index < this.adapter.getCount() ? (String) this.adapter.getItem(index) : "";
    }

    @Override
	public String getDisplayText(int index) {
        return index >= 0 && index < this.adapter.getCount() ? (String) this.adapter.getItem(index) : "";
    }

    @Override
    public int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }
}
