/*
 * Results screen that runs WebPageActivity's setup and then paints the main view with the results
 * background color, making the web view transparent so that background shows through.
 */
package com.vallevel.standard.service.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.vallevel.standard.service.sdk.R;

public class SessionResultsActivity extends WebPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView.setBackgroundResource(R.color.sessionResultsBg);
		getWebView().setBackgroundColor(Color.TRANSPARENT);
	}
}
