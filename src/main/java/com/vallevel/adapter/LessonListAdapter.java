/*
 * Lists the lessons of a course book, showing each deck's title next to a number that counts from
 * 1. Lessons are appended with addLessons and removed with clear, and both redraw the list. Each
 * row's views are cached in a ViewHolder stored as the view's tag.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.DeckSummary;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<DeckSummary> lessons = new ArrayList<DeckSummary>();
	Typeface regularTypeface;
	
	public LessonListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
	}

	public DeckSummary getLesson(int position) {
		return lessons.get(position);
	}
	
	public void clear() {
		this.lessons.clear();
		// Notifies at once, so the list empties on screen before new lessons arrive.
		this.notifyDataSetChanged();
	}
	
	public void addLessons(List<DeckSummary> lessons) {
		// Appends to the lessons already held; call clear first to replace them.
		this.lessons.addAll(lessons);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.lessons.size();
	}

	@Override
	public Object getItem(int position) {
		return getLesson(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// The number shown is the position plus one, so position 0 displays "1".
		int lessonCount = position + 1;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_course_book_info_lession_list, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.courseBookLessonTitle);
			// The font is set only when the view is inflated. Every row uses the same font, so
			// recycled views already have it.
			holder.titleView.setTypeface(regularTypeface);
			holder.indexView = (TextView)convertView.findViewById(R.id.courseBookLessonIndex);
			holder.indexView.setTypeface(regularTypeface);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		DeckSummary deck = lessons.get(position);
		String title = deck.getDeckTitle();
		holder.indexView.setText(String.valueOf(lessonCount));
		holder.titleView.setText(title);
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView indexView;
	}
}
