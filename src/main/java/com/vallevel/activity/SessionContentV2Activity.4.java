/*
 * Shows one session's content pages in two WebViews, a main one and a sub one, and the `enabled`
 * flag picks which is active. It loads question and document pages and falls back to a local error
 * page when loading fails or times out. When an answer is submitted it stores the answer, records
 * it against the active view and may play a correct or incorrect animation before calling
 * onAnswerFinished. It also reports answers over a SignalR hub proxy, downloads content files with
 * redirect-aware renaming, posts view history to the API and passes recording broadcasts and
 * cookies to the sound recorder. currentQuestion, mainQuestion and subQuestion are shared by the
 * display and answer methods, and `lock` guards openCachedContent.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.AnswerAnimation;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.RedirectTracker;
import com.vallevel.core.UrlUtils;
import com.vallevel.domain.AnswerResult;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.domain.ValueUtils;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    /**
     * Each view is looked up by its resource name when the generated subclass binds the layout, so
     * these fields are null before that point.
     */
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "slidingLayout")
    DrawerLayout slidingLayout;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "bottomLine")
    View bottomLine;
    @ViewById(resName = "mIVContentGifType")
    View contentGifType;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;

    /**
     * Main and sub content hosts. Code below uses mainWebView when enabled is true and subWebView
     * otherwise, for visibility, scale and JavaScript calls.
     */
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mMainWebViewLayout")
    LinearLayout mainWebViewLayout;
    @ViewById(resName = "mSubWebViewLayout")
    LinearLayout subWebViewLayout;
    @ViewById(resName = "mSubWebViewFullLayout")
    LinearLayout subWebViewFullLayout;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImage;
    @ViewById(resName = "mLLSubIndexContainer")
    LinearLayout subIndexContainer;

    @ViewById(resName = "soundRecordStartStopLayout")
    View recordStartStopLayout;
    @ViewById(resName = "soundRecordCloseStatus")
    ImageView closeStatusIcon;

    /**
     * Gets its recording state and errors from RecordingReceiver and its Cookie header from
     * storeCookies, so it must be assigned before either of them runs.
     */
    private com.vallevel.standard.SoundRecorder.AudioRecorder soundRecorder;

    /**
     * Checks the extras in a fixed order: is_recording, then error_code, then is_recording_stop.
     * An intent that carries more than one of these keys is handled only for the first key found.
     */
    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean recording = intent.getBooleanExtra("is_recording", false);
                // A new recording resets elapsedSeconds to 0. The recorder gets state 1 while
                // recording and 0 otherwise.
                if (recording) {
                    SessionContentV2Activity.this.elapsedSeconds = 0L;
                }
                SessionContentV2Activity.this.soundRecorder.setRecordingState(recording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                SessionContentV2Activity.this.soundRecorder.showError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // recording length in seconds
                SessionContentV2Activity.this.elapsedSeconds = (int) ((System.currentTimeMillis()
                        - SessionContentV2Activity.this.soundRecorder.getStartTime()) / 1000L);
                // elapsedSeconds was just set with integer division, so a stop 5,500 ms after
                // getStartTime() records 5 seconds. It is set before onRecordingStopped runs, so
                // that method sees the new value.
                SessionContentV2Activity.this.onRecordingStopped();
            }
        }
    }

    /**
     * A logo that fits inside the view is copied into a new ARGB bitmap the size of the view,
     * aligned to the bottom-right corner. For example, a 200x100 view and an 80x40 logo give a
     * destination rect of (120,60)-(200,100). A logo larger than the view in either dimension is
     * not drawn, and the view is still made visible. An unmeasured view reports 0x0, so any
     * non-empty logo fails the size check.
     */
    @UiThread
    void setSchoolLogo(Bitmap logo) {
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        int schoolLogoWidth = schoolLogo.getWidth();
        int schoolLogoHeight = schoolLogo.getHeight();
        if (logoWidth <= schoolLogoWidth && logoHeight <= schoolLogoHeight) {
            Bitmap newLogo = Bitmap.createBitmap(schoolLogoWidth, schoolLogoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newLogo);
            int left = 0;
            int top = 0;
            Rect src = new Rect(left, top, left + logoWidth, top + logoHeight);
            int right = schoolLogoWidth;
            int bottom = schoolLogoHeight;
            RectF dest = new RectF(right - logoWidth, bottom - logoHeight, right, bottom);

            canvas.drawBitmap(logo, src, dest, null);
            schoolLogo.setImageBitmap(newLogo);
        }
        schoolLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs a recorder with an integer state that starts at 1.
     */
    public static class RecorderState {

        public com.vallevel.standard.SoundRecorder.AudioRecorder recorder;
        public int state;

        public RecorderState(com.vallevel.standard.SoundRecorder.AudioRecorder recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    private final class JsBridge extends WebBridge {

        JsBridge(WebView host) {
            super(host);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns an int for JavaScript. The result is 1 only when editing is not locked, this
            // bridge's host is ready, the main view is active and the record panel is hidden; in
            // every other case it is 0.
            return (editLocked) ? 0 : (isWebViewReady(this.webHost) && enabled && isRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(this.webHost)) {
                // Loads into mainWebView whichever WebView owns the bridge, and asks to keep page
                // reuse.
                loadContentPage(mainWebView, null, url, true);
            }
        }

    }

    /**
     * Runs the page's contentRunTime media player through a javascript: URL, so it relies on the
     * loaded page defining window.$.contentRunTime.media.
     */
    void playContentMedia(WebView webHost) {
        webHost.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    /**
     * The error page URL is the asset error page with the app's language suffix, followed by
     * "?url=" and contentUrl, so the page can offer the original address. If the host is ready,
     * the switch animation runs first and the error page is loaded in the hide target's end
     * callback, which also dismisses the lesson progress.
     */
    void showLoadError(WebView webHost, ViewGroup progressHost, String contentUrl) {
        if (isWebViewReady(webHost)) {
            View hideTarget = webAnimLayout;
            View showTarget = progressHost;
            // The second callback set belongs to the show target and does nothing when it ends.
            animateSwitch(hideTarget, showTarget,
                    new AnimationCallbacks(null, new EndListener() {
                        @Override
                        public void onEnd(boolean finished) {
                            webAnimLayout.setVisibility(View.GONE);
                            if (!finished) {
                                loadWebContent(webHost, progressHost, String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance2().getLanguageSuffix(SessionContentV2Activity.this)) +
                                        contentUrl, false);
                                dismissLoadingLessonProgress();
                            }
                        }

                    }, null),
                    new AnimationCallbacks(null, new EndListener() {
                        @Override
                        public void onEnd(boolean finished) {
                        }
                    }, null), false);
        } else {
            // If the host is not ready, the error page loads at once, with no animation and
            // without dismissing the lesson progress.
            loadWebContent(webHost, progressHost, String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance2().getLanguageSuffix(this)) +
                    contentUrl, false);
        }
    }

    @UiThread
    void loadContentPage(WebView webHost, ViewGroup progressHost, String pageUrl, boolean keepReuse) {
        loadWebContent(webHost, progressHost, pageUrl, keepReuse);
    }

    /**
     * Does nothing unless hide is true. A null host falls back to the active view chosen by
     * enabled. The script checks each link of $.contentRunTime before calling it, so a page
     * without that runtime is left alone.
     */
    void hideFillBlankStatus(WebView webHost, boolean hide) {
        if (hide) {
            if (webHost == null) {
                if (enabled) {
                    webHost = mainWebView;
                } else {
                    webHost = subWebView;
                }
            }
            webHost.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
        }
    }

    /**
     * Progress of 100 or more is clamped to 100 and the bar is hidden. Any lower value shows the
     * bar; 45, for example, shows it at 45.
     */
    void updateProgressBar(ProgressBar bar, int progress) {
        if (progress >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
        }
    }

    // Shows the error page when the page has not finished loading.
    @UiThread
    void onLoadTimeout(ContentWebViewClient client, String contentUrl) {
        // The client's loading flag and state are cleared before the error page is shown.
        // openCachedContent reads that flag to decide whether to reload the main page.
        if (client.getWebView().getProgress() < 100) {
            client.loading = false;
            client.updateState(false);
            showLoadError(client.getWebView(), client.getViewGroup(), contentUrl);
        }
    }

    /**
     * The map from buildPageParams must hold an Integer under "Scale" and a String under "url". If
     * the scale is missing, unboxing it throws NullPointerException before anything loads.
     */
    void loadQuestionPage(CompositeQuestion question, WebView webHost) {
        HashMap<String, Object> params = buildPageParams(question);
        setWebViewScale(webHost, ((Integer) params.get(scaleKey)).intValue());
        loadWebContent(webHost, null, (String) params.get(urlKey), true);
    }

    /**
     * The animation path runs only for Interactive or SelfPaced sessions, when the question type
     * is SingleChoice, MultipleChoice, FillBlank, Game or OpenEnded, result is non-null and
     * clientShowResult is true. On that path onAnswerFinished is left to the animation's finish
     * listener. On every other path, finishAfter triggers onAnswerFinished directly at the end. A
     * null active question returns early and skips onAnswerFinished even when finishAfter is true.
     */
    @UiThread
    void showAnswerResult(Object result, final boolean finishAfter) {
        int shown;
        if (sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
            QuestionType type;
            if (enabled) {
                if (mainQuestion == null) {
                    return;
                }
                // Enum.valueOf throws IllegalArgumentException if the stored type string does not
                // exactly match a QuestionType constant.
                type = QuestionType.valueOf(QuestionType.class, mainQuestion.getType());
            } else {
                if (subQuestion == null) {
                    return;
                }
                type = QuestionType.valueOf(QuestionType.class, subQuestion.getType());
            }
            if ((type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice)
                    || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game)
                    || type.equals(QuestionType.OpenEnded)) && result != null && ValueUtils.isTrue(clientShowResult)) {
                shown = 1;
                AnswerAnimation.OnFinishListener finishListener = new AnswerAnimation.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (finishAfter) {
                            SessionContentV2Activity.this.onAnswerFinished();
                        }
                    }
                };
                boolean started;
                // result is cast to Boolean here, so it must be a Boolean. true selects the
                // correct image and audio from sessionAnim, false the incorrect ones, and each is
                // resolved by root path, file name and redirect flag.
                if ((Boolean) result) {
                    SessionAnim.AnimProperty correctImageProperty = sessionAnim.getCorrectImageProperty();
                    SessionAnim.AnimProperty correctAudioProperty = sessionAnim.getCorrectAudioProperty();
                    started = AnswerAnimation.show(this,
                            findFileByName(correctImageProperty.getRootPath(), correctImageProperty.getFileName(), correctImageProperty.isRedirect()),
                            findFileByName(correctAudioProperty.getRootPath(), correctAudioProperty.getFileName(), correctAudioProperty.isRedirect()),
                            finishListener);
                } else {
                    SessionAnim.AnimProperty inCorrectImageProperty = sessionAnim.getInCorrectImageProperty();
                    SessionAnim.AnimProperty inCorrectAudioProperty = sessionAnim.getInCorrectAudioProperty();
                    started = AnswerAnimation.show(this,
                            findFileByName(inCorrectImageProperty.getRootPath(), inCorrectImageProperty.getFileName(), inCorrectImageProperty.isRedirect()),
                            findFileByName(inCorrectAudioProperty.getRootPath(), inCorrectAudioProperty.getFileName(), inCorrectAudioProperty.isRedirect()),
                            finishListener);
                }
                // Progress is dismissed only when the animation reports that it started. shown is
                // already 1, so the fallback at the end does not call onAnswerFinished in either
                // case.
                if (started) {
                    dismissProgress();
                }
            } else {
                shown = 0;
            }
        } else {
            shown = 0;
        }
        if (shown == 0 && finishAfter) {
            onAnswerFinished();
        }
    }

    /**
     * Marks contentId as viewed in the adapter, but only when check-mark submission is enabled.
     * fetchHistory calls it after a successful history post, and onAnswerSubmitted calls it for
     * non-Interactive sessions.
     */
    @UiThread
    void playAudio(String contentId) {
        if (isCheckMarkSubmitEnabled()) {
            contentAdapter.markViewed(contentId);
        }
    }

    /**
     * Used by onAnswerSubmitted to show the saved paint image, so it must be assigned before a
     * paint answer succeeds.
     */
    ImageLoader imageLoader;

    /**
     * Single-method hooks that AnimationCallbacks forwards to, so each animation phase can be
     * handled by an anonymous class.
     */
    public interface StartListener {
        void onStart();
    }

    public interface EndListener {
        void onEnd(boolean ended);
    }

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * Adapts Animation.AnimationListener to the three optional hooks above. Any hook passed as
     * null is skipped.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {
        private StartListener startCallback;
        private EndListener endCallback;
        private RepeatListener repeatCallback;

        public AnimationCallbacks(StartListener onStart, EndListener onEnd, RepeatListener onRepeat) {
            startCallback = onStart;
            endCallback = onEnd;
            repeatCallback = onRepeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // what to do after animation be finished
            if (endCallback != null) {
                // The ended flag is the animation's hasEnded(), or false when the animation is
                // null.
                endCallback.onEnd((animation != null ? animation.hasEnded() : false));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // what to do after animation be repeated
            if (repeatCallback != null) {
                repeatCallback.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // what to do when animation be started
            if (startCallback != null) {
                startCallback.onStart();
            }
        }
    }

    /**
     * Filled from the launching intent under these extra keys when the generated subclass injects
     * extras.
     */
    @Extra("mySessionId")
    String sessionId;

    /**
     * Compared with "Interactive" and "SelfPaced" by calling equals on this field, so a launch
     * without this extra leads to a NullPointerException in those methods.
     */
    @Extra("mySessionType")
    String sessionType;

    /**
     * Read through ValueUtils.isTrue to decide whether answer animations are shown.
     */
    @Extra("clientShowResult")
    String clientShowResult;

    @Extra("mSessionAnim")
    SessionAnim sessionAnim;

    /**
     * Built by storeCookies as "name=value;" pairs and never reset in this class, so each call
     * appends to the earlier contents.
     */
    String cookieHeader = "";
    final CookieCredentials cookieCredentials = new CookieCredentials();

    /**
     * Shared content state. currentQuestion drives showContentView and the answer flow, and
     * mainQuestion and subQuestion are the questions of the two views.
     */
    ContentWebViewClient mainWebClient;
    SessionContentAdapter contentAdapter;
    CompositeQuestion currentQuestion;
    CompositeQuestion mainQuestion;
    CompositeQuestion subQuestion;
    UserProfile currentUser;
    int selectedPosition;
    /**
     * Starts at -1 and is set in onContentSwitched from the position of currentContentUrl in
     * contentList. showContentView passes it to updateContentIndex.
     */
    Integer currentIndex2 = -1;
    /**
     * true makes the main WebView the target of loads, scale, answer state and JavaScript calls;
     * false makes it the sub WebView.
     */
    Boolean enabled = true;
    boolean editLocked = false;
    Integer subIndex = 0;
    int webScale = 0;
    /**
     * Set to 1 with the matching result after a successful submit, for whichever view was active
     * at the time.
     */
    int mainAnswerState = 0;
    Object mainAnswerResult = null;
    int subAnswerState = 0;

    /**
     * While either is null, reportAnswer skips the hub and reports success straight away.
     */
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    String currentContentUrl = "";
    /**
     * Held by openCachedContent while it updates currentUrl, currentFileName and isTransitioning.
     */
    Object lock = new Object();
    private String currentUrl = null;
    private String currentFileName = null;
    private boolean isTransitioning = false;
    boolean contentChanged = false;
    boolean answerChanged = false;
    /**
     * Keys read from the map that buildPageParams returns.
     */
    private String scaleKey = "Scale";
    private String urlKey = "url";

    private ProgressDialog progressDialog2;

    /**
     * The cached file lives at getSoundRecordDir() + "/" + zipName; for example zipName
     * "lesson.zip" gives <dir>/lesson.zip. A missing or zero-length file shows a horizontal,
     * non-cancelable progress dialog starting at 0 and downloads it; otherwise the file is opened
     * directly. progressDialog2 must be created before this runs.
     */
    public void openCachedContent(final String url, final String zipName) {
        dismissProgress();
        dismissLoadingLessonProgress();
        synchronized (lock) {

            updatePaintVisibility(true);
            isTransitioning = false;
            // A main page that is still marked as loading is loaded again in the main WebView with
            // the client's own view group.
            if (mainWebClient.loading) {
                mainWebClient.loadPage(mainWebView, mainWebClient.getViewGroup());
            }

            currentUrl = url;
            currentFileName = zipName;
            dismissProgress();
            String realPath = getSoundRecordDir() + "/" + zipName;
            File cacheFile = new File(realPath);
            if (!cacheFile.exists() || cacheFile.length() <= 0) {
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog2.setProgress(0);
                progressDialog2.setIndeterminate(false);
                progressDialog2.setCancelable(false);
                progressDialog2.show();
                downloadFile(url, realPath);
            } else {
                openContentFile(realPath);
            }
        }
    }

    /**
     * Invokes the hub method "ReceiveAnswer" with the data, the session id and the content id. The
     * callback gets true when the hub call is done and false on an error or a thrown exception.
     * With no hub, it gets true at once. A null callback is allowed on every path.
     */
    void reportAnswer(final String data, String contentId, final AnswerCallback callback) {
        if (hubConnection != null && hubProxy != null) {
            try {
                hubProxy.invoke("ReceiveAnswer", data, sessionId, contentId).done(new Action<Void>() {
                    @Override
                    public void run(Void param) throws Exception {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
            } catch (Exception e) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else if (callback != null) {
            callback.onResult(true);
        }
    }

    interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    interface AnswerCallback {
        void onResult(boolean success);
    }

    /**
     * When check-mark submission is off, the listener is confirmed with no network call. Otherwise
     * a POST with no body goes to systemSettingPath +
     * "api/Session/{session}/content/{content}/history"; session "s1" and content "c9" give
     * ".../api/Session/s1/content/c9/history". Success marks the content viewed and then confirms,
     * while failure or an exception cancels.
     */
    void fetchHistory(String sessionId, final String contentId, final ActionListener listener) {

        try {
            if (!isCheckMarkSubmitEnabled()) {
                listener.onConfirm();
                return;
            }

            String url = String.format(systemSettingPath + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
            // The application's cookie store is attached before each post so the request carries
            // the current session cookies.
            apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
            apiClient.post(url, null, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    playAudio(contentId);
                    listener.onConfirm();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                    listener.onCancel();
                }
            });
        } catch (Exception e) {
            listener.onCancel();
        }
    }

    /**
     * Interactive question types confirm at once and post no history; all other types go through
     * fetchHistory.
     */
    void checkAndFetchHistory(String sessionId, String contentId, QuestionType questionType, ActionListener listener) {
        if (isInteractiveType(questionType)) {
            listener.onConfirm();
        } else {
            fetchHistory(sessionId, contentId, listener);
        }
    }

    /**
     * An existing, non-empty file found by findFileByName skips the download. Otherwise the file
     * is written to buildFilePath(rootPath, name) by a fresh client with its headers cleared,
     * session cookies set, caching off, a 3,600,000 ms (one hour) timeout, and redirects followed
     * and recorded by RedirectTracker.
     */
    public void downloadContentFile(final String rootPath, final String downloadfileName, final String downloadFilePath, final boolean withReDirect) {
        String mFileName = findFileByName(rootPath, downloadfileName, withReDirect);
        File mFile;
        boolean exist = !mFileName.equals("") && (mFile = new File(mFileName)).exists()
                && mFile.length() > 0;
        if (!exist) {
            final String toFile = buildFilePath(rootPath, downloadfileName);
            final File desFile = new File(toFile);
            ApiHttpClient httpClient = new ApiHttpClient(this);
            httpClient.getClient().removeAllHeaders();
            httpClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());// 设置 cookie
            httpClient.setCacheEnabled(false);
            httpClient.setTimeout(3600000);
            final RedirectTracker movedContextHandler = new RedirectTracker(true);
            httpClient.getClient().setEnableRedirects(true);
            httpClient.getClient().setRedirectHandler(movedContextHandler);
            // setItemDone(downloadFilePath, true) runs on failure, on success (inside finally) and
            // when the file already exists, so every call completes the item.
            httpClient.getClient().get(this, downloadFilePath, new FileAsyncHttpResponseHandler(desFile) {
                @Override
                public void onFailure(int errorCode, Header[] headers,
                                      Throwable throwable, File errorFile) {
                    try {

                        // errorFile is only scheduled for deletion when the VM exits, and any
                        // exception here is swallowed so that setItemDone still runs.
                        errorFile.deleteOnExit();
                    } catch (Exception e) {
                    }
                    setItemDone(downloadFilePath, true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      File file) {
                    try {
                        // The extension comes from the final redirect URL, or from the requested
                        // path if there was no redirect: the last "/" segment, then the text after
                        // its last dot, lowercased. For example ".../files/Intro.MP4" gives "mp4".
                        // With no dot, the Content-Type subtype is used instead, so "video/mp4"
                        // gives "mp4".
                        String lastUrl = movedContextHandler.getLastUrl();
                        lastUrl = lastUrl == null || lastUrl.equals("") ? downloadFilePath : lastUrl;
                        lastUrl = lastUrl == null || lastUrl.equals("") ? "" :
                                (lastUrl.split("/").length > 0 ? lastUrl.split("/")[(lastUrl.split("/").length) - 1] : "");
                        int dotIndex = lastUrl.lastIndexOf(".");
                        String ext = dotIndex >= 0 ? lastUrl.substring(dotIndex + 1).toLowerCase().trim() : "";
                        if (ext.equals("")) {
                            String contentType = "";
                            if (headers != null) {
                                for (Header header : headers) {
                                    if (header.getName().equalsIgnoreCase("content-type")) {
                                        contentType = header.getValue();
                                        break;
                                    }
                                }
                            }
                            int slashIndex = contentType.lastIndexOf("/");
                            if (slashIndex >= 0) {
                                ext = contentType.substring(slashIndex + 1).toLowerCase();
                            }
                        }
                        // A non-empty extension that differs, ignoring case, from the download
                        // name moves the file from buildFilePath(rootPath, name) to
                        // buildFilePath(rootPath, ext). An exception returns early, but finally
                        // still marks the item done.
                        if (!ext.equals("") && !ext.equalsIgnoreCase(downloadfileName)) {
                            String movedPath = buildFilePath(rootPath,
                                    downloadfileName);
                            String fileTo = buildFilePath(rootPath, ext);
                            moveFile(movedPath, fileTo);
                        }
                    } catch (Exception e) {
                        return;
                    } finally {
                        setItemDone(downloadFilePath, true);
                    }
                }
            });

        } else {
            setItemDone(downloadFilePath, true);
        }
    }

    /**
     * Adds each cookie both to cookieHeader and to cookieCredentials, then gives the recorder a
     * map with a single Cookie header. Starting from an empty header, cookies a=1 and b=2 give
     * "a=1;b=2;".
     */
    public void storeCookies(List<Cookie> cookies) {
        HashMap<String, String> headers = new HashMap<String, String>();
        for (int i = 0; i < cookies.size(); i++) {
            cookieHeader += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";

            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        headers.put("Cookie", cookieHeader);
        soundRecorder.setHeaders(headers);
    }

    /**
     * Opening hides the keyboard and the paint layer before the drawer slides in. Closing slides
     * the drawer out and then shows the paint layer again.
     */
    void setDrawerOpen(final boolean opened) {
        if (opened) {
            hideKeyboard();
            setPaintVisibility(false);
            slidingLayout.openDrawer(slidingMenuItem);
        } else {
            slidingLayout.closeDrawer(slidingMenuItem);
            setPaintVisibility(true);
        }
    }

    /**
     * Needs a non-null currentQuestion, because its title and type are read with no check. It
     * shows the active WebView, clears the changed flags, optionally prepares content, resets the
     * tools and applies webScale to the active view. Then it sets up tools for the question type,
     * enables the tools and refreshes the index display.
     */
    @UiThread
    void showContentView(boolean prepare, final int position) {
        if (enabled) {
            mainWebView.setVisibility(View.VISIBLE);
        } else {
            subWebView.setVisibility(View.VISIBLE);
        }
        contentChanged = false;
        answerChanged = false;
        if (prepare) {
            prepareContent();
        }
        resetTools();
        sketchTool.setVisibility(View.VISIBLE);
        setContentTitle(currentQuestion.getTitle());
        updateMediaControls(editLocked, false);
        QuestionType type = QuestionType.valueOf(QuestionType.class, currentQuestion.getType());
        mainEbookImage.setVisibility(View.GONE);
        if (enabled) {
            setWebViewScale(mainWebView, webScale);
        } else {
            setWebViewScale(subWebView, webScale);
        }
        // Choice types get answer tools without text input, FillBlank and OpenEnded get them with
        // it, paint types hide the sketch tool and load paint content by id, custom types only
        // dismiss progress, and document-like types show the page at position.
        switch (type) {
            case SingleChoice:
                showAnswerTools(false);
                break;
            case MultipleChoice:
                showAnswerTools(false);
                break;
            case Game:
                showGameTools();
                break;
            case FillBlank:
            case OpenEnded:
                showAnswerTools(true);
                break;
            case PaintIn:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintInTools();
                loadPaintContent(currentQuestion.getContentId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintOutTools();
                loadPaintContent(currentQuestion.getContentId());
                break;
            case CustomedCar:
                dismissProgress();
                break;
            case CustomedCoin:
                dismissProgress();
                break;
            case CustomedShape:
                dismissProgress();
                break;
            case CustomedFruit:
                contentGifType.setVisibility(View.INVISIBLE);
                subIndexContainer.setVisibility(View.INVISIBLE);
                dismissProgress();
                break;
            case EBook:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showDocumentPage(position);
                break;
            case WebPage:
                showDocumentPage(position);
                break;
            case Documentation:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showDocumentPage(position);
                break;
            case Video:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showDocumentPage(position);
                break;
            default:
                break;
        }
        setToolsEnabled(true);
        updateContentIndex(currentIndex2.intValue(), subIndex.intValue());
    }

    /**
     * On success, the answer is stored, the pending answer is cleared and the question is marked
     * answered. Interactive sessions then show the result without finishing, release the submit
     * tool's click guard and dismiss progress. Other sessions mark the content viewed and show the
     * result with finishing. onSubmitFinished(true) runs in finally, even when a step throws.
     */
    void onAnswerSubmitted(boolean success, AnswerResult answer, Object result) {
        if (success) {
            try {
                currentQuestion.setAnswer(answer);
                pendingAnswer = null;
                // The answer type is lowercased before it is compared with enum names, so
                // "PaintIn" matches as "paintin".
                String answerType = answer.getType().toLowerCase();
                String imageUrl = answer.getImageUrl();
                if (answerType.equals(QuestionType.PaintIn.name().toLowerCase())
                        || answerType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    // The saved paint image is shown in both paint views, and editing is then
                    // locked.
                    imageLoader.displayImage(UrlUtils.getFullUrl(imageUrl), paintInImage);
                    imageLoader.displayImage(UrlUtils.getFullUrl(imageUrl), paintOutImage);
                    setPaintEditable(false);
                }
                currentQuestion.setAnswered(Boolean.valueOf(true));
                if (answerType.equalsIgnoreCase(QuestionType.FillBlank.name())
                        || answerType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    refreshFillBlankView();
                }
                if (sessionType.equals("Interactive")) {
                    onInteractiveAnswered();
                    if (enabled) {
                        mainAnswerState = 1;
                        mainAnswerResult = result;
                    } else {
                        subAnswerState = 1;
                        subAnswerResult = result;
                    }
                    postAnswerState(true, result);
                    showAnswerResult(result, false);
                    asClickHelper.release(Integer.valueOf(R.id.mSubmitTool));
                    dismissProgress();
                } else {
                    if (enabled) {
                        mainAnswerState = 1;
                        mainAnswerResult = result;
                    } else {
                        subAnswerState = 1;
                        subAnswerResult = result;
                    }
                    postAnswerState(true, result);
                    playAudio(currentQuestion.getContentId());
                    showAnswerResult(result, true);
                }
            } catch (Exception e) {
                dismissProgress();
            } finally {
                onSubmitFinished(true);
            }
        } else {
            dismissProgress();
            pendingAnswer = null;
            onSubmitFinished(false);
        }
    }

    @UiThread
    void postAnswerState(boolean answered, Object result) {
        applyAnswerState(answered, result);
    }

    /**
     * The media controls are hidden first. Video and WebPage questions show them when show is true
     * and reload the content when play is true. Other types resume the main WebView only when both
     * play and show are true. A null question leaves the controls hidden.
     */
    void updateMediaControls(boolean show, boolean play) {
        mediaControlLayout.setVisibility(View.GONE);
        if (currentQuestion != null) {
            QuestionType type = QuestionType.valueOf(QuestionType.class, currentQuestion.getType());
            if (type != QuestionType.Video && type != QuestionType.WebPage) {
                if (play && show) {
                    resumeWebContent(mainWebView);
                }
            } else {
                mediaControlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                if (play) {
                    loadContentById(currentQuestion.getContentId());
                }
            }
        }
    }

    /**
     * args[0] is the new content id. The tracker is called with currentContentUrl before it is
     * overwritten, so it records the content being left. The UI work is posted with runOnUiThread,
     * so currentIndex2 and the load are updated later on the main thread.
     */
    void onContentSwitched(Object[] args) {
        String contentId = (String) args[0];
        String extra = (String) args[1];
        sessionTracker.track(currentUser.getId(), sessionId, currentContentUrl);
        currentContentUrl = contentId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity.this.resetAnswerState();
                SessionContentV2Activity.this.hideKeyboard();
                SessionContentV2Activity.this.setLoadingVisible(false);
                SessionContentV2Activity.this.selectContent(SessionContentV2Activity.this.currentContentUrl);
                // When the sub view is active, switchWebView(false) is called before the index is
                // looked up and the content is loaded.
                if (!SessionContentV2Activity.this.enabled) {
                    SessionContentV2Activity.this.switchWebView(false);
                }
                SessionContentV2Activity.this.currentIndex2 = CompositeQuestion.indexOf(SessionContentV2Activity.this.contentList,
                        SessionContentV2Activity.this.currentContentUrl);
                SessionContentV2Activity.this.loadContentById(SessionContentV2Activity.this.currentContentUrl);
            }
        });
    }

    boolean isSameUrl(WebView webHost, String contentUrl) {
        String loadedUrl = webHost.getOriginalUrl();
        if (loadedUrl != null && contentUrl != null) {
            if (contentUrl.endsWith("/")) {
                contentUrl = contentUrl.substring(0, contentUrl.lastIndexOf("/"));
            }
            if (loadedUrl.endsWith("/")) {
                loadedUrl = loadedUrl.substring(0, loadedUrl.lastIndexOf("/"));
            }
            contentUrl = contentUrl.replace(":443", "");
            loadedUrl = loadedUrl.replace(":443", "");

            boolean sameUrl = contentUrl.equalsIgnoreCase(loadedUrl);
            Object tag = webHost.getTag(R.id.tag_url);
            if (tag != null && !isBlankUrl(loadedUrl)) {
                String taggedUrl = (String) tag;
                if (taggedUrl.endsWith("/")) {
                    taggedUrl = taggedUrl.substring(0, taggedUrl.lastIndexOf("/"));
                }
                taggedUrl = taggedUrl.replace(":443", "");
                sameUrl = sameUrl && contentUrl.equalsIgnoreCase(taggedUrl);
            } else {
                sameUrl = false;
            }
            return sameUrl;
        }
        return false;
    }
}
