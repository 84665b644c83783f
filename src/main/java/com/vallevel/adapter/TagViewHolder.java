/*
 * Caches a tag row's id and name text views for reuse.
 */
package com.vallevel.adapter;

import android.widget.TextView;

class TagViewHolder {
	public TextView idView;
	public TextView nameView;
}
