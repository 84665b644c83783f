/*
 * Username and password login screen. InitImpl applies fonts, sets the API timeout and fills the
 * fields. On first setup the values come from the application's stored credentials, with an
 * auto-login when the needAutoLogin extra is true; after a configuration change they come from
 * savedState. attemptLogin guards against rapid clicks and calls doLogin, whose LoginHelper
 * callback dismisses the progress and hands off to onLoginError or onLoginSuccess on the main
 * thread. Success opens the course book list or the session list with request code 22, and a
 * matching OK result refreshes the fields. onResume clears the application's user info and session
 * each time the screen returns.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_login_by_user_v3")
public class LoginByUserActivity_v3 extends BaseActivity {
    @ViewById(resName = "usernameText")
    EditText usernameField;
    @ViewById(resName = "passwordText")
    EditText passwordField;
    @ViewById(resName = "mBtnBack")
    Button backButton;
    @ViewById(resName = "mTextSignIn")
    TextView signInLabel;
    @ViewById(resName = "mTextForgot1")
    TextView forgotLabel1;
    @ViewById(resName = "mTextLogin")
    TextView loginLabel;
    @ViewById(resName = "mTextForgot2")
    TextView forgotLabel2;
    @ViewById(resName = "mTextPassword")
    TextView passwordLabel;
    @ViewById(resName = "mBtnGo")
    Button goButton;
    @ViewById(resName = "loginLogo")
    protected ImageView logoView;

    /**
     * Read from the launching intent. When it is true and savedState is null, InitImpl logs in
     * without a click.
     */
    @Extra("needAutoLogin")
    boolean needAutoLogin;

    /**
     * Null until the first configuration change. InitImpl uses it to tell a first setup from a
     * re-inflation, and restoreCredentials uses it as the source for the fields.
     */
    private SavedState savedState;
    /**
     * Light font, created once and reused for the suggest dialog's texts.
     */
    Typeface typeface;
    /**
     * Non-null while the suggest dialog is open. The dialog's Yes and No buttons reset it to null,
     * and InitImpl reopens the dialog after a re-inflation while it is still set.
     */
    AlertDialog suggestDialog;

    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    /**
     * Clears the shared image loader's disk cache, then its memory cache. Any failure is printed
     * and ignored, so login continues.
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

    @Override
    protected void InitImpl() {
        // Kept across calls, so initialisation after a configuration change reuses the same font.
        if (null == typeface) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLight.ttf");
        }

        Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface semibold = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");

        Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        Typeface heavy = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");

        backButton.setTypeface(medium);
        signInLabel.setTypeface(heavy);
        usernameField.setTypeface(semibold);
        passwordField.setTypeface(semibold);
        forgotLabel1.setTypeface(medium);
        forgotLabel2.setTypeface(medium);
        loginLabel.setTypeface(heavy);
        passwordLabel.setTypeface(heavy);
        goButton.setTypeface(semibold);

        // Set before any login attempt in this method, including the auto-login below.
        apiClient.setTimeout(15000);
        if (savedState == null) {
            // Registration with the application happens only on the first-setup path, not again
            // after a re-inflation.
            EQLApplication.getInstance2().addActivity(this);
            restoreCredentials();
            if (needAutoLogin) {
                attemptLogin();
            }
        } else {
            restoreCredentials();
            // Reopens a dialog that was open before the configuration change, because the new
            // content view does not carry it.
            if (suggestDialog != null) {
                showSuggestDialog();
            }
        }
    }

    /**
     * Fills both fields from savedState when present. Otherwise the stored user name and
     * getPassword() are used.
     */
    void restoreCredentials() {
        usernameField.setText(savedState == null ? EQLApplication.getInstance2().getUserName() : savedState.username);
        passwordField.setText(savedState == null ? EQLApplication.getInstance2().getPassword() : savedState.password);

        usernameField.invalidate();
        passwordField.invalidate();
    }

    @UiThread
    void onLoginError(int status, final String msg) {
        // Maps status codes to dialogs: 1001 shows the username error, 1002 the suggest dialog,
        // and 1006 goes to checkResponseStatusCode. 1003 shows the role error and 1009 shows the
        // server's message as is. Any other code gets the generic failure text.
        if (status == 1001) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
        } else if (status == 1002) {
            showSuggestDialog();
        } else if (status == 1006) {
            checkResponseStatusCode(status);
        } else if (status == 1003) {
            showAlertDialog(getString(R.string.dialog_sorry), getString(getResId(R.string.login_student_role_error)));
        } else if (status == 1009) {
            showAlertDialog(getString(R.string.dialog_login_failed), msg);
        } else {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
        }

    }

    @UiThread
    void onLoginSuccess(LoginUser user, int listType) {
        // Clears the cached images before moving to the next screen.
        clearImageCache();
        if (EQLApplication.getInstance2().isLocalMode()) {
            AppUtils.showOfflineToast(LoginByUserActivity_v3.this);
        }

        // Course-book-only users go to the course book list and all others to the session list.
        // Both use request code 22, which onActivityResult checks.
        if (user.isOnlyCourseBook()) {
            ActivityStart.StartCourseBookListActivityForResult(LoginByUserActivity_v3.this, user.getUserName(), user.getPassword(), true, 22);
        } else {
            SessionListNewActivity_.intent(this).extra("myStudentId", user.getId()).extra("listType", listType).
                    extra("loginUserName", user.getUserName()).
                    extra("loginPassword", user.getPassword()).
                    startForResult(22);
        }
    }

    @Click(resName = "mBtnBack")
    void goBack() {
        finish();
    }

    @Click(resName = "mBtnGo")
    void attemptLogin() {
        // Drops a click that follows the previous one too closely. The auto-login call from
        // InitImpl goes through the same check.
        if (asClickHelper.isRapidClick(R.id.mBtnGo)) {
            return;
        }

        // Failures thrown synchronously by doLogin dismiss the progress and show the generic login
        // failure. Both catch branches do the same thing.
        try {
            doLogin();
        } catch (NullPointerException ne) {
            dismissProgress();
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
        } catch (Exception e) {
            dismissProgress();
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
        }
    }

    void doLogin() {
        String user = usernameField.getText().toString();
        String address = passwordField.getText().toString();

        // Progress is shown before the asynchronous login, and each callback path dismisses it
        // before routing.
        showProgress("", getString(R.string.action_waiting));

        LoginHelper.Login(user, address, new LoginHelper.LoginCallBack() {
            @Override
            public void onFailure(int status, final String msg) {
                dismissProgress();
                // onLoginError and onLoginSuccess are @UiThread, so the callback may arrive on any
                // thread.
                onLoginError(status, msg);
            }

            @Override
            public void onSuccess(int status, LoginUser user, int loginType) {
                dismissProgress();
                onLoginSuccess(user, loginType);
            }
        }, this);
    }

    @UiThread
    public void showSuggestDialog() {
        // Dismisses any previous dialog first, so at most one suggest dialog is open.
        if (suggestDialog != null) {
            suggestDialog.dismiss();
        }

        suggestDialog = new AlertDialog.Builder(LoginByUserActivity_v3.this, R.style.Dialog_NotTitle).create();
        // Shown before setContentView so the custom layout replaces the dialog's content. The
        // views below are looked up only after that layout is set.
        suggestDialog.show();
        suggestDialog.setCancelable(false);
        Window window = suggestDialog.getWindow();
        suggestDialog.setContentView(R.layout.activity_login_suggest_dialog);

        TextView error = (TextView) suggestDialog.findViewById(R.id.dialog_internet_error);
        error.setTypeface(typeface);
        TextView suggest = (TextView) suggestDialog.findViewById(R.id.dialog_intenet_suggest);
        suggest.setTypeface(typeface);

        // For port "8886" the texts switch to the no-hotspot wording; other ports keep the
        // layout's texts.
        if (EQLApplication.getInstance2().getPort().equals("8886")) {
            error.setText(getString(R.string.setting_hs_cannot_access_internet_no_hotspot));
            suggest.setText(getString(R.string.setting_hs_use_lesson_no_hotspot));
        }

        View yesBtn = window.findViewById(R.id.btn_yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field stops InitImpl from reopening a dismissed dialog after a
                // configuration change.
                suggestDialog.dismiss();
                suggestDialog = null;
                // Yes closes this screen with RESULT_OK only when the application allows settings;
                // otherwise it just closes the dialog.
                if (application.isCanSetting()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        View whatBtn = window.findViewById(R.id.btn_what);
        whatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        View noBtn = window.findViewById(R.id.btn_no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suggestDialog.dismiss();
                suggestDialog = null;
            }
        });
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = suggestDialog.getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // Landscape uses 90% of the width and 95% of the height, portrait 90% and 80%. For
        // example, a 1920x1080 display gives 1728x1026, and a 1080x1920 display gives 972x1536.
        if (size.x > size.y) {
            lp.width = (int) (size.x * 0.9);
            lp.height = (int) (size.y * 0.95);
        } else {
            lp.width = (int) (size.x * 0.9);
            lp.height = (int) (size.y * 0.8);
        }
        suggestDialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK return from the course book or session list, savedState's password is replaced
        // with the application's stored one. restoreCredentials then shows the current stored
        // password instead of the text saved at the configuration change.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            if (savedState != null) {
                savedState.password = EQLApplication.getInstance2().getPassword();
            }
            restoreCredentials();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Captures the typed text before re-inflating, because the new views do not keep it.
        savedState = new SavedState();
        savedState.username = usernameField.getText().toString();
        savedState.password = passwordField.getText().toString();

        // Re-inflates the layout in the same activity instance, so suggestDialog and typeface are
        // kept.
        setContentView(R.layout.activity_login_by_user_v3);
    }

    @Override
    protected void onResume() {
        // Clears the user info and session every time this screen resumes, before the parent's
        // onResume runs.
        EQLApplication.getInstance2().setUserInfo((UserProfile) null, false);
        EQLApplication.getInstance2().setSession((SchoolConfig) null);
        super.onResume();
    }

    /**
     * Holds the two field texts across a configuration change.
     */
    private static class SavedState {
        public String username;
        public String password;
    }
}
