/*
 * Backs a tag filter list whose index 0 is always a synthetic "all" entry, followed by the
 * caller's tags. Selection is held as a list position and drawn with a different background and
 * font. getSelectedItems turns the selection into a flat tag list: the chosen tag or every real
 * tag, each followed by its direct children. It then sets each tag's suffix, so tags that share a
 * name but sit under different parents can be told apart.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CollectionFilterAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<Tag2> items = new ArrayList<Tag2>();
	/**
	 * -1 until setItems runs; setItems resets it to 0, which is the "all" entry.
	 */
	int selectedPosition = -1;
	
	/**
	 * Built once in the constructor with CourseBookSimpleResponse.Id_All_Collection as its id, and
	 * placed at index 0 on every setItems call.
	 */
	Tag2 allItem;
	
	Typeface lightTypeface;
	Typeface italicTypeface;
	
	public CollectionFilterAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lightTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoLight.ttf");
		this.italicTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
		
		this.allItem = new Tag2(CourseBookSimpleResponse.Id_All_Collection, context.getString(R.string.course_book_collection_tag_info_all_title), 
				"CourseBook", context.getString(R.string.course_book_collection_tag_info_all));
		this.allItem.setDisplayName(context.getString(R.string.course_book_collection_tag_info_all_full_title));
	}

	/**
	 * Groups the tags that have a parent by name, then by parent id. Example: two tags named "Unit
	 * 1" under parents A and B give one name with two parent ids, so both get their parent's name
	 * as suffix. A name under a single parent gets "". Tags without a parent get "" straight away.
	 * The suffix is set on the Tag2 objects themselves, so it stays on them after this call.
	 */
	private void updateSectionTitles(List<Tag2> tags) {
		// key: tag name
		// values:
		//	key: parent tag id
		// 	values: tags with that parent
		HashMap<String, HashMap<String, List<Tag2>>> map = new HashMap<String, HashMap<String,List<Tag2>>>(); 

		for (Tag2 tag : tags) {
			Tag2 parentTag = tag.getParentTag();
			if (parentTag != null) {
				String botName = tag.getName();
				HashMap<String, List<Tag2>> bot = null;
				if (map.containsKey(botName)) {
					bot = map.get(botName);
				} else {
					bot = new HashMap<String, List<Tag2>>();
					map.put(botName, bot);
				}
				
				String chapterName = parentTag.getId();
				List<Tag2> chapter = null;
				if (bot.containsKey(chapterName)) {
					chapter = bot.get(chapterName);
				} else {
					chapter = new ArrayList<Tag2>();
					bot.put(chapterName, chapter);
				}
				chapter.add(tag);
			}
			else 
				tag.setSuffix("");
		}

		Iterator<String> iter = map.keySet().iterator();	 
		while (iter.hasNext()) {
			String botName = iter.next();
			HashMap<String, List<Tag2>> bot = map.get(botName);
			// True only when the same tag name appears under more than one distinct parent id.
			boolean bAppend = bot.keySet().size() > 1 ? true : false;
			Iterator<String> iter2 = bot.keySet().iterator();
			while (iter2.hasNext()) {
				List<Tag2> chapter = bot.get(iter2.next());
				// the parent name is only appended when tags of the same name have different parents
				for (Tag2 tag : chapter) {
					tag.setSuffix(bAppend ? tag.getParentTag().getName() : "");
				}
			}
		}
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * Expands only one level: the tag comes first, then its direct children. Grandchildren are not
	 * added.
	 */
	List<Tag2> flattenItem(Tag2 tag) {
		List<Tag2> items = new ArrayList<Tag2>();
		List<Tag2> subItems = tag.getChildTags();
		if (subItems == null || subItems.size() == 0) {
			items.add(tag);
		} else {
			items.add(tag);
			items.addAll(subItems);
		}
		return items;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	public void setItems(List<Tag2> items) {
		this.items.clear();
		this.selectedPosition = 0;
		
		this.items.add(allItem);
		this.items.addAll(items);

		this.notifyDataSetChanged();
	}
	
	public List<Tag2> getSelectedItems() {
		List<Tag2> tags = new ArrayList<Tag2>();
		if (items.size() > 0) {
			if (selectedPosition > 0) {
				// A positive position picks one real tag. 0 (the "all" entry) and -1 fall to the
				// else branch.
				Tag2 tag = items.get(selectedPosition);
				tags.addAll(flattenItem(tag));
			}
			else { // select all
				// Starts at 1 to skip the synthetic "all" entry, which has no real tag behind it.
				for (int i = 1; i < items.size(); i++) {
					Tag2 tag = items.get(i);
					tags.addAll(flattenItem(tag));
				}
			}
		}
		// Runs even for an empty list, where it changes nothing.
		updateSectionTitles(tags);
		return tags;
	}

	public Tag2 getSelectedItem() {
		if (items.size() > 0)
			return selectedPosition >= 0 ? items.get(selectedPosition) : allItem;
		return null;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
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
			convertView = inflater.inflate(R.layout.item_collection_filter_info_list, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.collectionText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Tag2 col = this.items.get(position);
		holder.titleView.setText(col.getName());
		// The background and font are set for both the selected and the unselected case, because a
		// recycled view may still show the previous selection.
		holder.titleView.setBackgroundResource(selectedPosition == position ? R.drawable.item_collection_select : R.drawable.item_collection_unselect);
		holder.titleView.setTypeface(selectedPosition == position ? italicTypeface : lightTypeface);
		return convertView;
	}
	
	class ViewHolder {
		TextView titleView;
	}
	
	
}
