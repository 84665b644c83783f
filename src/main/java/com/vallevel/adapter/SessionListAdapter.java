/*
 * Lists sessions, showing each one's id, title and description in a recycled row. clear and
 * addSessions change the backing list and refresh the view. getView looks up the session by
 * position for each text field.
 */
package com.vallevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends BaseAdapter {

        private List<Session2> sessions = new ArrayList<Session2>();
        private LayoutInflater inflater = null;
        ImageLoader imageLoader;

        public SessionListAdapter(Context context, ImageLoader imageLoader) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.imageLoader = imageLoader;
        }

        public void clear() {
                sessions.clear();
                notifyDataSetChanged();
        }

        /**
         * Appends to the current sessions rather than replacing them.
         */
        public void addSessions(List<Session2> itemArray) {
                sessions.addAll(itemArray);
                notifyDataSetChanged();
        }

        @Override
        public int getCount() {
                return sessions.size();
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

                TextViewHolder holder;

                // The three text views are looked up once per inflated row and kept in the holder
                // for later binds.
                if (convertView == null) {

                        holder = new TextViewHolder();
                        convertView = inflater.inflate(R.layout.item_list_session, null);
                        holder.thirdView = (TextView) convertView.findViewById(R.id.mTVSessionId);
                        holder.firstView = (TextView) convertView.findViewById(R.id.mTVSessionTitle);
                        holder.secondView = (TextView) convertView.findViewById(R.id.mTVSessionDesc);
                        convertView.setTag(holder);

                } else {
                        holder = (TextViewHolder) convertView.getTag();
                }

                // The session id must be non-null, since it is converted with toString.
                holder.thirdView.setText(sessions.get(position).getId().toString());
                holder.firstView.setText(sessions.get(position).getTitle());
                String description = sessions.get(position).getDescription();
                // The description must not be null. An empty one also clears the text that a
                // recycled row still shows.
                holder.secondView.setText(description);
                // Only a non-empty description changes visibility. For an empty one, the view
                // keeps whatever visibility the layout or an earlier bind gave it.
                if (!description.isEmpty()) {
                        holder.secondView.setVisibility(View.VISIBLE);
                }
                return convertView;
        }

}
