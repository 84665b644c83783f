/*
 * Runs the Zoom SDK start-up for a live session and then either joins a meeting or logs a teacher
 * in to start one. onCreate reads the SDK key pair from the school session config, along with the
 * meeting id and session details from the Intent. It then calls initialize, and the result arrives
 * in onZoomSDKInitializeResult. On success that callback adds the meeting listener and calls
 * joinOrReturnMeeting, which either returns to a running meeting or, in joinMeeting, branches on
 * role. The teacher path goes attemptZoomLogin, an optional logout, loginToZoom,
 * onZoomSDKLoginResult and then startInstantMeeting. Meeting events can finish the activity, and
 * onDestroy clears the session info and listeners and logs out.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;

import us.zoom.Constants;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * 初始化Zoom SDK并进入直播会议；学生直接加入会议，教师需先登录Zoom账号再发起会议
 */
public class LiveMeetingStartActivity extends Activity implements View.OnClickListener, Constants, MeetingServiceListener, ZoomSDKAuthenticationListener,ZoomSDKInitializeListener{

    EQLApplication app;
    View progressBodyView;
    View loginBodyView;
    TextView titleText;
    TextView userNameLabel;
    TextView passwordLabel;
    EditText userNameInput;
    EditText passwordInput;
    Button loginButton;
    Button backButton;
    Handler handler;
    public ProgressDialog progressDialog;
    private String meetingId;
    private String displayName;
    /**
     * True from onCreate until onZoomSDKInitializeResult, and while it is true onBackPressed is
     * ignored.
     */
    boolean sdkInitializing = false;
    /**
     * Set only when a login is requested while already logged in. Because of it, the logout
     * triggered by attemptZoomLogin continues into loginToZoom, while other logout results are
     * ignored.
     */
    boolean logoutPending = false;

    private void showLoginForm(boolean visible){
        // The two panels are mutually exclusive: true shows the login form and hides the progress
        // body, false does the reverse.
        progressBodyView.setVisibility(visible ?  View.GONE: View.VISIBLE);
        loginBodyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void registerMeetingListener(){
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if(meetingService != null){
            meetingService.addListener(this);
        }

        // Called regardless of whether a meeting service was available to register with.
        joinOrReturnMeeting();
    }

    private void attemptZoomLogin(){
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Blank fields after trimming only show a toast, and no SDK call is made.
        if(userName.length() == 0 || password.length() == 0){
            Toast.makeText(this, getString(R.string.zoom_sdk_login_error_empty), Toast.LENGTH_LONG).show();
        }else{
            showProgress("","");
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            // An existing session is logged out first. The login then continues in
            // onZoomSDKLogoutResult, which sees logoutPending set.
            if(zoomSDK.isLoggedIn()){
                logoutPending = true;
                zoomSDK.logoutZoom();
            }else{
                loginToZoom();
            }
        }
    }

    private void loginToZoom(){
        // Re-reads the inputs instead of taking arguments so the logout callback can call it. A
        // nonzero return is an immediate failure and closes the dialog. Zero means the outcome
        // arrives later in onZoomSDKLoginResult.
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        int ret = ZoomSDK.getInstance().loginWithZoom(userName, password);
        if(ret != 0){
            Toast.makeText(this, this.getString(R.string.zoom_sdk_login_error_sdk_failed), Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }
    }

    /**
     * 在 {@link #onZoomSDKLoginResult(long)} 登录成功后调用
     */
    private void startInstantMeeting(){
        // Hides the login form and shows the progress body while the meeting opens.
        showLoginForm(false);

        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        InstantMeetingOptions opts = new InstantMeetingOptions();
        opts.no_driving_mode = true;
        opts.no_meeting_error_message = true;
        int ret = meetingService.startInstantMeeting(this, opts);
        // The return code is only logged.
        Log.i("EQL Zoom", "Start a Meeting, ret=" + ret);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.zoomLoginBtn){
            attemptZoomLogin();
        }else if (v.getId() == R.id.zoomBtnBack) {
            finish();
        }
    }

    @Override
    // onCreate 方法中初始化UI控件
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_meeting_starting_layout);
        app = (EQLApplication) getApplicationContext();

        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // Both values default to empty, so a missing config takes the toast-and-finish path. The
        // return stops the rest of onCreate, including view setup.
        String sdkKey = "";
        String sdkSecret = "";

