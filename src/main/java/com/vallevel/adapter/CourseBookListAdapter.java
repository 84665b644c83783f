/*
 * Groups course books into titled sections, one per tag, each showing its books in a non-scrolling
 * grid, and searches them by title. setData stores the full book and tag lists, and buildGroups
 * sorts the books into tagToBooks and visibleTags. Each outer row is one visible tag, with its own
 * grid adapter created once per row view. The search filter matches titles against allBooks and
 * regroups the matches against the same tags. The listener is told after every regrouping.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vallevel.activity.CourseBookListActivity;
import com.vallevel.activity.view.GridViewWithNoScroll;
import com.vallevel.core.ClickGuard;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter to display list of course books.
 */
public class CourseBookListAdapter extends BaseAdapter implements Filterable
{
	/**
	 * Callbacks to the hosting screen. onTagClick receives the id of the tag whose header was
	 * tapped, and onBooksChanged is called with null after each regrouping.
	 */
	public interface CourseBookListListener
	{
		void onTagClick(String tagId);

		void onBooksChanged(List<View> coveredView);
	}

	Context context;
	LayoutInflater inflater;
	CourseBookListListener listener;

	/**
	 * Full tag list from the last setData call; the search filter reuses it so filtered results
	 * are grouped the same way.
	 */
	List<Tag2> tags;
	/**
	 * Copy of the books passed to setData; the search filter always starts from this list, not
	 * from the previous filter result.
	 */
	List<CourseBookSimpleResponse> allBooks;
	List<CourseBookSimpleResponse> filteredBooks;
	/**
	 * Books per visible tag. It is rebuilt on each buildGroups call and read in getView to fill
	 * each row's grid.
	 */
	HashMap<Tag2, List<CourseBookSimpleResponse>> tagToBooks;
	/**
	 * The outer list's rows in display order. The uncategorized group, when present, is at index
	 * 0, followed by tags in the order they were passed in.
	 */
	List<Tag2> visibleTags;

	protected ClickGuard clickThrottle;

	CourseBookSearchFilter filter;

	Tag2 uncategorizedTag;
	
	Typeface typeface;
	
	public CourseBookListAdapter(Context context, CourseBookListListener listener)
	{
		this.listener = listener;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		typeface                          = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");

		tagToBooks = new HashMap<Tag2, List<CourseBookSimpleResponse>>();
		tags = new ArrayList<Tag2>();
		visibleTags = new ArrayList<Tag2>();
		clickThrottle = new ClickGuard();
		
		allBooks = new ArrayList<CourseBookSimpleResponse>();
		filteredBooks = new ArrayList<CourseBookSimpleResponse>();

		// Shared pseudo-tag keying the group of books that no non-root tag claims.
		uncategorizedTag = new Tag2(CourseBookSimpleResponse.Id_Uncategorized_Collection, "", "CourseBook", "");
		uncategorizedTag.setDisplayName("");
	}

	/**
	 * Compares ids case-insensitively; an unknown id returns 0, the same index as the first
	 * visible tag.
	 */
	public int indexOfTag(String tagId)
	{
		for (int i = 0; i < visibleTags.size(); i++)
			if (visibleTags.get(i).getId().equalsIgnoreCase(tagId))
				return i;
		return 0;
	}

	public Tag2 getTag(int position)
	{
		return visibleTags.get(position);
	}

	/**
	 * Returns a new list of the visible tags without the uncategorized group, keeping their order.
	 */
	public List<Tag2> getNonDefaultTags()
	{
		List<Tag2> tags = new ArrayList<Tag2>();
		for (Tag2 tag : visibleTags)
			if (!tag.getId().equalsIgnoreCase(CourseBookSimpleResponse.Id_Uncategorized_Collection))
				tags.add(tag);
		return tags;
	}
	
