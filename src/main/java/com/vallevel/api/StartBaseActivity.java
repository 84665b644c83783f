/*
 * Abstract start-up activity that checks the server for a newer app build, starts a local offline
 * service, and then logs in automatically once both allow it. InitImpl runs the steps in order:
 * set the service local type, build EQLServiceUtils with its listeners, start the version request,
 * call the subclass's onCreateImpl, then start the offline service. Service and file-copy
 * callbacks all lead into autoGo, which proceeds at most once per instance and never while files
 * are being copied. versionState is written by the HTTP callbacks or checkVersion and polled from
 * a background thread by goWaitCheckVersion before goImpl runs on the UI thread.
 */
package com.vallevel.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.ApkDownloader;
import com.vallevel.core.AppConfig;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;

@EActivity
public abstract class StartBaseActivity extends BaseActivity {
    /**
     * Request codes checked in onActivityResult; only SettingResult, SettingResultWithUser and
     * SettingResultWithSessionCode restart the offline service there.
     */
    protected static final int SettingResult = 1;
    protected static final int LogoutResult = 2;
    protected static final int SettingResultWithUser = 21;
    protected static final int SettingResultWithSessionCode = 22;
    protected static final int LoginByUserResult = 11;
    protected static final int LoginBySessionCodeResult = 12;

    /**
     * Version check states: None until the check resolves, and goWaitCheckVersion keeps polling
     * while it is None; goImpl runs only on No_Update, so Has_Update halts the automatic login.
     */
    public static final int Version_State_None = 1;
    public static final int Version_State_No_Update = 2;
    public static final int Version_State_Has_Update = 3;

    /**
     * Set to a new Object on any configuration change; when non-null, getVersion skips the check
     * and autoGoSync does not start a login.
     */
    Object savedObject;
    /**
     * True between the copy listener's Start and End; while true, autoGoSync and
     * offlineStatusChange return early.
     */
    boolean isCopyingFiles = false;
    EQLServiceUtils eqlServiceUtils;

    /**
     * Cleared by the first autoGoSync call that gets past both guards, so the login is attempted
     * at most once even though several callbacks call autoGo.
     */
    boolean canAutoLogin = true;

    //region Initial
    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    @AfterInject
    protected void BaseInject() {
        EQLApplication.getInstance2().addOpenActivity(this);
        // Local mode is on exactly when no network is available at injection time.
        EQLApplication.getInstance2().setLocalMode(!EQLApplication.isNetworkAvailable(this));
    }

    protected boolean NeedOpenLive() {
        return true;
    }

    @Override
    protected void InitImpl() {
        EQLApplication.setOpenLive(this, NeedOpenLive());

        // initialize EQLServiceUtils
        initServiceLocalType();
        // initServiceLocalType must run first because this copies AppConfig.localType; it must
        // also precede startOfflineService below, which calls eqlServiceUtils with no null check.
        initEQLServiceUtils();
        EQLApplication.getInstance2().addActivity(this);
        // Starts the asynchronous check here so versionState is usually settled by the time a
        // service callback triggers autoGo.
        getVersion();
        onCreateImpl();

        startOfflineService(true);
    }

    @UiThread
    protected void autoGo() {
        autoGoSync();
    }

    /**
     * synchronized guards the check-then-clear of canAutoLogin. Example: a service Success
     * callback arrives while files are copying, so it returns before clearing the flag; the later
     * copyFileEnd call then passes both guards and proceeds.
     */
    synchronized void autoGoSync() {
        if (!canAutoLogin) return;
        if (isCopyingFiles) return;

        canAutoLogin = false;

        // Without a saved state and with "remember" set, the login waits on the version check;
        // otherwise nothing happens and canAutoLogin stays false.
        if (savedObject == null) {
            if (EQLApplication.getInstance2().isRemember()) {
                goWaitCheckVersionWithUI();
            }
        }
    }

    @UiThread
    protected void copyFileEnd(boolean result) {
        // Closes the dialog shown by the copy listener's Start, warns on failure, and tries the
        // automatic login either way.
        dismissProgress();
        if (!result) showToast(getString(R.string.copy_file_failed), 0);

        autoGo();
    }
    //endregion

    //region version update
    private volatile int versionState;

    /**
     * Fetches the version profile and leaves versionState at None until a callback resolves it;
     * when savedObject is set, nothing runs and versionState is left unchanged.
     */
    void getVersion() {
        if (savedObject == null) {
            versionState = Version_State_None;
            // setReady(false) after the request is sent clears one of the flags tested here.
            if (application.isAllowCheckVersion()
                    && application.isReady()) {

                String versionProfile = application.getAndroidVersionProfile();
                String url = String.format(systemSettingPath + "api/profile/%1$s", versionProfile);

                ApiHttpClient client = new ApiHttpClient(this);
                // Fails after 15 seconds, which ends the wait in goWaitCheckVersion through
                // onFailure; caching is off so the version is always fetched fresh.
                client.setTimeout(1000 * 15);
                client.setCacheEnabled(false);
                client.get(url, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) throws JSONException {
                        // A failed request counts as no update, so a waiting login still
                        // continues.
                        versionState = Version_State_No_Update;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Decodes with the platform default charset.
                            String json = new String(responseBody);
                            GsonBuilder gson = new GsonBuilder();
                            // Only fields of AndroidVersionV2 marked with @Expose are read from
                            // the JSON.
                            gson.excludeFieldsWithoutExposeAnnotation();
                            Gson g = gson.create();

                            final AndroidVersionV2 androidVersion = g.fromJson(json, AndroidVersionV2.class);
                            checkVersion(androidVersion);
                        } catch (Exception e) {
                            // Any parse or check error also resolves to No_Update.
                            versionState = Version_State_No_Update;
                        }
                    }
                });

