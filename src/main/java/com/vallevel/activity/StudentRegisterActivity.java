/*
 * Registers a new student account, enrolls it in a session and opens that session. A sign-up tap
 * first asks CheckBindSessionStudent whether the session has room. If it does, submitRegistration
 * validates the form and posts it; the returned studentId is kept while loginStudent logs in with
 * the new credentials and saves the profile and cookies; then addStudentToSession posts the id to
 * the session and openSessionAfterRegister launches a live or regular session screen and finishes.
 * Each network step starts only from the success callback of the step before it, and the fields
 * username, password and studentId carry data between steps. isOfflineSession decides whether
 * requests go to the local or the remote base URL.
 */
package com.vallevel.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@EActivity(resName = "activity_student_register")
public class StudentRegisterActivity extends BaseActivity {
    @ViewById(resName = "student_register_back")
    TextView backView;

    @ViewById(resName = "edit_text_firstname")
    EditText firstNameEdit;

    @ViewById(resName = "edit_text_lastname")
    EditText lastNameEdit;

    @ViewById(resName = "edit_text_username")
    EditText usernameEdit;

    @ViewById(resName = "edit_text_password")
    EditText passwordEdit;

    @ViewById(resName = "btn_sgin_up")
    Button signUpButton;

    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionCode")
    String sessionCode;

    @Extra("schoolId")
    String schoolId;

    @Extra("mySessionType")
    String sessionType;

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
     * Selects the base URL in initSystemSettingPath and is passed on to setUserInfo and to the
     * session content screen.
     */
    @Extra("isOfflineSession")
    boolean isOfflineSession;

    /**
     * Set from the trimmed form values in submitRegistration and read later by loginStudent and
     * its callback.
     */
    String username;
    String password;
    /**
     * Taken from the registration response and sent by addStudentToSession; it stays null until
     * registration succeeds.
     */
    String studentId;

    /**
     * A new store is created on each login and handed to the application after that login
     * succeeds.
     */
    PersistentCookieStore cookieStore;

    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    @Override
    protected void InitImpl() {
        // The base URL is chosen here and again in offlineStatusChange, so each request below uses
        // the URL current at the moment it is built.
        initSystemSettingPath();
    }

    void initSystemSettingPath() {
        if(isOfflineSession){
            this.systemSettingPath = EQLApplication.getInstance2().getLocalBaseUrl();
        }else {
            this.systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
        }
    }

    /**
     * Posted to the main thread because it is called from the offline-login callback; the profile
     * argument is not used, and the call only triggers enrollment.
     */
    @UiThread
    void onLoginComplete(UserProfile info) {
        this.addStudentToSession();
    }

    @Click(resName = "student_register_back")
    void goBack() {
        finish();
    }

    @Click(resName = "btn_sgin_up")
    void onSignUpClicked() {
        // Repeated taps detected by asClickHelper are ignored, so a burst of taps starts only one
        // capacity check.
        if(this.asClickHelper.isRapidClick(R.id.btn_sgin_up)){
            return;
        }
        this.showProgress("", getString(R.string.action_waiting));
        // The capacity check runs before any form validation, so a full session is reported even
        // when the form is empty.
        CheckBindSessionStudent(sessionId, new SessionBindCallback() {
            @Override
            public void onAllowed() {
                onSessionCheckPassed();
            }

            @Override
            public void onDenied() {
                onSessionFull();
            }
        });
    }

    @UiThread
    void onSessionCheckPassed(){
        // The progress shown for the capacity check is dismissed here; submitRegistration shows
        // its own only after validation passes.
        dismissProgress();
        this.submitRegistration();
    }

    @UiThread
    void onSessionFull(){
        dismissProgress();
        showToast(getString(getResId(R.string.student_list_regeist_full)), Toast.LENGTH_SHORT);
    }

