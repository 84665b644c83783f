/*
 * Shows a list of answers, each given as a string map with the keys "status", "recording", "title"
 * and "index". The caller appends rows with addRows. getView turns each row into an item view and
 * caches its child views in a ViewHolder stored as the view's tag. The status field picks both the
 * right/wrong icon and the text colour.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Rows are only ever appended; nothing shown removes them, so a repeated addRows call with the
	 * same data lists it twice.
	 */
	private List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	
	public AnswerListAdapter(Context ctx){
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void addRows(List<HashMap<String, String>> r){
		this.rows.addAll(r);
		// Without this notification the list would keep its old count and not draw the new rows.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		TextView indexView;
		ImageView statusIcon;
		TextView naView;
		TextView titleView;
		ImageView recordingIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled view is available, so the layout is inflated and
		// its children looked up once. After that the holder is read back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_course_answer, null);
			holder.indexView = (TextView)convertView.findViewById(R.id.answerText);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.answerStatus);
			holder.naView = (TextView)convertView.findViewById(R.id.answerNA);
			holder.titleView = (TextView)convertView.findViewById(R.id.answerTitle);
			holder.recordingIcon = (ImageView)convertView.findViewById(R.id.answerRecoring);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// the status icon stays hidden unless the answer has been marked right or wrong
		boolean hideStatusIcon = true;
		HashMap<String, String> row = this.rows.get(position);
		String a_status = row.get("status");
		
		// The light colour is reset on every bind because a recycled view may still carry the dark
		// colours of a row that was marked right or wrong.
		holder.titleView.setTextColor(Color.parseColor("#D6D1B4"));
		holder.naView.setTextColor(Color.parseColor("#D6D1B4"));
		holder.indexView.setTextColor(Color.parseColor("#D6D1B4"));
		
		if(a_status != null){
			// The match ignores case, so "TRUE" counts as right. Any other non-null value, such as
			// "skipped", keeps the icon hidden and the light colours.
			if (a_status.toLowerCase().equals("true")) {//right answer
				holder.statusIcon
						.setImageResource(R.drawable.result_right_v2);
				
				holder.titleView.setTextColor(Color.parseColor("#68673B"));
				holder.naView.setTextColor(Color.parseColor("#68673B"));
				holder.indexView.setTextColor(Color.parseColor("#68673B"));
				hideStatusIcon = false;

			} else if (a_status.toLowerCase().equals("false")) {// wrong answer
				holder.statusIcon
						.setImageResource(R.drawable.result_error_v2);
		
				holder.titleView.setTextColor(Color.parseColor("#68673B"));
				holder.naView.setTextColor(Color.parseColor("#68673B"));
				holder.indexView.setTextColor(Color.parseColor("#68673B"));
				hideStatusIcon = false;

			} 
		}
		
		// A missing or empty "recording" value hides the icon with GONE, so it takes no space; any
		// other text shows it.
		if (row.get("recording") == null || "".equals(row.get("recording"))) {
			holder.recordingIcon.setVisibility(View.GONE);
		} else {
			holder.recordingIcon.setVisibility(View.VISIBLE);
		}

		holder.titleView.setText(row.get("title"));
		// INVISIBLE rather than GONE keeps the icon's space, so the title keeps the same position
		// whether or not a status is shown.
		holder.statusIcon.setVisibility(hideStatusIcon?View.INVISIBLE:View.VISIBLE);
		holder.naView.setVisibility(View.GONE);
		holder.indexView.setText(row.get("index"));
		
		return convertView;
	}

}
