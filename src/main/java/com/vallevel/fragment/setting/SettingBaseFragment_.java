/*
 * Extends SettingBaseFragment through the AndroidAnnotations framework, keeping the inflated root
 * view for id lookups and telling registered listeners when the view is ready.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingBaseFragment_
		extends SettingBaseFragment
		implements HasViews {

	private View contentView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public <T
			extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView.
		if (contentView == null) {
			return null;
		}
		return ((T) contentView.findViewById(id));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs this fragment's notifier while init_ runs so listeners registered there attach
		// to it, then restores the previous notifier so that nested creation keeps working.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
			.replaceNotifier(viewChangedNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier
			.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only after super has finished, so listeners can look up views in the new
		// hierarchy.
		viewChangedNotifier.notifyViewChanged(this);
	}

}
