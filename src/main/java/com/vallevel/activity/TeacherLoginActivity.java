/*
 * Shows a login web page in the app and connects it to native code. InitImpl configures
 * loginWebView, installs a page client and a chrome client, and registers a JsBridge under the
 * name androidEQ. It loads systemSettingPath only after AppUtils.clearCookies reports completion.
 * A waiting dialog opens when each page starts and closes when load progress reaches 100. The page
 * can call goBack, which reaches the WebView through goBack2.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_teacher_login")
public class TeacherLoginActivity extends BaseActivity {

    /**
     * Filled by TeacherLoginActivity_.onViewChanged from R.id.mWVLoginPage, so it stays null until
     * the layout has been set.
     */
    @ViewById(resName = "mWVLoginPage")
    WebView loginWebView;

    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    @Override
    protected void InitImpl() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings settings = loginWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A zoom of 100 percent keeps page text at its CSS size, whatever the system font scale.
        settings.setTextZoom(100);
        // With LOAD_NO_CACHE and the clearCache call below, each page is fetched from the network
        // rather than served from an earlier copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        //HTML5新加的本地存储。
        settings.setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT>=16) {
            // This setter exists from API 16; false stops scripts in file URLs from reading
            // content of any origin.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // This setter exists from API 17 (JELLY_BEAN_MR1); false lets page media start without
            // a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From API 21 an HTTPS page blocks HTTP sub-resources by default; compatibility mode
            // lets some of them, such as images, load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        }
        // false clears only the in-memory cache and keeps the cache files on disk.
        loginWebView.clearCache(false);

        loginWebView.setWebViewClient(new LoginWebViewClient());
        loginWebView.setWebChromeClient(new WebChromeClient() {

            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication", "Main:" + cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                // Returning true marks the message as handled, so the WebView does not log it
                // again itself.
                return true;
            }

            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, so the dialog opened in onPageStarted stays up
                // through partial loads.
                if (progress >= 100) {
                    dismissProgress();
                }

                super.onProgressChanged(view, progress);
            }
        });

        // The name must match window.androidEQ in the script run by onPageFinished. Only methods
        // marked @JavascriptInterface are visible to the page.
        loginWebView.addJavascriptInterface(new JsBridge(), "androidEQ");

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebView, true);
        }

        // Loading inside the callback makes the first request go out after the old cookies are
        // gone, so it does not carry a previous session's cookie.
        AppUtils.clearCookies(this, new AppUtils.CompletionCallback() {

            @Override
            public void onComplete() {

                String url = systemSettingPath;

                loginWebView.loadUrl(url);
            }
        });



    }

    private final class JsBridge {

        @JavascriptInterface
        public void getUserRoles(String userRole) {
            if (userRole.indexOf("Teacher") > -1) {
            }
        }

        @JavascriptInterface
        public void goBack() {
            // Bridge methods run on a WebView background thread, not the UI thread. goBack2 is
            // posted to the UI thread before it touches the WebView.
            goBack2();
        }
    }

    @UiThread
    void goBack2(){
        loginWebView.goBack();
    }

    private class LoginWebViewClient extends WebViewClient {

        /**
         * If the page has no element with id roles, getElementById returns null and reading .value
         * throws inside the page, so getUserRoles is not called.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // hand the page's roles field back to the JavaScript bridge
            view.loadUrl(
                    "javascript:window.androidEQ.getUserRoles("
                            + "document.getElementById('roles').value);");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress("",getString(R.string.action_waiting), true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every link is loaded in this same WebView. Returning true keeps navigation inside the
         * app instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }

    /**
     * TeacherLoginActivity_ calls this from registerViewListener, before super.onCreate runs.
     */
    @AfterInject
    void registerWithApp(){
        EQLApplication.getInstance2().addOpenActivity(this);
    }
}
