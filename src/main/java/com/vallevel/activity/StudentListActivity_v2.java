/*
 * Lists the students of a session in a horizontal list, lets one be picked to log in, and lets a
 * new student register. Session details arrive as intent extras. InitImpl picks the server base
 * path (the local one when the session is offline), shows the register controls only for public
 * sessions, and then loads the roster, or finishes if there is no session id. loadStudents fetches
 * the roster as JSON, parses it into students and fills the adapter. Tapping a student opens the
 * login screen; registering opens the registration screen for a result, and a successful return
 * reloads the list.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.adapter.StudentListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserInfo;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "activity_student_list_v2")
public class StudentListActivity_v2 extends BaseActivity {

    /**
     * Required. An empty value makes InitImpl close the screen instead of loading the roster.
     */
    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionCode")
    String sessionCode;

    @Extra("mySessionType")
    String sessionType;

    /**
     * InitImpl compares this with "Public" to decide whether the register button and its text are
     * shown.
     */
    @Extra("sessionVisibility")
    String sessionVisibility;

    @Extra("schoolId")
    String schoolId;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;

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

    @Extra("clientShowResult")
    String clientShowResult;

    /**
     * When true, updateSystemSettingPath uses the local base URL instead of the regular one.
     */
    @Extra("isOfflineSession")
    boolean offlineSession;

    @ViewById(resName = "mGVStudent")
    HorizontalListView studentList;

    @ViewById(resName = "btn_register")
    Button registerButton;

    @ViewById(resName = "not_here")
    TextView notHereText;

    /**
     * Used both to start registration and to recognise that screen's result in onActivityResult.
     */
    final int registerRequestCode = 1;

    /**
     * Replaced on each successful load and indexed by the tapped position, so it must stay in step
     * with what the adapter shows.
     */
    List<UserInfo> students;
    StudentListAdapter studentAdapter;
    ImageLoader imageLoader;

    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    @AfterInject
    void registerActivity() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    @Click(resName = "btn_register")
    void onRegisterClicked() {
        // Returns early when the helper reports a rapid repeat click on this button, so only one
        // bind check starts.
        if (asClickHelper.isRapidClick(R.id.btn_register)) {
            return;
        }

        showProgress("", getString(R.string.action_waiting));
        // The progress indicator stays until a callback runs. Both outcomes dismiss it on the UI
        // thread, either before opening registration or before showing the full toast.
        CheckBindSessionStudent(sessionId, new SessionBindCallback() {
            @Override
            public void onAllowed() {
                openRegisterActivity();
            }

            @Override
            public void onDenied() {
                showRegisterFullToast();
            }
        });
    }

    /**
     * Must run before any request, because loadStudents builds its URL from systemSettingPath.
     * offlineStatusChange runs it again when the base class reports a status change.
     */
    void updateSystemSettingPath() {
        if (offlineSession) {
            systemSettingPath = EQLApplication.getInstance2().getLocalBaseUrl();
        } else {
            systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
        }
    }

    @UiThread
    void openRegisterActivity() {
        dismissProgress();
        // The result comes back to onActivityResult under registerRequestCode, and RESULT_OK there
        // triggers a reload.
        StudentRegisterActivity_.intent(this)
                .extra("schoolId", schoolId)
                .extra("mySessionId", sessionId)
                .extra("mySessionType", sessionType)
                .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                .extra("clientShowResult", clientShowResult)
                .extra("isOfflineSession", offlineSession)
                .extra("mySessionCode", sessionCode)
                .extra("mIsLive", isLive)
                .extra("liveUrl", liveUrl)
                .extra("mSessionTitle", sessionTitle)
                .extra("mSessionDesc", sessionDesc)
                .extra("liveMeetingId", liveMeetingId)
                .extra("mRealSessionType", realSessionType)
                .extra("mSessionAnim", sessionAnim)
                .startForResult(registerRequestCode);
    }

    @UiThread
    void showRegisterFullToast() {
        dismissProgress();
        showToast(getString(getResId(R.string.student_list_regeist_full)), Toast.LENGTH_SHORT);
    }

    @Override
    protected void InitImpl() {

        updateSystemSettingPath();

        // The check is exact and case-sensitive. Any other value hides both controls.
        if (sessionVisibility.equals("Public")) {
            notHereText.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        } else {
            notHereText.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
        }

        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        studentAdapter = new StudentListAdapter(this, imageLoader);
        studentList.setAdapter(studentAdapter);

        studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key combines the list id with the position, so rapid-click detection is per
                // item. For example, a tap on position 2 and a tap on position 3 are tracked under
                // separate keys.
                String t = R.id.mGVStudent + "_" + position;
                if (asClickHelper.isRapidClick(t)) {
                    return;
                }

                UserInfo user = students.get(position);
                startStudentLogin(user);
            }
        });

        // Checked only after the adapter and click listener are set up. An empty id closes the
        // screen without sending a request.
        if (sessionId.isEmpty()) {
            finish();
        } else {
            loadStudents();
        }
    }

    @UiThread
    void loadStudents() {

        showProgress("", getString(R.string.action_waiting));
        // Cleared before the request so that old entries are not shown while loading or after a
        // failure.
        studentAdapter.clearStudents();

        // The base path is concatenated as is, so it must end with a separator. For session id 42
        // the URL ends in api/student/session/42.
        String url = String.format(systemSettingPath + "api/student/session/%1$s", sessionId);

        apiClient.get(url, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Tries to show the server's message field. If the body is not JSON with a
                // message, it falls back to checkResponseStatusCode. The finally block dismisses
                // the progress indicator on every path.
                try {
                    String responseString = new String(responseBody);
                    JSONObject result = new JSONObject(responseString);
                    String msg;
                    msg = result.getString("message");
                    showAlertDialog(getString(R.string.dialog_sorry), msg);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(statusCode);
                } finally {
                    dismissProgress();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Only UserInfo fields marked with @Expose are filled from the JSON.
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    // The TypeToken keeps the generic element type, so Gson builds UserInfo
                    // objects rather than generic maps.
                    Type t = new TypeToken<List<UserInfo>>(){}.getType();
                    students = gson.fromJson(responseString, t);

                    studentAdapter.addStudents(students);
                } finally {
                    dismissProgress();
                }
            }
        });
    }

    private void startStudentLogin(UserInfo user) {
        String realName = user.getFullName();
        String avatar = user.getPhoto();
        String username = user.getUserName();

        StudentItemLoginActivity_.intent(this)
                .extra("name", realName)
                .extra("photo", avatar)
                .extra("username", username)
                .extra("mySessionId", sessionId)
                .extra("mySessionType", sessionType)
                .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                .extra("clientShowResult", clientShowResult)
                .extra("isOfflineSession", offlineSession)
                .extra("mySessionCode", sessionCode)
                .extra("mIsLive", isLive)
                .extra("liveUrl", liveUrl)
                .extra("mSessionTitle", sessionTitle)
                .extra("mSessionDesc", sessionDesc)
                .extra("liveMeetingId", liveMeetingId)
                .extra("mRealSessionType", realSessionType)
                .extra("mSessionAnim", sessionAnim)
                .start();
    }

    @Override
    protected void offlineStatusChange() {
        super.offlineStatusChange();
        updateSystemSettingPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == registerRequestCode && resultCode == RESULT_OK) {
            loadStudents();
        }
    }

    @Override
    protected void onResume() {
        // Passes a null profile to the application each time this screen comes back into view,
        // before the base class resumes.
        EQLApplication.getInstance2().setUserInfo((UserProfile) null, false);
        super.onResume();
    }
}
