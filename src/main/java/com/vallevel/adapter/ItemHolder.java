/*
 * Plain holder of a list row's title, subtitle and detail texts and two icons.
 */
package com.vallevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	public TextView titleText;
	public TextView subtitleText;
	public TextView detailText;
	public ImageView iconView;
	public ImageView actionIcon;
}
