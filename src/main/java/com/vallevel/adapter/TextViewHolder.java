/*
 * Holds three text views of one row for reuse across bindings.
 */
package com.vallevel.adapter;

import android.widget.TextView;

class TextViewHolder {
	public TextView firstView;
	public TextView secondView;
	public TextView thirdView;
}
