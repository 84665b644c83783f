/*
 * Lists IdNamePair entries, showing each pair's id and name in a row. addTags appends to the
 * backing list and clearTags empties it, and both notify the list to redraw. getItem and getTag
 * return the pair at a flat position, and rows reuse a TagViewHolder stored in the view's tag.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.IdNamePair;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	ImageLoader imageLoader;
	private List<IdNamePair> tags = new ArrayList<IdNamePair>();
	
	public TagListAdapter(Context context, ImageLoader imageLoader) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Reads the backing list directly, so a position outside 0 to getCount() - 1 throws
	 * IndexOutOfBoundsException.
	 */
	public IdNamePair getTag(int pos) {
		return this.tags.get(pos);
	}
	
	public void clearTags() {
		this.tags.clear();
		notifyDataSetChanged();
	}
	
	public void addTags(List<IdNamePair> tags) {
		this.tags.addAll(tags);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTag(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches the holder only for a new view; recycled views reuse the holder from
	 * their tag and are simply rebound. The id is shown through its toString form.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if(convertView == null) {
			holder = new TagViewHolder();

			convertView = inflater.inflate(R.layout.tag_list_item, null);			
			
			holder.idView =  (TextView)convertView.findViewById(R.id.mTVTagId);
			holder.nameView = (TextView)convertView.findViewById(R.id.mTVTagName);
		
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder)convertView.getTag();
		}

		holder.idView.setText(this.tags.get(position).getId().toString());
		holder.nameView.setText(this.tags.get(position).getName());

		return convertView;
	}

}
