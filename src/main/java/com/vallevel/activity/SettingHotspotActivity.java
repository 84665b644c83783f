/*
 * Lets the user pick a lesson source from a spinner and shows a matching settings fragment for
 * each choice. It writes the chosen host, port, model and source both to the application object
 * and to the SystemSetting preferences. The spinner position doubles as the fragment cache key and
 * as the model passed to applyHotspot: position 0 gets the cloud fragment, 1 the hotspot fragment,
 * and any other position the custom one. Each shown fragment that is a ResultHolder is handed the
 * DeviceInfo built in initViews, and on close or back its result is read and applied. The static
 * helpers apply the saved cloud region or the hotspot settings without opening the screen.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.NetStateService;
import com.vallevel.fragment.setting.CloudFragment_;
import com.vallevel.fragment.setting.CustomFragment_;
import com.vallevel.fragment.setting.HotspotFragment_;
import com.vallevel.fragment.setting.ResultHolder;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The layout and the view fields are bound by resource name through AndroidAnnotations, and the
 * fields stay null until a layout has been set.
 */
@EActivity(resName = "activity_setting_hotspot_v3")
public class SettingHotspotActivity extends FragmentActivity {

    @ViewById(resName = "cloudAddressSpinner_lesson")
    NiceSpinner lessonSpinner;

    @ViewById(resName = "select_cloud_back")
    Button cloudBackButton;

    @ViewById(resName = "mIVBackButton")
    Button backButton;

    @ViewById(resName = "mTextSettings")
    TextView settingsText;

    @ViewById(resName = "mTextLessSource")
    TextView lessSourceText;

    @ViewById(resName = "versionInfo")
    TextView versionText;

    /**
     * Filled from the mNeedSetting extra; when false, initViews finishes the screen at once with
     * RESULT_OK.
     */
    @Extra("mNeedSetting")
    boolean needSetting;

    /**
     * Host, port and source read from the application object in initViews, then given to each
     * ResultHolder fragment as it is shown.
     */
    ResultHolder.DeviceInfo hotspotConfig;

    /**
     * Cache keyed by the spinner position as a string, so returning to a position reuses the same
     * fragment instance and its state.
     */
    HashMap<String, Fragment> fragments = new HashMap<>();

    /**
     * Creates a fragment only on the first request for a key. For example, key "1" first yields a
     * new HotspotFragment_, and later calls return that same object. Keys other than "0" and "1"
     * each get their own CustomFragment_.
     */
    private Fragment getFragment(String key) {
        Fragment fragment;
        if(fragments.containsKey(key)) {
            fragment = fragments.get(key);
        } else {
            if("0".equals(key)) {
                fragment = new CloudFragment_();
            } else if("1".equals(key)) {
                fragment = new HotspotFragment_();
            } else {
                fragment = new CustomFragment_();
            }
            fragments.put(key, fragment);
        }
        return fragment;
    }

    /**
     * Resolves the region name at the clamped saved index to a host, pairs it with port 80 and
     * stores it with model 0, keeping the same source index.
     */
    public static void connectSelectedHost(Context context) {
        int sel = getSavedIndex();
        List<String> lessonSource = EQLApplication.getRegions();
        String host = EQLApplication.getRegionHost(lessonSource.get(sel));
        ResultHolder.DeviceInfo info = new ResultHolder.DeviceInfo(host, "80", sel);
        applyHotspot(info, 0, context);
    }

    /**
     * Returns false and changes nothing when info is null. Otherwise it updates the application
     * object first, then the preferences, and always clears offline mode; commit writes
     * synchronously, so the values are stored when this returns.
     */
    public static boolean applyHotspot(ResultHolder.DeviceInfo info, int model, Context context) {
        boolean applied = false;
        if (info != null) {
            String host = info.getHost();
            String port = info.getPort();
            int index = info.getSource();

            EQLApplication.getInstance2().setModel(model);
            EQLApplication.getInstance2().setHost(host);
            EQLApplication.getInstance2().setPort(port);
            EQLApplication.getInstance2().setSource(index);
            EQLApplication.getInstance2().setOffline(false);
            SharedPreferences prefs = context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("SystemSetting_Model", model);
            editor.putString("SystemSetting_Host", host);
            editor.putString("SystemSetting_Port", port);
            editor.putBoolean("SystemSetting_Offline", false);
            editor.putInt("SystemSetting_Select", index);
            editor.commit();
            applied = true;
        }
        return applied;
    }


    /**
     * Applies model 1 with port 8886 while keeping the saved source index.
     */
    public static void connectHotspot(Context context) {
        int sel = getSavedIndex();
        ResultHolder.DeviceInfo info = new ResultHolder.DeviceInfo("", "8886", sel);
        applyHotspot(info, 1, context);
    }

