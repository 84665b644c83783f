/*
 * Lets the user set the server host and port, either by picking a preset cloud from a spinner
 * (mode 0) or by typing them (mode 1), which can also be filled from the Wi-Fi gateway on request.
 * InitImpl loads the stored host, port, spinner index and mode from the application object, checks
 * the matching radio button and enables only that mode's controls. Leaving the screen or a
 * configuration change writes the inputs back through rememberSystemSetting and re-runs
 * application initialization.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_setting_v2")
public class SettingActivity
        extends BaseActivity {
    @ViewById(resName = "mTVSettingHostText")
    TextView hostText;
    @ViewById(resName = "mTVSettingHost")
    EditText hostInput;
    @ViewById(resName = "mTVSettingPort")
    EditText portInput;
    @ViewById(resName = "offlineButton")
    SwitchButton offlineButton;
    @ViewById(resName = "cloudAddressSpinner")
    Spinner cloudAddressSpinner;
    @ViewById(resName = "ipModelInput")
    RadioButton ipModelInputRadio;
    @ViewById(resName = "ipModelSelect")
    RadioButton ipModelSelectRadio;
    @ViewById(resName = "versionInfo")
    TextView versionInfo;
    @ViewById(resName = "logo")
    ImageView logo;

    /**
     * Runs after injection, before views are bound, and adds this screen to the application's list
     * of open activities.
     */
    @AfterInject
    void initSettings() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    @Override
    protected void InitImpl() {
        showVersion();
        // Spinner positions 0, 1 and 2 map to these labels in order; the stored source is such a
        // position and is restored with setSelection below.
        String[] cloudAdress = new String[]{"Example Cloud US", "Example Cloud China", "Example Cloud Europe"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, cloudAdress);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cloudAddressSpinner.setAdapter(spinnerAdapter);
        // A selection rewrites the host and port only in select mode, so typed values survive
        // spinner changes in input mode.
        cloudAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ipModelSelectRadio.isChecked()) {
                    fillCloudAddress(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (ipModelSelectRadio.isChecked()) {
                    fillCloudAddress(0);
                }
            }
        });
        String host = EQLApplication.getInstance2().resolveHost(false, this);
        String port = EQLApplication.getInstance2().getPort();
        int source = EQLApplication.getInstance2().getSource();
        int model = EQLApplication.getInstance2().getModel();
        // Runs before the radio listeners are attached, so setting the initial check state does
        // not trigger fillCloudAddress.
        updateModeSelection(model);
        cloudAddressSpinner.setSelection(source);
        ipModelSelectRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Unchecking also fires this listener, and the isChecked guard ignores it;
                // checking select mode immediately refills host and port from the current spinner
                // position.
                if (isChecked) {
                    updateModeSelection(0);
                    int selectModel = cloudAddressSpinner.getSelectedItemPosition();
                    fillCloudAddress(selectModel);
                }
            }
        });
        ipModelInputRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    updateModeSelection(1);
                }

            }
        });
        hostInput.setText(host);
        portInput.setText(port);
        initLogo(logo);
    }

    /**
     * Any value other than 1 means select mode, so a stored 0 or an unexpected value checks the
     * select radio and locks the text inputs.
     */
    void updateModeSelection(int model) {
        switch (model) {
            case 1:
                ipModelSelectRadio.setChecked(false);
                ipModelInputRadio.setChecked(true);
                break;
            default:
                ipModelSelectRadio.setChecked(true);
                ipModelInputRadio.setChecked(false);
        }

        setInputsEnabled(model);
    }

    /**
     * If the package lookup throws, version stays empty and the label keeps its layout text;
     * otherwise it shows the versionName prefixed with "V ".
     */
    void showVersion() {
        String version = "";
        try {
            String pkName = getPackageName();
            version = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception ignored) {

        }
        if (!"".equals(version))
            versionInfo.setText("V " + version);
    }

    /**
     * Exactly one input path is editable: the spinner in select mode, or host and port in input
     * mode.
     */
    void setInputsEnabled(int model) {
        switch (model) {
            case 1:
                cloudAddressSpinner.setEnabled(false);
                hostInput.setEnabled(true);
                portInput.setEnabled(true);
                break;
            default:
                cloudAddressSpinner.setEnabled(true);
                hostInput.setEnabled(false);
                portInput.setEnabled(false);
        }

    }

    /**
     * Only acts in input mode, replacing the host with the Wi-Fi gateway address and setting a
     * fixed port.
     */
    @Click(resName = "findOfflineHotspot")
    void findOfflineHotspot() {
        if (ipModelInputRadio.isChecked()) {
            hostInput.setText(EQLApplication.getWifiGatewayIp(this));
            portInput.setText("8886");
        }
    }

    /**
     * Only position 1 gets its own host; positions 0, 2 and any other value fall to the default
     * host, all with port "80".
     */
    void fillCloudAddress(int model) {
        switch (model) {
            case 1:
                hostInput.setText("www.cloud-cn.example");
                portInput.setText("80");
                break;
            default:
                hostInput.setText("www.cloud.example");
                portInput.setText("80");
        }

    }

    @Click(resName = "mIVBackButton")
    void onBackClicked() {
        saveSettings();
        this.finish();
    }

    /**
     * The mode comes from the select radio, 0 when checked and 1 otherwise; the spinner position
     * is stored as the source even in input mode.
     */
    void saveSettings() {
        this.rememberSystemSetting(hostInput.getText().toString(),
                portInput.getText().toString(),
                ipModelSelectRadio.isChecked() ? 0 : 1,
                cloudAddressSpinner.getSelectedItemPosition(),
                false);
        EQLApplication.getInstance2().onAppInit();
        setResult(RESULT_OK);
    }

    /**
     * The back key goes through the same save-and-finish path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        onBackClicked();
        super.onBackPressed();
    }

    /**
     * Saves the current inputs before the layout is replaced, so the edits are kept in the stored
     * settings.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        saveSettings();
        this.setContentView(R.layout.activity_setting_v2);
    }
}
