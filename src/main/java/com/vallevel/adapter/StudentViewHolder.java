/*
 * Caches a student row's id, photo and name views for reuse.
 */
package com.vallevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StudentViewHolder {
	public TextView idView;
	public ImageView photoView;
	public TextView nameView;
}
