/*
 * Lists the questions of a session content view, with optional numbering, one selected row and
 * per-item answered and read marks. Adding items resets the selection and recomputes every item's
 * answered flag through AppUtils.checkNetworkForQuestion. The flag that call uses is set by
 * setShowStatus. getView picks the text colour from the selected and answered states, alternates
 * row backgrounds, and shows the read mark only with the questionCheckMarkSubmit permission.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SessionContentAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<CompositeQuestion> sessions = new ArrayList<CompositeQuestion>();
	/**
	 * -1 means no row is selected; clear, addSession and addSessions reset it to this value.
	 */
	private int selectedIndex = -1;
	private boolean numbered = true;
	private boolean showStatus = false;

	public SessionContentAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		this.selectedIndex = -1;
		sessions.clear();
		notifyDataSetChanged();
	}
	
	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void addSession(CompositeQuestion session) {
		this.selectedIndex = -1;
		this.sessions.add(session);
		refreshStatus();
	}
	
	/**
	 * Marks every matching unread question as read and refreshes once per question changed; items
	 * already read cause no refresh.
	 */
	public void markVisited(String questionUuId)
	{
		if (sessions != null)
		{
			for(CompositeQuestion question : sessions)
			{
				if (question.getId().equals(questionUuId) && !question.isRead())
				{
					question.setRead(true);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Appends, then recomputes the answered flag of every item, not just the new ones.
	 */
	public void addSessions(List<CompositeQuestion> sessions) {
		this.selectedIndex = -1;
		this.sessions.addAll(sessions);
		refreshStatus();
	}

	/**
	 * Does not refresh the list; the change shows on the next redraw.
	 */
	public void setNumbered(boolean numbered)
	{
		this.numbered=numbered;
	}
	
	/**
	 * Returns null instead of throwing for an index outside the list.
	 */
	public CompositeQuestion getSession(int position) {
		return (sessions != null && position >= 0 && position < sessions.size()) ? sessions
				.get(position) : null;
	}

	public void refreshStatus() {
		if (sessions != null)
			for(CompositeQuestion session : sessions)
				session.setAnswered(AppUtils.checkNetworkForQuestion(session, showStatus, context));
			
		notifyDataSetChanged();
	}
	
	/**
	 * Only read by refreshStatus, so it affects answered flags from the next add or refreshStatus
	 * call on.
	 */
	public void setShowStatus(boolean showStatus)
	{
		this.showStatus = showStatus;
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return getSession(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SessionContentViewHolder holder;
		if (convertView == null) {
			holder = new SessionContentViewHolder();

			convertView = inflater.inflate(
					R.layout.item_list_session_content, null);

			holder.titleText = (TextView) convertView
					.findViewById(R.id.sessionContentTitle);
			holder.bgView = convertView.findViewById(R.id.sessionContentBg);
			holder.selBgView = convertView.findViewById(R.id.sessionContentSelBg);
			holder.visitedView = convertView.findViewById(R.id.sessionContentVisited);
			convertView.setTag(holder);
		} else
			holder = (SessionContentViewHolder) convertView.getTag();
			
		CompositeQuestion session = sessions.get(position);
		// Numbers start at 1 with two spaces after the dot, so position 2 titled "Intro" shows "3.
		// Intro".
		if (numbered)
			holder.titleText.setText((position+1) + ".  " + session.getTitle());
		else
			holder.titleText.setText(session.getTitle());

		int id = 0;
		
		// Four colours cover selected or not, crossed with answered or not.
		if (position == selectedIndex)
		{
			id = session.isAnswered() ? R.color.session_content_list_item_text_s_color_v2 : R.color.session_content_list_item_text_s_color_v2_disable;
		}
		else
		{
			id = session.isAnswered() ? R.color.session_content_list_item_text_n_color_v2 : R.color.session_content_list_item_text_n_color_v2_disable;
		}
		
		
		holder.titleText.setTextColor(context.getResources().getColor(id));
				
		// Row backgrounds alternate by position, with position 0 using the even colour.
		holder.bgView
				.setBackgroundResource(position % 2 == 0 ? R.color.session_content_list_item_bg_even_v2
						: R.color.session_content_list_item_bg_odd_v2);
		holder.selBgView.setSelected(position == selectedIndex);
		// The underline background is shown for the selected row and for any answered row; other
		// rows get a transparent background.
		holder.selBgView.setBackgroundResource((position == selectedIndex || session.isAnswered()) ? R.drawable.bg_yellow_under_line_selector : R.color.transparent);
		
		// INVISIBLE keeps the mark's space, so titles line up whether or not the mark is shown.
		if (RolePermissions.hasPermission("questionCheckMarkSubmit"))
			holder.visitedView.setVisibility(session.isRead() ? View.VISIBLE : View.INVISIBLE);
		else
			holder.visitedView.setVisibility(View.INVISIBLE);
		return convertView;
	}

}
