/*
 * Shows the login start screen with sign-in by user or by session code, a setting button and an
 * About Us link. Login paths chain activities by request code. A login screen that returns OK
 * starts the hotspot setting activity with flag 21 or 22. When that screen returns OK under
 * SettingResultWithUser or SettingResultWithSessionCode, startLoginFlow opens a login screen one
 * second later, provided the code is 21 or 22. The common config is fetched asynchronously and,
 * together with local mode, decides whether About Us is shown; commonConfig is null while a fetch
 * is pending.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_login_v3")
public class LoginActivity_v3 extends StartBaseActivity
{
    @ViewById(resName = "mBtnSetting")
    protected Button settingButton;

    @ViewById(resName = "mBtnGoByUser")
    protected Button goByUserButton;

    @ViewById(resName = "mBtnGoBySessionCode")
    protected Button goBySessionCodeButton;

    @ViewById(resName = "mTextSignIn")
    protected TextView signInText;

    @ViewById(resName = "loginLogo")
    protected ImageView logoImage;

    @ViewById(resName = "aboutUSText")
    protected TextView aboutUsText;

    @ViewById(resName = "aboutUSBtn")
    protected View aboutUsButton;

    /**
     * Hides the button with full transparency instead of a visibility change, so it keeps its
     * place in the layout. onSettingClick repeats the same checks, so taps on the transparent
     * button do nothing.
     */
    protected void updateSettingAlpha()
    {
        if (application.isCanSetting() && !EQLApplication.getInstance2().isLocalMode()) {
            settingButton.setAlpha(1.0F);
        } else {
            settingButton.setAlpha(0.0F);
        }
    }

    /**
     * Null until GetCommonConfig succeeds; fetchCommonConfig clears it before each request.
     */
    protected CommonConfig commonConfig;

    /**
     * Set only in onConfigurationChanged. A non-null value makes onCreateImpl reuse commonConfig
     * instead of fetching it again.
     */
    protected ViewState state;

    /**
     * Runs on the UI thread one second after the call. Flag 21 opens user login with auto login
     * off, and 22 opens session code login; any other flag only dismisses the progress.
     */
    @UiThread(delay = 1000L)
    protected void startLoginFlow(int flag) {
        dismissProgress();
        if (flag == 21) {
            // login by user.
            LoginByUserActivity_v3_.intent(this).extra("needAutoLogin", false).startForResult(LoginByUserResult);
        } else if (flag == 22){
            LoginBySessionCodeActivity_v3_.intent(this).startForResult(LoginBySessionCodeResult);
        }
    }

    /**
     * With auto login, goImpl has just shown a progress dialog, so it is dismissed before the
     * login screen opens.
     */
    protected void startLoginByUser(boolean needAutoLogin) {
        if (needAutoLogin) {
            dismissProgress();
        }
        LoginByUserActivity_v3_.intent(this).extra("needAutoLogin", needAutoLogin).startForResult(LoginByUserResult);
    }

    /**
     * The region name is looked up only when the model is 0.
     */
    protected synchronized void initApplication()
    {
        int model = EQLApplication.getInstance2().getModel();
        EQLApplication.getInstance2().resolveHost(false, this);
        EQLApplication.getInstance2().getPort();
        int lessonMode = EQLApplication.getInstance2().getSource();
        EQLApplication.getSourceName(this, model);
        if (model == 0) {
            EQLApplication.getRegionName(lessonMode);
        }
    }

    /**
     * The flag becomes the request code, so the hotspot setting result returns to onActivityResult
     * as 21 or 22. mNeedSetting is false only when the port equals "8886".
     */
    void startHotspotSetting(int flag) {
        boolean mNeedSetting;
        if (EQLApplication.getInstance2().getPort().equals("8886")) {
            mNeedSetting = false;
            SettingHotspotActivity.connectSelectedHost(this);
        } else {
            mNeedSetting = true;
            SettingHotspotActivity.connectHotspot(this);
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", mNeedSetting).startForResult(flag);
    }

    /**
     * Shows the button only outside local mode, when the caller passes true and the config has a
     * non-empty About Us URL. For example, a failed fetch passes false, which keeps the button
     * gone.
     */
    @UiThread
    protected void updateAboutUsVisibility(boolean flag) {
        int visibility = View.GONE;

        if (!EQLApplication.getInstance2().isLocalMode()
                && flag
                && commonConfig != null
                && commonConfig.getAboutUsUrl() != null
                && !commonConfig.getAboutUsUrl().equals("")) {
            visibility = View.VISIBLE;
        }

        try {
            aboutUsButton.setVisibility(visibility);
        } catch (Exception e) {

        }
    }

    @Click(resName = "mBtnSetting")
    protected void onSettingClick() {
        if (application.isCanSetting() && !asClickHelper.isRapidClick(R.id.mBtnSetting) && !EQLApplication.getInstance2().isLocalMode()) {
            SettingHotspotActivity_.intent(this).extra("mNeedSetting", true).startForResult(SettingResult);
        }
    }

    /**
     * Recomputes the base URL first so that initApplication and the config fetch both see the new
     * settings.
     */
    protected void reloadSettings() {
        systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
        initApplication();
        fetchCommonConfig();
    }

    @Click(resName = "mBtnGoByUser")
    protected void onGoByUserClick() {
        startLoginByUser(false);
    }

    @Click(resName = "mBtnGoBySessionCode")
    protected void onGoBySessionCodeClick() {
        LoginBySessionCodeActivity_v3_.intent(this).startForResult(LoginBySessionCodeResult);
    }

    @Click(resName = "aboutUSBtn")
    protected void onAboutUsClick() {
        if (asClickHelper.isRapidClick(R.id.aboutUSBtn)) {
            return;
        }
        if (commonConfig == null || commonConfig.getAboutUsUrl() == null || commonConfig.getAboutUsUrl().equals("")) {
            return;
        }
        String url = commonConfig.getAboutUsUrl();
        if (url != null && !url.equals("")) {
            WebPageActivity_.intent(this).extra("url", url).start();
        }
    }

    @Override
    protected void goImpl()
    {
        showProgress("", getString(R.string.action_waiting));
        startLoginByUser(true);
    }

    /**
     * Hides About Us and clears commonConfig before the request, so an old URL is not offered
     * while the request is pending. onSuccess casts the result to CommonConfig and forwards it to
     * onConfigLoaded.
     */
    protected void fetchCommonConfig()
    {
        aboutUsButton.setVisibility(View.GONE);
        commonConfig = null;

        LoginHelper.GetCommonConfig(application.getCommonProfile(), new CommCallBack() {
            public void onConfigLoaded(int method, CommonConfig cc)
            {
                commonConfig = cc;
                updateAboutUsVisibility(true);
            }

            @Override
            public void onFailure(int method, String content) {
                updateAboutUsVisibility(false);
            }

            @Override
            public void onSuccess(int method, Object object) {
                onConfigLoaded(method, (CommonConfig)object);
            }
        }, this);
    }

    @Override
    protected void initServiceLocalType() {
        setServiceLocalType(6);
    }

    @Override
    protected void offlineStatusChangeImpl() {
        reloadSettings();
        updateSettingAlpha();
    }

    /**
     * Handles results in three steps: first the results of the settings and login screens, then
     * the superclass, then the hotspot setting results. For example, user login returning OK
     * starts hotspot setting with 21. If that screen returns OK and 21 matches
     * SettingResultWithUser or SettingResultWithSessionCode, startLoginFlow(21) runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) { // resultCode == -1
            if (requestCode == SettingResult) {
                reloadSettings();
            } else if (requestCode == LoginBySessionCodeResult) {
                startHotspotSetting(22);
            } else if (requestCode == LoginByUserResult) {
                startHotspotSetting(21);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && (requestCode == SettingResultWithUser || requestCode == SettingResultWithSessionCode)) {
            showWaitingProgress();
            startLoginFlow(requestCode);
        }
    }

    /**
     * Re-inflates the layout after the change and marks state, so a later onCreateImpl reuses the
     * loaded config.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        state = new ViewState();
        this.setContentView(R.layout.activity_login_v3);
    }

    /**
     * The API timeout is 15 * 1000 ms, that is, 15 seconds.
     */
    @Override
    protected void onCreateImpl() {
        Typeface tLatoHeavy = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        Typeface tLatoBlack = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface tLatoSemibold = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface tLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/LatoRegular.ttf");
        settingButton.setTypeface(tLatoBlack);
        goByUserButton.setTypeface(tLatoSemibold);
        goBySessionCodeButton.setTypeface(tLatoSemibold);
        signInText.setTypeface(tLatoHeavy);
        aboutUsText.setTypeface(tLatoRegular);
        updateSettingAlpha();
        apiClient.setTimeout(15 * 1000);
        initApplication();
        if (state == null) {
            fetchCommonConfig();
        } else {
            updateAboutUsVisibility(commonConfig != null);
        }
    }

    /**
     * Clears the current user and session before the superclass resumes, so returning to this
     * screen leaves no logged-in user.
     */
    @Override
    protected void onResume()
    {
        EQLApplication.getInstance2().setUserInfo((UserProfile)null, false);
        EQLApplication.getInstance2().setSession((SchoolConfig)null);
        super.onResume();
    }

    private static class ViewState{

    }
}
