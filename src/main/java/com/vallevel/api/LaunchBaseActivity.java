package com.vallevel.api;

import android.app.Activity;
import android.os.Handler;

import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Base of the launch screens: shows the launch layout for the delay the subclass sets, then hands
 * on to onCreateImpl (which opens the login screen) and closes itself.
 */
@EActivity
public abstract class LaunchBaseActivity extends Activity {
    private int delayTime = 1000;

    protected void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @AfterInject
    protected void AddActivity() {
        EQLApplication.getInstance2().addActivity(this);
    }

    @AfterViews
    protected void init() {
        initDelayTime();
        initPermissions();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                onCreateImpl();
                finish();
            }
        }, delayTime);
    }

    protected abstract void initDelayTime();

    protected abstract void initPermissions();

    protected abstract void onCreateImpl();
}
