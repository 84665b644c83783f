/*
 * Shows a session's questions in two pairs of web views, a main pair and a sub pair, chosen by the
 * enabled flag. Each pair has a shown view and a hidden bottom view, and swapWebViews exchanges
 * them together with their clients and layouts. ContentWebViewClient times each non-blank page
 * load with a repeating one-minute retry timer and a slow-network watcher. It clears both when the
 * page finishes or fails, and a finished page starts an animated switch. The JavaScript bridges
 * let page content report answers and e-book pages and ask for loads. The rest loads logos and
 * photos, shows PDFs, spaces out reconnect attempts and tracks recorder broadcasts.
 */
package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.timer.SlowNetworkTimer;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.UserProfile;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    /**
     * After swapWebViews runs in sub mode, this field names the sub view now being shown and
     * hiddenBottomWebView names the other one.
     */
    @ViewById(resName="mWVSubContent")
    WebView subWebView;
    @ViewById(resName="mMainWebViewLayout")
    LinearLayout mainWebViewLayout;
    @ViewById(resName="mMainWebViewFullLayout")
    LinearLayout mainWebViewFullLayout;
    @ViewById(resName="schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName="courseBookLogo")
    ImageView courseBookLogo;
    @ViewById(resName="mHeadImg")
    RoundedImageView headImage;
    @ViewById(resName="mMenuHeadImg")
    RoundedImageView menuHeadImage;
    @ViewById(resName="contentMenu")
    View contentMenu;
    @ViewById(resName="studentMenu")
    View studentMenu;
    /**
     * Clients are swapped along with their web views, so mainWebClient goes with mainWebView and
     * mainBottomWebClient with hiddenWebView; subWebClient and contentClient play the same two
     * roles for the sub pair.
     */
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    ContentWebViewClient mainBottomWebClient;
    ContentWebViewClient contentClient;
    @ViewById(resName="mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName="mVMainPaintHalfLine")
    View mainPaintHalfLine;

    /**
     * Optional; loadCourseBookLogo loads nothing when this is null or empty.
     */
    @Extra("courseBookLogoUrl")
    String courseBookLogoUrl;

    Animation animation;
    ImageLoader imageLoader;
    @ViewById(resName="time_calculator")
    TextView timeCalculatorText;
    @ViewById(resName="mMainBottomWebViewFullLayout")
    LinearLayout mainBottomWebFullLayout;
    @ViewById(resName="mMainBottomWebViewLayout")
    LinearLayout bottomWebViewLayout;
    @ViewById(resName="mVMainBottomPaintHalfLine")
    View bottomPaintHalfLine;
    @ViewById(resName="mVMainBottomPaintHalf")
    View mainBottomPaint;
    @ViewById(resName="mSubBottomWebViewFullLayout")
    LinearLayout subBottomFullLayout;
    @ViewById(resName="mSubBottomWebViewLayout")
    LinearLayout subBottomLayout;
    @ViewById(resName="mVSubBottomPaintHalfLine")
    View bottomPaintHalfLine2;
    @ViewById(resName="mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName="mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName="mVSubPaintHalfLine")
    View subPaintHalfLine;

    @ViewById(resName="mIVPaintAnswer_L")
    ImageView answerImage;
    @ViewById(resName="mPVPaintSketch")
    EQ_PaintView paintSketchView;
    /**
     * Millisecond timestamp stamped when checkConnection schedules a delayed disconnect; it spaces
     * those disconnects at least 5000 ms apart.
     */
    long lastDisplayTime;
    private RelativeLayout mainWebOverlay;
    private PDFView pdfView;

    /**
     * Tracks the load of one web view: onPageStarted arms a repeating timeout and a watcher, and
     * onPageFinished or onReceivedError clears them again.
     */
    public class ContentWebViewClient extends WebViewClient {
        /**
         * Recreated for each timed load and set to null once the load is finished or failed.
         */
        private Timer timer;
        /**
         * True from a non-blank page start until that page finishes or fails.
         */
        public boolean loading = false;
        /**
         * 60 000 ms, used both as the delay before the first retry and as the period between later
         * retries.
         */
        private int timeoutMillis = 1000 * 60;
        /**
         * Cleared when a non-blank load starts and set again by onPageLoaded.
         */
        public boolean pageReady = false;
        private WebView webView;
        private ViewGroup container;
        private SlowNetworkTimer watcher;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.watcher = new SlowNetworkTimer(SessionContentV2Activity.this, this.webView);
        }

        public WebView getWebView() {
            return this.webView;
        }

        /**
         * Always asks for the animated switch; onPageLoaded can be called directly to skip it.
         */
        public void loadPage(WebView webView, ViewGroup container) {
            onPageLoaded(webView, container, true);
        }

        /**
         * Marks the page ready and stops the timer and watcher first, so no retry fires after
         * success. The switch only runs when animation is requested and the view passes
         * isWebViewReady. Its end callback hides webAnimLayout, and if the animation did not reach
         * its end it also dismisses the lesson progress.
         */
        public void onPageLoaded(WebView webView, ViewGroup container, boolean animation) {
            this.loading = false;
            this.pageReady = true;
            resetTimer(false);
            if (animation && isWebViewReady(webView)) {
                animateSwitch(
                        webAnimLayout, container,
                        new AnimationCallbacks(
                                null,
                                new EndListener() {
                                    @Override
                                    public void onEnd(boolean ended) {
                                        webAnimLayout.setVisibility(View.GONE);
                                        if (!ended) {
                                            dismissLoadingLessonProgress();
                                        }
                                    }
                                },
                                null),
                        new AnimationCallbacks(
                                null,
                                new EndListener() {
                                    @Override
                                    public void onEnd(boolean ended) {

                                    }
                                },
                                null),
                        false);
            }
        }

        /**
         * Exceptions from cancelling or stopping are ignored, so a dead timer or an idle watcher
         * cannot block the state change. With init the timer is rebuilt, because a cancelled
         * java.util.Timer cannot schedule new tasks.
         */
        public void resetTimer(boolean init) {
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer.purge();
                }
            } catch (Exception ex) {
            }
            try {
                this.watcher.stop();
            } catch (Exception ex) {
            }
            if (init) {
                this.timer = new Timer();
            } else {
                this.timer = null;
            }
        }

        public ViewGroup getViewGroup() {
            return this.container;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a finish whose URL equals the view's current URL counts, so a stale load
            // finishing late does not mark the newer page ready; blank URLs never count.
            if (url.equals(view.getUrl()) && !isBlankUrl(url)) {
                loadPage(view, container);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Blank loads are not timed, so clearing a view with a blank page arms no retries.
            if (!isBlankUrl(url)) {
                this.pageReady = false;
                // Must come before schedule, because the old timer may have been cancelled and a
                // cancelled timer throws on schedule.
                resetTimer(true);
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the UI thread.
                        retryLoad(ContentWebViewClient.this, url);
                    }
                };
                // Fixed-delay repeat: for a start at t=0, retryLoad runs at about 60 s, 120 s and
                // so on, until resetTimer cancels the timer.
                this.timer.schedule(timerTask, this.timeoutMillis, this.timeoutMillis);
                this.watcher.start();
                this.loading = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Clears the timing state before showLoadError, so a later retry cannot overwrite the
            // error display for this container.
            loading = false;
            resetTimer(false);
            showLoadError(view, container, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true, so the WebView never navigates on its own. Only blank URLs and
            // http/https URLs, matched in any letter case, are loaded back into the same view
            // through loadUrl; any other scheme is not loaded.
            if (isBlankUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * JavaScript interface bound to one web view; each callback first checks isWebViewReady on
     * that view. Calls arrive on the WebView's bridge thread, not the UI thread.
     */
    private class WebBridge {
        protected WebView webView;

        WebBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void getUserAnswer(final String answer, final String correctAnswer, final String isActCorrect, boolean complete) {
            if (isWebViewReady(this.webView)) {
                // answer and correctAnswer must be non-null; both are trimmed before being stored
                // in activity fields that other code reads.
                answerContent = answer.trim();
                SessionContentV2Activity.this.correctAnswer = correctAnswer.trim();
                final boolean isCorrect = "true".equals(isActCorrect);
                if (complete) {
                    advanceToNextQuestion();
                } else if (!isCorrect) {
                    if (!SessionContentV2Activity.this.correctAnswer.equals("")) {
                        submitIfAnswered(false);
                    } else {
                        fetchHistory(sessionId, currentQuestion.getId(), new ActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        advanceToNextQuestion();
                    }
                } else {
                    submitIfAnswered(true);
                }
            }
        }

        @JavascriptInterface
        public void setEBookPage(String maxPageNumber, String totalPageNumber) {
            // Toasts "max/total", for example "3/10". Nothing is shown when the total is exactly
            // "1", so single-page books stay quiet.
            if (isWebViewReady(this.webView) && !"1".equals(totalPageNumber)) {
                showToast(maxPageNumber + "/" + totalPageNumber, Toast.LENGTH_SHORT);
            }
        }

        @JavascriptInterface
        public String emptyBg() {
            // Returns the string resource selected by contentIndex.
            return getResources().getString(contentIndex);
        }

        @JavascriptInterface
        public void setContentBg(String value) {

        }
    }

    /**
     * Bridge for the main pair: audio is allowed only while enabled is true.
     */
    private final class JsBridge extends WebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // The edit lock wins over every other condition.
            if (editLocked) {
                return 0;
            }
            // Returns 1 or 0 instead of boolean. It is 0 when the view is not ready, when main
            // mode is off, or when the record panel is showing.
            return (isWebViewReady(this.webView) && enabled && isRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(this.webView)) {
                // Loads into the current mainWebView field, which after a swap may not be the view
                // this bridge was created for.
                loadContentPage(mainWebView, null, url, true);
            }
        }
    }

    /**
     * Sub-pair counterpart of JsBridge: audio is allowed only while enabled is false, and loads go
     * into subWebView.
     */
    private final class EqJavascriptBridge extends WebBridge {
        EqJavascriptBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (editLocked) {
                return 0;
            }
            return (isWebViewReady(this.webView) && !enabled && isRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(this.webView)) {
                loadContentPage(subWebView, null, url, true);
            }
        }
    }

    /**
     * Preloaded main-pair view; while hidden it carries tag_status false, and swapWebViews flips
     * the tags when the views trade places.
     */
    WebView hiddenWebView;
    WebView hiddenBottomWebView;

    SessionContentAdapter answerHistory;

    private SoundRecorder.AudioRecorder soundRecorder;

    /**
     * Holds the recorder and a state number; setRecordingState writes 1 while recording and 2
     * otherwise.
     */
    private RecorderState recordHolder;
    CompositeQuestion subQuestion;
    CompositeQuestion currentQuestion;
    UserProfile currentUser;

    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionType")
    String sessionType;
    @Extra("sessionContentGoBackType")
    int goBackType;
    @Extra("mSessionTitle")
    String sessionTitle;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    /**
     * Built when the activity is constructed, so posted runnables run on the main thread.
     */
    private final Handler handler = new Handler();
    Integer currentIndex2 = -1;
    /**
     * Boxed flag that routes content, refresh, swapping and audio either to the main pair (true)
     * or to the sub pair (false).
     */
    Boolean enabled = true;
    String correctAnswer = "";
    /**
     * Empty string means no question; onRefreshClicked does nothing in main mode while this is
     * empty, and lastSessionTag plays the same role in sub mode.
     */
    String currentQuestionId = "";
    String lastSessionTag = "";
    Object mainAnswer = null;
    String currentContentUrl = "";
    private boolean resumed = true;
    private boolean connectFailed = false;
    /**
     * Set to true just before checkConnection posts an immediate disconnect.
     */
    private boolean connectionPending = true;

    /**
     * The receiver is registered and the wake lock re-acquired before super.onResume. The isHeld
     * check avoids a second acquire while the lock is already held.
     */
    @Override
    protected void onResume() {
        registerRecordReceiver();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();
        resumed = true;
    }

    void loadSchoolLogo() {
        // INVISIBLE keeps the logo's layout space; the view stays hidden unless setSchoolLogo
        // receives a loaded bitmap, so a failure leaves it hidden.
        schoolLogo.setVisibility(View.INVISIBLE);
        String token = EQLApplication.getInstance2().getSessionToken();
        // With no session token, nothing is requested and the logo stays invisible.
        if (token != null && !token.equals("")) {
            imageLoader.displayImage(AppUtils.appendEqlToken(token), this.schoolLogo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setSchoolLogo(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Does nothing unless the file exists and is non-empty. A builder failure toasts and returns
     * before the overlay is added. Page changes toast a 1-based position: index 0 of 12 shows
     * "1/12".
     */
    public void showPdf(String path) {
        File pdfFile = new File(path);
        PDFView.Configurator configurator = null;
        if (pdfFile != null && pdfFile.exists() && pdfFile.length() > 0) {
            try {
                configurator = this.pdfView.fromFile(pdfFile).defaultPage(0)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                showToast((page + 1) + "/" + pageCount, Toast.LENGTH_SHORT);
                            }
                        })
                        .enableAnnotationRendering(true)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {

                            }
                        })
                        .scrollHandle(null).spacing(10)
                        .onPageError(new OnPageErrorListener() {
                            @Override
                            public void onPageError(int page, Throwable t) {
                                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
                            }
                        });
            } catch (Exception ex) {
                Log.d("eqatag", "error", ex);
                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
                return;
            }
            try {
                // The overlay is added to mainWebView before loading. If addView throws, for
                // example because the overlay already has a parent, the load is skipped and the
                // failure toast is shown.
                this.mainWebView.addView(mainWebOverlay);
                configurator.load();
            } catch (Exception ex) {
                Log.d("eqatag", "error", ex);
                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Acts only when isReconnectAllowed. In delaying mode, disconnects are spaced 5000 ms apart:
     * if the last one was 2000 ms ago it checks again in 3000 ms; at 5000 ms or more it stamps the
     * time and disconnects 5 s later. Without delaying it marks the connection pending and posts
     * the disconnect at once.
     */
    void checkConnection(final boolean delaying) {
        if (isReconnectAllowed()) {
            boolean stop = false;
            if (delaying) {
                long during = new Date().getTime() - lastDisplayTime;
                if (during < 5000) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkConnection(delaying);
                        }
                    }, 5000 - during);
                } else {
                    lastDisplayTime = new Date().getTime();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disconnectSocket();
                        }
                    }, 5000);
                    stop = true;
                }
            } else {
                connectionPending = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnectSocket();
                    }
                });
                stop = true;
            }
            // The first failure shows connect_fail and later ones show connect_fail_reconnect;
            // connectFailed is only ever set to true here.
            if (stop) {
                if(!connectFailed) {
                    showStatusMessage(getString(R.string.connect_fail));
                }else {
                    showStatusMessage(getString(R.string.connect_fail_reconnect));
                }
                connectFailed = true;
            }
        }
    }

    /**
     * Same pattern as loadSchoolLogo, but the loaded bitmap goes to showPaintBackground and this
     * method never makes the logo view visible.
     */
    void loadCourseBookLogo() {
        courseBookLogo.setVisibility(View.INVISIBLE);

        if (this.courseBookLogoUrl != null && !this.courseBookLogoUrl.equals("")) {
            imageLoader.displayImage(AppUtils.appendEqlToken(this.courseBookLogoUrl), this.courseBookLogo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    showPaintBackground(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Runs on the main thread through AndroidAnnotations; recordHolder must be set before the
     * first call.
     */
    @UiThread
    void setRecordingState(boolean recording) {
        recordHolder.state = recording ? 1 : 2;
        updateRecordButtons();
    }

    /**
     * currentUser must be set; the same token-appended photo URL fills both the menu avatar and
     * the header avatar.
     */
    void loadUserPhoto() {
        String photo = currentUser.getPhoto();
        imageLoader.displayImage(AppUtils.appendEqlToken(photo), menuHeadImage);
        imageLoader.displayImage(AppUtils.appendEqlToken(photo), headImage);
    }

    /**
     * Unless forced, acts only when there is no recorder or its state is 0, which
     * RecordingReceiver sets when recording stops. The second argument to showContentView is the
     * opposite of force.
     */
    void resetRecording(boolean force) {
        if (force || soundRecorder == null || soundRecorder.getState() == 0) {
            stopRecording();
            stopPlayer();
            showContentView(false, !force);
        }
    }

    /**
     * Needs the questionCheckMarkSubmit permission and a session type other than Interactive or
     * Public; sessionType must be non-null.
     */
    boolean isCheckMarkSubmitEnabled() {
        return RolePermissions.isAllowed("questionCheckMarkSubmit") && !sessionType.equals("Interactive") && !sessionType.equals("Public");
    }

    @Click(resName = "mainScreenLayout")
    void onMainScreenClicked() {
    }

    /**
     * Shows the student menu in place of the content menu, then opens the drawer;
     * onMenuToolClicked does the reverse.
     */
    @Click(resName = "mHeadImg")
    void onHeadImageClicked() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        setDrawerOpen(true);
    }

    @Click(resName = "mMenuContentTool")
    void onMenuToolClicked() {
        studentMenu.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        setDrawerOpen(true);
    }

    /**
     * Clears the saved sketch for this user, session and question before showing the question
     * again, so the page reopens with a blank sketch; the question id comes from the pair chosen
     * by enabled.
     */
    @Click(resName = "mIVRefButton")
    void onRefreshClicked() {
        if (enabled) {
            if (!currentQuestionId.equals("")) {
                paintSketchView.resetSketch(currentUser.getId(), sessionId, currentQuestionId);
                showQuestionById(currentQuestionId);
            }
        } else if (!lastSessionTag.equals("")) {
            paintSketchView.resetSketch(currentUser.getId(), sessionId, lastSessionTag);
            showQuestionById(lastSessionTag);
        }
    }

    // Swaps the shown web view, its client and its layouts with the preloaded bottom ones.
    void swapWebViews() {
        // Every member of the chosen pair must be exchanged: view, client, full layout, layout,
        // half line and half view. Otherwise a client or paint overlay would end up driving the
        // wrong view. tag_status true marks the view now shown and false the hidden one.
        if (enabled) {
            WebView webView = this.mainWebView;
            this.mainWebView = hiddenWebView;
            this.mainWebView.setTag(R.id.tag_status, Boolean.valueOf(true));
            hiddenWebView = webView;
            hiddenWebView.setTag(R.id.tag_status, Boolean.valueOf(false));
            ContentWebViewClient client = this.mainWebClient;
            this.mainWebClient = mainBottomWebClient;
            mainBottomWebClient = client;
            LinearLayout fullLayout = this.mainBottomWebFullLayout;
            this.mainBottomWebFullLayout = mainWebViewFullLayout;
            mainWebViewFullLayout = fullLayout;
            LinearLayout layout = this.bottomWebViewLayout;
            this.bottomWebViewLayout = mainWebViewLayout;
            mainWebViewLayout = layout;
            View halfLine = this.bottomPaintHalfLine;
            this.bottomPaintHalfLine = mainPaintHalfLine;
            mainPaintHalfLine = halfLine;
            View half = this.mainBottomPaint;
            this.mainBottomPaint = mainPaintHalf;
            mainPaintHalf = half;
        } else {
            WebView webView = subWebView;
            subWebView = hiddenBottomWebView;
            subWebView.setTag(R.id.tag_status, Boolean.valueOf(true));
            hiddenBottomWebView = webView;
            hiddenBottomWebView.setTag(R.id.tag_status, Boolean.valueOf(false));
            ContentWebViewClient client = this.subWebClient;
            this.subWebClient = contentClient;
            contentClient = client;
            LinearLayout fullLayout = this.subBottomFullLayout;
            this.subBottomFullLayout = subWebViewFullLayout;
            subWebViewFullLayout = fullLayout;
            LinearLayout layout = this.subBottomLayout;
            this.subBottomLayout = subWebViewLayout;
            subWebViewLayout = layout;
            View halfLine = this.bottomPaintHalfLine2;
            this.bottomPaintHalfLine2 = subPaintHalfLine;
            subPaintHalfLine = halfLine;
            View half = this.subBottomPaintHalf;
            this.subBottomPaintHalf = subPaintHalf;
            subPaintHalf = half;
        }
    }

    /**
     * Builds systemSettingPath + "content/html/q7?sessionid=s1&userId=u2" for question q7, session
     * s1 and user u2, then loads it into the pair chosen by enabled.
     */
    void loadQuestionContent() {
        String url = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), sessionId,
                currentUser.getId());
        if (enabled) {
            setWebViewScale(mainWebView, computeZoomPercent(true));
            loadWebContent(mainWebView, null, url, true);
            submitTool.setVisibility(View.VISIBLE);
            contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);
        } else {
            // Shows a 1-based index: currentIndex 0 displays "1".
            subIndexText.setText(String.valueOf(currentIndex.intValue() + 1));
            setWebViewScale(subWebView, computeZoomPercent(false));
            loadWebContent(subWebView, null, url, true);
        }
        // Interactive sessions call setInteractiveMode(false) again after each question load.
        if (this.sessionType.equals("Interactive")) {
            setInteractiveMode(false);
        }
        // Recorded after the load is started, so the id matches the page now loading.
        setCurrentQuestionId(currentQuestion.getId());
    }

    /**
     * Listener types used by AnimationCallbacks; any of them may be null.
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

    interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Adapts Animation.AnimationListener to the three listener interfaces, ignoring whichever of
     * them is null.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {
        private StartListener startCallback;
        private EndListener endCallback;
        private RepeatListener repeatCallback;

        public AnimationCallbacks(StartListener startCallback, EndListener endCallback, RepeatListener repeatCallback) {
            this.startCallback = startCallback;
            this.endCallback = endCallback;
            this.repeatCallback = repeatCallback;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (this.endCallback != null) {
                // Passes animation.hasEnded(), or false when the animation is null; onPageLoaded
                // uses this to decide whether to dismiss the progress.
                this.endCallback.onEnd(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (this.repeatCallback != null) {
                this.repeatCallback.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.startCallback != null) {
                this.startCallback.onStart();
            }
        }
    }

    /**
     * Hides the paint views of both pairs and the paint answer, then resets every content
     * background to session_content_bg_v2. The fields are read after any swaps, so it covers
     * whichever views currently hold each role.
     */
    void hideAllPaintViews() {
        this.mainPaintContainer.setVisibility(View.GONE);
        this.mainPaintHalf.setVisibility(View.GONE);
        this.mainPaintHalfLine.setVisibility(View.GONE);
        this.mainPaintAnswerHalf.setVisibility(View.GONE);
        this.mainPaintView.setVisibility(View.GONE);
        this.subPaintContainer.setVisibility(View.GONE);
        this.subPaintHalf.setVisibility(View.GONE);
        this.subPaintHalfLine.setVisibility(View.GONE);
        this.subPaintAnswerHalf.setVisibility(View.GONE);
        this.subPaintView.setVisibility(View.GONE);
        this.subPaintView.setVisibility(View.GONE);
        this.paintAnswerContainer.setVisibility(View.GONE);
        this.paintAnswerImage.setVisibility(View.GONE);

        this.bodyFrame.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subBottomFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
    }


    /**
     * Only the first extra present is handled, in this order: is_recording, error_code,
     * is_recording_stop. A start resets elapsedSeconds and sets state 1, and a stop sets state 0.
     * is_recording_stop turns elapsed milliseconds into whole seconds, so 12 500 ms gives 12.
     */
    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                if (isRecording) {
                    elapsedSeconds = 0L;
                }
                soundRecorder.setState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.setErrorCode(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                elapsedSeconds = (int) ((System.currentTimeMillis() - soundRecorder
                        .getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    /**
     * A new holder starts in state 1, the same value setRecordingState uses for recording.
     */
    public static class RecorderState {
        public SoundRecorder.AudioRecorder recorder;
        public int state;

        public RecorderState(SoundRecorder.AudioRecorder recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

}
