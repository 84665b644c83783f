/*
 * Lists tags with an optional highlighted row. The compact flag, fixed at construction, turns off
 * the highlight and the bottom divider. The caller loads tags with setItems, which clears the
 * selection, and can then select a row by its position or by tag id. Each row shows the tag name
 * with its suffix, such as the one CollectionFilterAdapter.getSelectedItems sets.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfoAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<Tag2> items = new ArrayList<Tag2>();
	/**
	 * -1 means no row is highlighted; setItems resets it to this value.
	 */
	int selectedPosition = -1;
	boolean compact = false;
	
	Typeface lightTypeface;
	Typeface italicTypeface;
	
	public CollectionInfoAdapter(Context context, boolean compact) {
		this.context = context;
		this.compact = compact;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lightTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoLight.ttf");
		this.italicTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Compares ids ignoring case and selects the first match, which also redraws the list. With no
	 * match, the current selection is left unchanged.
	 */
	public void selectByCode(String code) {
		for (int i = 0; i < items.size(); i++) {
			Tag2 col = items.get(i);
			if (col.getId().equalsIgnoreCase(code)) {
				setSelectedPosition(i);
				break;
			}
		}
	}

	public void setItems(List<Tag2> items) {
		this.items.clear();
		this.selectedPosition = -1;
		
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	
	public Tag2 getItemAt(int position) {
		return this.items.get(position);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_collection_info_list, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.collectionText);
			holder.bottomLine = convertView.findViewById(R.id.collectionBottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Tag2 col = this.items.get(position);
		holder.titleView.setText(col.getNameWithSuffix());
		// In compact mode selectedPosition is ignored, so every row looks the same.
		if (compact) {
			holder.titleView.setBackgroundColor(Color.TRANSPARENT);
			holder.titleView.setTypeface(lightTypeface);
			
			// INVISIBLE hides the divider but keeps its space, so rows have the same height in
			// both modes.
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			// Both branches set the background and font, because a recycled view may still carry
			// the previous row's highlight.
			holder.titleView.setBackgroundResource(selectedPosition == position ? R.color.course_book_collection_list_item_selected_bg : R.color.course_book_collection_list_item_unselected_bg);
			holder.titleView.setTypeface(selectedPosition == position ? italicTypeface : lightTypeface);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView titleView;
		View bottomLine;
	}
	
	
}
