/*
 * Runs the screen where a signed-in user replaces their password. A tap on the change button
 * checks both fields against the password passed in as an extra. It then resets the password in
 * two steps: first at AppConfig.baseUrl, after a connection check, and then at systemSettingPath.
 * Each step reports back through ResultCallback, and any error ends in showRequestError. If the
 * second step fails, the first step is repeated with the old password before the error is shown.
 * FormState carries the typed text across a configuration change, because the layout is reloaded
 * then.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.ServerStarter;
import com.vallevel.standard.activity.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_change_password")
public class ChangePasswordActivity extends BaseActivity {

    /**
     * View fields are matched by resource name and assigned in
     * ChangePasswordActivity_.onViewChanged each time a layout is set.
     */
    @ViewById(resName = "currentPasswordText")
    EditText currentPasswordInput;
    @ViewById(resName = "newPasswordText")
    EditText newPasswordInput;
    @ViewById(resName = "changePasswordBtn")
    Button changePasswordButton;
    @ViewById(resName = "mBtnBack")
    Button backButton;
    @ViewById(resName = "mTextCurrentPassword")
    TextView currentPasswordLabel;
    @ViewById(resName = "mTextNewPassword")
    TextView newPasswordLabel;
    @ViewById(resName = "mTextTitle")
    TextView titleLabel;

    /**
     * These stay null when the launching intent lacks the key. The click check compares
     * loginPassword with lowercased input, so typed "Abc" becomes "abc" and matches only an extra
     * of "abc".
     */
    @Extra("loginUserName")
    String loginUserName;
    @Extra("loginPassword")
    String loginPassword;

    Typeface lightTypeface;

    /**
     * Stays null until the first onConfigurationChanged, so the restore step in InitImpl is
     * skipped on a normal start.
     */
    private FormState formState;

    @Override
    protected void InitImpl() {
        // Stretches the window to fill the parent in both directions, whatever size the theme
        // gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Typeface
        if (lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLight.ttf");
        }

        Typeface blackTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface semiBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface lightItalicTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");

        backButton.setTypeface(blackTypeface);
        titleLabel.setTypeface(heavyTypeface);
        currentPasswordInput.setTypeface(lightItalicTypeface);
        newPasswordInput.setTypeface(lightItalicTypeface);
        currentPasswordLabel.setTypeface(blackTypeface);
        newPasswordLabel.setTypeface(blackTypeface);
        changePasswordButton.setTypeface(semiBoldTypeface);

        // Puts back the text captured before the layout reload. The username field holds the
        // current-password text, and password holds the new-password text.
        if (formState != null) {
            currentPasswordInput.setText(formState.username);
            newPasswordInput.setText(formState.password);
        }
    }

    @AfterInject
    void registerWithApplication() {
        // Runs from initialize before super.onCreate, so the activity is already in the
        // application's open-activity list when the base class sets up.
        EQLApplication application = EQLApplication.getInstance2();
        application.addOpenActivity(this);
    }

    @UiThread
    void showRequestError(int statusCode, String errorMsg) {
        dismissProgress();
        // A 404, or -1, gets the generic failure text. -1 is what resetPasswordInner reports for
        // every failure. Otherwise a non-empty server message is shown, and if there is none the
        // base class decides from the status code.
        if (statusCode == HttpStatus.SC_NOT_FOUND || statusCode == -1) {
            showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.change_password_failed));
        } else
            if (errorMsg != null && !errorMsg.equals("")) {
            showAlertDialog(getString(R.string.dialog_sorry), errorMsg);
        } else {
            checkResponseStatusCode(statusCode);
        }
    }

    @UiThread
    void resetPassword(String password, ResultCallback callback) {
        // The user name goes into the path as is, while the password is Uri-encoded, so "a b" is
        // sent as "a%20b".
        String finalUrl = String.format(systemSettingPath
                + "api/account/resetpassword"
                + "/username/%1$s/password/%2$s", loginUserName, Uri.encode(password));
        // Uses the application-wide cookie store, so the request carries the same session cookies
        // as the rest of the app.
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.post(ChangePasswordActivity.this, finalUrl, null, "application/json",
                new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errBody,
                                          Throwable error) throws JSONException {
                        String errMessage = "";
                        // A 404 keeps the message empty, so the generic text is shown. Any parse
                        // problem, such as a non-JSON body or a missing "message" key, also leaves
                        // it empty, and the status code then decides the dialog.
                        if (statusCode == HttpStatus.SC_NOT_FOUND) {
                        } else {
                            try {
                                String json = new String(errBody);
                                JSONObject response = new JSONObject(json);
                                errMessage = response.getString("message");
                            } catch (Exception e) {
                            }
                        }

                        if (callback != null) {
                            callback.onResult(false, statusCode, errMessage);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body){
                        //call back to change password
                        if (callback != null) {
                            callback.onResult(true, statusCode, "");
                        }
                    }
                });
    }

    @Click(resName = "changePasswordBtn")
    void onChangePasswordClick() {
        // Both values are lowercased before they are checked and before they are sent.
        final String currentPassword = currentPasswordInput.getText().toString().toLowerCase();
        final String newPassword = newPasswordInput.getText().toString().toLowerCase();
        // The checks run in this order, and only the first one that fails shows its dialog and
        // moves focus to the field at fault.
        if (currentPassword.equals("")) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.change_password_error_current_password_empty));
            currentPasswordInput.requestFocus();
        } else if (newPassword.equals("")) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.change_password_error_new_password_empty));
            newPasswordInput.requestFocus();
        } else if (!currentPassword.equals(loginPassword)) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.change_password_error_current_password_incorrect));
            currentPasswordInput.requestFocus();
        } else if (currentPassword.equals(newPassword)) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.change_password_error_password_same));
            newPasswordInput.requestFocus();
        } else {
            // The saved password is cleared before any request, so it stays cleared even if the
            // change then fails.
            AppUtils.clearSavedPassword(this);
            showWaitingProgress();
            // The inner reset runs first. The systemSettingPath reset starts only after it
            // succeeds.
            resetPasswordInner(newPassword, new ResultCallback() {
                @Override
                public void onResult(boolean success, int statusCode, String errorMsg) {
                    if (success) {
                        resetPassword(newPassword, new ResultCallback() {
                            @Override
                            public void onResult(boolean success, int statusCode, String errorMsg) {
                                if (success) {
                                    onPasswordChanged();
                                } else {
                                    // restore the old password, then report the original failure
                                    resetPasswordInner(currentPassword, new ResultCallback() {
                                        @Override
                                        public void onResult(boolean restoreSuccess, int restoreStatusCode, String restoreErrorMsg) {
                                            // The restore result is ignored, and the statusCode
                                            // and errorMsg from the failed second step are shown.
                                            showRequestError(statusCode, errorMsg);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // The inner step always reports -1 on failure, so this shows the generic
                        // failure message.
                        showRequestError(statusCode, errorMsg);
                    }
                }
            });
        }
    }

    @UiThread
    void resetPasswordInner(String password, ResultCallback callback) {
        // No request is made until ServerStarter reports the server ready. onFailed reports -1,
        // the same as a failed request.
        new ServerStarter(this).checkConnection(new ServerStarter.ServerCallback() {
            @Override
            public void onReady() {
                // Unlike resetPassword, this uses AppConfig.baseUrl, the inner path and a GET.
                String finalUrl = String.format(AppConfig.baseUrl
                        + "api/account/inner/resetpassword"
                        + "/username/%1$s/password/%2$s", loginUserName, Uri.encode(password));
                apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
                apiClient.get(finalUrl, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errBody,
                                          Throwable error) throws JSONException {
                        if (callback != null) {
                            // The real status and body are dropped here, so every inner failure
                            // looks the same to the caller.
                            callback.onResult(false, -1, "");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        if (callback != null) {
                            callback.onResult(true, statusCode, "");
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onResult(false, -1, "");
                }
            }
        });
    }

    @UiThread
    void onPasswordChanged() {
        // The result is set before the dialog shows, but the activity closes only when the
        // dialog's OK is tapped.
        dismissProgress();
        setResult(RESULT_OK);
        showAlertDialogWithOkAndListener(getString(R.string.dialog_prompt), getString(R.string.change_password_success_info),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });

    }

    @Click(resName = "mBtnBack")
    void onBackClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captures the text first, because setContentView inflates new, empty views. The
        // subclass's setContentView then rebinds the fields to those new views.
        formState = new FormState();
        formState.username = currentPasswordInput.getText().toString();
        formState.password = newPasswordInput.getText().toString();
        setContentView(R.layout.activity_change_password);
    }

    private static class FormState {
        public String username;
        public String password;
    }

    /**
     * statusCode is -1 for inner or connection failures. errorMsg is empty unless a server message
     * was parsed.
     */
    interface ResultCallback {
        void onResult(boolean success, int statusCode, String errorMsg);
    }
}
