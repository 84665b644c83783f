/*
 * Signs a user in by name and password, checks the account's school against a remote config, then
 * opens the user's next list. The login button, or goImpl, passes the field text to
 * LoginByUserInfo. Its success callback chains into checkSchoolId, and only that step saves the
 * credentials to the "Ageco" preferences and calls loginSuccess. Failures from either request go
 * to loginFailed. The progress dialog opened at the start is dismissed only inside those later
 * callbacks. Field text and focus are carried across a configuration change through the
 * savedInstanceState field.
 */
package com.brisavan.ageco;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisavan.ageco.application.BaseApplication;
import com.brisavan.ageco.customview.LineEditText;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.LoginUser;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ageco_login)
public class AgecoLoginActivity extends StartBaseActivity {
    @ViewById(R.id.info)
    TextView info;

    @ViewById(R.id.edit_username)
    LineEditText edit_username;

    @ViewById(R.id.edit_password)
    LineEditText edit_password;

    /**
     * Set only in onConfigurationChanged; holds the field text and the id of the focused view to
     * restore.
     */
    SavedInstanceState savedInstanceState;
    SharedPreferences sp;

    /**
     * The progress dialog stays up through both requests: a successful login does not dismiss it,
     * only checkSchoolId's callbacks or a login failure do.
     */
    void LoginByUserInfo(final String name, final String password) {
        showProgress("", getString(R.string.action_waiting));
        LoginHelper.Login(name, password, new LoginHelper.LoginCallBack() {
            @Override
            public void onSuccess(int statusCode, LoginUser loginUser, int listType) {
                // Name and password are carried forward so they are saved only after the school
                // check passes.
                checkSchoolId(name, password, loginUser, listType);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                dismissProgress();
                loginFailed(statusCode, error);
            }
        }, this);
    }

