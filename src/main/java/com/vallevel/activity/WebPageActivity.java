/*
 * Shows one web page in a WebView, taking its address from the launching Intent's "url" extra.
 * InitImpl configures the view's settings and installs a page client that shows a waiting progress
 * when each page starts. It also installs a chrome client that logs console messages and dismisses
 * that progress at full load, and a script bridge named androidEQ. Cookies are then switched on
 * and cleared through AppUtils, and the page load is started from inside the clearing's completion
 * callback.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_web_page")
public class WebPageActivity extends BaseActivity {

    /**
     * Assigned when the layout's views are bound by looking up the id mWebPage, not in a
     * constructor.
     */
    @ViewById(resName = "mWebPage")
    WebView     webPage;

    /**
     * The subclass calls this from its init_ before the parent onCreate runs, so the activity
     * joins the application's open-activity list before any layout exists.
     */
    @AfterInject
    void registerToApplication() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    /**
     * Answers false to the base class's cookie-check query for this screen.
     */
    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    /**
     * Passed to the WebView under the name androidEQ; from API 17 on, page scripts can call only
     * methods marked with JavascriptInterface.
     */
    private final class JsBridge {

        // Exposed to page JavaScript; intentionally does nothing.
        @JavascriptInterface
        public void goBack() {

        }
    }

    /**
     * Runs the whole WebView setup in order: settings first, then clients and bridge, then
     * cookies, and the URL is loaded last.
     */
    @Override
    protected void InitImpl() {
        // Flag and mask are the same constant, so only the hardware-acceleration bit of the window
        // flags is changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webPage.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Fixing text zoom at 100 percent stops the system font-size setting from rescaling page
        // text.
        webSettings.setTextZoom(100);
        // With LOAD_NO_CACHE each load goes to the network instead of reusing cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Each guarded call exists only from that API level, so older devices skip the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the build: when the FLAG_DEBUGGABLE bit is set in the
            // application flags, the AND is nonzero and debugging is enabled.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Passing false clears the resource cache but leaves the cached files on disk in place.
        webPage.clearCache(false);
        webPage.setWebViewClient(new PageViewClient());
        webPage.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication",
                        "Main:" + cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                // Returning true marks the message as handled, so the WebView does not also report
                // it itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the load is complete, which closes the progress shown from
                // onPageStarted.
                if (newProgress >= 100) {
                    dismissProgress();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        webPage.addJavascriptInterface(new JsBridge(), "androidEQ");
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, third-party cookies are allowed per WebView, so this separate call is
            // needed alongside setAcceptCookie.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webPage, true);
        }

        Intent intent = getIntent();
        // Defaults to the empty string when the extra is absent or holds null, so loadUrl never
        // receives null.
        String url = "";
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            if (url == null) url = "";
        }
        // The anonymous callback can only capture a final local, hence this copy.
        final String finalUrl = url;
        // The page is loaded only once the callback fires.
        AppUtils.clearCookies(this, new AppUtils.CompletionCallback() {
            @Override
            public void onComplete() {
                webPage.loadUrl(finalUrl);
            }
        });
    }

    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, including each link followed through
            // shouldOverrideUrlLoading, so each navigation shows the waiting progress again.
            showProgress("", getString(R.string.action_waiting), true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

    }
}
