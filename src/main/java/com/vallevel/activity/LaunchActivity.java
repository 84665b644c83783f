/*
 * Starts LoginActivity_v3_ through its intent builder from onCreateImpl and leaves the
 * initDelayTime and initPermissions hooks empty.
 */
package com.vallevel.activity;

import com.vallevel.api.LaunchBaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity (resName = "activity_launch_v2")
public class LaunchActivity extends LaunchBaseActivity {
    @Override
    protected void onCreateImpl() {
        LoginActivity_v3_.intent(this).start();
    }

    @Override
    protected void initDelayTime() {

    }

    @Override
    protected void initPermissions() {

    }

}
