/*
 * Runs the login screen that shows a web page served by a local HTTP service on this device, and
 * an advanced panel for clearing data, choosing the server host and port, restarting the service
 * and updating the app. onCreate binds the panels, registers receivers for client counts and
 * service status, and asks for storage and camera permissions. If permissions are granted, it
 * calls the local /api/client/connect endpoint. Either response leads to refreshConnection, which
 * restarts the service, syncs web assets, reloads the server settings UI and probes the remote
 * server. The login page loads only after both filesReady and serviceRunning are true. Work from
 * background threads reaches the UI through handler2.
 */
package com.vallevel.standard.service.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.contract.AppVersionConfig;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.vallevel.standard.service.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as the click listener for the panel buttons wired with this, and as the listener that
 * switches advanced-panel sections when the radio group changes.
 */
public class LoginWebActivity extends WebPageActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Both counts are overwritten by countReceiver on each broadcast and fall back to 0 when an
     * extra is missing.
     */
    int studentCount = 0;
    int teacherCount = 0;
    /**
     * Application object that holds currentActivity, which decides which window the dialogs attach
     * to and whether a connection dialog is shown at all.
     */
    AppApplication app2;
    /**
     * Created in onCreate on the main thread, before any method that posts to it runs, so posted
     * Runnables always run on the UI thread.
     */
    Handler handler2;
    ProgressDialog progressDialog3;
    /**
     * Kept in fields so a second dialog of the same kind can dismiss or replace the first instead
     * of stacking on it.
     */
    AlertDialog networkDialog;
    AlertDialog connectionDialog;
    BroadcastReceiver countReceiver;
    BroadcastReceiver statusReceiver;
    /**
     * The two gates checked by launchLoginPage. filesReady is set by prepareFiles, and
     * serviceRunning by startBackendService or the status receiver.
     */
    boolean filesReady = false;
    boolean serviceRunning = false;
    /**
     * Built once and reused, so stopService and startService act on the same HttpService
     * component.
     */
    Intent serviceIntent;
    /**
     * In-process instance, used only when HttpService.initialized is true. It is restarted
     * directly instead of through an Intent.
     */
    HttpService httpService;
    /**
     * Held only while an APK download is in progress. Null whenever no download lock is owned.
     */
    PowerManager.WakeLock wakeLock2 = null;

    //region Advanced Settings Panel

    View advancedPanel;
    /**
     * Maps each radio button id to its content section, so updateModeVisibility can show the one
     * section whose id is checked.
     */
    HashMap<Integer, View> contentViews;
    RadioGroup modeGroup;
    EditText hostInput;
    EditText portInput;
    Spinner cloudSpinner;
    RadioButton inputModeButton;
    RadioButton selectModeButton;

    /**
     * Wires the hide button and the radio group, then hides the whole advanced panel until
     * onSettingsRequested or the settings button shows it.
     */
    private void initContentPanels() {
        Button btnHide = (Button) findViewById(R.id.hideAdvanced);
        btnHide.setOnClickListener(this);

        contentViews = new HashMap<>();
        contentViews.put(R.id.radio_clear, (LinearLayout) findViewById(R.id.content_clear));
        contentViews.put(R.id.radio_server, (LinearLayout) findViewById(R.id.content_server));
        contentViews.put(R.id.radio_restart, (LinearLayout) findViewById(R.id.content_restart));
        contentViews.put(R.id.radio_update, (LinearLayout) findViewById(R.id.content_update));
        advancedPanel = findViewById(R.id.content_advanced);
        advancedPanel.setVisibility(View.GONE);//Not show ad settings

        modeGroup = (RadioGroup) findViewById(R.id.radio_group);
        modeGroup.setOnCheckedChangeListener(this);

        // Syncs the sections with the current radio state once at start. If no radio is checked
        // the group reports -1, so every section stays hidden.
        updateModeVisibility();
    }

    /**
     * Called from refreshConnection each time the connection is refreshed. It re-reads the saved
     * host, port, mode and cloud selection from Utils and pushes them into the widgets. The saved
     * host and port are written into the text fields last, after the mode and spinner position are
     * applied.
     */
    private void initServerSettings() {
        hostInput = (EditText) findViewById(R.id.mTVSettingHost);
        portInput = (EditText) findViewById(R.id.mTVSettingPort);
        cloudSpinner = (Spinner) findViewById(R.id.cloudAddressSpinner);
        inputModeButton = (RadioButton) findViewById(R.id.ipModelInput);
        selectModeButton = (RadioButton) findViewById(R.id.ipModelSelect);

        Button btnSave = (Button) findViewById(R.id.advancedServerSave);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveAndRestart();
            }
        });

        // The spinner position is saved as the select value. In fillDefaultHost, position 1 has
        // its own host, while positions 0 and 2 both take the default branch.
        String[] ctype = new String[]{"Brightclass US", "Brightclass China", "Brightclass Europe"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner, ctype);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //apply it to spinner
        cloudSpinner.setAdapter(adapter);
        cloudSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only select mode lets the spinner overwrite the host and port. In input mode,
                // typed values stay untouched.
                if (selectModeButton.isChecked()) {
                    fillDefaultHost(arg2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                if (selectModeButton.isChecked()) {
                    fillDefaultHost(0);
                }
            }
        });

        String host = Utils.getHost();
        String port = Utils.getServerPort();
        int select = Utils.getSelect();

        // Mode code 1 means manual input, and any other value means select mode (see
        // selectHostMode).
        selectHostMode(Utils.getModel());
        cloudSpinner.setSelection(select);

        selectModeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching to select mode disables the text fields and refills them from the
                // spinner's current position. For example, position 1 fills in the host for that
                // entry, with port 80.
                if (isChecked) {
                    selectHostMode(0);
                    fillDefaultHost(cloudSpinner.getSelectedItemPosition());
                }
            }
        });
        inputModeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectHostMode(1);
                }
            }
        });

        hostInput.setText(host);
        portInput.setText(port);
    }

    /**
     * Restarts with both flags set: the page is blanked, the service is force-restarted, and then
     * a reload of the login page is attempted.
     */
    private void initRestartButton() {
        Button btnRestart = (Button) findViewById(R.id.advancedRestart);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                app2.showToast("Restarting...", Toast.LENGTH_SHORT);
                startBackendService(true, true);
            }
        });
    }

    private void initClearButton() {
        Button btnClear = (Button) findViewById(R.id.advancedClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Asks for confirmation first. Only the positive button starts the database reset,
                // and cancel does nothing.
                Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(LoginWebActivity.this);
                builder.setTitle("");
                builder.setMessage(R.string.clear_warning);

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog("", "Clearing...");
                        // The reset runs off the main thread. The dismiss and the toast are posted
                        // back through handler2 because dialogs and toasts must be touched on the
                        // UI thread.
                        Thread th = new Thread(new Runnable() {
                            public void run() {
                                ContentDownloader.resetDatabase();
                                handler2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        app2.showToast("Cleared Successfully", Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        });
                        th.start();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });
    }
    //endregion

    interface ConnectionCallback {
        /**
         * Invoked when the user accepts the connection-changed dialog, or directly when no dialog
         * is shown.
         */
        void onRetry();
    }

    /**
     * Shows the warning only when the foreground activity implements Cancelable and reports true.
     * Otherwise, including a null current activity or this activity (whose isCancelable is false),
     * it runs callback.onRetry at once. The message lists the network description, the old host
     * and the current local address.
     */
    synchronized void showConnectionChangedDialog(String oldUrl, final ConnectionCallback callback) {
        if (oldUrl == null)
            oldUrl = "";
        boolean cancelable = false;
        if (app2.currentActivity != null && app2.currentActivity instanceof Cancelable)
            cancelable = ((Cancelable) app2.currentActivity).isCancelable();

        if (cancelable) {
            // Any earlier connection dialog is dismissed first, so at most one is tracked in
            // connectionDialog.
            if (connectionDialog != null) {
                try {
                    connectionDialog.dismiss();
                    connectionDialog = null;
                } catch (Exception ignored) {
                }
            }
            try {
                String url = Utils.getLocalIpAddress();
                if (url == null) url = "";

                Utils.NetworkDescriptor ni = Utils.getCurrentNetworkInfo(this);
                String netInfo = "";
                if (ni != null) {
                    // The password is blanked before the descriptor is turned into text for the
                    // dialog message.
                    ni.setPassword("");
                    netInfo = ni.toString() + "(" + ni.getTypeName() + ")";
                }
                // Built on the current activity rather than this one, so the dialog appears over
                // whatever screen is in front.
                Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(app2.currentActivity);
                builder.setTitle("Warning");
                builder.setCancelable(false);

                String desc = "The connection status of Brightclass Service has changed, please login again!";
                if (!netInfo.equals(""))
                    desc = desc + "\nNetwork : " + netInfo;
                desc = desc + "\nOld Host : " + oldUrl;
                desc = desc + "\nNew Host : " + url;
                builder.setMessage(desc);

                // The positive slot carries the Cancel label and only dismisses. The negative slot
                // carries the Ok label and is the only button that calls onRetry.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        connectionDialog = null;
                    }
                });

                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        connectionDialog = null;
                        callback.onRetry();
                    }
                });

                connectionDialog = builder.show();
            } catch (Exception ignored) {
                callback.onRetry();
            }
        } else {
            callback.onRetry();
        }
    }

    /**
     * Non-cancelable Yes/No prompt. Each button dismisses the dialog before calling its listener,
     * and either listener may be null, in which case that button only closes the dialog.
     */
    public void showConfirmDialog(String title, String message, final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener) {
        Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (yesListener != null) {
                    yesListener.onClick(dialog, which);
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (noListener != null) {
                    noListener.onClick(dialog, which);
                }
            }
        });

        builder.show();
    }

    //region Run Backend Service

    void refreshConnection(final boolean showStudentCount) {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                startBackendService(!showStudentCount, true);
                prepareFiles();
                initServerSettings();
                refreshUpdateState();
            }
        });
    }

    /**
     * forceRestart restarts the service even if it is active. force blanks the page before the
     * work and attempts a login-page reload after it. serviceRunning is cleared first and set true
     * here only when the service is already active and no restart was requested. Otherwise it
     * waits for a status broadcast with status 1.
     */
    public void startBackendService(boolean forceRestart, boolean force) {
        if (force) {
            loadEmptyPage();
        }
        serviceRunning = false;
        // Service parameters and server settings are refreshed before any address lookup or
        // restart, so the service starts with the current configuration.
        Utils.saveServiceParams(Utils.appContext, false, 0, "com.vallevel.standard.service", getPackageName(), "ExampleLearnService");
        Utils.loadServerSetting(getApplicationContext());
        // Waits for the Wi-Fi hotspot before reading the local IP, so the address reflects the
        // hotspot interface if it comes up.
        Utils.waitForWifiHotspot(Utils.appContext);
        String url = Utils.getLocalIpAddress();
        // A null address loads the error page. The remaining steps still run.
        if (url == null) {
            onLoadFailed();
        }

        // When HttpService runs in-process, the instance is torn down and started again and the
        // routes are re-registered on it, instead of going through the Android service lifecycle.
        if (HttpService.initialized) {
            if (httpService == null)
                httpService = new HttpService();
            httpService.onDestroy();
            httpService.onStart(null, 0);
            Utils.registerRoutes(this);
        } else if (forceRestart || !Utils.isServiceActive(Utils.appContext, HttpService.class.getName())) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, HttpService.class);
            }
            try {
                // Stop comes before start so a forced restart gets a fresh service. Any exception
                // is printed and otherwise ignored.
                stopService(serviceIntent);
                startService(serviceIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            serviceRunning = true;
        }

        if (force) {
            // reloadPage goes through launchLoginPage, which does nothing while filesReady or
            // serviceRunning is false, so the empty page may stay until a later reload.
            reloadPage();
        }
    }

    /**
     * filesReady is cleared first so no reload can show the login page while assets are being
     * copied. When the website is already current, it is marked ready and a reload is attempted at
     * once.
     */
    private void prepareFiles() {
        filesReady = false;
        if (!Utils.isWebsiteUpToDate(this)) {
            showProgressDialog("", "Copying Files...");
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.syncWebsiteAssets(LoginWebActivity.this);
                        // Set on the worker thread just before reloadPage. launchLoginPage posts
                        // its UI work to handler2, so calling it from here is allowed.
                        filesReady = true;
                        reloadPage();
                    } catch (Exception e) {
                        // On a copy failure, the toast and the reset of filesReady run on the UI
                        // thread. The progress dialog is dismissed in both the success and failure
                        // paths by the post that follows.
                        handler2.post(new Runnable() {
                            @Override
                            public void run() {
                                app2.showToast("Copy files failed", Toast.LENGTH_SHORT);
                                filesReady = false;
                            }
                        });
                    }
                    handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });

            th.start();
        } else {
            filesReady = true;
            reloadPage();
        }
    }


    //endregion

    //region Server Mode
    void fillDefaultHost(int type) {
        switch (type) {
            case 1:
                hostInput.setText("www.brightclass-cn.example");
                portInput.setText("80");
                break;
            case 0:
            default:
                hostInput.setText("www.brightclass.example");
                portInput.setText("80");
                break;
        }
    }

    /**
     * Checks both buttons explicitly so exactly one is on for the given mode, then updates which
     * inputs are enabled. Mode 1 is manual input, and anything else is select mode.
     */
    void selectHostMode(final int mode) {
        switch (mode) {
            case 1:
                selectModeButton.setChecked(false);
                inputModeButton.setChecked(true);
                break;
            case 0:
            default:
                selectModeButton.setChecked(true);
                inputModeButton.setChecked(false);
                break;
        }

        updateHostInputState(mode);
    }

    /**
     * Select mode enables only the spinner. Input mode enables only the host and port fields, so
     * the two sources never both accept input.
     */
    void updateHostInputState(final int mode) {
        switch (mode) {
            case 1:
                cloudSpinner.setEnabled(false);
                hostInput.setEnabled(true);
                portInput.setEnabled(true);
                break;
            case 0:
            default:
                cloudSpinner.setEnabled(true);
                hostInput.setEnabled(false);
                portInput.setEnabled(false);
                break;
        }
    }

    /**
     * Writes the four values to the "ServiceSystemSetting" preferences with MODE_MULTI_PROCESS, so
     * another process reading that file sees them. commit writes synchronously, before the
     * in-memory Utils copies are updated.
     */
    public void saveServerSettings(String host, String port, int model, int select) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("ServiceSystemSetting",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ServiceSystemSetting_Host", host);
        editor.putString("ServiceSystemSetting_Port", port);
        editor.putInt("ServiceSystemSetting_Model", model);
        editor.putInt("ServiceSystemSetting_Select", select);
        editor.commit();

        Utils.setHost(host);
        Utils.setPort(port);
        Utils.setModel(model);
        Utils.setSelect(select);
    }
    //endregion

    //region Update Section

    long lastProgressTime;
    LinearLayout downloadLayout;
    ProgressBar progressBar;
    TextView speedText;
    TextView remainingText;
    TextView percentText;
    TextView fractionText;
    TextView statusText;
    Button closeButton;

    /**
     * Update-section widgets. The new-version text's tag holds the version string and the update
     * button's tag holds the download URL, and both are read later to build the APK path and URL.
     */
    TextView currentVersionText;
    Button checkUpdateButton;
    TextView newVersionText;
    Button updateButton;

    /**
     * The check button starts hidden and only appears after refreshUpdateState reaches the remote
     * server. If the package version cannot be read, the label shows an empty version.
     */
    private void initUpdateSection() {
        //Update
        currentVersionText = (TextView) findViewById(R.id.advancedUpdateCurVersion);
        checkUpdateButton = (Button) findViewById(R.id.advancedUpdateBtnCheck);
        checkUpdateButton.setVisibility(View.GONE);
        checkUpdateButton.setOnClickListener(this);
        newVersionText = (TextView) findViewById(R.id.advancedUpdateNewVersion);
        updateButton = (Button) findViewById(R.id.advancedUpdateBtnUpdate);
        updateButton.setOnClickListener(this);

        String versionName = "";
        try {
            String packName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(packName, 0).versionName;
        } catch (Exception e) {
        }

        currentVersionText.setText("Current Version : V " + versionName);
        newVersionText.setVisibility(View.GONE);
        newVersionText.setText("");
        updateButton.setVisibility(View.GONE);
    }

    /**
     * Clears the previous update result and both tags, then probes the remote login endpoint. The
     * check button is shown for a 200 response whose body parses as a JSON object, or for a 400
     * failure. Every other outcome goes to onLoadFailed2.
     */
    void refreshUpdateState() {
        if (checkUpdateButton != null) {
            checkUpdateButton.setVisibility(View.GONE);
            newVersionText.setText("");
            newVersionText.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            updateButton.setTag(null);
            newVersionText.setTag(null);
        }

        String url = Utils.getServerAddress() + "/api/login/1/1";

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // Disables retries, so a single failed attempt goes straight to onFailure.
        httpClient.setMaxRetriesAndTimeout(0, 0);
        httpClient.get(Utils.appContext, url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String resp = new String(binaryData);
                boolean success = false;
                if (statusCode == 200) {
                    try {
                        // The parsed object is discarded. Parsing only confirms the body is a JSON
                        // object.
                        new JSONObject(resp);
                        success = true;
                    } catch (Exception e) {

                    }
                }

                if (success) {
                    showCheckButton();
                } else {
                    onLoadFailed2();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
                // A 400 still proves the server answered, so it counts as reachable.
                if (statusCode == 400) {
                    showCheckButton();
                } else {
                    onLoadFailed2();
                }
            }
        });
    }

    void onLoadFailed2() {
    }

    /**
     * Posted to the UI thread, and null-checked because the update widgets might not be bound yet.
     */
    void showCheckButton() {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                if (checkUpdateButton != null)
                    checkUpdateButton.setVisibility(View.VISIBLE);
            }
        });
    }

    void checkLatestVersion() {
        showProgressDialog("", "Waiting...");

        newVersionText.setText("");
        newVersionText.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        updateButton.setTag(null);
        newVersionText.setTag(null);

        String url = Utils.getServerAddress() + "/api/profile/AndroidServiceVersion";

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(0, 0);
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    String json = new String(binaryData);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    AppVersionConfig config = gson.fromJson(json, AppVersionConfig.class);
                    showUpdateAvailability(config.getVersionInfo().getVersionCode(),
                            config.getVersionInfo().getVersionName(), config.getVersionInfo().getUrl());
                } catch (Exception e) {
                    // -1 is below any installed version code (which is at least 0), so failures
                    // are reported as "No New Version".
                    showUpdateAvailability(-1, "", "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
                showUpdateAvailability(-1, "", "");
            }
        });
    }

    /**
     * Runs on the UI thread and closes the progress dialog. If the server's version code is
     * greater than the installed one, the version and URL are stored in the view tags for the
     * update button. Example: installed 12 and server 13 show the new version and the button.
     * Installed 13 and server 13 show "No New Version".
     */
    void showUpdateAvailability(final int versionCode, final String version, final String url) {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                int curVersion = 0;
                try {
                    String packName = LoginWebActivity.this.getPackageName();
                    curVersion = LoginWebActivity.this.getPackageManager().getPackageInfo(packName, 0).versionCode;
                } catch (Exception e) {
                    curVersion = 0;
                }

                if (curVersion >= versionCode) {
                    newVersionText.setText("No New Version");
                    newVersionText.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                } else {
                    newVersionText.setText("New Version : V " + version);
                    newVersionText.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                    newVersionText.setTag(version);
                    updateButton.setTag(url);
                }
            }
        });
    }

    void startUpdate() {
        startDownload(getApkUrl());
    }

    /**
     * Returns an empty string unless the update button is visible and tagged with a URL, so a
     * hidden button never supplies a stale URL.
     */
    String getApkUrl() {
        return (updateButton.getVisibility() == View.VISIBLE && updateButton.getTag() != null) ?
                updateButton.getTag().toString() : "";
    }

    /**
     * Builds the APK path in the update directory, with the version tag in parentheses in the file
     * name. Returns null when no version is tagged, which makes the download go back to idle.
     */
    File getApkFile() {
        return (newVersionText.getTag() != null) ?
                new File(Utils.getUpdateDir() +
                        "/Brightclass_Service_(" + newVersionText.getTag().toString() + ").apk") : null;
    }

    /**
     * The previous lock is released first, so an earlier download's lock is not orphaned when
     * wakeLock2 is replaced. The panel is shown idle, then the network transfer runs on a worker
     * thread.
     */
    void startDownload(final String urlString) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen is kept on from here until installApk or a failed download releases the lock,
        // and it stays on briefly after release.
        releaseDownloadWakeLock();
        wakeLock2 = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DownloadApk");
        wakeLock2.acquire();
        setDownloadState(0);

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApkFile(urlString);
            }
        });

        th.start();
    }

    /**
     * Binds the download panel and starts it hidden (state -1).
     */
    void bindDownloadViews() {
        downloadLayout = (LinearLayout) findViewById(R.id.downloadMain);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        speedText = (TextView) findViewById(R.id.progressAverageSpeed);
        remainingText = (TextView) findViewById(R.id.progressTimeRemaining);
        percentText = (TextView) findViewById(R.id.progressAsPercentage);
        fractionText = (TextView) findViewById(R.id.progressAsFraction);
        statusText = (TextView) findViewById(R.id.statusText);
        closeButton = (Button) findViewById(R.id.downloadClose);
        closeButton.setOnClickListener(this);
        setDownloadState(-1);
    }

    // States: -1 hidden, 0 idle, 1 connecting, 2 downloading, 3 failed, 4 finished
    public void setDownloadState(final int state) {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                int visibility = View.GONE;
                int closeVisibility = View.GONE;
                int message = R.string.state_unknown;
                boolean indeterminate = true;
                boolean finished = false;
                switch (state) {
                    case 0:
                        message = R.string.state_idle;
                        visibility = View.VISIBLE;
                        indeterminate = false;
                        break;
                    case 1:
                        message = R.string.state_connecting;
                        visibility = View.VISIBLE;
                        indeterminate = true;
                        break;
                    case 2:
                        message = R.string.state_downloading;
                        visibility = View.VISIBLE;
                        indeterminate = false;
                        break;
                    case 3:
                        releaseDownloadWakeLock();
                        message = R.string.state_failed_download;
                        visibility = View.VISIBLE;
                        closeVisibility = View.VISIBLE;
                        indeterminate = false;
                        break;
                    case 4:
                        indeterminate = false;
                        visibility = View.GONE;
                        closeVisibility = View.GONE;
                        finished = true;
                        break;
                    case -1:
                        indeterminate = false;
                        visibility = View.GONE;
                        closeVisibility = View.GONE;
                        break;
                    default:
                        visibility = View.VISIBLE;
                        indeterminate = true;
                        break;
                }

                downloadLayout.setVisibility(visibility);
                closeButton.setVisibility(closeVisibility);
                statusText.setText(message);
                progressBar.setIndeterminate(indeterminate);

                if (finished) {
                    installApk();
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by startDownload. The states advance connecting,
     * downloading, then finished, or failed on a bad URL or IO error. With no target file, the
     * lock is released and the panel returns to idle.
     */
    public void downloadApkFile(String urlString) {
        setDownloadState(1);

        File file = getApkFile();
        if (file == null) {
            releaseDownloadWakeLock();
            setDownloadState(0);
            return;
        }

        // Delete previous file if exists
        if (file.exists()) {
            file.delete();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }

        // Start request
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            setDownloadState(3);
            return;
        }
        byte data[] = new byte[8192];
        int total = 0;
        long startTime = System.currentTimeMillis();
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Reads the length from one connection, which is -1 when the server does not report
            // it. The byte stream comes from url.openStream(), a separate request. The length is
            // kept as a double so the remaining-time division is floating point.
            double fileSize = connection.getContentLength();
            bufferedInputStream =
                    new BufferedInputStream(url.openStream());
            setDownloadState(2);
            // Open the output file
            bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(file));
            lastProgressTime = System.currentTimeMillis();
            // Reading data from internet and write it to the file at the same time
            int count;
            while ((count = bufferedInputStream.read(data)) > -1) {
                total += count;
                bufferedOutputStream.write(data, 0, count);

                // Update the progress every 1000 ms (i.e. 1 second)
                float averageSpeed = total / (float) (System.currentTimeMillis() - startTime);
                long currentTime = System.currentTimeMillis();

                // Only when strictly more than 1000 ms have passed since the last update, which
                // keeps UI posts to about one per second.
                if (currentTime - lastProgressTime > 1000) {
                    updateDownloadProgress(new DownloadProgressInfo(
                            (long) fileSize,
                            total,
                            (long) ((fileSize - total) / averageSpeed),
                            averageSpeed));
                    lastProgressTime = currentTime;
                }
            }
            //Close the IO stream
            bufferedOutputStream.flush();
            // Flushed and closed before state 4, so the file is complete on disk when installApk
            // reads its signatures.
            bufferedOutputStream.close();
            setDownloadState(4);
        } catch (IOException e) {
            // Any IO error marks the download failed, which releases the wake lock and shows the
            // close button. The partial file remains until the next download deletes it.
            setDownloadState(3);
        } finally {
            // Both streams are closed quietly here whichever path was taken.
            AsyncHttpClient.silentCloseInputStream(bufferedInputStream);
            AsyncHttpClient.silentCloseOutputStream(bufferedOutputStream);
        }
    }

    /**
     * The bar gets the floored percentage, e.g. 750000 of 1500000 bytes gives 50.
     */
    void updateDownloadProgress(final DownloadProgressInfo progress) {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                updateProgressViews(progress);
                progressBar.setProgress((int) Math.floor(progress.downloadedBytes * 1.0 / progress.totalBytes * 100.0));
            }
        });
    }

    void updateProgressViews(DownloadProgressInfo progress) {
        speedText.setText(getString(R.string.kilobytes_per_second, DownloadProgressInfo.formatSpeed(progress.speed)));
        remainingText.setText(getString(R.string.time_remaining, DownloadProgressInfo.formatTime(progress.durationMillis)));
        // Integer arithmetic truncates, e.g. 749999 * 100 / 1500000 shows 49%.
        percentText.setText(Long.toString(progress.downloadedBytes * 100 / progress.totalBytes) + "%");
        fractionText.setText(DownloadProgressInfo.formatProgress(progress.downloadedBytes, progress.totalBytes));
    }

    /**
     * The wake lock is released first. An APK whose signers differ from the installed app's is
     * deleted and reported as a failed download. Otherwise the system installer is opened.
     */
    void installApk() {
        releaseDownloadWakeLock();
        File apk = getApkFile();
        if (apk != null) {
            if (!hasSameSigner(apk)) {
                apk.delete();
                setDownloadState(3);
                return;
            }
            Intent install = new Intent();
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setAction(Intent.ACTION_VIEW);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(LoginWebActivity.this, getPackageName() + ".fileprovider", apk);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apk);
            }
            install.setDataAndType(fileUri,
                    "application/vnd.android.package-archive");
            this.startActivity(install);
        }
    }

    /**
     * Releases the lock only if it is still held, then drops the reference, so it can be called
     * repeatedly.
     */
    private void releaseDownloadWakeLock() {
        if (wakeLock2 != null) {
            if (wakeLock2.isHeld()) {
                wakeLock2.release();
            }
            wakeLock2 = null;
        }
    }

    /**
     * Compares the signer sets of the archive and the installed app in both directions, so order
     * does not matter but the sets must be equal. Missing package info, empty signature arrays or
     * any exception give false.
     */
    private boolean hasSameSigner(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            java.util.List<Signature> archiveSigners = Arrays.asList(archive.signatures);
            java.util.List<Signature> installedSigners = Arrays.asList(installed.signatures);
            return archiveSigners.containsAll(installedSigners) && installedSigners.containsAll(archiveSigners);
        } catch (Exception e) {
            return false;
        }
    }

    //endregion

    void launchLoginPage(final boolean fromIntent) {
        if (!filesReady || !serviceRunning) {
            return;
        }
        handler2.post(new Runnable() {
            @Override
            public void run() {
                String host = Utils.getLocalIpAddress();
                String port = String.valueOf(Utils.getPort());
                String url = String.format("http://%1$s:%2$s/LoginWithQR", host, port);

                if (!fromIntent) {
                    Intent intent = new Intent(LoginWebActivity.this, LoginWebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("url", url);
                    intent.putExtra("host", host);
                    intent.putExtra("port", port);
                    startActivity(intent);
                }

                loadUrl(url, true);
            }
        });
    }

    public void dismissNetworkDialog() {
        if (networkDialog != null) {
            try {
                networkDialog.dismiss();
                networkDialog = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns if the dialog is already showing. It attaches to the foreground activity when one is
     * known. The Cancel slot only dismisses, while Setting opens the system tethering settings
     * through an explicit component. Failures to show the dialog or open settings are ignored.
     */
    public void showNetworkUnavailableDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            return;
        }
        dismissNetworkDialog();
        try {
            Dialogs.ButtonBarTransparentBuilder builder =
                    new Dialogs.ButtonBarTransparentBuilder(app2.currentActivity == null ? this : app2.currentActivity);
            builder.setTitle("Warning");
            builder.setCancelable(false);
            String desc = "The network (WiFi, ETHERNET, etc.) is not available.\n" +
                    "Do you want to turn on portable Wi-Fi hotspot?";
            builder.setMessage(desc);

            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    networkDialog = null;
                }
            });

            builder.setNegativeButton("Setting", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        Intent tetherSettings = new Intent();
                        tetherSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tetherSettings.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$TetherSettingsActivity"));
                        startActivity(tetherSettings);
                    } catch (Exception e) {
                    }
                }
            });

            networkDialog = builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Exceptions from dismissing are swallowed. The field keeps its reference after dismissal.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog3 != null) {
                progressDialog3.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any existing progress dialog with an indeterminate one that the user cannot cancel.
     */
    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();

        try {
            progressDialog3 = ProgressDialog.show(this, title, message, true, false);
        } catch (Exception e) {
        }
    }

    /**
     * Sent through the application context with an action prefixed by the package name.
     */
    private void sendStatusRequest() {
        Intent intent = new Intent(getPackageName() + ".connection.manager.broadcast.get");
        Utils.appContext.sendBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page_login;
    }

    @Override
    protected boolean isServiceRequired() {
        return true;
    }

    /**
     * Returning false means showConnectionChangedDialog never shows its dialog while this activity
     * is in front. It runs the callback directly instead.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    //region Impl WebPageActivity
    protected void loadEmptyPage() {
        loadUrl("file:///android_asset/website/Empty.html", false);
    }

    @Override
    protected void onLoadFailed() {
        loadUrl("file:///android_asset/website/Error.html", false);
    }

    @Override
    protected void onSettingsRequested() {
        advancedPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isRefVisible() {
        return true;
    }

    /**
     * Loads the login URL in place, without relaunching the activity.
     */
    @Override
    protected void onRefClicked() {
        launchLoginPage(true);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handler2 must exist before bindDownloadViews, because setDownloadState posts to it. Both
        // receivers are registered before the permission flow, which can start the service and
        // trigger status broadcasts.
        super.onCreate(savedInstanceState);

        handler2 = new Handler();
        app2 = (AppApplication) getApplicationContext();
        app2.loginWebActivity = this;

        initContentPanels();
        initRestartButton();
        initClearButton();
        initUpdateSection();
        bindDownloadViews();

        Utils.appContext = getApplicationContext();
        countReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Counts are read from package-prefixed extras and default to 0.
                studentCount = intent.getIntExtra(getPackageName() + ".connection.manager.student.count", 0);
                teacherCount = intent.getIntExtra(getPackageName() + ".connection.manager.teacher.count", 0);
            }
        };

        IntentFilter filter = new IntentFilter(getPackageName() + ".connection.manager.broadcast");
        registerReceiver(countReceiver, filter);

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // A missing status reads as 0 and is handled as a failure. A missing changed-flag
                // reads as true, so the connection-changed handling runs.
                final int status = intent.getIntExtra(getPackageName() + HttpService.studentStatusExtra, 0);
                final boolean urlChanged = intent.getBooleanExtra(getPackageName() + HttpService.studentChangedExtra, true);
                final String oldUrl = intent.getStringExtra(getPackageName() + HttpService.studentOldUrlExtra);

                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        // needExit follows this page's outside-server flag but is dropped when the
                        // foreground activity reports cancelable.
                        boolean needExit = isOutsideServer();
                        if (((Cancelable) app2.currentActivity).isCancelable()) {
                            needExit = false;
                        }

                        // Status 1 is the success path: the service is marked running and the
                        // network dialog is cleared.
                        if (status == 1) {
                            app2.showToast("Service startup success", Toast.LENGTH_SHORT);
                            serviceRunning = true;
                            dismissNetworkDialog();

                            // After a URL change or an exit request, the connection dialog is
                            // shown only if the foreground web page is outside the server.
                            // Otherwise any open connection dialog is closed.
                            if (urlChanged || needExit) {
                                boolean currentOutside = false;
                                if (app2.currentActivity != null && app2.currentActivity instanceof WebPageActivity) {
                                    currentOutside = ((WebPageActivity) app2.currentActivity).isOutsideServer();
                                }
                                if (currentOutside) {
                                    showConnectionChangedDialog(oldUrl, new ConnectionCallback() {
                                        @Override
                                        public void onRetry() {
                                            reloadPage();
                                        }
                                    });
                                } else {
                                    dismissConnectionDialog();
                                }
                            }
                        } else {
                            // On failure, with a URL change or exit request, the retry prompt
                            // follows the connection dialog's callback and reloadPage runs without
                            // waiting for the answer. Otherwise only the prompt appears, and its
                            // retry restarts without blanking the page.
                            serviceRunning = false;

                            if (urlChanged || needExit) {
                                showConnectionChangedDialog(oldUrl, new ConnectionCallback() {
                                    @Override
                                    public void onRetry() {
                                        showConfirmDialog("Warning", "Service startup failed! Do you need to try again?",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startBackendService(true, true);
                                                    }
                                                },
                                                null
                                        );
                                        reloadPage();
                                    }
                                });
                            } else {
                                showConfirmDialog("Warning", "Service startup failed! Do you need to try again?",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startBackendService(true, false);
                                            }
                                        },
                                        null
                                );
                            }
                        }

                        // The remote probe is repeated after every status broadcast, whatever the
                        // status.
                        refreshUpdateState();
                    }
                });
            }
        };

        IntentFilter statusFilter = new IntentFilter(getPackageName() + HttpService.statusAction);
        registerReceiver(statusReceiver, statusFilter);

        // Storage and camera permissions are required. Granting them starts the connection, and
        // refusing closes the activity.
        PermissionUtils.Start(this,
                Arrays.asList(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ),
                new PermissionUtils.PermissionListener() {
                    @Override
                    public void Success() {
                        connectServer();
                    }

                    @Override
                    public void Failed() {
                        finish();
                    }
                });
    }

    void connectServer() {
        requestConnect();
    }

    /**
     * Calls the local service's connect endpoint with no retries. Success refreshes with
     * showStudentCount true (restart only if inactive). Failure refreshes with false, forcing a
     * restart. The progress dialog is dismissed on both paths.
     */
    void requestConnect() {
        showProgressDialog("", "Starting...");

        String ip = Utils.getLocalIpAddress();
        String port = String.valueOf(Utils.getPort());
        String url = String.format("http://%1$s:%2$s/api/client/connect", ip, port);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(0, 0);
        httpClient.get(Utils.appContext, url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                dismissProgressDialog();
                refreshConnection(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
                dismissProgressDialog();
                refreshConnection(false);
            }
        });
    }

    /**
     * Clears the field only after a successful dismiss. Exceptions are ignored.
     */
    void dismissConnectionDialog() {
        if (connectionDialog != null) {
            try {
                connectionDialog.dismiss();
                connectionDialog = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        // The status request goes out before this activity is marked current. If the page is
        // outside the server, the login page is reloaded in place.
        sendStatusRequest();

        app2.currentActivity = this;
        super.onResume();
        if (isOutsideServer()) {
            launchLoginPage(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the two receivers registered in onCreate, clears the application's reference to
     * this activity and tears down the in-process service instance if one was created.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(countReceiver);
        unregisterReceiver(statusReceiver);

        app2.loginWebActivity = null;
        if (HttpService.initialized && httpService != null) {
            httpService.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 triggers a full forced restart.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                startBackendService(true, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads through the relaunching path (fromIntent false), which also re-delivers the URL
     * extras to this activity.
     */
    void reloadPage() {
        launchLoginPage(false);
    }

    void updateModeVisibility() {
        // The Integer key unboxes when compared with the int id, so this is a value comparison,
        // not a reference comparison.
        for (Integer id : contentViews.keySet()) {
            contentViews.get(id).setVisibility(id == modeGroup.getCheckedRadioButtonId() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Saves mode 0 when select mode is checked and 1 otherwise, matching the codes used by
     * selectHostMode. Settings are stored before the restart, so loadServerSetting inside
     * startBackendService reads the new values. The success toast follows the restart call, not a
     * confirmation from the service.
     */
    void saveAndRestart() {
        app2.showToast("Saving...", Toast.LENGTH_SHORT);
        saveServerSettings(hostInput.getText().toString(), portInput.getText().toString(),
                selectModeButton.isChecked() ? 0 : 1,
                cloudSpinner.getSelectedItemPosition());
        startBackendService(true, true);
        app2.showToast("Save Success", Toast.LENGTH_SHORT);
    }

    /**
     * Back closes the advanced panel first and leaves the activity only when the panel is already
     * hidden.
     */
    @Override
    public void onBackPressed() {
        if (advancedPanel.getVisibility() == View.VISIBLE) {
            advancedPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateModeVisibility();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids that match no branch are ignored.
        int viewId = v.getId();
        if (viewId == R.id.restartServiceBtn) {
            startBackendService(true, true);
        } else if (viewId == R.id.mBtnSetting) {
            advancedPanel.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.hideAdvanced) {
            advancedPanel.setVisibility(View.GONE);
        } else if (viewId == R.id.mBtnGoBack) {
            finish();
        } else if (viewId == R.id.advancedUpdateBtnCheck) {
            checkLatestVersion();
        } else if (viewId == R.id.advancedUpdateBtnUpdate) {
            startUpdate();
        } else if (viewId == R.id.downloadClose) {
            setDownloadState(-1);
        } else if (viewId == R.id.mBtnLogin) {
            reloadPage();
        }
    }
}
