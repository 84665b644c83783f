/*
 * Shows UserInfo entries as rows of user id, full name and photo, and loads each photo through the
 * ImageLoader passed in. addStudents appends and clearStudents empties the backing list, and both
 * trigger a redraw. Each row reuses a StudentViewHolder kept in the view's tag.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.domain.UserInfo;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private List<UserInfo> students = new ArrayList<UserInfo>();
	
	public StudentListAdapter(Context context, ImageLoader imageLoader) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		
		// These options put the avatar drawable on screen while a remote photo loads; they are
		// applied only when a photo URL is present.
		this.displayOptions = AppUtils
				.createDisplayImageOptions()
				.showImageOnLoading(R.drawable.avatar)
				.build();
	}
	
	public void clearStudents() {
		this.students.clear();
		notifyDataSetChanged();
	}
	
	public void addStudents(List<UserInfo> students) {
		this.students.addAll(students);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.students.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentViewHolder holder;
		if(convertView == null) {
			holder = new StudentViewHolder();

			convertView = inflater.inflate(R.layout.activity_student_list_v2_item, null);			
			
			holder.idView =  (TextView)convertView.findViewById(R.id.mTVStudentId);
			holder.photoView = (ImageView)convertView.findViewById(R.id.mIVStudentPhoto);
			holder.nameView = (TextView)convertView.findViewById(R.id.mTVStudentName);
		
			convertView.setTag(holder);
		} else {
			holder = (StudentViewHolder)convertView.getTag();
		}

		holder.idView.setText(this.students.get(position).getUserId().toString());
		holder.nameView.setText(this.students.get(position).getFullName());
		
		String photoUrl = this.students.get(position).getPhoto();
		if(photoUrl.isEmpty()) {
			String defaultDrawable = "drawable://" + R.drawable.avatar;
			this.imageLoader.displayImage(AppUtils.appendEqlToken(defaultDrawable), holder.photoView);
		} else {
			this.imageLoader.displayImage(AppUtils.appendEqlToken(photoUrl), holder.photoView, displayOptions);
		}

		return convertView;
	}

}
