/*
 * Holder for a session content row's title, backgrounds and read mark.
 */
package com.vallevel.adapter;

import android.view.View;
import android.widget.TextView;

class SessionContentViewHolder  {
	public TextView titleText;
	public View bgView;
	public View selBgView;
	public View visitedView;
}
