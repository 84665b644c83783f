/*
 * Shows live-session questions with an inline delete confirmation. The delete button reveals the
 * keep/remove panel and marks the note selected, and keep hides the panel and clears that mark.
 * Remove hands the row's position to LiveSessionContentActivity. Because the selected flag lives
 * on the note, a row that is rebound or recycled shows the panel state of the note it now
 * displays.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallevel.activity.LiveSessionContentActivity;
import com.vallevel.domain.StudentNote;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	List<StudentNote> questions                               = new ArrayList<StudentNote>();

	public QuestionListAdapter(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Removes by index, so any later question shifts down one position; an out-of-range index
	 * throws.
	 */
	public void removeAt(int position)
	{
		questions.remove(position);
		notifyDataSetChanged();
	}

	public void addQuestion(StudentNote question)
	{
		questions.add(question);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current questions rather than replacing them.
	 */
	public void addQuestions(List<StudentNote> questions)
	{
		this.questions.addAll(questions);
		notifyDataSetChanged();
	}

	public StudentNote getQuestion(int position)
	{
		return questions.get(position);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return getQuestion(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class QuestionViewHolder
	{
		TextView contentText;
		View actionLayout;
		ImageButton deleteBtn;
		Button keepBtn;
		Button removeBtn;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final QuestionViewHolder holder;
		if (convertView == null)
		{
			holder = new QuestionViewHolder();
			convertView = inflater.inflate(R.layout.item_list_live_session_question, null);

			holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.questionDeleteBtn);
			holder.contentText = (TextView) convertView.findViewById(R.id.questionContent);
			holder.actionLayout = convertView.findViewById(R.id.questionActionLayout);
			holder.keepBtn = (Button) convertView.findViewById(R.id.questionActionKeep);
			holder.removeBtn = (Button) convertView.findViewById(R.id.questionActionDelete);

			convertView.setTag(holder);
		}
		else
			holder = (QuestionViewHolder)convertView.getTag();

		final StudentNote note = questions.get(position);
		holder.contentText.setText(note.getContent());

		// Restores the confirmation panel from the note each bind, so recycled rows do not keep
		// another note's panel.
		holder.actionLayout.setVisibility(note.isSelected() ? View.VISIBLE : View.GONE);
		holder.actionLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Absorb clicks on the action layout.
			}
		});

		// The handlers capture this bind's holder, note and position, and they are replaced on the
		// next bind of the view.
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				holder.actionLayout.setVisibility(View.VISIBLE);

				note.setSelected(true);
			}
		});

		holder.keepBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				holder.actionLayout.setVisibility(View.GONE);

				note.setSelected(false);
			}
		});

		holder.removeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Deletion is left to the activity, which receives the position this row was bound
				// with; nothing is removed from the list here.
				if (context instanceof LiveSessionContentActivity)
					((LiveSessionContentActivity)context).deleteQuestion(position);
			}
		});

		return convertView;
	}

}
