/*
 * Shows a live session web page in a WebView, with a SignalR hub connection for adding and
 * deleting the student's questions and overlay panels for the session description, the question
 * list and a question form. Start-up runs initViews and then loadData. loadData configures the
 * WebView and pushes the application's cookies into it. Only once that finishes are the cookies
 * copied into the hub credentials, and then the page load, hub connection and question fetch
 * begin. The question list and its adapter are kept in step by index, and hub callbacks reach the
 * UI through @UiThread methods. A per-page timer swaps a stalled load for a local error page, and
 * a destroyed flag stops reconnect attempts once the activity ends.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.adapter.QuestionListAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.timer.SlowNetworkTimer;
import com.vallevel.domain.NoteRecord;
import com.vallevel.domain.StudentNote;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_live_session_content")
public class LiveSessionContentActivity extends BaseActivity {

    /**
     * Object exposed to page JavaScript as androidEQ by setupWebView; pages can call
     * androidEQ.test(), which does nothing.
     */
    private class WebJsBridge {
        protected WebView webView;

        WebJsBridge(WebView context) {
            webView = context;
        }

        @JavascriptInterface
        public void test()
        {
        }
    }

    public class PageWebViewClient extends WebViewClient{

        /**
         * Started when a real page begins loading and stopped whenever setTimerEnabled runs, so it
         * lives exactly as long as the load timer.
         */
        private SlowNetworkTimer pageLoader;
        private Timer timer;
        public boolean loading = false;
        /**
         * 1000 * 60 * 1 = 60000 ms, used both as the first delay and as the repeat period of the
         * load timeout task.
         */
        private int timeoutMillis = 1000 * 60 * 1;
        public boolean loadComplete = false;

        public PageWebViewClient(WebView webView) {
            this.webView = webView;
            pageLoader = new SlowNetworkTimer(LiveSessionContentActivity.this, this.webView);
        }

        private WebView webView;

        public WebView getWebView() {
            return this.webView;
        }

        /**
         * Always cancels any existing timer and stops pageLoader before deciding. Enabling
         * therefore gives a fresh Timer with no leftover tasks, and disabling leaves timer null.
         * onPageStarted relies on the fresh Timer, because a cancelled Timer cannot accept a new
         * schedule.
         */
        public void setTimerEnabled(boolean enable) {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer.purge();
            }

            this.pageLoader.stop();

            if (enable) {
                this.timer = new Timer();
            } else {
                this.timer = null;
            }
        }

        /**
         * Called once a real page has finished; clearing the timer here keeps onLoadTimeout from
         * firing for a page that did load.
         */
        public void markLoadFinished() {
            loading = false;
            loadComplete = true;
            setTimerEnabled(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Finished events are counted only for the URL the view currently shows. Events for
            // superseded or redirected URLs are ignored, and so are events for blank, loading and
            // error pages.
            if (url.equals(view.getUrl()) && !isBlankUrl(url)) {
                markLoadFinished();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Blank, loading and local error pages start no timer, so loading the error page after
            // a timeout cannot itself time out and loop.
            if (!isBlankUrl(url)) {
                loadComplete = false;
                setTimerEnabled(true);

                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        onLoadTimeout(PageWebViewClient.this, url);
                    }
                };
                // The task fires after 60000 ms and then every 60000 ms until the timer is
                // cancelled. onLoadTimeout cancels it only when progress is still below 100.
                this.timer.schedule(tt, this.timeoutMillis, this.timeoutMillis);
                this.pageLoader.start();
                this.loading = true;
            }
        }

        /**
         * Any reported error ends the load and replaces the page with the local error page, which
         * carries the failing URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loading = false;
            setTimerEnabled(false);

            loadErrorPage(view, failingUrl);
        }

        /**
         * Returning true means the WebView never navigates by itself. http, https and blank URLs
         * are reloaded into the same view, which passes them through onPageStarted again and
         * restarts the timer; any other scheme is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isBlankUrl(url) || url.toLowerCase().startsWith("http://")
                                || url.toLowerCase().startsWith("https://")) {
                view.loadUrl(url);
            }

            return true;
        }
    }

    /**
     * Applies the shared WebView setup: JavaScript, DOM storage, fixed 100 percent text zoom,
     * mixed content and third-party cookies on API 21 and later, a transparent background and
     * pinch zoom without on-screen controls. It installs a PageWebViewClient for load tracking and
     * a chrome client that logs console output under the tag. The chrome client also drives the
     * progress bar. The returned client is the caller's handle for cancelling the timer.
     */
    private PageWebViewClient setupWebView(WebView webView, WebJsBridge webJsBridge, final String tag, final ProgressBar progressBar)
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        PageWebViewClient pageClient = new PageWebViewClient(webView);
        webView.setWebViewClient(pageClient);

        WebChromeClient webClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MyApplication", tag + ":" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.d("webprogress", tag + "_" +progress);

                // Blank and loading pages force 100 so the bar hides instead of showing the
                // placeholder's own progress.
                if (isBlankUrl(view.getUrl())) {
                    setProgressValue(progressBar, 100);
                } else {
                    setProgressValue(progressBar, progress);
                }

                super.onProgressChanged(view, progress);
            }
        };
        webView.setWebChromeClient(webClient);

        webView.addJavascriptInterface(webJsBridge, "androidEQ");

        // Resource, colour and drawable alpha are all set so the page background stays transparent
        // over the layout.
        webView.setBackgroundResource(R.drawable.transparent);
        webView.setBackgroundColor(0x00000000);
        webView.getBackground().setAlpha(0);

        WebSettings webSettings = webView.getSettings();

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= 21)
        {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        return pageClient;
    }

    // Treats empty, blank and local loading pages as not being real content
    private boolean isBlankUrl(String url)
    {
        return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
    }

    /**
     * Any value of 100 or more hides the bar; for example 45 shows the bar at 45, and 100 sets it
     * full and hides it.
     */
    void setProgressValue(ProgressBar progressBar, int progress)
    {
        if (progress >= 100) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @ViewById(resName = "liveSessionType")
    TextView sessionTypeView;

    @ViewById(resName = "liveSessionLeaveBtn")
    Button leaveButton;

    @ViewById(resName = "liveSessionQuestionListTitle")
    TextView questionListTitleView;

    /**
     * Kept so onDestroy can cancel the load timer of the main WebView.
     */
    PageWebViewClient pageClient;
    /**
     * Must hold the same items in the same order as questionAdapter, because deleteQuestion and
     * onQuestionDeleted address both by the same index.
     */
    List<StudentNote> questionList;
    QuestionListAdapter questionAdapter;

    @ViewById(resName = "liveSessionWeb")
    WebView webView;
    @ViewById(resName = "liveSessionWebProgress")
    ProgressBar loadProgressBar;

    @Extra("mySessionId")
    String mySessionId;

    @Extra("liveUrl")
    String liveUrl;

    @Extra("mSessionTitle")
    String sessionTitle;

    @Extra("mSessionDesc")
    String sessionDesc;

    @ViewById(resName = "sessionDescMenuBtn")
    ImageButton descMenuButton;

    @ViewById(resName = "liveSessionBottomBtnLayout")
    View bottomButtonLayout;

    @ViewById(resName = "sessionQuestionSendBtn")
    Button sendQuestionButton;

    @ViewById(resName = "sessionQuestionListBtn")
    Button questionListButton;

    @ViewById(resName = "liveSessionDescLayout")
    View descLayout;

    @ViewById(resName = "liveSessionQuestionListLayout")
    View questionListLayout;

    @ViewById(resName = "sendQuestionLayout")
    View sendQuestionLayout;

    @ViewById(resName = "liveSessionQuestionList")
    ListView questionListView;

    @ViewById(resName = "liveQuestionSendContent")
    EditText questionInput;

    @ViewById(resName = "liveSessionTitle")
    TextView sessionTitleView;

    @ViewById(resName = "liveSessionDesc")
    TextView sessionDescView;

    UserProfile currentUser;

    /**
     * Receives the outcome of the first connect. connectHub creates it before startHubConnection
     * attaches its handlers.
     */
    SignalRFuture<Void> connectionFuture;

    /**
     * 1 means no overlay, 2 the description, 3 the question list and 4 the send form;
     * updatePanelVisibility turns this into layout visibility.
     */
    private int panelState = 1;

    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    /**
     * Filled by syncCookies and attached to the hub before each start, so the hub requests carry
     * the same session cookies as the WebView.
     */
    final CookieCredentials credentials = new CookieCredentials();

    /**
     * Set in onDestroy before stopHub, so error callbacks raised while stopping see isActive()
     * false and schedule no retry.
     */
    private boolean destroyed = false;
    private boolean reconnecting = false;

    // Keeps the screen on while the live session is shown
    PowerManager.WakeLock wakeLock = null;

    @UiThread
    void showDeleteError()
    {
        showToast(getString(R.string.live_session_question_delete_error), Toast.LENGTH_SHORT);
        dismissProgress();
    }

    @UiThread
    void showAddError()
    {
        showToast(getString(R.string.live_session_question_add_error), Toast.LENGTH_SHORT);
        dismissProgress();
    }

    /**
     * Trimmed input that is empty does nothing, so "   " sends no request. Otherwise the hub
     * method StudentAddQa receives the session id, the user id and the text and returns a
     * NoteRecord. Success goes to onQuestionAdded; failure, or having no hub, goes to
     * showAddError. Both paths dismiss the waiting progress.
     */
    @Click(resName = "liveQuestionSendBtn")
    void sendQuestion()
    {
        final String content = questionInput.getText().toString().trim();
        if (!"".equals(content)) {
            showWaitingProgress();
            if (hubConnection != null && hubProxy != null) {
                hubProxy.invoke(NoteRecord.class, "StudentAddQa", mySessionId, currentUser.getId(), content)
                        .done(new Action<NoteRecord>() {
                            @Override
                            public void run(final NoteRecord result) throws Exception {
                                onQuestionAdded(result);
                            }
                        }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        showAddError();
                    }
                });
            }
            else {
                showAddError();
            }
        }
    }

    /**
     * The list button shows the question count as its label, for example "3" for three questions,
     * and is hidden when the list is null or empty.
     */
    void refreshQuestionBadge()
    {
        if (questionList == null || questionList.size() == 0)
        {
            questionListButton.setText("");
            questionListButton.setVisibility(View.GONE);
        }
        else {
            questionListButton.setText(String.valueOf(questionList.size()));
            questionListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews must run first, because loadData's later steps use currentUser, questionList and
     * questionAdapter created there.
     */
    @Override
    protected void InitImpl() {
        initViews();
        loadData();
    }

    @AfterInject
    void register() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    /**
     * Calls StudentDeleteQa with the session id and the id of the question at index. On success
     * the same index is removed from both the list and the adapter, so both must still hold the
     * same order when the reply arrives.
     */
    public void deleteQuestion(final int index)
    {
        showWaitingProgress();
        final StudentNote question = questionList.get(index);
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentDeleteQa", mySessionId, question.getId()).done(new Action<Void>() {
                @Override
                public void run(final Void result) throws Exception {
                    onQuestionDeleted(index);
                }
            }).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable t) {
                    showDeleteError();
                }
            });
        }
        else {
            showDeleteError();
        }
    }

    /**
     * Builds a language-specific asset URL under the loading folder and appends the failing URL
     * unencoded after "?url=". Because the path starts with the loading prefix, isBlankUrl treats
     * the error page as non-content.
     */
    void loadErrorPage(WebView view, String url)
    {
        String suffix = EQLApplication.getInstance2().getLanguageSuffix(this);
        String pageUrl = String.format("file:///android_asset/loading/error%1$s.html?url=", suffix);
        loadPage(view, pageUrl + url);
    }

    /**
     * Runs on the UI thread because the TimerTask calls it from the Timer's own thread. The error
     * page replaces the content only when progress is still below 100; otherwise nothing changes
     * and the task fires again one period later.
     */
    @UiThread
    void onLoadTimeout(PageWebViewClient pageWebViewClient, String url)
    {
        WebView webView = pageWebViewClient.getWebView();
        if (webView.getProgress() < 100) {
            pageWebViewClient.loading = false;
            pageWebViewClient.setTimerEnabled(false);

            loadErrorPage(pageWebViewClient.getWebView(), url);
        }
    }

    /**
     * A null reply is treated as a failed add. Otherwise the question is appended to both the list
     * and the adapter to keep indexes aligned, the input is cleared and the form closes.
     */
    @UiThread
    void onQuestionAdded(NoteRecord result) {
        if (result == null) {
            showAddError();
        }
        else
        {
            StudentNote question = new StudentNote(result);
            questionList.add(question);
            questionAdapter.addQuestion(question);
            questionInput.setText("");
            refreshQuestionBadge();
            showToast(getString(R.string.live_session_question_add_suc), Toast.LENGTH_SHORT);
            closeSendQuestionPanel();
            dismissProgress();
        }
    }

    @UiThread
    void displayMessage(String message)
    {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Copies each cookie's name and value into the hub credentials; it does not remove cookies
     * added earlier.
     */
    public void syncCookies(List<Cookie> cookies)
    {
        for (int i = 0; i < cookies.size(); i++)
        {
            credentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
    }

    void resetPanel()
    {
        panelState = 1;
        updatePanelVisibility();
    }

    @UiThread
    void onQuestionDeleted(int index)
    {
        questionList.remove(index);
        questionAdapter.removeAt(index);
        refreshQuestionBadge();
        showToast(getString(R.string.live_session_question_delete_suc), Toast.LENGTH_SHORT);
        dismissProgress();
    }

    /**
     * A null URL is loaded as an empty string instead of being passed to loadUrl.
     */
    void loadPage(WebView webView, String webUrl)
    {
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        } else {
            webView.loadUrl("");
        }
    }

    @Click(resName = "liveSessionLeaveBtn")
    void leave()
    {
        finish();
    }

    @Click(resName = "sessionDescMenuBtn")
    void showDescPanel()
    {
        panelState = 2;
        updatePanelVisibility();
    }

    @Click(resName = "sessionDescCloseBtn")
    void closeDescPanel()
    {
        resetPanel();
    }

    @Click(resName = "sessionQuestionListBtn")
    void showQuestionListPanel()
    {
        panelState = 3;
        updatePanelVisibility();
    }

    @Click(resName = "sessionQuestionListCloseBtn")
    void closeQuestionListPanel() { resetPanel(); }

    @Click(resName = "sessionQuestionSendBtn")
    void showSendQuestionPanel()
    {
        panelState = 4;
        updatePanelVisibility();
    }

    @Click(resName = "liveQuestionSendClose")
    void closeSendQuestionPanel()
    {
        resetPanel();
    }

    @Click(resName = "liveSessionDescLayout")
    void closeDescOnTap()
    {
        resetPanel();
    }

    /**
     * Clicks inside the description body are consumed here so they do not reach
     * liveSessionDescLayout, whose click closes the panel; the other two empty body handlers do
     * the same for their panels.
     */
    @Click(resName = "liveSessionDescBodyLayout")
    void onDescBodyTap() {}

    @Click(resName = "liveSessionQuestionListLayout")
    void closeQuestionListOnTap()
    {
        resetPanel();
    }

    @Click(resName = "liveSessionQuestionListBodyLayout")
    void onQuestionListBodyTap() {}

    @Click(resName = "sendQuestionLayout")
    void closeSendQuestionOnTap()
    {
        resetPanel();
    }

    @Click(resName = "sendQuestionBodyLayout")
    void onSendQuestionBodyTap() {}

    /**
     * On a connectivity change the cookies are pushed to the WebView again and then recopied into
     * the hub credentials; the page itself is not reloaded.
     */
    @Override
    protected void offlineStatusChange()
    {
        final List<Cookie> cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        AppUtils.resetCookies(this, cookies, new AppUtils.CompletionCallback() {
            @Override
            public void onComplete() {
                syncCookies(cookies);
            }
        });
    }

    /**
     * Back closes an open overlay first, and leaves the activity only when no panel is shown.
     */
    @Override
    public void onBackPressed() {
        if (panelState != 1)
        {
            resetPanel();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Marks the activity destroyed before stopping the hub, cancels the load timer so
     * onLoadTimeout cannot run later, releases the wake lock, and finally loads an empty page into
     * the WebView.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        stopHub();

        if (pageClient != null) {
            pageClient.setTimerEnabled(false);
        }

        if (wakeLock != null) {
            wakeLock.release();
        }

        System.gc();
        super.onDestroy();

        loadPage(webView, "");
    }

    /**
     * Hides all three overlays first and then shows at most one, so state 1 or any unknown value
     * leaves every panel hidden.
     */
    void updatePanelVisibility()
    {
        descLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        sendQuestionLayout.setVisibility(View.GONE);

        if (panelState == 2)
        {
            descLayout.setVisibility(View.VISIBLE);
        }
        else if (panelState == 3) {
            questionListLayout.setVisibility(View.VISIBLE);
        }
        else if (panelState == 4) {
            sendQuestionLayout.setVisibility(View.VISIBLE);
        }
    }

    void initViews()
    {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");

        sessionTypeView.setTypeface(font);
        leaveButton.setTypeface(font);
        questionListTitleView.setTypeface(font);

        destroyed = false;

        // The bright-screen lock is acquired without a timeout, so it is held until onDestroy
        // releases it.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "MyActivity");
        wakeLock.acquire();

        currentUser = EQLApplication.getInstance2().getUserInfo();
        questionList = new ArrayList<StudentNote>();
        questionAdapter = new QuestionListAdapter(this);
        questionListView.setAdapter(questionAdapter);
        refreshQuestionBadge();

        // Only an exact empty string hides a field; a null extra keeps the view visible.
        sessionTitleView.setVisibility("".equals(sessionTitle) ? View.GONE : View.VISIBLE);
        sessionTitleView.setText(sessionTitle);
        sessionDescView.setVisibility("".equals(sessionDesc) ? View.GONE : View.VISIBLE);
        sessionDescView.setText(sessionDesc);
        questionInput.setText("");
    }

    /**
     * The page load, hub connection and question fetch wait for the cookie reset callback, so the
     * first page and hub requests already carry the session cookies.
     */
    void loadData()
    {
        setupWebViews();

        final List<Cookie> cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        AppUtils.resetCookies(this, cookies, new AppUtils.CompletionCallback() {
            @Override
            public void onComplete() {
                syncCookies(cookies);
                startPageLoad();
            }
        });
    }

    void setupWebViews()
    {
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.pageClient = this.setupWebView(webView, new WebJsBridge(webView), "main", loadProgressBar);

        // Remote debugging of WebView contents is switched on only for debuggable builds on KitKat
        // and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * The progress dialog shown here is dismissed by the question fetch callbacks, not by the page
     * load. connectHub returns at once because it runs on a background thread.
     */
    void startPageLoad()
    {
        showProgress("", "");
        loadPage(webView, liveUrl);
        connectHub();
        fetchQuestions();
    }

    void fetchQuestions()
    {
        final String url = String.format(systemSettingPath + "api/Session/%1$s/student/%2$s/livesession/qalist", mySessionId, currentUser.getId());
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.get(url, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    Type listType = new TypeToken<List<StudentNote>>(){}.getType();
                    questionList = gson.fromJson(response, listType);
                    questionAdapter.addQuestions(questionList);
                    refreshQuestionBadge();
                } catch (Exception e) {
                    Log.e("LiveSession", "qalist parse failed", e);
                    displayMessage(getString(R.string.connect_fail));
                } finally {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
                try {
                    String message = new String(bytes);
                    JSONObject jsonObj = new JSONObject(message);
                    message = jsonObj.getString("message");
                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e){
                    dismissProgress();
                    checkResponseStatusCode(statusCode);
                }
                finally {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Runs off the UI thread. It loads the Android platform component, creates a fresh
     * connectionFuture and a LiveSessionHub proxy, and then starts the connection. A proxy
     * creation error fails the future, but startHubConnection still runs.
     */
    @Background
    void connectHub()
    {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connectionFuture = new SignalRFuture<Void>();

        // Connect to the server
        String hubUrl = systemSettingPath;
        hubConnection = new HubConnection(hubUrl);
        try {
            hubProxy = hubConnection.createHubProxy("LiveSessionHub");
        } catch (InvalidStateException exception) {
            connectionFuture.triggerError(exception);
        }

        startHubConnection();
    }

    /**
     * Also used for every retry: it reattaches the credentials and starts the same hubConnection
     * again. Handlers are registered after start is called, so the connected and error callbacks
     * apply to this attempt. A successful start clears reconnecting.
     */
    void startHubConnection()
    {
        hubConnection.setCredentials(credentials);
        SignalRFuture<Void> awaitConnection = hubConnection.start();
        hubConnection.connected(new Runnable() {
            @Override
            public void run() {
                connectionFuture.setResult(null);
            }
        });
        hubConnection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                // An error before the initial connect resolves also fails connectionFuture. Each
                // error, that one too, counts as a dropped connection and schedules a retry.
                if (!connectionFuture.isDone()) {
                    connectionFuture.triggerError(error);
                }
                // The first failure shows connect_fail; after that, until a start succeeds,
                // connect_fail_reconnect is shown before each retry.
                if (isActive()) {
                    if (!reconnecting) {
                        displayMessage(getString(R.string.connect_fail));
                    } else {
                        displayMessage(getString(R.string.connect_fail_reconnect));
                    }

                    reconnecting = true;
                    retryConnection();
                }
            }
        });
        awaitConnection.done(new Action<Void>() {
            @Override
            public void run(Void ignored) {
                connectionFuture.setResult(null);
                reconnecting = false;
            }
        });
        awaitConnection.onError(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                connectionFuture.triggerError(error);
            }
        });

    }

    boolean isActive()
    {
        return !destroyed;
    }

    /**
     * Waits 5000 ms on a background thread and checks isActive again, because the activity may
     * have been destroyed during the delay.
     */
    @Background(delay = 5000)
    void retryConnection()
    {
        if (isActive()) {
            startHubConnection();
        }
    }

    /**
     * Clearing hubProxy first makes sendQuestion and deleteQuestion report an error instead of
     * invoking on a stopped hub. Any exception from stop is discarded so onDestroy carries on.
     */
    void stopHub()
    {
        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }
    }
}
