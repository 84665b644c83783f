/*
 * Student login screen. InitImpl prefills the stored user name and asks the server whether simple
 * login is on; the answer shows or hides the session-code layout on the UI thread. A
 * name-and-password login parses the returned profile and chooses a public account or a student by
 * role. It then stores the profile in the application, hands over the cookie store and opens the
 * matching session list. A session code, typed inline or in a dialog, is looked up, and an active
 * session opens the student list with its id and type.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.ConfigEntry;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_login")
public class LoginActivity extends BaseActivity {

    @ViewById(resName = "mTVUserName")
    EditText        usernameEdit;

    @ViewById(resName = "mTVPassword")
    EditText        passwordEdit;

    @ViewById(resName = "mBtnSwitchLogin")
    Button          switchLoginButton;



    @ViewById(resName = "sessionLayout")
    LinearLayout    sessionLayout;

    /**
     * Filled from the login and session responses and forwarded as intent extras. sessionCode must
     * be set before loadSession reads it.
     */
    String          studentId;
    String          sessionId;
    String          sessionType;
    String          sessionCode;

    /**
     * Attached to the API client at each login attempt and handed to the application when a
     * session list opens.
     */
    PersistentCookieStore   cookieStore;
    @Override
    protected void InitImpl() {
        // Set before checkSimpleLogin issues its request, so that request and later ones use the
        // 15000 ms timeout.
        apiClient.setTimeout(15000);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        String userName = EQLApplication.getInstance2().getUserName();
        usernameEdit.setText(userName);
        checkSimpleLogin();

    }

    @AfterInject
    void registerWithApp(){
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    @UiThread
    void onSimpleLoginChecked( ConfigEntry configEntry ){
        // Case-insensitive match on "true": "True" shows the session layout and focuses the code
        // field. Any other value, for example "yes", hides the layout and focuses the user name.
        if( configEntry.getValue().toLowerCase().equals("true") ){
            EditText    editText = ( EditText )findViewById( R.id.mSessionCode );
            editText.requestFocus();

            sessionLayout.setVisibility( View.VISIBLE );
        }else{
            usernameEdit.requestFocus();
            sessionLayout.setVisibility( View.GONE );
        }
    }
    @Click(resName = "mBtnStudent")
    void login() {


        // A fresh store is attached to the client before the request, so the login response's
        // cookies are saved in it.
        cookieStore = new PersistentCookieStore( this );

        final String username = usernameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        // Only an empty user name is rejected locally; an empty password is still sent for the
        // server to judge.
        if (username.isEmpty()) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
        } else {

            showProgress("", getString(R.string.action_waiting));
            // Uri.encode percent-encodes both values so reserved characters cannot break the
            // query; for example, "a b&c" becomes "a%20b%26c".
            String url = String.format(systemSettingPath + "api/login?userName=%1$s&password=%2$s", Uri.encode(username), Uri.encode(password));

            apiClient.setCookieStore( cookieStore );
            apiClient.get(url, new JsonResponseHandler() {
                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                    try {
                        String json = new String(bytes);
                        GsonBuilder builder = new GsonBuilder();
                        builder.excludeFieldsWithoutExposeAnnotation();
                        UserProfile profile = builder.create().fromJson(json, UserProfile.class);
                        boolean isPublicAccount = false;
                        boolean isStudent = false;
                        // The first matching role decides the account kind
                        for (String role : profile.getRoles()) {

                            // Comparison ignores case. With roles [Student, SchoolPublicAccount],
                            // the loop stops at Student and the user is treated as a student.
                            if (role.toLowerCase().equals("schoolpublicaccount")) {
                                isPublicAccount = true;
                                break;
                            }

                            if (role.toLowerCase().equals("student")) {
                                isStudent = true;
                                break;
                            }
                        }


                        // Both accepted kinds store the id and profile the same way and differ
                        // only in which list opens; any other role set shows an error and stays on
                        // this screen.
                        if( isPublicAccount ){
                            studentId = profile.getId();
                            EQLApplication.getInstance2().setUserInfo( profile, false );

                            openPublicSessionList();
                        }else if( isStudent ) {
                            studentId = profile.getId();

                            EQLApplication.getInstance2().setUserInfo( profile, false );
                            openSessionList();
                        }else {
                            showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.login_student_role_error));
                        }
                    } finally {
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    try {
                        String errorMsg = new String(errorResponse);
                        JSONObject errorObject = new JSONObject(errorMsg);
                        errorMsg = errorObject.getString("message");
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
    }
    /**
     * Stores the login cookie store in the application before starting the list and passes the
     * student id as myStudentId; openPublicSessionList does the same for the public list.
     */
    public void openSessionList(){

        EQLApplication.getInstance2().setCookieStore( cookieStore );

        SessionListNewActivity_.intent( this )
                .extra("myStudentId", studentId)
                .start();
    }
    public void openPublicSessionList(){

        EQLApplication.getInstance2().setCookieStore( cookieStore );

        PublicSessionListActivity_.intent( this )
                .extra("myStudentId", studentId)
                .start();
    }
    @Click( resName = "mBtnTeacher" )
    void openTeacherLogin(){
        TeacherLoginActivity_
                .intent(this)
                .start();
    }
    @Click( resName = "mIVBackButton" )
    void closeScreen() {
        finish();
    }
    @Click(resName = "mBtnSetting")
    void openSettings() {
        SettingActivity_.intent(this).start();
    }


    /**
     * Until this answer arrives, the session layout keeps its layout-file visibility. A failure
     * only reports the status code through checkResponseStatusCode.
     */
    private void checkSimpleLogin(){
        showProgress("", getString(R.string.action_waiting), false);
        String url = systemSettingPath + "api/profile/IsUsingSimpleLogin";

        apiClient.get(url, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    // Fields without @Expose are skipped, so only annotated ConfigEntry fields are
                    // filled from the response.
                    ConfigEntry config = builder.create().fromJson(json, ConfigEntry.class);

                    onSimpleLoginChecked( config );
                } finally {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                dismissProgress();
                checkResponseStatusCode(statusCode);
            }
        });
    }

    @Click(resName = "mBtnSwitchLogin")
    void showSessionCodeDialog(){
        TransparentButtonBuilder   builder = new TransparentButtonBuilder( this);
        final View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_session_code, null);
        builder.setTitle(R.string.dialog_session);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.operation_submit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        EditText edit = (EditText) dialogView.findViewById(R.id.mETSessionCode);
                        sessionCode = edit.getText().toString();
                        loadSession();
                    }
                });
        builder.setNegativeButton(R.string.operation_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel Button
                    }
                });
        builder.create().show();
    }

    /**
     * An empty code shows a warning without sending a request. Otherwise the code is encoded into
     * the path, so "ab/1" becomes api/session/ab%2F1.
     */
    private void loadSession(){

        if( sessionCode.isEmpty() ){
            showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.message_session_empty));
        }else{
            showProgress("", getString(R.string.action_waiting));
            String url = String.format(systemSettingPath + "api/session/%1$s", Uri.encode(sessionCode));

            apiClient.get(url, new JsonResponseHandler() {
                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                    try {
                        String jsonResult = new String(bytes);

                        JSONObject json = new JSONObject( jsonResult );

                        // JSON parsing errors are caught here so progress is still dismissed and
                        // no exception escapes the callback.
                        handleSessionStatus(json);

                    } catch (Exception ex) {
                        dismissProgress();
                    }finally {
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg;
                    try {
                        errorMsg = new String(errorResponse);
                        JSONObject errorObject = new JSONObject(errorMsg);
                        errorMsg = errorObject.getString("message");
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
    }

    @Click( resName = "mBtnSessionGo" )
    void submitSessionCode(){

        EditText    editText = ( EditText )findViewById( R.id.mSessionCode );

        sessionCode = editText.getText().toString();


        loadSession();
    }
    /**
     * Opens the student list only when status equals "active", ignoring case. Type "Interactive"
     * with exactly that case maps to Interactive, and any other value maps to SelfPaced, so
     * "interactive" becomes SelfPaced. A missing key makes getString throw, and the catch then
     * only dismisses progress.
     */
    private void handleSessionStatus( JSONObject json) throws JSONException {
        try {

            String status = json.getString("status");

            if( status != null && "active".equals( status.toLowerCase() ) ){

                sessionId = json.getString("id");

                if( json.getString("type").equals("Interactive") ) {
                    sessionType = "Interactive";
                }else{
                    sessionType = "SelfPaced";
                }

                StudentListActivity_.intent(this)
                        .extra("mySessionId", sessionId)
                        .extra("mySessionType", sessionType)
                        .start();
            } else {
                showAlertDialog(getString(R.string.dialog_warning), getString(R.string.login_sessionCode_status));
            }

        } catch (Exception ex) {
            dismissProgress();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