                application.setReady(false);
            } else {
                versionState = Version_State_No_Update;
            }
        }

    }

    @UiThread
    protected void checkVersion(final AndroidVersionV2 androidVersion) {
        // Stays 0 if the package lookup fails, so any server version code above 0 then counts as
        // an update.
        int versionCode = 0;
        try {
            String pkName = this.getPackageName();
            versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }
        // Example: installed code 5, server 7 shows the dialog and sets Has_Update; server 5 or a
        // null response sets No_Update.
        if (androidVersion != null && versionCode < androidVersion.getVersionCode()) {
            showAlertDialogWithOkCancel(
                    this.getString(R.string.version_update_dialog_title),
                    String.format(this.getString(R.string.version_update_dialog_message),
                            androidVersion.getVersionName()),
                    this.getString(R.string.version_update_dialog_btn_cancel),
                    this.getString(R.string.version_update_dialog_btn_ok), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // Only the last listener is supplied; it downloads the APK from the
                            // server's download URL, labelled with its version name.
                            new ApkDownloader(StartBaseActivity.this)
                                    .startDownload(androidVersion.getDownloadUrl(),
                                            androidVersion.getVersionName());
                        }
                    });
            // Has_Update means goWhenCheckVersionSuccess will not call goImpl, so the automatic
            // login stops at this dialog.
            versionState = Version_State_Has_Update;
        } else {
            versionState = Version_State_No_Update;
        }
    }

    @Background
    protected void goWaitCheckVersion() {
        // Polls every 500 ms with no limit of its own, relying on the HTTP timeout to end the
        // wait; interruptions are ignored.
        while (versionState == Version_State_None) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        goWhenCheckVersionSuccess();
    }

    @UiThread
    protected void goWhenCheckVersionSuccess() {
        // Closes the waiting dialog whatever the outcome; only No_Update continues to goImpl.
        dismissProgress();

        if (versionState == Version_State_No_Update) {
            goImpl();
        }
    }

    void goWaitCheckVersionWithUI() {
        // Shows the dialog on the calling thread before the background wait starts.
        showProgress("", getString(R.string.action_waiting));
        goWaitCheckVersion();
    }
    //endregion

    //region Abstract

    protected abstract void offlineStatusChangeImpl();

    protected abstract void goImpl();

    protected abstract void onCreateImpl();
    //endregion

    //region EQLServiceUtils
    protected void initServiceLocalType() {
        // Default local type is 2; subclasses may override this to pick another.
        setServiceLocalType(2);
    }

    protected void setServiceLocalType(int LocalType) {
        AppConfig.localType = LocalType;
    }

    protected void initEQLServiceUtils() {
        // Built once; later calls do nothing, so listeners and receivers are not registered twice.
        if (eqlServiceUtils == null) {
            eqlServiceUtils = new EQLServiceUtils(this);
            eqlServiceUtils.IsDebug = false;
            // Copied at creation, so a later setServiceLocalType call does not reach this
            // instance.
            eqlServiceUtils.LocalType = AppConfig.localType;

            eqlServiceUtils.setCopyWebSiteListener(new EQLServiceUtils.CopyWebSiteListener() {
                @Override
                public void End(boolean result) {
                    // Cleared before copyFileEnd so autoGoSync is not blocked by the flag it
                    // checks.
                    isCopyingFiles = false;
                    copyFileEnd(result);
                }

                @Override
                public void Start() {
                    isCopyingFiles = true;
                    showProgress("", getString(R.string.initial_setup_info));
                }
            });

            eqlServiceUtils.setServiceStatusListener(new EQLServiceUtils.ServiceStatusListener() {
                @Override
                public void Failed(int ServiceState) {
                    // Failure still attempts the login; Success first records the service host and
                    // port.
                    autoGo();
                }

                @Override
                public void Success(int ServiceState, String serviceHost, int servicePort) {
                    receiveServiceStatus(serviceHost, servicePort);
                    autoGo();
                }
            });

            // Paired with UnRegisterReceiver in onDestroy.
            eqlServiceUtils.RegisterReceiver();
        }
    }

    @UiThread
    protected void receiveServiceStatus(String serviceHost, int servicePort) {
        EQLApplication.getInstance2().setOverrideHost(serviceHost);
        AppConfig.baseUrl = String.format("http://%1$s:%2$s/", serviceHost, servicePort);
    }


    public void startOfflineService(boolean isForce) {
        // Host, port, model and source are read fresh on each call, so a restart after settings
        // change uses the new values.
        String host = EQLApplication.getInstance2().getHost(this);
        String port = EQLApplication.getInstance2().getPort();

        int model = EQLApplication.getInstance2().getModel();
        int source = EQLApplication.getInstance2().getSource();

        eqlServiceUtils.StartOfflineService(isForce, host, port, model, source, "VallevelOffline");
    }
    //endregion

    //region Override

    @Override
    protected void offlineStatusChange() {
        super.offlineStatusChange();

        // skip while files are being copied
        if (isCopyingFiles) return;

        // Refreshes the settings path before the subclass hook and the service restart use it.
        systemSettingPath = EQLApplication.getInstance2().getBaseUrl(this);
        offlineStatusChangeImpl();
        startOfflineService(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks this instance so the version check and automatic login are skipped from now on.
        savedObject = new Object();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eqlServiceUtils != null) {
            eqlServiceUtils.UnRegisterReceiver();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restarts the service only for a successful result from one of the three settings request
        // codes; super still receives every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == SettingResult
                    || requestCode == SettingResultWithSessionCode
                    || requestCode == SettingResultWithUser) {
                startOfflineService(true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion
}