    void checkSchoolId(final String name, final String password, final LoginUser loginUser, final int listType) {
        LoginHelper.GetSchoolConfig(new CommCallBack<String>() {
            @Override
            public void onSuccess(int httpStatusCode, String response) {
                dismissProgress();
                Gson gson = new Gson();
                // Gson fills SchoolInfo.SchoolId from the JSON key of the same name.
                SchoolInfo schoolInfo = gson.fromJson(response, SchoolInfo.class);
                // Only the login user's id is lower-cased; the config value is compared exactly as
                // returned.
                if (loginUser.getSchoolId().toLowerCase().equals(schoolInfo.getSchoolId())) {
                    saveLoginPreferences(name, password);
                    loginSuccess(loginUser, listType);
                } else {
                    // A mismatch shows a dialog and neither saves preferences nor navigates.
                    showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.nature_suggest_schoolId));
                }
            }

            @Override
            public void onFailure(int httpStatusCode, String error) {
                dismissProgress();
                loginFailed(httpStatusCode, error);
            }
        }, "AgecoConfig", this);
    }

    /**
     * Reads the field text as typed, with no trimming or empty check, and starts the login chain.
     */
    @Click(R.id.button_login)
    void loginByUsername() {
        String name = edit_username.getText().toString();
        String password = edit_password.getText().toString();
        LoginByUserInfo(name, password);
    }

    /**
     * Acts only when a view gains focus; losing focus is ignored, because the next focused view
     * restyles both fields.
     */
    View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusChange(v);
            }
        }
    };

    void focusChange(View v) {
        int id = v.getId();
        // Focus on sessionCodeText draws both login fields unfocused, and focus on either login
        // field draws both focused, so the pair always changes style together.
        if (id == R.id.sessionCodeText) {
            setFocusStatus(edit_username, false);
            setFocusStatus(edit_password, false);
        } else if (id == R.id.edit_username || id == R.id.edit_password) {
            setFocusStatus(edit_username, true);
            setFocusStatus(edit_password, true);
        } 
    }

    /**
     * Picks the focused or unfocused background drawable and hint colour for one field.
     */
    void setFocusStatus(EditText view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.edit_text_bg_line_login_focus_v2 : R.drawable.edit_text_bg_line_login_v2);
        view.setHintTextColor(getResources().getColor(hasFocus ? R.color.login_edit_text_hint_color_focus_v2 : R.color.login_edit_text_hint_color_v2));
    }

    @Override
    protected boolean NeedOpenLive() {
        return false;
    }

    @Override
    protected void onCreateImpl() {
        // Preferences are opened first because the else branch below reads the last saved name.
        sp = getSharedPreferences("Ageco", MODE_PRIVATE);
        BaseApplication.getInstance().setFirstActivity(this);
        edit_username.setOnFocusChangeListener(mFocusChangeListener);
        edit_password.setOnFocusChangeListener(mFocusChangeListener);


        // With no captured state, focus starts on the username field, which is filled from the
        // last successful login; the password stays empty here and is filled only by setPassword
        // from goImpl.
        if (savedInstanceState != null) {
            edit_username.setText(savedInstanceState.username);
            edit_password.setText(savedInstanceState.password);
            findViewById(savedInstanceState.focus_view).requestFocus();
        } else {
            edit_username.requestFocus();
            String name = sp.getString("name", "");
            edit_username.setText(name);
        }

        // Html.fromHtml parses the string resource, so any markup in it shows as styled text.
        info.setText(Html.fromHtml(getString(R.string.ageco_login_content)));
    }

    /**
     * Called only after the school check passes; commit writes synchronously and its result is
     * ignored.
     */
    private void saveLoginPreferences(String name, String password) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", name);
        editor.putString("password", password);
        editor.commit();
    }

    private void setPassword() {
        String password = sp.getString("password", "");
        edit_password.setText(password);
    }

    @UiThread
    void loginFailed(int statusCode, String error) {
        if (statusCode == 1001) {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
        } else if (statusCode == 1002) {
            showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.setting_hs_cannot_access_internet));
        } else if (statusCode == 1006) {
            checkResponseStatusCode(statusCode);
        } else if (statusCode == 1003) {
            showAlertDialog(getString(R.string.dialog_sorry), getString(getResId(R.string.login_student_role_error)));
        } else if (statusCode == 1009) {
            showAlertDialog(getString(R.string.dialog_sorry), error);
        } else {
            showAlertDialog(getString(R.string.error_dialog), getString(R.string.login_failed));
        }
    }

    /**
     * Image caches are cleared first; then the course book list opens when isOnlyCourseBook is
     * true, otherwise the session list with the listType from the login response.
     */
    @UiThread
    void loginSuccess(LoginUser loginUser, int listType) {
        clearImageCache();
        if (loginUser.isOnlyCourseBook()) {
            ActivityStart.StartCourseBookListActivity(this, loginUser.getUserName(), loginUser.getPassword(), true);
        } else {
            ActivityStart.StartSessionListActivity(this, loginUser.getId(), listType, loginUser.getUserName(), loginUser.getPassword());
        }
    }

    /**
     * Any exception from the image loader is printed and swallowed, so navigation still proceeds.
     */
    private void clearImageCache() {
        try {
            ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds what onConfigurationChanged captures; focus_view stays 0 if neither field had focus.
     */
    public class SavedInstanceState {
        public String username = "";
        public String password = "";
        public int focus_view;
    }

    @Override
    protected void offlineStatusChangeImpl() {
    }

    /**
     * Fills in the password saved by the last successful login, then follows the same path as the
     * login button.
     */
    @Override
    protected void goImpl() {
        setPassword();
        loginByUsername();
    }

    //	screen direcotion changed.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Text and focus are read before setContentView replaces the views; the password field is
        // checked last, so its id wins if both checks match.
        savedInstanceState = new SavedInstanceState();
        savedInstanceState.username = edit_username.getText().toString();
        savedInstanceState.password = edit_password.getText().toString();

        if (edit_username.hasFocus()) {
            savedInstanceState.focus_view = edit_username.getId();
        }
        if (edit_password.hasFocus()) {
            savedInstanceState.focus_view = edit_password.getId();
        }
        // Inflating the layout again creates new views, so the listeners, text, focus and info
        // text are all applied afresh.
        setContentView(R.layout.activity_ageco_login);
        edit_username.setOnFocusChangeListener(mFocusChangeListener);
        edit_password.setOnFocusChangeListener(mFocusChangeListener);
        edit_username.setText(savedInstanceState.username);
        edit_password.setText(savedInstanceState.password);
        View focusView = findViewById(savedInstanceState.focus_view);
        // focus_view is 0 when neither field had focus and may match no view, hence the null
        // check.
        if (focusView != null) {
            focusView.requestFocus();
        }
        info.setText(Html.fromHtml(getString(R.string.ageco_login_content)));
    }

    @Override
    protected void initServiceLocalType() {
        setServiceLocalType(7);
    }

    /**
     * Gson target for the config response; the field name must match the JSON key.
     */
    class SchoolInfo {

        String SchoolId;

        public String getSchoolId() {
            return SchoolId;
        }
    }
}
