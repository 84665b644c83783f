/*
 * Shows the students of one session in a grid and signs in whichever student is tapped. InitImpl
 * sets up the adapter and the click listener. When sessionId is non-empty, it fetches
 * api/student/session/{id} and stores the parsed UserInfo list in students, which the click
 * handler indexes by grid position. A tap logs in with that student's stored username and
 * password, using a freshly cleared PersistentCookieStore. On success the profile is saved in the
 * application and the cookies are handed over through storeCookies. An empty sessionId closes the
 * screen without sending any request.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vallevel.adapter.StudentListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.UserInfo;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_student_list)
public class StudentListActivity extends BaseActivity {

	ImageLoader imageLoader;

	StudentListAdapter adapter;

	/**
	 * Replaced on each successful fetch. The click handler treats the grid position idx as an
	 * index into this list.
	 */
	List<UserInfo> students;

	@Extra("mySessionId")
	String sessionId;

	@Extra("mySessionType")
	String sessionType;

	@ViewById(R.id.mGVStudent)
	GridView studentGrid;

	PersistentCookieStore cookieStore;

	String userId;

	/**
	 * Runs after injection and before any view is bound, adding this screen to the application's
	 * activity list.
	 */
	@AfterInject
	void registerActivity() {
		EQLApplication.getInstance2().addActivity(this);

	}

	@Override
	protected void InitImpl() {
		imageLoader = EQLApplication.getInstance2().getImageLoader2();

		adapter = new StudentListAdapter(this, imageLoader);
		adapter.clearStudents();
		studentGrid.setAdapter(adapter);

		// event
		studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int idx, long arg3) {

				// The login uses the credentials stored in the fetched list, so nothing is typed
				// on this screen.
				UserInfo uinfo = students.get(idx);
				login(uinfo.getUserName(), uinfo.getPassword());
			}
		});

		// get students
		if (sessionId.isEmpty()) {
			// sessionId comes only from the intent extra. An empty value means there is nothing to
			// list, so the screen closes.
			StudentListActivity.this.finish();
		} else {

			showProgress("", getString(R.string.action_waiting));

			String requestPath = systemSettingPath
					+ "api/student/session/%1$s";

			// For example, a session id of 42 gives systemSettingPath + api/student/session/42.
			// The id is inserted as it is.
			String url = String.format(requestPath, sessionId);

			apiClient.get(url, new JsonResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseString, Throwable throwable) {
					try {
						// A null or non-JSON body, or one without a message field, throws here and
						// falls to the catch, which hands the status to checkResponseStatusCode.
						String jsonStr = new String(responseString);
						JSONObject responseObj = new JSONObject(jsonStr);

						String message = responseObj.getString("message");
						showAlertDialog(getString(R.string.dialog_sorry),
								message);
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

						String jsonStr = new String(responseString);

						GsonBuilder gsonb = new GsonBuilder();
						gsonb.excludeFieldsWithoutExposeAnnotation();
						Gson gson = gsonb.create();
						
						// The TypeToken keeps the List<UserInfo> element type for Gson, and only
						// fields marked @Expose are filled.
						students = gson.fromJson(jsonStr,new TypeToken<List<UserInfo>>() {}.getType());
						
						adapter.addStudents(students);

					} finally {
						dismissProgress();
					}
				}

			});
		}

	}
	
	@Click(R.id.mIVBackLeftButton)
	void onBackClick() {

		StudentListActivity.this.finish();

	}

	void login(String userName, final String password) {

		cookieStore = new PersistentCookieStore(StudentListActivity.this);
		// Clearing the store means each tapped login starts without the cookies of an earlier one.
		cookieStore.clear();

		// Both stored credentials must be non-empty. Otherwise an error dialog is shown and no
		// request is sent.
		if (userName.isEmpty() || password.isEmpty()) {

			showAlertDialog(getString(R.string.error_dialog),
					getString(R.string.login_error_msg));

		} else {
			// show process
			showProgress("", getString(R.string.action_waiting));

			String requestPath = systemSettingPath
					+ "api/login?userName=%1$s&password=%2$s";

			// URL-encoding keeps special characters in the stored credentials from altering the
			// query.
			String url = String.format(requestPath, encodeQueryValue(userName),
					encodeQueryValue(password));

			apiClient.setCookieStore(this.cookieStore);

			// In local mode the request also carries the loginType header with the value 1.
			if (EQLApplication.getInstance2().isLocalMode()) {
				apiClient.addHeader("loginType", "1");
			}

			apiClient.get(url, new JsonResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseString, Throwable throwable) {
					try {
						String jsonStr = new String(responseString);
						JSONObject responseObj = new JSONObject(jsonStr);

						String message = responseObj.getString("message");
						showAlertDialog(getString(R.string.dialog_sorry),
								message);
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

						String jsonStr = new String(responseString);

						GsonBuilder gsonb = new GsonBuilder();
						gsonb.excludeFieldsWithoutExposeAnnotation();
						Gson gson = gsonb.create();
						UserProfile profile = gson.fromJson(jsonStr,
								UserProfile.class);

						userId = profile.getId();
						profile.setPassword(password);
						// Here the offline flag is always false. The single-student screen passes
						// its offlineSession extra instead.
						EQLApplication.getInstance2().setUserInfo(profile, false);

						// Only reached if the profile parsed, so the cookie store saved is the one
						// this login used.
						storeCookies();

					} finally {
						dismissProgress();
					}
				}

			});
		}
	}

	/**
	 * A null value is returned as null. UTF-8 is always supported, so the checked exception is
	 * rethrown as an unchecked one.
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
	 * Hands the cookie store from the latest login to the application.
	 */
	public void storeCookies() {
		EQLApplication.getInstance2().setCookieStore(cookieStore);

	}

}