    /**
     * submit register info for register
     */
    void submitRegistration() {
        // Trimming makes fields holding only spaces count as empty, and the password is trimmed
        // too, so leading or trailing spaces never become part of it.
        String firstname = this.firstNameEdit.getText().toString().trim();
        String lastname = this.lastNameEdit.getText().toString().trim();
        this.username = this.usernameEdit.getText().toString().trim();
        this.password = this.passwordEdit.getText().toString().trim();

        // Checks run in form order and only the first empty field is reported and focused; nothing
        // is sent until all four fields pass.
        if (firstname.isEmpty()) {
            showToast(getString(R.string.first_name_isEmpty), Toast.LENGTH_SHORT);
            firstNameEdit.requestFocus();
        } else if (lastname.isEmpty()) {
            showToast(getString(R.string.last_name_isEmpty), Toast.LENGTH_SHORT);
            lastNameEdit.requestFocus();
        } else if (username.isEmpty()) {
            showToast(getString(R.string.username_isEmpty), Toast.LENGTH_SHORT);
            usernameEdit.requestFocus();
        } else if (password.isEmpty()) {
            showToast(getString(R.string.password_isEmpty), Toast.LENGTH_SHORT);
            passwordEdit.requestFocus();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", this.username);
                jsonObject.put("firstName", firstname);
                jsonObject.put("lastName", lastname);
                jsonObject.put("password", this.password);
                jsonObject.put("schoolId", this.schoolId);
                // email is always sent as an empty string.
                jsonObject.put("email", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StringEntity entity = null;

            try {
                entity = new StringEntity(jsonObject.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            showProgress("", getString(R.string.action_waiting));
            // The path is appended directly, so systemSettingPath has to end with a separator.
            String apiUrl = this.systemSettingPath + "api/student/registerStudent";

            apiClient.post(this, apiUrl, entity, "application/json",
                    new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String responseString = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // A missing studentId key throws JSONException, which ends the
                                // flow without logging in; the finally block dismisses the
                                // progress in either case.
                                studentId = jsonObject.getString("studentId");
                                // Goes through the @UiThread method, so the login starts on the
                                // main thread.
                                loginAfterRegister();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissProgress();
                            } finally {
                                dismissProgress();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) throws JSONException {
                            // If the error body is JSON with a message field, that message is
                            // shown in a dialog; otherwise, including a null body whose String
                            // constructor throws, the status code goes to checkResponseStatusCode.
                            try{
                                String response = new String(responseBody);
                                JSONObject jo = new JSONObject(response);
                                String errorMsg = jo.getString("message");
                                showAlertDialog(getString(R.string.dialog_sorry), errorMsg);
                            }catch (Exception ex){
                                dismissProgress();
                                checkResponseStatusCode(statusCode);
                            }finally {
                                dismissProgress();
                            }
                        }
                    });
        }
    }

    @UiThread
    void loginAfterRegister() {
        this.loginStudent();
    }

    /**
     * Log in with the newly registered username and password
     */
    void loginStudent() {

        this.showProgress("", getString(R.string.action_waiting));
        // Both credentials go in the query string and each is URL-encoded; for example, a password
        // of a&b becomes a%26b, so it cannot split into another parameter.
        String requestUrl = String.format(this.systemSettingPath + "api/login"
                + "?userName=%1$s&password=%2$s", encodeQueryValue(this.username),
                encodeQueryValue(this.password));

        // reset the cookie store and attach it to the api client
        cookieStore = new PersistentCookieStore(this);
        // Clearing drops the cookies of any earlier login before the new session cookie arrives.
        cookieStore.clear();
        apiClient.setCookieStore(cookieStore);

        if (EQLApplication.getInstance2().isLocalMode()) {
            // In local mode a loginType header of 1 is added to apiClient, and it stays on the
            // client for later requests.
            apiClient.addHeader("loginType", "1");
        }

        this.apiClient.get(requestUrl, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Only UserProfile fields marked @Expose are read from the response.
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();

                    Gson gson = gsonBuilder.create();
                    final UserProfile userProfile = gson.fromJson(response,
                            UserProfile.class);
                    // The form password is set on the profile before the profile is stored in the
                    // application.
                    userProfile.setPassword(password);

                    EQLApplication.getInstance2().setUserInfo(userProfile, isOfflineSession);
                    EQLApplication.getInstance2().setCookieStore(cookieStore);

                    // Enrollment waits for the offline-service login to finish; onLoginComplete
                    // then runs addStudentToSession on the main thread.
                    LoginHelper.LoginWithOfflineService(username, password, false, StudentRegisterActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
                        @Override
                        public void onFinish() {
                            onLoginComplete(userProfile);
                        }
                    });
                } finally {
                    // The progress is dismissed as soon as this callback returns, before the
                    // offline login finishes; addStudentToSession shows it again.
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                try {
                    String response = new String(responseBody);
                    JSONObject jo = new JSONObject(response);
                    String errorMsg = jo.getString("message");
                    showAlertDialog(getString(R.string.dialog_sorry), errorMsg);
                } catch (Exception ex) {
                    dismissProgress();
                    checkResponseStatusCode(statusCode);
                } finally {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Java always supports UTF-8, so the checked exception is wrapped in an unchecked one that is
     * not expected to occur.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * add the register student to session
     */
    void addStudentToSession() {
        this.showProgress("", getString(R.string.action_waiting));

        // The body is a one-element JSON array holding the new id, for example ["42"] for
        // studentId 42, posted to that session's students path.
        String apiUrl = String.format(this.systemSettingPath + "api/Session/%1$s/students", this.sessionId);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(this.studentId);

        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonArray.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.post(this, apiUrl, entity, "application/json", new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The session screen opens only after enrollment succeeds.
                dismissProgress();
                openSessionAfterRegister();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) throws JSONException {
                try{
                    String response = new String(responseBody);
                    JSONObject jo = new JSONObject(response);
                    String errorMsg = jo.getString("message");
                    showAlertDialog(getString(R.string.dialog_sorry), errorMsg);
                }catch (Exception ex){
                    dismissProgress();
                    checkResponseStatusCode(statusCode);
                }finally {
                    dismissProgress();
                }
            }
        });
    }

    @UiThread
    void openSessionAfterRegister() {
        // RESULT_OK tells the launching screen that registration completed, since this activity
        // finishes below.
        this.setResult(RESULT_OK);
        showToast(getString(R.string.register_success), Toast.LENGTH_SHORT);

        if (isLive) {
            // A live session compares realSessionType case-insensitively with one fixed value to
            // open the meeting screen with liveMeetingId; any other value, including null, opens
            // the live content screen by liveUrl.
            if ("Zoom".equalsIgnoreCase(realSessionType)) {
                ActivityStart.StartLiveMeetingActivity(this, liveMeetingId, sessionId, sessionTitle, sessionDesc);
            } else {
                ActivityStart.StartLiveSessionContentActivity(this, liveUrl, sessionId,
                        sessionTitle, sessionDesc);
            }
        } else {
            // A non-live session opens the content screen with goBack type 1, the extras received
            // here and the ratio from GetScreenRatio.
            SessionContentV2Activity_.intent(this)
                    .extra("mySessionId", this.sessionId)
                    .extra("mySessionType", this.sessionType)
                    .extra("screenRatio", this.GetScreenRatio())
                    .extra("sessionContentGoBackType", 1)
                    .extra("isAllowEditAfterSubmit", this.allowEditAfterSubmit)
                    .extra("clientShowResult", clientShowResult)
                    .extra("isOfflineSession", isOfflineSession)
                    .extra("mSessionTitle", this.sessionTitle)
                    .extra("mSessionAnim", this.sessionAnim)
                    .start();
        }

        // Finishing removes the registration form from the back stack, so pressing back in the
        // session does not return here.
        finish();
    }

    @Override
    protected void offlineStatusChange() {
        // After the base class handles the status change, the base URL is chosen again so later
        // requests use the current one.
        super.offlineStatusChange();

        initSystemSettingPath();
    }
}
