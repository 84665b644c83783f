/*
 * Launch screen that waits zero delay, requests no permissions, and opens the login activity once
 * the base class calls onCreateImpl.
 */
package com.brisavan.ageco;

import com.vallevel.api.LaunchBaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_ageco_launch)
public class AgecoLaunchActivity extends LaunchBaseActivity {
	@Override
	protected void initDelayTime() {
		setDelayTime(0);
	}
	
	@Override
	protected void initPermissions() {
	}

	@Override
	protected void onCreateImpl() {
		AgecoLoginActivity_.intent(this).start();
	}
}
