/*
 * Lets one student listed for a session sign in by typing a password, then sends them on into that
 * session. InitImpl first sets systemSettingPath, which is the local base URL for offline sessions
 * and the remote one otherwise, and then fills in the name and photo. The sign-in button calls
 * login. It installs a freshly cleared PersistentCookieStore on apiClient and sends a GET to
 * api/login with the URL-encoded username and password. On success the parsed UserProfile and the
 * cookie store are saved in the application. Live sessions then open a live screen directly, and
 * other sessions go through LoginHelper.LoginWithOfflineService before openSessionContent.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_student_item_login_v2)
public class StudentItemLoginActivity extends BaseActivity {

	@ViewById(R.id.student_item_back)
	TextView backButton;

	@ViewById(R.id.student_name)
	TextView nameView;
	
	@ViewById(R.id.stduent_enter_text)
	TextView enterText;
	
	@ViewById(R.id.student_user_image)
	ImageView userImage;

	@ViewById(R.id.student_item_input_password)
	EditText passwordInput;

	@ViewById(R.id.btn_sgin_in)
	Button signInButton;

	@ViewById(R.id.password_check)
	TextView passwordCheck;
	
	@Extra("mySessionId")
	String sessionId;
	
	@Extra("mySessionCode")
	String sessionCode;

	@Extra("mySessionType")
	String sessionType;
	
	@Extra("name")
	String studentName;

	@Extra("photo")
	String photo;

	@Extra("username")
	String username;

	@Extra("mIsLive")
	boolean isLive;
	
	@Extra("liveUrl")
	String liveUrl;
	
	@Extra("mSessionTitle")
	String sessionTitle;
	
	@Extra("mSessionDesc")
	String sessionDesc;
	
	@Extra("liveMeetingId")
	String liveMeetingId;
	
	@Extra("mRealSessionType")
	String realSessionType;
	
	@Extra("mSessionAnim")
	SessionAnim sessionAnim;
	
	@Extra("isAllowEditAfterSubmit")
	boolean allowEditAfterSubmit;
	
	@Extra("clientShowResult")
	String clientShowResult;
	
	@Extra("isOfflineSession")
	boolean offlineSession;
	
	/**
	 * The application's shared loader, taken when the instance is constructed and used only for
	 * the avatar image.
	 */
	ImageLoader imageLoader = EQLApplication.getInstance2().getImageLoader2();
	PersistentCookieStore cookieStore;
	/**
	 * Set from the returned UserProfile on each successful login.
	 */
	String userId;

	@Override
	protected void InitImpl() {
		// This must run before any request, because the systemSettingPath chosen here is the
		// prefix of the login URL that login builds later.
		initServerPath();

		nameView.setText(studentName + " ");
		enterText.setText(getString(R.string.enter_your_password_to_join_session_as_name));

		if(photo.isEmpty()) {
			String formattedUrl = "drawable://" + R.drawable.avatar;
			imageLoader.displayImage(AppUtils.appendEqlToken(formattedUrl), this.userImage);
		} else {
			imageLoader.displayImage(AppUtils.appendEqlToken(photo), this.userImage);
		}
	}

	@Override
	protected boolean NeedCheckCookie() {
		return false;
	}

	@Click(R.id.student_item_back)
	void goBack() {

		StudentItemLoginActivity.this.finish();
	}

	@Click(R.id.btn_sgin_in)
	void onSignInClick() {

		// The photo argument is passed along, but login never reads it.
		login(studentName, photo, username);
	}

	/**
	 * Chooses the server root for every request: getLocalBaseUrl when offlineSession is true,
	 * otherwise getBaseUrl for this context. offlineStatusChange runs it again, so requests made
	 * later use the current root.
	 */
	void initServerPath() {
		if (offlineSession) {
			systemSettingPath = EQLApplication.getInstance2().getLocalBaseUrl();
		} else {
			systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
		}

	}

	private void login(final String studentName, String photo, final String username) {

		// A new, emptied store replaces apiClient's cookies, so the login starts with no earlier
		// session cookies. This same store is handed to the application on success.
		cookieStore = new PersistentCookieStore(StudentItemLoginActivity.this);
		cookieStore.clear();
		// Hides any wrong-password hint left from an earlier attempt before this one starts.
		passwordCheck.setVisibility(View.INVISIBLE);
		final String password =passwordInput.getText().toString().trim();

		// Only the password is checked here. If it is blank after trimming, an error dialog is
		// shown and no request is sent.
		if (password.isEmpty()) {

			showAlertDialog(getString(R.string.error_dialog),
					getString(R.string.login_error_msg_password));

		} else {
			// show process
			showProgress("", getString(R.string.action_waiting));

			String requestPath = systemSettingPath
					+ "api/login?userName=%1$s&password=%2$s";

			// Both values are URL-encoded so that & or = inside a password cannot split the query;
			// for example, a&b is sent as a%26b.
			String url = String.format(requestPath, encodeQueryValue(username),
					encodeQueryValue(password));

			apiClient.setCookieStore(this.cookieStore);

			if (EQLApplication.getInstance2().isLocalMode()) {
				apiClient.addHeader("loginType", "1");
			}

			apiClient.get(url, new JsonResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseString, Throwable throwable) {
					// A null or non-JSON body throws here and falls to the catch, which hands the
					// HTTP status to checkResponseStatusCode.
					try {
						String jsonStr = new String(responseString);
						JSONObject responseObj = new JSONObject(jsonStr);

						// When the server returns code 10010, the inline passwordCheck hint is
						// shown. Any other JSON error shows its message field in a dialog.
						if (responseObj.has("code")
								&& responseObj.getInt("code") == 10010) {
							passwordCheck.setVisibility(View.VISIBLE);
						} else {
							String message = responseObj.getString("message");
							showAlertDialog(getString(R.string.dialog_sorry),
									message);
						}
					} catch (Exception ex) {
						dismissProgress();

						checkResponseStatusCode(statusCode);
					} finally {
						dismissProgress();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseString) {
					try {
						
						passwordCheck.setVisibility(View.INVISIBLE);

						String jsonStr = new String(responseString);

						GsonBuilder gsonb = new GsonBuilder();
						// Only the UserProfile fields marked @Expose are filled from the response.
						gsonb.excludeFieldsWithoutExposeAnnotation();
						Gson gson = gsonb.create();
						UserProfile profile = gson.fromJson(jsonStr,
								UserProfile.class);

						userId = profile.getId();
						// The typed password is stored on the profile before the profile is passed
						// to the application together with the offlineSession flag.
						profile.setPassword(password);
						EQLApplication.getInstance2().setUserInfo(profile, offlineSession);

						EQLApplication.getInstance2().setCookieStore(cookieStore);
						
						// Live sessions skip LoginHelper. A case-insensitive match on
						// realSessionType opens the meeting screen with liveMeetingId, and any
						// other type opens live content with liveUrl. This screen finishes in both
						// cases.
						if(isLive) {
							if("Zoom".equalsIgnoreCase(realSessionType)) {
								ActivityStart.StartLiveMeetingActivity(StudentItemLoginActivity.this, liveMeetingId, sessionId, sessionTitle, sessionDesc);
							} else {
								ActivityStart.StartLiveSessionContentActivity(StudentItemLoginActivity.this,liveUrl, sessionId, sessionTitle, sessionDesc);
							}
							StudentItemLoginActivity.this.finish();
							
						} else {
							// Non-live sessions log in again through LoginHelper with the same
							// username and password. Only its onFinish callback moves on, by
							// opening the session content.
							LoginHelper.LoginWithOfflineService(StudentItemLoginActivity.this.username, password, false, StudentItemLoginActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
								@Override
								public void onFinish() {
									openSessionContent();
								}
							});
						}
						
					} finally {
						dismissProgress();
					}
				}

			});
		}
	}

	/**
	 * A null value is returned as null, and String.format then writes it as the text null. UTF-8
	 * is always supported, so the checked exception is rethrown as an unchecked one.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Passes the session extras this screen received on to SessionContentV2Activity_, adding the
	 * screen ratio and sessionContentGoBackType 1. It then finishes, so pressing back from the
	 * content screen does not return to this login screen.
	 */
	public void openSessionContent() {
		SessionContentV2Activity_.intent(this)
			.extra("mySessionId", sessionId)
			.extra("mySessionType", sessionType)
			.extra("screenRatio", GetScreenRatio())
			.extra("sessionContentGoBackType", 1)
			.extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
			.extra("clientShowResult", clientShowResult)
			.extra("isOfflineSession", offlineSession)
			.extra("mSessionTitle", sessionTitle)
			.extra("mSessionAnim", sessionAnim).start();

		finish();
	}

	@Override
	protected void offlineStatusChange() {
		super.offlineStatusChange();
		// Recomputes the base URL after the base class has handled the status change.
		initServerPath();
	}
}