    /**
     * Clamps the stored source to the region list: with three regions, a stored 5 or -1 becomes 0,
     * while 2 is kept.
     */
    public static int getSavedIndex() {
        int sel = EQLApplication.getInstance2().getSource();
        List<String> lessonSource = EQLApplication.getRegions();
        if(sel < 0 || sel >= lessonSource.size()) {
            sel = 0;
        }
        return sel;
    }

    @Click(resName = "select_cloud_back")
    void onBackClick() {
        finish();
    }

    /**
     * Moves the spinner from outside the activity; nothing is saved until close or back.
     */
    public void selectIndex(int index) {
        lessonSpinner.setSelectedIndex(index);
    }

    @AfterViews
    void initViews() {
        // Nothing to configure: report success and close before any view is styled.
        if(!needSetting) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Typeface headFont = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
            Typeface contentFont = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
            Typeface btnFont = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
            backButton.setTypeface(btnFont);
            cloudBackButton.setTypeface(headFont);
            settingsText.setTypeface(contentFont);
            lessSourceText.setTypeface(contentFont);
            showVersion();
            String[] sourceNames = EQLApplication.getSourceNames(this);
            // The saved model is reused as the spinner index to preselect, matching saveSelection,
            // which stores the selected index as the model.
            int saved = EQLApplication.getInstance2().getModel();
            String host = EQLApplication.getInstance2().resolveHost(false, this);
            String port = EQLApplication.getInstance2().getPort();
            int source = EQLApplication.getInstance2().getSource();
            // Built before the listener is attached, so every fragment shown afterwards starts
            // from these values.
            hotspotConfig = new ResultHolder.DeviceInfo(host, port, source);
            lessonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    showFragment(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            lessonSpinner.setTileText(getString(R.string.login_v3_select_lesson_source));
            List<String> pushStringList = new ArrayList<>();
            for (String s : sourceNames) {
                pushStringList.add(s);
            }
            lessonSpinner.setItems(pushStringList);
            // After a configuration change, pendingSelection holds the position the user had;
            // otherwise the saved model picks the position.
            lessonSpinner.setSelectedIndex(pendingSelection != -1 ? pendingSelection : saved);
        }

    }


    @Click(resName = "mIVBackButton")
    void onCloseClick() {
        saveSelection();
        finish();
    }

    /**
     * Applies the result of the fragment at the current position, using that position as the
     * model. RESULT_OK is set only when a non-null result was applied, so a fragment that is not a
     * ResultHolder, or a null result, leaves the activity result untouched.
     */
    void saveSelection() {
        Fragment fragment = getFragment(String.valueOf(lessonSpinner.getSelectedIndex()));

        if(fragment instanceof ResultHolder) {
            boolean applied = applyHotspot(((ResultHolder)fragment).getResult(), lessonSpinner.getSelectedIndex(), this);
            if(applied) {
                setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * If the package lookup throws, the exception is ignored and the label keeps its layout text;
     * otherwise it shows the version name prefixed with "V ".
     */
    void showVersion() {
        String version = "";
        try {
            String pkName = this.getPackageName();
            version = this
                    .getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {

        }
        if (!"".equals(version)) {
            versionText.setText("V " + version);
        }
    }

    /**
     * Hands hotspotConfig to the fragment before it replaces the container content.
     * commitAllowingStateLoss lets this run even after state was saved, but such a change may not
     * be restored.
     */
    private void showFragment(int position) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getFragment(String.valueOf(position));
        if(fragment instanceof ResultHolder) {
            ((ResultHolder)fragment).setResult(hotspotConfig);
        }
        ft.replace(R.id.myfragment, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * -1 means there is no pending choice; onConfigurationChanged sets it so the rebuilt spinner
     * returns to the user's position.
     */
    int pendingSelection = -1;

    @Override
    public void onBackPressed() {
        // Saving first makes the result set before the parent call finishes the activity.
        saveSelection();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Drop the current fragments and rebuild the layout, keeping the spinner selection
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // Entries can be null, hence the check below. Removing them and running the pending
        // transactions before the new layout is set leaves no old fragment attached to the
        // container being replaced.
        List<Fragment> fs = fm.getFragments();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        for(Fragment f : fs) {
            if(f != null) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        // Read before setContentView replaces the spinner view, whose new instance starts without
        // this selection.
        pendingSelection = lessonSpinner.getSelectedIndex();
        lessonSpinner.dismissDropdown();
        // In SettingHotspotActivity_, this rebinds the view fields and calls initViews again,
        // which restyles the views, rebuilds hotspotConfig and refills the spinner.
        setContentView(R.layout.activity_setting_hotspot_v3);
    }

    @Override
    protected void onResume() {
        // getBaseUrl is called before the network service starts; a failure to start the service
        // is caught so the resume still completes.
        EQLApplication.getInstance2().getBaseUrl(this);
        try {
            Intent intent = new Intent(this, NetStateService.class);
            startService(intent);
        } catch (Exception e) {

        }
        super.onResume();
    }

}
