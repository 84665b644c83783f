/*
 * Runs a login screen with two paths: a username and password login that opens a session list, and
 * a session-code lookup that opens a student list. onContinueClick picks the path by which field
 * has focus. Each path shows a progress indicator and calls LoginHelper; on failure, the returned
 * status is mapped to an alert on the UI thread. A result from CustomCaptureActivity can
 * reconfigure the server from JSON, fill in the session code and run the session path. Form text
 * and an open suggestion dialog survive configuration changes through formState and sessionDialog.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.UserProfile;
import com.vallevel.fragment.setting.ResultHolder.DeviceInfo;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_login_v2")
public class LoginActivity_v2 extends StartBaseActivity {

	@ViewById(resName = "sessionCodeText")
	EditText sessionCodeEdit;

	@ViewById(resName = "usernameText")
	EditText usernameEdit;

	@ViewById(resName = "passwordText")
	EditText passwordEdit;

	@ViewById(resName = "logo")
	ImageView logoView;

	@ViewById(resName = "setting_info")
	TextView settingInfoView;

	@ViewById(resName = "rememberMeBox")
	CheckBox rememberMeBox;

	@ViewById(resName = "mBtnSetting")
	ImageButton settingButton;

	/**
	 * Set only in onConfigurationChanged; when non-null, onCreateImpl refills the fields from it
	 * instead of from the stored credentials.
	 */
	FormState formState;

	/**
	 * Non-null while the suggestion dialog is open; the yes and no buttons reset it to null, and
	 * onCreateImpl shows the dialog again if it is still set.
	 */
	AlertDialog sessionDialog;

	/**
	 * Only focus gains are handled; the field that lost focus is restyled by the gaining field's
	 * call to onFieldFocused.
	 */
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				onFieldFocused(v);
			}
		}
	};

	/**
	 * Clears both the disk and memory caches of the shared image loader before leaving for another
	 * list screen; a failure is only printed, so navigation goes on.
	 */
	private void clearImageCache() {
		try {
			ImageLoader imageLoader = EQLApplication.getInstance2().getImageLoader2();
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alpha 0 hides the icon without disabling the button, which is why onSettingClick returns
	 * early in local mode.
	 */
	void updateSettingButton() {
		if (EQLApplication.getInstance2().isLocalMode()) {
			settingButton.setImageAlpha(0);
		} else {
			settingButton.setImageAlpha(255);
		}
	}

	/**
	 * Marked for the UI thread so the LoginHelper failure callback can call it from any thread.
	 * Status 1009 shows the server-supplied msg as given, 1002 offers the server-settings dialog,
	 * 1006 goes to checkResponseStatusCode, 1001 and 1003 show fixed messages, and any other code
	 * gets the generic failure text.
	 */
	@UiThread
	void handleLoginError(int status, String msg) {
		if (status == 1001) {
			showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
		} else if (status == 1002) {
			// offer to check the server settings
			showSuggestDialog();
		} else if (status == 1006) {
			checkResponseStatusCode(status);
		} else if (status == 1003) {
			showAlertDialog(getString(R.string.dialog_sorry), getString(getResId(R.string.login_student_role_error)));
		} else if (status == 1009) {
			showAlertDialog(getString(R.string.dialog_login_failed), msg);
		} else {
			showAlertDialog(getString(R.string.error_dialog),
					getString(R.string.login_failed));
		}
	}

	/**
	 * The session code field is highlighted on its own, while username and password are
	 * highlighted together as one group; focus on any other view changes nothing.
	 */
	void onFieldFocused(View v) {
		final int _id = v.getId();
		if (_id == R.id.sessionCodeText) {
			setFieldFocused(sessionCodeEdit, true);
			setFieldFocused(usernameEdit, false);
			setFieldFocused(passwordEdit, false);
		} else if (_id == R.id.usernameText || _id == R.id.passwordText) {
			setFieldFocused(sessionCodeEdit, false);
			setFieldFocused(usernameEdit, true);
			setFieldFocused(passwordEdit, true);
		}
	}

	void setFieldFocused(EditText field, boolean focused) {
		field.setBackgroundResource(focused ? R.drawable.edit_text_bg_line_login_focus_v2
				: R.drawable.edit_text_bg_line_login_v2);
		field.setHintTextColor(getResources().getColor(
				focused ? R.color.login_edit_text_hint_color_focus_v2
						: R.color.login_edit_text_hint_color_v2));
	}

	/**
	 * Passes the user's id, name and password plus the role as extras and starts for LogoutResult,
	 * so coming back from that screen triggers restoreFields in onActivityResult.
	 */
	@UiThread
	void goToSessionList(LoginUser user, int role) {
		clearImageCache();
		SessionListNewActivity_.intent(this)
				.extra("myStudentId", user.getId())
				.extra("listType", role)
				.extra("loginUserName", user.getUserName())
				.extra("loginPassword", user.getPassword())
				.startForResult(LogoutResult);
	}

	/**
	 * In local mode the flag passed on is true. Online with AppUtils.offlineAllowed set, it
	 * depends on a GET of api/session/{id}: true only for status 200, false for any other success
	 * code or a failure. With offlineAllowed unset, it is false and no request is made.
	 */
	public void checkSession(final Session session) {
		if (!EQLApplication.getInstance2().isLocalMode()) {

			if (AppUtils.offlineAllowed) {
				String url = String.format(AppConfig.baseUrl + "api/session/%1$s",
						session.getSessionId());
				apiClient.get(url, new JsonResponseHandler() {
					@Override
					public void onFailure(int paramInt,
							Header[] paramArrayOfHeader, byte[] paramArrayOfByte,
							Throwable paramThrowable) throws JSONException {
						goToStudentList(session, false);
					}

					@Override
					public void onSuccess(int paramInt,
							Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
						if (paramInt == 200) {
							goToStudentList(session, true);
						} else {
							goToStudentList(session, false);
						}
					}
				});
			}else{
				goToStudentList(session, false);
			}
			

		} else {
			goToStudentList(session, true);
		}
	}

	/**
	 * Dismisses the progress that goBySession leaves open on success, then hands the session
	 * fields and the flag to the student list screen.
	 */
	@UiThread
	void goToStudentList(Session session, boolean isOfflineSession) {
		dismissProgress();
		clearImageCache();
		StudentListActivity_v2_.intent(this)
				.extra("mySessionId", session.getSessionId())
				.extra("mySessionType", session.getSessionType())
				.extra("sessionVisibility", session.getSessionVisibility())
				.extra("schoolId", session.getSchoolId())
				.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
				.extra("clientShowResult", session.getClientShowResult())
				.extra("isOfflineSession", isOfflineSession)
				.extra("mySessionCode", session.getSessionCode())
				.extra("mSessionAnim", session.getSessionAnim()).start();
	}

	void restoreFields() {
		usernameEdit.setText(EQLApplication.getInstance2().getUserName());
		passwordEdit.setText(EQLApplication.getInstance2().getPassword());
		usernameEdit.invalidate();
		passwordEdit.invalidate();
	}

	/**
	 * Same shape as handleLoginError, but for the session-code path: 1008, 1004 and 1005 show
	 * fixed messages, 1009 shows msg, 1002 offers the settings dialog, 1006 goes to
	 * checkResponseStatusCode, and others get the generic failure text.
	 */
	@UiThread
	void handleSessionError(int status, String msg) {
		if (status == 1008) {
			showAlertDialog(getString(R.string.dialog_sorry),
					getString(R.string.message_session_empty));
		} else if (status == 1002) {
			// offer to check the server settings
			showSuggestDialog();
		} else if(status == 1006){
			checkResponseStatusCode(status);
		}else if (status == 1004) {
			showAlertDialog(getString(R.string.dialog_warning),
					getString(R.string.login_sessionCode_status));
		} else if (status == 1005) {
			showAlertDialog(getString(R.string.error_dialog),
					getString(R.string.activity_session_public_login_error));
		} else if (status == 1009) {
			showAlertDialog(getString(R.string.dialog_sorry), msg);
		} else {
			showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
		}
	}

	/**
	 * Builds the status line from the app's server settings. Model 0 shows the region name for the
	 * source instead of the source name. Port "80" is left out of the text, so a setting shows
	 * "Name(host)" with port "80" but "Name(host:8080)" with port "8080". In local mode only the
	 * offline status text is shown.
	 */
	synchronized void updateServerInfo() {

		int model = EQLApplication.getInstance2().getModel();
		String host = EQLApplication.getInstance2().resolveHost(false, this);
		String port = EQLApplication.getInstance2().getPort();
		int source = EQLApplication.getInstance2().getSource();

		String settingName = EQLApplication.getSourceName(this, model);
		if (model == 0) {
			settingName = EQLApplication.getRegionName(source);
		}

		if (EQLApplication.getInstance2().isLocalMode()) {
			settingInfoView.setText(getString(R.string.Status_Offline));
		} else {
			if ("80".equals(port)) {
				settingInfoView.setText(String.format("%1$s(%2$s)", settingName, host));
			} else {
				settingInfoView.setText(String.format("%1$s(%2$s:%3$s)", settingName, host,
						port));
			}
		}
	}

	/**
	 * Rapid repeat taps are ignored. Focus on the session code field selects the session path;
	 * otherwise the credential path runs, with no check for empty fields. Any exception thrown
	 * while starting either request closes the progress and shows the generic failure.
	 */
	@Click(resName = "continueLayout")
	void onContinueClick() {
		if (asClickHelper.isRapidClick(R.id.continueLayout))
			return;
		try {
			if (sessionCodeEdit.hasFocus()) {
				goBySession();
			} else {
				loginWithCredentials();
			}
		} catch (Exception e) {
			dismissProgress();
			showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
		}
	}

	void loginWithCredentials() {
		
		String userName = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		showProgress("", getString(R.string.action_waiting));

		LoginHelper.Login(userName, password, new LoginHelper.LoginCallBack() {

			@Override
			public void onSuccess(int paramInt, LoginUser user, int roleInt) {
				dismissProgress();
				goToSessionList(user, roleInt);
			}

			@Override
			public void onFailure(int code, String msg) {
				dismissProgress();
				handleLoginError(code, msg);

			}

		}, this);

	}

	void goBySession() {
		showProgress("", getString(R.string.action_waiting));

		LoginHelper.GoBySession(sessionCodeEdit.getText().toString(), new LoginHelper.GoBySessionCallBack() {

			@Override
			public void onSuccess(int paramInt, Session session) {
				// Progress stays up here because checkSession may still make a request;
				// goToStudentList closes it.
				checkSession(session);
			}

			@Override
			public void onFailure(int code, String msg) {
				dismissProgress();
				handleSessionError(code, msg);

			}

		}, this);
	}

	@Click(resName = "mBtnSetting")
	void onSettingClick() {
		if (asClickHelper.isRapidClick(R.id.mBtnSetting))
			return;
		if (EQLApplication.getInstance2().isLocalMode())
			return;
		SettingHotspotActivity_.intent(this).startForResult(SettingResult);
	}

	@Override
	protected void initServiceLocalType() {
		setServiceLocalType(6);
	}

	@Override
	protected void offlineStatusChangeImpl() {
		loadSystemSettingPath();
		updateSettingButton();
	}

	@Override
	protected void goImpl() {
		showProgress("", getString(R.string.action_waiting));
	}

	@Click(resName = "mBtnTeacher")
	void onTeacherClick() {
		if (asClickHelper.isRapidClick(R.id.mBtnTeacher))
			return;
		TeacherLoginActivity_.intent(this).start();
	}

	@Click(resName = "mBtnScanQR")
	void onScanClick() {
		if (asClickHelper.isRapidClick(R.id.mBtnScanQR))
			return;
		Intent intent = new Intent(this, CustomCaptureActivity.class);
		startActivityForResult(intent, 11);
	}

	/**
	 * Handles three request codes. SettingResult reloads the server path only on RESULT_OK, and
	 * LogoutResult restores stored credentials whatever the result. Code 11, the one onScanClick
	 * uses, applies a scanned configuration. super is called afterwards in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SettingResult) {
			if (resultCode == RESULT_OK) {
				loadSystemSettingPath();
			}
		} else if (requestCode == LogoutResult) {
			restoreFields();
		} else if(requestCode == 11){
            if(resultCode == RESULT_OK && data != null){
                String content = data.getStringExtra("codedContent");
                String host;
                int port;
                String sessionCode;
                try {
                    // The content must be JSON holding host, an integer port, sessionCode and
                    // sessionType; bad JSON or a missing key throws and ends in the generic
                    // failure alert below.
                    JSONObject jo = new JSONObject(content);
                    host = jo.getString("host");
                    port = jo.getInt("port");
                    sessionCode = jo.getString("sessionCode");
                    // a code without a session type is rejected
                    jo.getString("sessionType");
                    // Only when applying the host and port succeeds does the screen reload its
                    // server path and go on; otherwise the scan is dropped without a message.
                    if(SettingHotspotActivity.applyHotspot(
                            new DeviceInfo(host, String.valueOf(port), SettingHotspotActivity.getSavedIndex()),
                            1,
                            LoginActivity_v2.this)){
                        loadSystemSettingPath();
                        // Focus must move here before onContinueClick, which picks the session
                        // path by this field's focus.
                        sessionCodeEdit.requestFocus();

                        sessionCodeEdit.setText(sessionCode);

                        onContinueClick();
                    }
                } catch (Exception e) {
                    showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
                }
            }
        }
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Snapshot of the form taken in onConfigurationChanged; focusedFieldId stays 0 when none of
	 * the three fields had focus.
	 */
	private class FormState {
		public String sessionCode = "";
		public String username = "";
		public String password = "";
		public boolean rememberMe = false;
		public int focusedFieldId;

	}

	void loadSystemSettingPath() {
		systemSettingPath = EQLApplication.getInstance2().getBaseUrl(this);
		updateServerInfo();
	}

	/**
	 * Sets apiClient's timeout to 15 * 1000. With formState set, the three fields and the focus
	 * come back from it; otherwise username gets focus and stored credentials fill the fields. A
	 * sessionDialog still set from before is shown again.
	 */
	@Override
	protected void onCreateImpl() {
		updateSettingButton();
		rememberMeBox.setVisibility(View.GONE);

		sessionCodeEdit.setOnFocusChangeListener(focusListener);
		usernameEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);

		apiClient.setTimeout(15 * 1000);

		if (formState != null) {
			usernameEdit.setText(formState.username);
			passwordEdit.setText(formState.password);
			sessionCodeEdit.setText(formState.sessionCode);

			final View focusedView = findViewById(formState.focusedFieldId);
			focusedView.requestFocus();

		} else {
			usernameEdit.requestFocus();
			restoreFields();
		}

		initLogo(logoView);
		updateServerInfo();

		if (sessionDialog != null) {
			showSuggestDialog();
		}
	}

	/**
	 * Captures the three fields' text and which one had focus, then reloads the layout; the checks
	 * run in order, so username would win if several reported focus.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// keep the form input across the layout reload
		formState = new FormState();
		formState.sessionCode = sessionCodeEdit.getText().toString();
		formState.password = passwordEdit.getText().toString();
		formState.username = usernameEdit.getText().toString();

		if (sessionCodeEdit.hasFocus()) {
			formState.focusedFieldId = sessionCodeEdit.getId();
		}

		if (passwordEdit.hasFocus()) {
			formState.focusedFieldId = passwordEdit.getId();
		}

		if (usernameEdit.hasFocus()) {
			formState.focusedFieldId = usernameEdit.getId();
		}

		setContentView(R.layout.activity_login_v2);

	}

	@UiThread
	public void showSuggestDialog() {
		if (sessionDialog != null)
			sessionDialog.dismiss();

		sessionDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
		sessionDialog.show();
		sessionDialog.setCancelable(false);
		Window window = sessionDialog.getWindow();

		sessionDialog.setContentView(R.layout.activity_login_suggest_dialog);

		View _view = window.findViewById(R.id.btn_yes);
		_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sessionDialog.dismiss();
				sessionDialog = null;

				// Started from the base context with FLAG_ACTIVITY_NEW_TASK, which a non-activity
				// context needs to start an activity; no result comes back here, unlike
				// onSettingClick.
				SettingHotspotActivity_.intent(
						LoginActivity_v2.this.getBaseContext())
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		});

		_view = window.findViewById(R.id.btn_what);
		_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		_view = window.findViewById(R.id.btn_no);
		_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sessionDialog.dismiss();
				sessionDialog = null;

			}
		});

		// Sizes the dialog from the display: 90% of the width in both orientations, and 95% of the
		// height in landscape or 80% in portrait. A 1920x1080 landscape display gives 1728x1026; a
		// 1080x1920 portrait one gives 972x1536.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = sessionDialog.getWindow().getAttributes();
		Point size = new Point();
		display.getSize(size);
		if (size.x > size.y) {
			params.width = (int) (size.x * 0.9);
			params.height = (int) (size.y * 0.95);
		} else {
			params.width = (int) (size.x * 0.9);
			params.height = (int) (size.y * 0.8);
		}

		sessionDialog.getWindow().setAttributes(params);

	}

	/**
	 * Clears the app's current user and session before super.onResume, so each return to this
	 * screen starts with neither set.
	 */
	@Override
	protected void onResume() {
		EQLApplication.getInstance2().setUserInfo((UserProfile)null, false);
		EQLApplication.getInstance2().setSession((SchoolConfig)null);
		super.onResume();
	}
}
