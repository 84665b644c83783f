/*
 * Shows course books in a grid. allItems keeps the full set and items holds what is displayed,
 * which the title filter replaces. Each cell shows the title and author only when the book has no
 * image. It also shows a download status icon and a warning icon, depending on role permission,
 * local mode and download state. Clicks on those icons go to CourseBookListActivity when that is
 * the context.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.activity.CourseBookListActivity;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CourseBookGridAdapter extends BaseAdapter implements Filterable {
	
	Context context;
	LayoutInflater inflater;
	/**
	 * After a filter pass this refers to the filter's own result list, not a copy of allItems.
	 */
	List<CourseBookSimpleResponse> items = new ArrayList<CourseBookSimpleResponse>(); //display items
	List<CourseBookSimpleResponse> allItems = new ArrayList<CourseBookSimpleResponse>(); //full items
	
	Typeface typeface;
	CourseBookFilter filter;
	
	public CourseBookGridAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoWeb.ttf");
	}
	
	public CourseBookSimpleResponse getCourseBook(int position) {
		return this.items.get(position);
	}
	
	/**
	 * Does not notify the view. The next addCourseBooks call sends the notification.
	 */
	public void clear() {
		items.clear();
		allItems.clear();
	}
	
	public void addCourseBooks(List<CourseBookSimpleResponse> items) {
		// Appended to both lists, so new books appear at once even while a filter is applied,
		// without being checked against it.
		this.items.addAll(items);
		this.allItems.addAll(items);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		// Created on first request and reused afterwards.
		if (filter == null)
			filter = new CourseBookFilter();
		return filter;
	}
	
	@Override
	public Object getItem(int position) {
		return getCourseBook(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_course_book_list_grid, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.courseBookListGridItemTitle);
			holder.authorView = (TextView)convertView.findViewById(R.id.courseBookListGridItemAuthor);
			holder.bgImage = (ImageView)convertView.findViewById(R.id.courseBookListGridItemBg);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.courseBookListGridItemStatus);
			holder.downloadWarning = (ImageView) convertView.findViewById(R.id.downloadWarning);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final CourseBookSimpleResponse book = items.get(position);
		if (book.hasImage()) {
			// Text is blanked explicitly because a recycled cell may still show the previous
			// book's title and author.
			holder.titleView.setText("");
			holder.authorView.setText("");
		} else {
			holder.titleView.setText(book.getTitle());
			holder.authorView.setText(book.getAuthor());
		}
		
		// Reset to hidden on every bind, then shown only for a book that is marked downloaded but
		// whose file did not download successfully.
		holder.downloadWarning.setVisibility(View.GONE);
		
		if(book.isDownloaded() && !book.isDownloadFileSuccess()) {
			holder.downloadWarning.setVisibility(View.VISIBLE);
		}

		// Hidden without the offline permission, in local mode, or while AppUtils.offlineAllowed is
		// false.
		if (!RolePermissions.hasPermission("courseBookOffline") || EQLApplication.getInstance2().isLocalMode() || !AppUtils.offlineAllowed) {
			holder.statusIcon.setVisibility(View.GONE);
		} 
		else {
			holder.statusIcon.setVisibility(View.VISIBLE);
			if (book.isDownloaded()) {
				holder.statusIcon.setImageResource(R.drawable.coursebook_downloaded);
				// A fully downloaded book's icon is disabled. A failed download keeps it enabled
				// so that the operation popup can be opened.
				holder.statusIcon.setEnabled(book.isDownloadFileSuccess() ? false : true);
			} else {
				holder.statusIcon.setImageResource(R.drawable.coursebook_undownload);
				holder.statusIcon.setEnabled(true);
			}
		}
		final View itemView = convertView;
		// A new listener is set on every bind so that it captures the current book and cell. If
		// the book is not downloaded, the click starts a download. If it is downloaded but failed,
		// the click opens the operation popup. If it downloaded successfully, nothing happens.
		holder.statusIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof CourseBookListActivity) {
					if (!book.isDownloaded()) {
						((CourseBookListActivity)context).onDownloadClick(itemView, book);
					} else if(!book.isDownloadFileSuccess()) {
						((CourseBookListActivity)context).showOperationPopup(itemView, book);
					}
				}
			}
		});
		holder.downloadWarning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof CourseBookListActivity) {
					((CourseBookListActivity)context).showOperationPopup(itemView, book);
				}
			}
		});
		
		holder.titleView.setTypeface(typeface);
		holder.authorView.setTypeface(typeface);
		
		// The height comes from a dimension resource, and the cast to int drops any fraction of a
		// pixel.
		book.setBackground(holder.bgImage, (int)context.getResources().getDimension(R.dimen.course_book_list_grid_item_height), false);
		return convertView;
	}
	
	class ViewHolder {
		TextView titleView;
		TextView authorView;
		ImageView bgImage;
		ImageView statusIcon;
		ImageView downloadWarning;
	}
	
	public class CourseBookFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// The constraint and titles are both lowercased, so the match ignores case. For
			// example, "gram" matches "Grammar Basics". An empty constraint keeps every book.
			String search_text = constraint.toString().toLowerCase();
			
			int count = allItems.size();
			final List<CourseBookSimpleResponse> nlist = new ArrayList<CourseBookSimpleResponse>(
					count);

			for (int i = 0; i < count; i++) {
				final CourseBookSimpleResponse book = allItems.get(i);
				if (search_text != null && !"".equals(search_text)) {
					if (book.getTitle().toLowerCase().contains(search_text)) {
						nlist.add(book);
					}
				}
				else {
					nlist.add(book);
				}
			}
			
			result.values = nlist;
			result.count = nlist.size();
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			
			// The displayed list is replaced by the result. An empty result invalidates the view
			// instead of only notifying a change.
			items = (List<CourseBookSimpleResponse>)results.values;
			if(results.count > 0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}
		
	}

}