	/**
	 * Wires a row's grid once, when its view is inflated. The grid adapter created here stays
	 * attached and is refilled by getView on every bind.
	 */
	void bindGrid(GridViewWithNoScroll gridView)
	{
		final CourseBookGridAdapter adapter = new CourseBookGridAdapter(
				context);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id)
			{
				// The throttle key is the grid's resource id joined to the item position with an
				// underscore, so rapid repeat taps are detected per position.
				if (clickThrottle.isRapidClick(R.id.courseBookListItemGridView
						+ "_" + position))
					return;

				// else, continue as usual
				CourseBookSimpleResponse courseBook = adapter
						.getCourseBook(position);

				// Taps and long presses only act when the adapter's context is a
				// CourseBookListActivity.
				if (context instanceof CourseBookListActivity)
					((CourseBookListActivity) context)
							.openCourseBookInfo(courseBook);
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (context instanceof CourseBookListActivity)
				{
					CourseBookSimpleResponse courseBookSimpleResponse = adapter.getCourseBook(position);
					((CourseBookListActivity)context).showOperationPopup(view, courseBookSimpleResponse);
				}
				// Returning true consumes the long press even when nothing is shown, so it does
				// not also count as a click.
				return true;
			}
		});
	}

	/**
	 * Rebuilds tagToBooks and visibleTags in three passes. For example, a book with status 11 that
	 * reports 21 for tag T1 and 22 for a non-root tag T2 is first collected as uncategorized while
	 * checking T1. It is then recorded as categorized under T2, so pass 3 drops it and it appears
	 * only under T2. A book can appear under several tags.
	 */
	void buildGroups(List<CourseBookSimpleResponse> courseBooks,
			List<Tag2> filterTags)
	{
		tagToBooks.clear();
		visibleTags.clear();

		List<String> uncategorizedBookIds = new ArrayList<String>();
		List<String> categorizedBookIds = new ArrayList<String>();
		List<CourseBookSimpleResponse> uncategorizedTagCourseBooks = new ArrayList<CourseBookSimpleResponse>();
		List<CourseBookSimpleResponse> publishedCourseBooks = new ArrayList<CourseBookSimpleResponse>();

		// Pass 1: classify courseBooks
		for (CourseBookSimpleResponse courseBook : courseBooks)
			if (courseBook.getCourseBookStatus() == 11)
				publishedCourseBooks.add(courseBook);
			else if (!uncategorizedBookIds.contains(courseBook.getUuId()))
			{
				uncategorizedTagCourseBooks.add(courseBook);
				uncategorizedBookIds.add(courseBook.getUuId());
			}

		// Pass 2: go through tags
		for (Tag2 tag : filterTags)
		{
			List<CourseBookSimpleResponse> groupCRs = new ArrayList<CourseBookSimpleResponse>();
			for (CourseBookSimpleResponse courseBook : publishedCourseBooks)
			{
				int status = courseBook.getCourseBookStatusByTag(tag);
				if (status == 22)
				{
					// A root tag never gets its own group, and a match on it does not mark the
					// book as categorized.
					if (!tag.isRoot())
					{
						groupCRs.add(courseBook);
						if (!categorizedBookIds.contains(courseBook.getUuId()))
							categorizedBookIds.add(courseBook.getUuId());
					}
				}
				else if (status == 21
						&& !uncategorizedBookIds.contains(courseBook.getUuId()))
				{
					uncategorizedTagCourseBooks.add(courseBook);
					uncategorizedBookIds.add(courseBook.getUuId());
				}
			}
			// Tags that matched no book are left out of visibleTags and get no row.
			if (groupCRs.size() > 0)
			{
				tagToBooks.put(tag, groupCRs);
				visibleTags.add(tag);
			}
		}

		// Pass 3: handle non-categorized course book
		if (uncategorizedTagCourseBooks.size() > 0)
		{
			List<CourseBookSimpleResponse> groupCourseBooks = new ArrayList<CourseBookSimpleResponse>();
			for (CourseBookSimpleResponse courseBook : uncategorizedTagCourseBooks)
			{
				// Removes candidates that some non-root tag claimed in pass 2, so the same book is
				// not listed both as uncategorized and under a tag.
				if (!categorizedBookIds.contains(courseBook.getUuId()))
					groupCourseBooks.add(courseBook);
			}
			if (groupCourseBooks.size() > 0)
			{
				tagToBooks.put(uncategorizedTag, groupCourseBooks);
				visibleTags.add(0, uncategorizedTag);
			}
		}
	}

	/**
	 * Null arguments become empty lists. Grouping uses the full list, so a previous search result
	 * is replaced until the filter runs again.
	 */
	public void setData(List<CourseBookSimpleResponse> courseBooks,
			List<Tag2> filterTags)
	{
		if (courseBooks == null)
			courseBooks = new ArrayList<CourseBookSimpleResponse>();
		if (filterTags == null)
			filterTags = new ArrayList<Tag2>();

		// A separate copy, so later changes to the caller's list do not change what the search
		// filter sees.
		allBooks = new ArrayList<CourseBookSimpleResponse>(courseBooks);
		filteredBooks.clear();
		
		filteredBooks.addAll(courseBooks);
		
		tags.clear();
		tags.addAll(filterTags);

		buildGroups(courseBooks, tags);
		listener.onBooksChanged(null);
		notifyDataSetChanged();
	}

	/**
	 * Counts tag groups, not books.
	 */
	@Override
	public int getCount()
	{
		return visibleTags.size();
	}

	@Override
	public Filter getFilter() {
		
		// Created on first use and reused afterwards.
		if (filter == null)
			filter = new CourseBookSearchFilter();
		return filter;
	}

	@Override
	public Object getItem(int position)
	{
		return getTag(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class CourseBookTagViewHolder
	{
		TextView tagText;
		View tagLayout;
		GridViewWithNoScroll gridView;
	}

	/**
	 * Row views are recycled. Everything that depends on the tag, including the header's click
	 * target and the grid contents, is set again on every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CourseBookTagViewHolder holder;
		if (convertView == null)
		{
			holder = new CourseBookTagViewHolder();
			convertView = inflater.inflate(R.layout.activity_course_book_list_item, null);
			holder.tagLayout = convertView.findViewById(R.id.courseBookListItemTagLayout);
			holder.tagText = (TextView)convertView.findViewById(R.id.courseBookListItemTag);
			holder.gridView = (GridViewWithNoScroll)convertView.findViewById(R.id.courseBookListItemGridView);

			bindGrid(holder.gridView);
			convertView.setTag(holder);
		}
		else
			holder = (CourseBookTagViewHolder)convertView.getTag();

		Tag2 tag = visibleTags.get(position);
		holder.tagText.setTypeface(typeface);
		
		// The tag id is stored on the header view and read back in the click handler, so a
		// recycled row reports the tag it currently shows.
		holder.tagLayout.setTag(tag.getId());
		holder.tagLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onTagClick((String)view.getTag());
			}
		});
		holder.tagText.setText(tag.getNameWithSuffix());

		holder.tagLayout.setVisibility(tag.getName().equals("") ? View.GONE
				: View.VISIBLE);

		CourseBookGridAdapter gridAdapter = (CourseBookGridAdapter) holder.gridView
				.getAdapter();
		// The grid adapter belongs to the recycled row view, so it is emptied before being filled
		// with this tag's books.
		gridAdapter.clear();
		gridAdapter.addCourseBooks(tagToBooks.get(tag));
		
		return convertView;
	}
	
	public class CourseBookSearchFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
			FilterResults results = new FilterResults();
	        
	        String filterString = constraint.toString().toLowerCase();
	        
	        final List<CourseBookSimpleResponse> books = allBooks;
	        int count = books.size();
	        final List<CourseBookSimpleResponse> nlist = new ArrayList<CourseBookSimpleResponse>(count);
	        
	        
	        for (int i = 0; i < count; i++) {
	            CourseBookSimpleResponse courseBook = books.get(i);
	            if (filterString == null || "".equals(filterString) || courseBook.getTitle().toLowerCase().contains(filterString))
	            	nlist.add(courseBook);
	        }
	        
	        results.values = nlist;
	        results.count = nlist.size();
	        
	        return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			filteredBooks = (List<CourseBookSimpleResponse>) results.values;
			buildGroups(filteredBooks, tags);
	        listener.onBooksChanged(null);
	        
	        if (results.count > 0)
	        	notifyDataSetChanged();
	        else
	        	notifyDataSetInvalidated();
		}

	}
}
