/*
 * Extends SettingHotspotActivity to read its mNeedSetting extra, bind its views and wire its two
 * buttons. onCreate loads the extras and registers the listener while this instance's notifier is
 * current, runs the parent onCreate, restores the earlier notifier and sets the hotspot layout.
 * Every setContentView variant triggers onViewChanged, which finds the views, attaches the click
 * handlers and calls initViews, so needSetting must be loaded before any layout is set. setIntent
 * reloads the extra, and the nested builder starts the activity from a Context or either fragment
 * type.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingHotspotActivity_ extends SettingHotspotActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    
    /**
     * Extras load before the parent onCreate and before any layout, so initViews sees the flag
     * from the launching intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras_(getIntent().getExtras());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting_hotspot_v3);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent changes needSetting only when it carries the key; one without the key keeps
        // the previous value.
        loadExtras_(getIntent().getExtras());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * With no extras or no key, needSetting stays at its default false, which makes initViews
     * finish the screen immediately with RESULT_OK.
     */
    private void loadExtras_(Bundle extras) {
        if (extras!= null) {
            if (extras.containsKey("mNeedSetting")) {
                needSetting = extras.getBoolean("mNeedSetting");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each layout set, including the one in onConfigurationChanged, rebinds these fields
        // before initViews reads them.
        lessonSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_lesson));
        cloudBackButton = ((Button) hasViews.internalFindViewById(R.id.select_cloud_back));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mIVBackButton));
        settingsText = ((TextView) hasViews.internalFindViewById(R.id.mTextSettings));
        lessSourceText = ((TextView) hasViews.internalFindViewById(R.id.mTextLessSource));
        versionText = ((TextView) hasViews.internalFindViewById(R.id.versionInfo));
        if (cloudBackButton != null) {
            cloudBackButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingHotspotActivity_.this.onBackClick();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingHotspotActivity_.this.onCloseClick();
                }
            });
        }
        // Runs on every layout change, so the setup in initViews, including the early finish when
        // needSetting is false, happens again each time.
        initViews();
    }

    public static SettingHotspotActivityIntentBuilder intent(Context context) {
        return new SettingHotspotActivityIntentBuilder(context);
    }

    public static SettingHotspotActivityIntentBuilder intent(Fragment fragment) {
        return new SettingHotspotActivityIntentBuilder(fragment);
    }

    public static SettingHotspotActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingHotspotActivityIntentBuilder(supportFragment);
    }

    public static class SettingHotspotActivityIntentBuilder extends ActivityIntentBuilder<SettingHotspotActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SettingHotspotActivityIntentBuilder(Context context) {
            super(context, SettingHotspotActivity_.class);
        }

        public SettingHotspotActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingHotspotActivity_.class);
            this.fragment = fragment;
        }

        public SettingHotspotActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingHotspotActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same routing as the other builder: support fragment, then platform fragment, then an
            // Activity context, else a plain start that drops the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
