/*
 * Drives one session's content screen, which has two web pages: a main page and a sub page, and
 * the `enabled` flag picks which one is active. showQuestionById resets answers and paint layers
 * and records which subIndex each page last showed. It sets question, subQuestion and curQuestion,
 * then either animates the active page out or brings its layout to the front at once.
 * showContentByCount reads those fields to build a URL by question type. updatePaintVisibility,
 * computeZoomPercent and layoutBottomBars size and show the overlays. The loading and transition
 * flags are shared across these calls.
 */
package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppConfig;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.UserProfile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioRecorder;
import com.vallevel.standard.activity.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV2Activity extends BaseActivity {
    final CookieCredentials creds = new CookieCredentials();

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mLLMainPaintContainer")
    LinearLayout mainPaintContainer;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
    LinearLayout subPaintContainer;
    @ViewById(resName = "mIVContentGifType")
    View vContentGifType;
    @ViewById(resName = "mTVSubIndex")
    TextView subIndexTextView;
    @ViewById(resName = "mTVSubCount")
    TextView subCountTextView;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mTVUserName")
    TextView userNameTextView;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @Extra("mySessionId")
    String sessionid;
    /**
     * Must be present, because several methods call equals on it directly; only "Interactive"
     * changes submit-tool visibility and answer saving, and any other value always shows the tool.
     */
    @Extra("mySessionType")
    String type;

    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    int contentIndex;

    @ViewById(resName = "mMainWebViewLayout")
    LinearLayout mainWebViewLayout;
    @ViewById(resName = "mSubWebViewLayout")
    LinearLayout subWebViewLayout;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    LinearLayout mainBottomWebViewFullLayout;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    LinearLayout subBottomWebViewFullLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView PVPaintSketch;
    @ViewById(resName = "mMainWebViewFullLayout")
    LinearLayout mainWebViewFullLayout;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    /**
     * The loading flag of each client is read so that a page still loading is not reported as
     * loaded a second time.
     */
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    ContentWebViewClient mainBottomWebClient;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    /**
     * Both overlays are detached from the main WebView, and from any other parent, each time the
     * main page switches question.
     */
    private RelativeLayout mainWebOverlay;
    private RelativeLayout pdfLayout;

    // object properties
    List<CompositeQuestion> compositeQuestions;
    /**
     * Cleared and refilled by saveAnswer with at most one answer entry.
     */
    SessionContentAdapter sca;
    /**
     * The main page's question; its type and body pick the content in showContentByCount, and its
     * children give the count.
     */
    CompositeQuestion question;
    /**
     * The sub page's question; set to null at the start of every switch and reassigned only when
     * the sub page is active.
     */
    CompositeQuestion subQuestion;
    /**
     * The question most recently opened on either page; showContentByCount takes the id for its
     * URLs from here, not from question.
     */
    CompositeQuestion curQuestion;
    UserProfile mySessionUser;

    // true while the main page is active, false for the sub page
    Boolean enabled = true;
    String elevatedScript = "";
    /**
     * Set by onModeMessage when the mode is "2"; while it is true, web pages and videos load an
     * empty local page, and audioPlayHandler returns 0.
     */
    boolean editLocked = false;

    /**
     * Reset to 0 for each content load; the index label shows it plus one.
     */
    Integer currentItem = 0;
    /**
     * The subIndex last opened on the main page; lastSessionTag holds the same for the sub page,
     * and comparing against them decides isPage1.
     */
    String sessionContentIndexId = "";
    String lastSessionTag = "";
    /**
     * Set to 2 when main-page content loads and back to 0 on a main-page question switch;
     * mainContentRedoState follows the same pattern for the sub page.
     */
    int mainAnswerMode = 0;
    Object mainAnswer = null;
    int mainContentRedoState = 0;
    /**
     * Holds the video content URL from showContentByCount and is cleared when the main page
     * switches question.
     */
    String pendingFilePath = null;
    /**
     * When true, documentation is always opened from the cache, whatever its file extension.
     */
    boolean isPackagedContent = false;
    /**
     * True only while a page-out animation runs; loadWebContent2 and the end of the second
     * animation both clear it.
     */
    private boolean isTransitioning = false;
    boolean answerVisible = false;
    boolean answerReady = false;

    /**
     * Handles three broadcast kinds, tested in order so that an intent carrying several extras is
     * handled only by the first that matches.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isStarted = intent.getBooleanExtra("is_recording", false);
                if (isStarted) {
                    // A new recording restarts the elapsed counter.
                    elapsedSeconds = 0;
                }
                // The recorder state is stored as 1 for recording and 0 for stopped.
                SessionContentV2Activity.this.soundRecorder.setRecordingState(isStarted ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                SessionContentV2Activity.this.soundRecorder.setErrorCode(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                long curTime = System.currentTimeMillis();
                // Whole seconds since the recorder's start time, truncated; a start at 10000 ms
                // and a stop at 15500 ms gives 5.
                elapsedSeconds = (int) ((curTime - SessionContentV2Activity.this.soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    /**
     * cCount is the number of child questions; it drives the count label, the type indicator and,
     * for interactive sessions, the submit tool, before the page is loaded according to the
     * question type.
     */
    void showContentByCount(int cCount) {
        answerReady = false;
        answerVisible = false;
        // Marks the answer state of whichever page is active before loading begins.
        if (enabled) {
            mainAnswerMode = 2;
        } else {
            mainContentRedoState = 2;
        }
        setLoading(true);

        // With no children, an interactive session hides the submit tool as INVISIBLE, so its
        // space in the layout is kept.
        if (this.type.equals("Interactive")) {
            if (cCount > 0)
                submitTool.setVisibility(View.VISIBLE);
            else {
                submitTool.setVisibility(View.INVISIBLE);
            }
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }

        currentItem = 0;

        // Because currentItem was just reset, the index label always reads "1" here, while the
        // count label shows cCount, for example "3".
        subIndexTextView.setText(String.valueOf(currentItem + 1));
        subCountTextView.setText(String.valueOf(cCount));

        if (cCount > 0)
            vContentGifType.setVisibility(View.VISIBLE);
        else {
            vContentGifType.setVisibility(View.INVISIBLE);
        }


        String webPageUrl1 = "";
        String filename = "";
        // An id with no matching enum constant throws IllegalArgumentException out of this method,
        // so dismissProgress at the end is not reached.
        QuestionType curState = QuestionType.valueOf(QuestionType.class, question.getQuestionTypeId());
        switch (curState) {
            case EBook:
                showDocumentContent(cCount);
                break;
            case WebPage:
                webPageUrl1 = question.getBody();
                // Pages on the app's own server host are scaled to the screen; external pages keep
                // their own scale.
                if (webPageUrl1 != null && webPageUrl1.contains(AppConfig.serverHost)) {
                    setWebViewScale(mainWebView, computeZoomPercent(true));
                }

                // While editing is locked, an empty local page replaces the real one.
                if (editLocked) {
                    loadWebContent(mainWebView, null, "file:///android_asset/loading/empty.html", true);
                } else {
                    loadWebContent(mainWebView, null, webPageUrl1, true);
                }
                break;
            case Documentation:
                try {
                    String fileUrl = question.getBody();
                    if (fileUrl != null) {

                        // The body is encoded and then decoded again before use; a null body
                        // becomes the empty string.
                        fileUrl = URLEncoder.encode(fileUrl, "utf-8");
                    } else {
                        fileUrl = "";
                    }
                    try {
                        // The document name comes from the DocumentName key in the
                        // custom-attribute JSON; if parsing fails, filename stays "" and the
                        // non-PDF branch is taken.
                        JSONObject jsonObj = new JSONObject(
                                question.getCustomAttribute());
                        filename = jsonObj.getString("DocumentName");
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // Packaged content blanks the main page and opens the file from the cache
                    // whatever its extension.
                    if (isPackagedContent) {

                        mainWebView.loadUrl("");
                        loadWebContent(mainWebView, null, "", true);
                        openCachedContent(URLDecoder.decode(fileUrl), filename);
                    } else {
                        if (filename.toLowerCase().endsWith(".pdf")) {
                            loadWebContent(mainWebView, null, "", true);
                            openCachedContent(URLDecoder.decode(fileUrl), filename);
                        } else {
                            // With systemSettingPath "P/", question id 42, session S and user U,
                            // this gives "P/content/html/42?sessionid=S&userId=U&source=pc".
                            webPageUrl1 = String
                                    .format(systemSettingPath
                                                    + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc",
                                            curQuestion.getId(), sessionid,
                                            mySessionUser.getId());
                            setWebViewScale(mainWebView, computeZoomPercent(true));
                            loadWebContent(mainWebView, null, webPageUrl1, true);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case Video:
                // Same URL shape as the documentation viewer but without source=pc; it is also
                // kept in pendingFilePath.
                webPageUrl1 = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s", curQuestion.getId(), sessionid, mySessionUser.getId());
                pendingFilePath = webPageUrl1;

                setWebViewScale(mainWebView, computeZoomPercent(true));

                if (editLocked) {
                    loadWebContent(mainWebView, null, "file:///android_asset/loading/empty.html", true);
                } else {
                    loadWebContent(mainWebView, null, webPageUrl1, true);
                }
                break;
            default:
                break;

        }

        // Runs for every type that reaches here, including those that load nothing.
        dismissProgress();
    }

    /**
     * A null view means the active page; the script checks $.contentRunTime and its
     * enableEditAnswer before calling it.
     */
    void enableAnswerEditing(WebView wv) {
        if (wv == null)
            wv = enabled ? mainWebView : subWebView;

        wv.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }

    /**
     * An empty URL clears the view and resets its tags. A new URL is loaded and logged. The same
     * URL is not reloaded: if the active page's client is not loading, its onPageLoaded is
     * replayed and the progress bar is set to 100.
     */
    void loadWebContent2(WebView webview, ViewGroup layout, String url, boolean async) {
        if (url == null || "".equals(url)) {
            webview.setTag(R.id.tag_color, 0);
            webview.setTag(R.id.tag_url, "");
            webview
                    .loadUrl("");
        } else {
            // Forcing hides the paint layers before any non-empty load.
            updatePaintVisibility(true);
            if (!isSameUrl(webview, url)) {
                webview.setTag(R.id.tag_color, 0);
                webview.setTag(R.id.tag_url, url);
                webview.loadUrl(url);
                Log.d("web_view_url", webview.getId() + ":active_" + url);
            } else {
                // The client and progress bar are chosen by enabled, not from the webview
                // argument.
                if (enabled) {
                    if (!mainWebClient.loading) {
                        mainWebClient.onPageLoaded(mainWebView, layout, async);
                        updateProgressBar(mainWebProgress, 100);
                    }
                } else {
                    if (!subWebClient.loading) {
                        subWebClient.onPageLoaded(subWebView, layout, async);
                        updateProgressBar(subWebProgress, 100);
                    }
                }
            }
        }

        // Cleared on every path, so any content load ends a transition.
        isTransitioning = false;
    }

    /**
     * Stops running animations and resets answers and paint layers, then records the subIndex for
     * the active page and looks up the question. If the page currently shows a URL, it is animated
     * out first; otherwise the target layout is raised and the content shown at once.
     */
    void showQuestionById(final String subIndex) {
        showWaitingProgress();
        answerVisible = false;
        answerReady = false;
        // Clears animations on every layout so that no earlier transition is still running when a
        // new one starts.
        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebViewFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebViewFullLayout.clearAnimation();
        waitWhileBusy();

        setDrawerOpen(false);

        welcomeInfo.setVisibility(View.GONE);

        showQuestion(-1, false);
        saveAnswer(null);
        imageLoadFlag = false;

        updateAnswerView(imageLoadFlag);
        subQuestion = null;

        showAnswerStatus(false, null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        setPaintColors();
        setPaintLayersVisible(false);
        mainPaintView.resetAll();
        mainPaintView.setPen();
        subPaintView.resetAll();
        subPaintView.setPen();
        PVPaintSketch.resetAll();
        PVPaintSketch.setPen();
        // Restores the sketch saved for this user, session and question.
        PVPaintSketch.loadDrawing(mySessionUser.getId(), sessionid, subIndex);

        // Computed before the tags below are overwritten: on the main page with
        // sessionContentIndexId "a", a subIndex of "b" gives true and "a" gives false.
        final boolean isPage1 = enabled ? !TextUtils.equals(sessionContentIndexId, subIndex) : !TextUtils.equals(lastSessionTag, subIndex);
        if (enabled) {
            // A main-page switch blanks the sub page and forgets its tag and the main answer and
            // video state.
            loadWebContent(subWebView, null, "", false);
            sessionContentIndexId = subIndex;
            lastSessionTag = "";
            mainAnswerMode = 0;
            mainAnswer = null;

            pendingFilePath = null;

            // Each removal has its own try, so a null or detached overlay does not stop the
            // removals after it.
            try {
                mainWebView.removeView(mainWebOverlay);

            } catch (Exception ex) {

            }
            try {
                if (mainWebOverlay.getParent() != null)
                    ((ViewGroup) mainWebOverlay.getParent()).removeView(mainWebOverlay);

            } catch (Exception ex) {

            }
            try {
                mainWebView.removeView(pdfLayout);

            } catch (Exception ex) {

            }
            try {
                if (pdfLayout.getParent() != null)
                    ((ViewGroup) pdfLayout.getParent()).removeView(pdfLayout);

            } catch (Exception ex) {

            }

        } else {
            lastSessionTag = subIndex;
            mainContentRedoState = 0;
            pendingResult = null;
        }

        isTransitioning = false;

        // An unknown subIndex, or any exception below, ends in onLoadFailed after the progress
        // indicator is dismissed.
        CompositeQuestion currentQuestion = CompositeQuestion.findQuestion(compositeQuestions, subIndex);

        if (currentQuestion == null) {
            dismissProgress();
            onLoadFailed(subIndex);
        } else {
            try {

                QuestionType curState = QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                // The fetch is started with empty callbacks, so its confirm or cancel result does
                // not affect this method.
                checkAndFetchHistory(sessionid, subIndex, curState, new ActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                curQuestion = currentQuestion;
                if (enabled) {
                    question = curQuestion;
                } else {
                    subQuestion = curQuestion;
                }


                // Counts the children of the main page's question even when the sub page is
                // active.
                int childCount = 0;
                if ((question != null) && (question.getChildQuestions() != null)) {

                    childCount = question.getChildQuestions().size();

                }

                WebView curWebView = enabled ? mainWebView : subWebView;

                // Pauses media on the outgoing page before it is swapped out.
                pauseMedia(curWebView);

                updatePaintVisibility(false);
                if (!isBlankUrl(curWebView.getUrl())) {
                    dismissProgress();
                    isTransitioning = true;
                    // Copies into finals so that the anonymous listeners can capture them.
                    final View fullLayout = enabled ? mainWebViewFullLayout : subWebViewFullLayout;
                    final boolean finalIsPage1 = isPage1;
                    final int finalChildCount = childCount;
                    // The first animation's end blanks and hides the outgoing page and raises the
                    // target layout; the second's end clears the transition flag and shows the
                    // content. Both skip that work when their end flag is true.
                    animateTransition(fullLayout,
                            new AnimationCallbacks(
                                    null, new EndListener() {
                                @Override
                                public void onEnd(boolean shouldRestore) {
                                    if (!shouldRestore) {
                                        loadWebContent(enabled ? mainWebView : subWebView, null, "", false);
                                        if (enabled)
                                            mainWebView.setVisibility(View.INVISIBLE);
                                        else subWebView.setVisibility(View.INVISIBLE);
                                        // A changed question raises the bottom layout; the same
                                        // question raises the full layout again.
                                        if (finalIsPage1) {
                                            if (enabled)
                                                mainBottomWebViewFullLayout.bringToFront();
                                            else subBottomWebViewFullLayout.bringToFront();
                                        } else {
                                            if (enabled)
                                                mainWebViewFullLayout.bringToFront();
                                            else subWebViewFullLayout.bringToFront();
                                        }
                                        hideAllPaintViews();

                                    }
                                }
                            },
                                    null
                            ),
                            new AnimationCallbacks(
                                    null, new EndListener() {
                                @Override
                                public void onEnd(boolean shouldRestore) {

                                    // Cleared even when the end flag is true, so a cut-short
                                    // animation does not leave the flag set.
                                    isTransitioning = false;

                                    if (!shouldRestore) {
                                        fullLayout.clearAnimation();
                                        showContentView(finalIsPage1, finalChildCount);
                                    }

                                }
                            },
                                    null)
                    );
                } else {
                    if (isPage1) {
                        if (enabled)
                            mainBottomWebViewFullLayout.bringToFront();
                        else subBottomWebViewFullLayout.bringToFront();
                    } else {
                        if (enabled)
                            mainWebViewFullLayout.bringToFront();
                        else subWebViewFullLayout.bringToFront();
                    }
                    hideAllPaintViews();
                    showContentView(isPage1, childCount);
                }
            } catch (Exception ex) {
                dismissProgress();
                onLoadFailed(subIndex);
            }


        }

    }


    /**
     * Shows the paint layer only when not forced and the hidden view already holds the finished
     * neighbouring page for the active side; paint and sketch views appear only if that question
     * is PaintOut.
     */
    void updatePaintVisibility(boolean force) {
        boolean isLoaded = false;
        // the paint layer stays hidden when forced, or when the preloaded page is not ready
        boolean isGroup = force;
        if (!force) {
            // Clamped so that the first item gives 0 rather than -1.
            int prev = (currentItem - 1);
            if (prev < 0)
                prev = 0;

            HashMap<String, CompositeQuestion> nextQuestion = getNeighborQuestions(currentItem2 - 1, prev);
            String page1Url = "";
            CompositeQuestion curQuestion1 = null;
            if (nextQuestion.containsKey(mainKey)) {
                curQuestion1 = nextQuestion.get(mainKey);
                // The URL comes from the params map under urlKey; a missing or null entry counts
                // the same as an empty one.
                page1Url = (String) buildQuestionParams(curQuestion1).get(urlKey);
            }
            String page2Url = "";
            CompositeQuestion curQuestion2 = null;
            if (nextQuestion.containsKey(subKey)) {
                curQuestion2 = nextQuestion.get(subKey);
                page2Url = (String) buildQuestionParams(curQuestion2).get(urlKey);
            }

            if (enabled) {
                if (page1Url != null && !"".equals(page1Url)) {
                    if (!isSameUrl(hiddenWebView, page1Url)) {
                        isGroup = true;
                    } else if (mainBottomWebClient.loading) {
                        isGroup = true;
                    }
                } else {
                    isGroup = true;
                }

                if (!isGroup) {
                    // curQuestion1 is non-null here, since a non-empty page1Url needs the key to
                    // be present.
                    QuestionType curState = QuestionType.valueOf(QuestionType.class, curQuestion1.getQuestionTypeId());
                    isLoaded = (QuestionType.PaintOut == curState) ? true : false;
                }
            } else {
                if (page2Url != null && !"".equals(page2Url)) {
                    if (!isSameUrl(hiddenBottomWebView, page2Url)) {
                        isGroup = true;
                    } else if (subBottomWebClient.loading) {
                        isGroup = true;
                    }
                } else {
                    isGroup = true;
                }

                if (!isGroup) {
                    QuestionType curState = QuestionType.valueOf(QuestionType.class, curQuestion2.getQuestionTypeId());
                    isLoaded = (QuestionType.PaintOut == curState) ? true : false;
                }
            }
        }

        // Relies on child order: the paint group at index 0 and the background at index 1 of the
        // bottom layout's parent, with paint and sketch at indexes 1 and 2 of the group;
        // reordering the layout breaks this.
        ViewGroup generalPaintLayout = (ViewGroup) (enabled ? ((ViewGroup) (mainBottomWebViewFullLayout.getParent())).getChildAt(0) : ((ViewGroup) (subBottomWebViewFullLayout.getParent())).getChildAt(0));
        ViewGroup backgroundLayout = (ViewGroup) ((enabled ? ((ViewGroup) (mainBottomWebViewFullLayout.getParent())).getChildAt(1) : ((ViewGroup) (subBottomWebViewFullLayout.getParent())).getChildAt(1)));
        backgroundLayout.setVisibility(View.VISIBLE);
        View paintLayout = generalPaintLayout.getChildAt(1);
        View sketchPaint = generalPaintLayout.getChildAt(2);
        if (!isGroup) {
            generalPaintLayout.setVisibility(View.VISIBLE);
            paintLayout.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
            sketchPaint.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        } else {
            // INVISIBLE keeps the group's size in the layout while hiding it.
            generalPaintLayout.setVisibility(View.INVISIBLE);
            paintLayout.setVisibility(View.GONE);
            sketchPaint.setVisibility(View.GONE);
        }
    }

    /**
     * params[0] must be a String; "2" locks editing and any other value unlocks it, then the video
     * layout is updated on the UI thread.
     */
    void onModeMessage(Object[] params) {
        final String mode = (String) params[0];
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editLocked = ("2".equals(mode));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoLayout(editLocked, true);
                    }
                });
            }
        });

    }

    /**
     * Uses the visible page's size, falling back to its hidden counterpart while the visible one
     * is not yet laid out (0). The height is used for 16:9 screens and the width otherwise; with
     * designHeight 1080 and height 900 the result is round(83.33) = 83, and if both sizes are 0
     * the result is 0.
     */
    int computeZoomPercent(boolean isMainPart) {
        int height = 0;
        int width = 0;
        if (isMainPart) {
            height = mainWebView.getHeight();
            if (height == 0)
                height = hiddenWebView.getHeight();

            width = mainWebView.getWidth();
            if (width == 0)
                width = hiddenWebView.getWidth();
        } else {
            height = subWebView.getHeight();
            if (height == 0)
                height = hiddenBottomWebView.getHeight();

            width = subWebView.getWidth();
            if (width == 0)
                width = hiddenBottomWebView.getWidth();
        }
        int ratio = 0;
        if (screenRatio == ScreenRatio_16_9) {
            ratio = (int) Math.round((height * 1.0d) / designHeight * 100);
        } else
            ratio = (int) Math.round((width * 1.0d) / designWidth * 100);

        return ratio;
    }

    /**
     * For a 1920x1200 screen: topBottomSpace = (1200 - 1036) / 2 = 82 and spaceWidth = (1920 -
     * 1036 * 1.519) / 4 ≈ 86.6.
     */
    void layoutBottomBars() {
        DisplayMetrics screen = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(screen);
        int screenWidth = screen.widthPixels;
        int screenHeight = screen.heightPixels;

        int topBottomSpace = (int) (((screenHeight - (int) (screenWidth * 0.8200000000000001 / 1.519)) / 2));
        if (topBottomSpace < 0)
            topBottomSpace = 0;

        float menuWidth = getResources()
                .getDimension(R.dimen.session_content_go_width_l_v2);
        float menuHeight = getResources().getDimension(
                R.dimen.session_content_go_height_l_v2);
        float spaceWidth = ((screenWidth - ((screenHeight - topBottomSpace * 2) * 1.519f)) / 2) / 2;
        // The side tools are widened only when the spare width exceeds the menu dimension.
        if (spaceWidth > menuWidth) {

            LinearLayout.LayoutParams submitToolParams = new LinearLayout.LayoutParams((int) spaceWidth, (int) menuHeight);
            submitToolParams.gravity = Gravity.LEFT;
            submitTool.setLayoutParams(submitToolParams);

            LinearLayout.LayoutParams menuToolParams = new LinearLayout.LayoutParams((int) spaceWidth, (int) menuHeight);
            menuToolParams.gravity = Gravity.RIGHT;
            menuContentTool.setLayoutParams(menuToolParams);
        }


        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        mainParams.setMargins(0, topBottomSpace, 0, topBottomSpace);
        mainLayout.setLayoutParams(mainParams);
        int maxPaintWidth = (int) getResources().getDimension(R.dimen.session_content_main_layout_margin_l_v2);
        // The bottom line is as tall as the vertical margin and pinned to the bottom.
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topBottomSpace);
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(bottomLineParams);
        View bottomLineH = bottomLine.findViewById(R.id.bottomLineH);
        ViewGroup bottomLineLayout = (ViewGroup) bottomLineH.getParent();
        float weight = ((LinearLayout.LayoutParams) bottomLineH.getLayoutParams()).weight;
        float totalWeight = 0;
        for (int i = 0; i < bottomLineLayout.getChildCount(); i++) {
            totalWeight += ((LinearLayout.LayoutParams) bottomLineLayout.getChildAt(i).getLayoutParams()).weight;
        }
        // If bottomLineH's share of the margin, by weight (82 * 1/4 = 20.5 for weight 1 of 4),
        // exceeds the max, its height is fixed with weight 0.
        if (topBottomSpace * (weight / totalWeight) > maxPaintWidth) {
            LinearLayout.LayoutParams bottomHParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxPaintWidth, 0);
            bottomLineH.setLayoutParams(bottomHParams);
        }

        // The same params object that holds the margins is set on this layout too.
        mainScreenMainLayout.setLayoutParams(mainParams);
    }

    /**
     * EBook path: loads the content viewer URL for the main question; unlike showContentByCount,
     * an interactive session with no children hides the submit tool with GONE.
     */
    void showDocumentContent(int cCount) {
        String webPageUrl = String.format(systemSettingPath
                + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question
                .getId(), sessionid, mySessionUser.getId());
        setWebViewScale(mainWebView, computeZoomPercent(true));
        loadWebContent(mainWebView, null, webPageUrl, true);

        mainEbookImage.setVisibility(View.GONE);

        if (this.type.equals("Interactive")) {
            if (cCount > 0)
                submitTool.setVisibility(View.VISIBLE);
            else
                submitTool.setVisibility(View.GONE);
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }
        dismissProgress();
    }

    /**
     * Only interactive sessions use the adapter; a null or empty answer just clears it, while any
     * other answer becomes its single, selected entry.
     */
    void saveAnswer(String answer) {
        if (this.type.equals("Interactive")) {
            sca.clear();
            if (answer != null && !answer.equals("")) {
                CompositeQuestion answerCQ = new CompositeQuestion();
                answerCQ.setId(null);
                answerCQ.setTitle(answer);
                sca.addSession(answerCQ);
                sca.setSelectedIndex(0);
            }
        }
    }

    /**
     * Ready only when the status tag equals Boolean true; a missing tag or any other value gives
     * false.
     */
    protected boolean isWebViewReady(WebView webView) {
        return (webView != null && webView.getTag(R.id.tag_status) != null && webView.getTag(R.id.tag_status).equals(true));
    }

    /**
     * Copies in 8 KB chunks, deleting an existing destination first, then deletes the source; any
     * exception gives false. Both streams are closed in finally, output first.
     */
    public boolean moveFile(String inputPath, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new FileInputStream(inputPath);
            File outFile = new File(outputPath);
            if (outFile.exists())
                outFile.delete();
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024 * 8];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);

            }

            File file = new File(inputPath);
            file.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a recorder with a state that starts at 1.
     */
    public static class RecorderState {
        public AudioRecorder recorder;
        public int state;

        public RecorderState(AudioRecorder recorder) {
            this.recorder = recorder;
            state = 1;
        }
    }

    /**
     * Methods exposed to page scripts; webView is the view this bridge was created for.
     */
    private final class JsBridge extends WebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when editing is unlocked, this page is ready, the main page is active
            // and the record UI is hidden; otherwise 0.
            return !editLocked && isWebViewReady(webView) && enabled && isRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Loads into the main page whichever view the bridge belongs to, and only once that
            // view is ready.
            if (isWebViewReady(webView)) {
                loadContentPage(mainWebView, null, url, true);
            }
        }
    }

    public interface StartListener {
        void onStart();
    }

    public interface EndListener {
        void onEnd(boolean aborted);
    }

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * Adapts Animation.AnimationListener to three optional listeners; any listener given as null
     * is skipped.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {
        private StartListener start;
        private EndListener end;
        private RepeatListener repeat;

        public AnimationCallbacks(StartListener start, EndListener end,
                                  RepeatListener repeat) {
            this.start = start;
            this.end = end;
            this.repeat = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (end != null) {
                // The listener receives the negation of animation.hasEnded(), or false when no
                // animation is passed.
                end.onEnd(animation == null ? false : !animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeat != null) {
                repeat.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (start != null) {
                start.onStart();
            }
        }
    }
}
