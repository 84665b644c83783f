/*
 * Offers the cloud regions known to EQLApplication in a spinner and keeps the pick in the
 * inherited host, port, sourceIndex and cancelable fields. setResult seeds those fields once,
 * setupViews fills the spinner and restores the stored index, the selection listener updates host
 * and index, and getResult reports them.
 */
package com.vallevel.fragment.setting;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Cloud region picker. host holds the chosen region's host, sourceIndex holds the selected spinner
 * index, and the port is always "80".
 */
@EFragment(resName = "activity_select_lesson_cloud_v3")
public class CloudFragment extends SettingBaseFragment implements ResultHolder {
    @ViewById(resName = "cloudAddressSpinner_cloud")
    NiceSpinner spinner;

    @ViewById(resName = "mTextCloudRegion")
    TextView regionText;

    @AfterViews
    void setupViews() {
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        regionText.setTypeface(boldTypeface);

        List<String> regions = EQLApplication.getRegions();
        // getString needs the fragment attached, so a detached fragment shows an empty title.
        spinner.setTileText(isAdded() ? getString(R.string.login_v3_select_cloud_region) : "");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // A negative position is ignored, leaving host and sourceIndex unchanged.
                if (i < 0) return;
                String region = spinner.getSelectedItem();
                // The host comes from the region label through EQLApplication, not from the
                // position.
                host = EQLApplication.getRegionHost(region);
                sourceIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Items are set before restoring the index, so sourceIndex indexes the current region list.
        spinner.setItems(regions);
        spinner.setSelectedIndex(sourceIndex);
    }

    @Override
    public void setResult(ResultHolder.DeviceInfo deviceInfo) {
        // Clearing cancelable makes later calls no-ops, so a second DeviceInfo cannot overwrite
        // the first.
        if (cancelable) {
            cancelable = false;
            host = deviceInfo.getHost();
            port = "80"; //http
            sourceIndex = deviceInfo.getSource();
        }
    }

    @Override
    public ResultHolder.DeviceInfo getResult() {
        return new ResultHolder.DeviceInfo(host, "80", sourceIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Closes any open dropdown before the base class handles the change.
        spinner.dismissDropdown();
        super.onConfigurationChanged(newConfiguration);
    }

}