        SchoolConfig config = EQLApplication.getInstance2().getSession();
        if (config != null) {
            sdkKey = config.getSdkKey();
            sdkSecret= config.getSdkSecret();
        }
        if (TextUtils.isEmpty(sdkKey) || TextUtils.isEmpty(sdkSecret)) {
            Toast.makeText(this, getString(R.string.zoom_initialized_not_successfully), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String webDomain = "zoom.us";

        handler = new Handler();

        // 获得需要用到的UI控件的实例化对象
        progressBodyView = findViewById(R.id.progressBarBody);
        // 登录区域界面控件
        loginBodyView = findViewById(R.id.loginBody);
        titleText = (TextView)findViewById(R.id.mTextTitle);
        userNameLabel = (TextView)findViewById(R.id.mTextZoomUserName);
        passwordLabel = (TextView)findViewById(R.id.mTextZoomPassword);
        userNameInput = (EditText)findViewById(R.id.zoomUserNameText);
        passwordInput = (EditText)findViewById(R.id.zoomPasswordText);
        loginButton = (Button)findViewById(R.id.zoomLoginBtn);
        backButton = (Button)findViewById(R.id.zoomBtnBack);
        // 监听点击事件
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        userNameInput.setText(getSavedUserName());
        // Set before initialize is called so that back presses are blocked until the callback
        // clears the flag.
        sdkInitializing = true;

        // 获取意图，用于传值
        Intent intent = getIntent();
        meetingId = intent.getStringExtra("liveMeetingId");
        UserProfile user = EQLApplication.getInstance2().getUserInfo();
        // A fixed name is used when no user profile is available.
        displayName = user != null ? user.getFullName() : "Vallevel User";

        String myToken = intent.getStringExtra("mySessionId");
        String title = intent.getStringExtra("mSessionTitle");
        String desc = intent.getStringExtra("mSessionDesc");
        LiveSessionInfo sessionInfo = new LiveSessionInfo(myToken, title, desc);
        // Makes the session details available through the application object. onDestroy clears
        // them again.
        app.setConfig(sessionInfo);
        // 加载字体
        applyFonts();
        // 初始化结果在 onZoomSDKInitializeResult() 中处理
        zoomSDK.initialize(this, sdkKey, sdkSecret, webDomain, this);
    }

    /**
     * 加载页面使用的字体
     */
    void applyFonts() {
        Typeface blackTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface semiboldTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface italicTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        backButton.setTypeface(blackTypeface);
        titleText.setTypeface(heavyTypeface);
        userNameInput.setTypeface(italicTypeface);
        passwordInput.setTypeface(italicTypeface);
        userNameLabel.setTypeface(blackTypeface);
        passwordLabel.setTypeface(blackTypeface);
        loginButton.setTypeface(semiboldTypeface);
    }

    public void showProgress(String title, String msg) {
        // Always non-cancelable. showProgress("","") hides the message text.
        showProgressDialog(title, msg, false);
    }

    public void showProgressDialog(String title, String msg, boolean cancelable) {

        // Closes and nulls any existing dialog first, so each call builds a new one through
        // ProgressDialog.show.
        dismissProgressDialog();
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, title, msg, true, cancelable);
                // A transparent window background plus the custom progressdialog layout replace
                // the default dialog look.
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progressdialog);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }

            TextView progressText = (TextView) progressDialog
                    .getWindow().findViewById(R.id.progressText);
            // A null or empty message hides the text view entirely. Any exception here, for
            // example from a finishing window, is printed and swallowed.
            if (msg == null || msg.equals("")) {
                progressText.setText("");
                progressText.setVisibility(View.GONE);
            } else {
                progressText.setText(msg);
                progressText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void joinOrReturnMeeting(){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // Stops with a toast before any listener is added if initialization did not succeed.
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(this, getString(R.string.zoom_initialized_not_successfully), Toast.LENGTH_LONG).show();
            return;
        }

        // The authentication listener is added here, so the login and logout callbacks only arrive
        // after this point.
        zoomSDK.addAuthenticationListener(this);

        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService != null){
            // 0: 当前没有进行中的会议
            if(meetingService.getMeetingStatus() == 0){
                joinMeeting();
            }else{
                meetingService.returnToMeeting(this);
            }
            // Zero enter and exit animations suppress the transition into the meeting screen.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 加入一个会议
     */
    public void joinMeeting(){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(this, getString(R.string.zoom_initialized_not_successfully), Toast.LENGTH_LONG).show();
            return;
        }

        // A missing meeting id leaves the activity open on the progress view with a toast.
        if(meetingId == null){
            Toast.makeText(this, getString(R.string.zoom_meeting_id_is_null), Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();

        // 学生自动登录
        if (RolePermissions.isStudent()) {
            //隐藏登录界面
            showLoginForm(false);
            // The options suppress driving mode, the title bar and the SDK's own error messages.
            // The return code is only logged.
            JoinMeetingOptions opts = new JoinMeetingOptions();
            opts.no_driving_mode = true;
            opts.no_titlebar = true;
            opts.no_meeting_error_message = true;
            int ret = meetingService.joinMeeting(this, meetingId, displayName, "", opts);
            Log.i("EQL Zoom", "Join a Meeting, ret=" + ret);
        } else if (RolePermissions.isTeacher()){
            // A user who is neither student nor teacher gets no change, and the progress body
            // stays visible.
            showLoginForm(true);
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                // The field is nulled after dismissing, so a second call does nothing. Any
                // exception is printed and swallowed.
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUserName() {

        SharedPreferences preferences = getSharedPreferences(
                "ZoomSetting", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the ZoomSetting preferences and written synchronously with commit.
        // getSavedUserName returns it to pre-fill the field on the next onCreate, or an empty
        // string if nothing is saved.
        editor.putString("ZoomUserName", userNameInput.getText().toString().trim());
        editor.commit();
    }

    public String getSavedUserName() {

        SharedPreferences preferences = getSharedPreferences(
                "ZoomSetting", MODE_PRIVATE);
        return preferences.getString("ZoomUserName", "");
    }

    @Override
    protected void onDestroy() {
        // Undoes the app.setConfig made in onCreate.
        app.setConfig((LiveSessionInfo) null);
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()){
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
            zoomSDK.removeAuthenticationListener(this);
            // Listeners are removed before the logout, so its callback does not reach this
            // activity.
            if(zoomSDK.isLoggedIn()){
                zoomSDK.logoutZoom();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onMeetingEvent(int meetingEvent, int errorCode, int internalErrorCode) {
        // These three checks are independent ifs, so more than one could act on a single event.
        // The first pair shows the zoom_sdk_is_to_low message, event 0 finishes the activity, and
        // event 2 hides the progress body while keeping its layout space.
        if (meetingEvent == 3 && errorCode == 4) {
            Toast.makeText(this, getString(R.string.zoom_sdk_is_to_low), Toast.LENGTH_LONG).show();
        }

        if(meetingEvent == 0){
            finish();
        }

        if (meetingEvent == 2) {
            progressBodyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        // The dialog closes for every result. Only success saves the user name and starts the
        // meeting. Codes 1001 and 1002 map to the user-not-exist and wrong-password messages, and
        // any other code gets the generic one.
        dismissProgressDialog();
        if (result == 0L) {
            Toast.makeText(this, this.getString(R.string.zoom_sdk_login_success), Toast.LENGTH_SHORT).show();
            saveUserName();
            startInstantMeeting();

        } else if (result == 1001L) {
            Toast.makeText(this, this.getString(R.string.zoom_sdk_login_error_sdk_failed_user_not_exist), Toast.LENGTH_SHORT).show();
        } else if (result == 1002L) {
            Toast.makeText(this, this.getString(R.string.zoom_sdk_login_error_sdk_failed_password_incorrect), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, this.getString(R.string.zoom_sdk_login_error_sdk_failed_with_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        // Clears the flag first so a later unrelated logout is ignored. Success resumes the login,
        // and failure shows the generic login error and closes the dialog.
        if(logoutPending){
            logoutPending = false;
            if (result == 0L) {
                loginToZoom();
            } else {
                Toast.makeText(this, this.getString(R.string.zoom_sdk_login_error_sdk_failed_with_code), Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onZoomIdentityExpired() {

    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i("EQL Zoom", "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // Cleared before checking the error, so back works again even after a failed
        // initialization. On failure the activity stays open with only a toast.
        sdkInitializing = false;
        if(errorCode != 0){
            Toast.makeText(this, getString(R.string.zoom_initialized_failed), Toast.LENGTH_LONG).show();
        } else{
            registerMeetingListener();
        }
    }

    /**
     * SDK初始化期间不允许返回
     */
    @Override
    public void onBackPressed() {
        // While initialization is pending, back presses are silently dropped.
        if(!sdkInitializing){
            super.onBackPressed();
        }
    }
}
