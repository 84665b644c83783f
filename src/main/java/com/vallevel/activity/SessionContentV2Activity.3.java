/*
 * Runs one student's session screen: a question's HTML is loaded into either the main or the sub
 * web view, with paint views drawn over it, and the enabled flag chooses which of the two panels
 * every shared step works on. Submitting dispatches on the question type: drawings are encoded on
 * a background thread, while other answers are read from the page through injected JavaScript.
 * Ending a session chains requests in a fixed order: end, fetchSession, fetchPercentage,
 * prepareSubmitData, fetchSessionAnswer, then openCourseEnd. Each step stores its response in a
 * pending field that the next screen receives as an extra, and any failure along the chain
 * finishes the activity.
 */
package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.KeyboardHeightAdjuster;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.ImageInfo;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;
import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV2Activity extends BaseActivity {


    //region fields
    final CookieCredentials cookieCredentials = new CookieCredentials();
    ImageLoader imageLoader;

    /**
     * Chooses the panel the shared code drives: true means the main web view and main paint view,
     * false the sub ones. It also gates e-book display, audio playback through the bridge, and
     * which view receives page scripts.
     */
    Boolean enabled = true;
    String contentText = "";

    @Extra("mySessionId")
    String sessionId;

    CompositeQuestion currentQuestion;
    CompositeQuestion subQuestion;
    List<ImageInfo> contentItems;
    int screenRatio;
    /**
     * Zero-based position used for the sub panel's index label, which shows it plus one.
     */
    Integer currentIndex = 0;

    SessionContentAdapter answerHistory;
    /**
     * Position of the question currently marked in the drawer list; -1 means no question has been
     * marked yet, so there is nothing to unmark.
     */
    Integer currentIndex2 = -1;
    /**
     * Index into contentItems for the e-book page on screen; previousEbookPage and nextEbookPage
     * keep it within 0 to size - 1.
     */
    Integer ebookIndex = 0;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "mMainWebViewLayout")
    LinearLayout mainWebViewLayout;
    @ViewById(resName = "mMainWebViewFullLayout")
    LinearLayout mainWebViewFullLayout;

    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;

    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImage;
    @ViewById(resName = "mVBody")
    FrameLayout bodyFrame;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;

    @ViewById(resName = "mainLayout")
    LinearLayout mainLayout;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;

    @ViewById(resName = "mLLMainPaintContainer")
    LinearLayout mainPaintContainer;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mLLSubPaintContainer")
    LinearLayout subPaintContainer;
    @ViewById(resName = "bottomLine")
    View bottomLine;

    // Content tool
    @ViewById(resName = "mIVContentGifType")
    View contentGifType;
    @ViewById(resName = "mLLSubIndexContainer")
    LinearLayout subIndexContainer;
    @ViewById(resName = "mTVSubIndex")
    TextView subIndexText;

    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;

    /**
     * While set, taps on the content GIF control are ignored.
     */
    private boolean gifLocked = false;
    /**
     * Set while a view transition is running; both the GIF control and submit return early while
     * it is set, so a double tap cannot start a second switch.
     */
    private boolean isTransitioning = false;
    //endregion

    private final class JsBridge extends WebBridge {
        /**
         * The web view passed here is the one the readiness checks inspect; pages load into
         * mainWebView whichever view the bridge was built for.
         */
        JsBridge(WebView webView) {
            super(webView);
        }

        /**
         * Called from page JavaScript, on a thread other than the UI thread, to ask whether audio
         * may play. It returns an int rather than a boolean for the script: 1 only when editing is
         * not locked, the view is ready, the main panel is active and the recorder UI is hidden,
         * otherwise 0.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            return !editLocked && isWebViewReady(webView)
                    && enabled && isRecordHidden() ? 1 : 0;
        }

        /**
         * Lets the page request navigation. The request is ignored until the bridge's own web view
         * reports ready, and the target is always mainWebView.
         */
        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(webView))
                loadContentPage(mainWebView, null, url, true);
        }

    }

    //region Ebook methods
    void displayEbookPage() {
        // E-book pages are shown only in the main panel. The image URL gets the app token appended
        // before loading, and the shared listener reports the result.
        if (enabled)
            imageLoader.displayImage(AppUtils.appendEqlToken(contentItems.get(ebookIndex).getImageUrl()),
                    mainEbookImage, imageLoadingListener);
    }

    void previousEbookPage() {
        // Stops at the first page. With three pages and ebookIndex 0, a tap shows the first-page
        // toast and leaves the index at 0.
        if (ebookIndex > 0) {
            ebookIndex--;
            displayEbookPage();
        } else {
            showToast(getString(R.string.ebook_first), 0);
        }
    }

    void nextEbookPage() {
        // With three pages and ebookIndex 2, 2 + 1 < 3 fails, so the last-page toast is shown
        // instead of moving past the end.
        if (ebookIndex + 1 < contentItems.size()) {
            ebookIndex++;
            displayEbookPage();
        } else {
            showToast(getString(R.string.ebook_last), 0);
        }
    }
    //endregion

    //region Views
    void setPaintColors() {
        // All three paint views share one stroke colour, so a drawing looks the same in either
        // panel and in the sketch view.
        int mPaintColor = Color.parseColor("#FF3D00");
        mainPaintView.setColor(mPaintColor);
        subPaintView.setColor(mPaintColor);
        paintSketchView.setColor(mPaintColor);
    }

    void showContent() {
        // The loading state is raised before the URL is built. The content URL depends only on the
        // current question id, as content/html/<id>, and has no session or user query.
        setLoadingState(true);
        String urlPath = String.format(systemSettingPath + "content/html/%1$s", currentQuestion.getId());
        // In the main panel the e-book image is hidden and the main paint layers and submit tool
        // are shown. In the sub panel only the sub layers are touched, so views belonging to the
        // main panel keep their state.
        if (enabled) {
            // Main questions with content
            loadWebContent(mainWebView, null, urlPath, true);
            mainEbookImage.setVisibility(View.GONE);

            mainPaintHalf.setVisibility(View.VISIBLE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);

            mainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);

            contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);

            // The paint view is released only after its layers are visible again.
            mainPaintView.release();
        } else {
            // Sub questions
            loadWebContent(subWebView, null, urlPath, true);
            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);

            subPaintAnswerHalf.setVisibility(View.VISIBLE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);

            // The label is one-based: a currentIndex of 0 shows "1".
            subIndexText.setText(String.valueOf(currentIndex + 1));

            subPaintView.release();
        }
    }

    @Click(resName = "mIVPaintAnswer_S")
    void onPaintAnswerSmallClick() {
        showPaintAnswer(true);
    }

    @Click(resName = "mIVPaintAnswer_L")
    void onPaintAnswerLargeClick() {
        showPaintAnswer(false);
    }

    @Click(resName = "mIVContentGifType")
    void onContentGifClick() {
        // Taps are ignored while the GIF is locked or a transition runs. Otherwise the view
        // toggles only when updateSubmitState returns true.
        if (gifLocked || isTransitioning)
            return;
        if (updateSubmitState())
            toggleContentView(true);
    }


    @Override
    protected void InitImpl() {

        // Bar placement depends on the screen ratio: 16:9 screens get the bottom bar layout, every
        // other ratio the top one.
        if (screenRatio == ScreenRatio_16_9) {
            layoutBottomBars();
        } else {
            layoutTopBars();
        }
        loadServerSettings();

        initClickHandlers();
        initPaintViews();
        initWebViews();

        initSideMenu();
        // Cookies are taken from the application's shared store and reset into the web layer
        // first. Storing them, initialising the views and attaching the keyboard adjuster wait for
        // the completion callback, so none of them runs before the reset finishes.
        List cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        AppUtils.resetCookies(this, cookies,
                new AppUtils.CompletionCallback() {
                    @Override
                    public void onComplete() {
                        storeCookies(cookies);
                        initViews();

                        KeyboardHeightAdjuster.attach(SessionContentV2Activity.this);
                    }
                });
    }

    @Click(resName = "mIVBackButton")
    void onBackClick() {
        // Back goes through the recording-stop path with false rather than finishing at once.
        onRecordingStopped(false);
    }

    @Click(resName = "exitCurrentLesson")
    void onExitLessonClick() {
        // Exiting the lesson shares the back button's path exactly.
        onBackClick();
    }


    void leaveSession() {
        // Both web views load an empty URL before the activity finishes, so neither keeps its page
        // open afterwards.
        loadWebContent(mainWebView, null, "", false);
        loadWebContent(subWebView, null, "", false);
        this.finish();
    }

    @UiThread
    void leaveSessionOnUiThread() {
        leaveSession();
    }

    void endSession() {
        // First step of the end chain. The shared cookie store is attached before the request so
        // it carries the session cookies. A failure drops the student out with no result screen;
        // success continues with fetchSession.
        showProgress("", getString(R.string.action_waiting));
        String urlPath = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/end", sessionId, currentUser.getId());
        apiClient.a(EQLApplication.getInstance2().getCookieStore());
        apiClient.b(urlPath, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headerResponse, byte[] responseString, Throwable e) {
                dismissProgress();
                leaveSessionOnUiThread();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                fetchSession();
            }
        });
    }

    @UiThread
    void openCourseEnd() {
        SessionCourseEndActivity_v2_.intent(this)
                .extra("sessionString", pendingSubUrl)
                .extra("answerString", pendingMainUrl)
                .extra("percentageString", pendingMainTitle)
                .extra("contentsString", pendingSubTitle)
                .extra("sessionContentGoBackType", goBackType)
                .extra("clientShowResult", Session2.isAllOrLast(clientShowResult))
                .start();

        // The progress dialog is dismissed and this screen torn down only after the result
        // activity has been started.
        dismissProgress();
        leaveSession();
    }

    void fetchSession() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s", sessionId);
        apiClient.a(EQLApplication.getInstance2().getCookieStore());
        apiClient.a(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                // Stores the raw session body, then asks for the percentage. Any exception here
                // ends the session screen instead of leaving the chain half done.
                try {
                    pendingSubUrl = new String(responseString);
                    fetchPercentage();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                // A null or non-JSON body, or a body without "message", throws into the catch,
                // which falls back to a status-code check. The finally block still dismisses
                // progress and leaves the session on every path, so an alert shown here is
                // followed by finishing the activity.
                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });

    }

    void fetchPercentage() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/percentage", sessionId, currentUser.getId());
        apiClient.a(EQLApplication.getInstance2().getCookieStore());
        apiClient.a(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                // The percentage body is kept as text and the chain continues locally with
                // prepareSubmitData.
                try {
                    pendingMainTitle = new String(responseString);
                    prepareSubmitData();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                // Same handling as fetchSession's failure: try the server's message, fall back to
                // the status code, and always finish.
                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });
    }


    void prepareSubmitData() {
        try {
            // Serialises a copy of the question list. If that throws, an empty JSON array string
            // is used, so the chain always reaches fetchSessionAnswer with a value.
            pendingSubTitle = toJson2(CompositeQuestion.copyList(questionList));
        } catch (Exception e) {
            JsonArray jsonArray = new JsonArray();
            pendingSubTitle = jsonArray.toString();
        }
        fetchSessionAnswer();
    }

    void fetchSessionAnswer() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/answer", sessionId, currentUser.getId());
        apiClient.a(EQLApplication.getInstance2().getCookieStore());
        apiClient.a(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                try {
                    // The answer body completes the data, and openCourseEnd starts the result
                    // screen.
                    pendingMainUrl = new String(responseString);
                    openCourseEnd();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                // Same failure pattern: message alert or status-code check, then progress is
                // always dismissed and the session left.
                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });
    }

    void markPaintDrawn() {
        // Re-enables touch only on the paint view of the active panel. A view that has not been
        // bound yet is skipped.
        if (enabled) {
            if (mainPaintView != null) {
                mainPaintView.touchEnabled = true;
            }
        } else {
            if (subPaintView != null) {
                subPaintView.touchEnabled = true;
            }
        }
    }

    @UiThread
    public void refreshFillBlankStatus() {
        // Runs only when the result mode is "all". The script checks that $, contentRunTime and
        // displayFillBlankStatus all exist before calling, so pages without them do nothing. It
        // goes to the active panel's web view.
        if (Session2.isAll(clientShowResult)) {
            String javascript = "javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()";
            if (enabled)
                mainWebView.loadUrl(javascript);
            else
                subWebView.loadUrl(javascript);
        }
    }

    @Click(resName = "mSubmitTool")
    void onSubmitClick() {
        // Ignored during a transition or when the click helper rejects the tap.
        if (asClickHelper.a(R.id.mSubmitTool) || isTransitioning)
            return;

        hideKeyboard();
        // Interactive sessions can always submit and Public sessions never can. Other sessions
        // need the questionAnswerSubmit permission. With it, mode 2 submits, and any other mode
        // falls back to allowEditAfterSubmit, read from mainAnswerMode for the main panel or
        // mainContentRedoState for the sub panel.
        boolean submitEnabled = true;

        if (!sessionType.equals("Interactive")) {
            if (sessionType.equals("Public")) {
                submitEnabled = false;
            } else if (RolePermissions.hasPermission("questionAnswerSubmit")) {
                if (enabled) {
                    submitEnabled = mainAnswerMode == 2 ? true : allowEditAfterSubmit;
                } else {
                    submitEnabled = mainContentRedoState == 2 ? true : allowEditAfterSubmit;
                }
            } else
                submitEnabled = false;
        }

        if (submitEnabled) {
            showProgress("", getString(R.string.action_waiting));
            try {
                if (enabled) {
                    // Enum.valueOf throws for an unknown or null type id. That exception lands in
                    // the catch below, which dismisses progress and reports a failed answer.
                    QuestionType questionType = QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());

                    if (questionType.equals(QuestionType.PaintIn)) {
                        // A drawing is submitted only after the page is ready, and only if
                        // something was drawn. An untouched canvas skips submission and advances,
                        // except in Interactive sessions, which stay on the question.
                        if (mainWebClient.pageReady) {

                            if (mainPaintView.isDirty()) {
                                recognizeMainPaint();
                            } else {
                                dismissProgress();
                                if (!sessionType.equals("Interactive"))
                                    advanceToNextQuestion();
                            }
                        } else {
                            dismissProgress();
                        }
                    } else if (questionType.equals(QuestionType.PaintOut)) {

                        // PaintOut follows the same rules as PaintIn, but the drawing is encoded
                        // without the web view beneath it.
                        if (!mainWebClient.pageReady) {
                            dismissProgress();
                        } else if (mainPaintView.isDirty()) {
                            recognizeMainPaintNoWeb();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                advanceToNextQuestion();
                            }
                        }
                    } else if (questionType.equals(QuestionType.EBook) ||
                            questionType.equals(QuestionType.Video) ||
                            questionType.equals(QuestionType.WebPage) || questionType.equals(QuestionType.Documentation)) {
                        // Media-type questions have no answer to collect. One with child questions
                        // toggles the content view instead of advancing; one without children
                        // advances unless the session is Interactive.
                        dismissProgress();

                        if (mainQuestion.getChildQuestions().size() > 0)
                            toggleContentView(false);
                        else {

                            if (!sessionType.equals("Interactive"))
                                advanceToNextQuestion();
                        }
                    } else {

                        if (!mainWebClient.pageReady) {
                            dismissProgress();
                        } else {
                            // Reads the answer from the page. The script passes the answer and
                            // correctAnswer element values, or '' when an element is missing, then
                            // hasNoRightAnswer as a quoted string, then true when either element
                            // is missing. The result comes back asynchronously through the
                            // androidEQ interface, so progress stays shown here.
                            mainWebView.loadUrl("javascript:window.androidEQ.getUserAnswer("
                                    + "document.getElementById('answer') ? document.getElementById('answer').value : '',"
                                    + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '',"
                                    + "'"
                                    + mainQuestion.hasNoRightAnswer()
                                    + "',"
                                    + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)");
                        }
                    }
                } else {
                    // Sub-question submission mirrors the main branch, without the media-type
                    // case, using the sub web client, paint view and question.
                    QuestionType questionType = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                    if (questionType.equals(QuestionType.PaintIn)) {
                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else if (subPaintView.isDirty()) {
                            recognizeSubPaint();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive"))
                                advanceToNextQuestion();
                        }
                    } else if (questionType.equals(QuestionType.PaintOut)) {

                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else if (subPaintView.isDirty()) {
                            recognizeSubPaintNoWeb();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                advanceToNextQuestion();
                            }
                        }
                    } else {
                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else {
                            subWebView
                                    .loadUrl("javascript:window.androidEQ.getUserAnswer("
                                            + "document.getElementById('answer') ? document.getElementById('answer').value : '',"
                                            + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '',"
                                            + "'" + subQuestion.hasNoRightAnswer()  + "',"
                                            + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                        }
                    }
                }
            } catch (Exception e1) {
                // Any exception from the type lookup or dispatch dismisses progress and reports a
                // failed answer with false.
                dismissProgress();
                notifyAnswerFailed(false);
            }
        } else {
            try {
                // When submitting is not allowed, the tap just advances, and any exception from
                // advancing is swallowed.
                advanceToNextQuestion();
            } catch (Exception e) {
            }
        }
    }

    @Background
    void recognizeMainPaint() {
        // Runs on a background thread. PaintIn encodes the strokes together with the main web view
        // and background, then submits the resulting media path.
        answerMediaPath = mainPaintView
                .encodeViews(mainWebView, mainPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeMainPaintNoWeb() {
        // PaintOut passes no web view, so only the strokes and background are encoded.
        answerMediaPath = mainPaintView.encodeViews(null,
                mainPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeSubPaint() {
        // The sub-panel version of the PaintIn encoding, using the sub web view and background.
        answerMediaPath = subPaintView
                .encodeViews(subWebView, subPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeSubPaintNoWeb() {
        answerMediaPath = subPaintView.encodeViews(null, subPaintBackground);
        submitAnswer(true);
    }

    int findNextValidIndex(int currentIndex) {
        // Scans forward from the index after currentIndex and skips questions for which the
        // network check fails. It returns the first passing index, or questionList.size() when
        // none passes. Example: with size 5 and currentIndex 2, if question 3 fails and question 4
        // passes, the result is 4. A start below -1 gives a negative result that skips the loop,
        // which callers reject.
        int nextIndex = currentIndex + 1;
        while (nextIndex >= 0)
            if (nextIndex < questionList.size() && !AppUtils.checkNetworkForQuestion(questionList.get(nextIndex), offlineSession, this))
                ++nextIndex;
            else
                break;
        return nextIndex;
    }

    HashMap<String, CompositeQuestion> getNeighborQuestions(int preIndex, int preChildIndex) {
        HashMap<String, CompositeQuestion> neighbors = new HashMap<>();
        CompositeQuestion neighborQuestion = null;
        boolean isMain = false;

        // From the main panel, a parent with children offers its first child under subKey, and the
        // next main question is also looked up. From the sub panel, the next sibling is offered
        // while one exists; after the last child, lookup falls back to the next main question.
        if (enabled) {
            if (mainQuestion.getChildQuestions().size() > 0) {
                neighbors.put(subKey,
                        mainQuestion.getChildQuestions().get(0));
                isMain = true;
            } else {
                isMain = true;
            }
        } else {
            if (preChildIndex + 1 < mainQuestion.getChildQuestions().size()) {
                int nextChildIndex = preChildIndex + 1;
                if (nextChildIndex < mainQuestion.getChildQuestions().size()) {
                    neighborQuestion = mainQuestion.getChildQuestions().get(nextChildIndex);
                }
            } else {
                isMain = true;
            }
        }

        // The result holds 0 to 2 entries. Example: in the sub panel with 3 children,
        // preChildIndex 1 yields child 2 under subKey, while preChildIndex 2 yields the next valid
        // main question under mainKey.
        if (isMain && questionList != null) {
            int nextIndex = findNextValidIndex(preIndex);
            if (nextIndex >= 0 && nextIndex < questionList.size()) {
                neighborQuestion = questionList.get(nextIndex);
            }
        }

        if (neighborQuestion != null) {
            neighbors.put(isMain ? mainKey : subKey,
                    neighborQuestion);
        }

        return neighbors;
    }

    HashMap<String, Object> buildQuestionParams(CompositeQuestion neighbor) {
        HashMap<String, Object> params = new HashMap<>();
        QuestionType neighborQuestionType = QuestionType.valueOf(
                QuestionType.class, neighbor.getQuestionTypeId());
        String url = "";
        // Scale defaults to the active panel's zoom percent; paint types replace it with
        // currentPage.
        int scale = computeZoomPercent(enabled);
        switch (neighborQuestionType) {
            case MultipleChoice:
            case SingleChoice:
            case Game: {
                url = String
                        .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                                neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            case FillBlank:
            case OpenEnded: {
                // Fill-blank and open-ended questions get source=result only when the result mode
                // is "all", so their pages can show the outcome.
                if (Session2.isAll(clientShowResult))
                    url = String
                            .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result",
                                    neighbor.getId(), sessionId, currentUser.getId());
                else
                    url = String
                            .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                                    neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            case PaintIn:
            case PaintOut: {
                scale = currentPage;
                url = String.format(systemSettingPath + "content/html/%1$s",
                        neighbor.getId());
                break;
            }
            case EBook: {
                url = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            case Documentation: {
                try {
                    String originCustomAttribute = neighbor.getBody();
                    if (originCustomAttribute != null) {
                        URLEncoder.encode(originCustomAttribute, "utf-8");
                    }
                    // documentName stays "" if the custom attribute is not valid JSON, which leads
                    // to the session URL below unless the question is a document question.
                    String documentName = "";
                    try {
                        JSONObject obj = new JSONObject(neighbor.getCustomAttribute());
                        documentName = obj.getString("DocumentName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Document questions and PDF names, matched case-insensitively as in
                    // "Notes.PDF", get an empty URL; other documents load with source=pc.
                    if (isDocumentQuestion) {
                        url = "";
                    } else if (documentName.toLowerCase().endsWith(".pdf")) {
                        url = "";
                    } else {
                        url = String.format(
                                (systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc"),
                                neighbor.getId(), sessionId, currentUser.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case WebPage: {
                // Web pages use the question body directly as the URL, without session or user
                // parameters.
                url = neighbor.getBody();
                break;
            }
            case CustomedCar:
            case CustomedShape:
            case CustomedFruit:
            case CustomedCoin:
            // Custom game types and any other type keep an empty URL and the default scale.
            default: {
                break;
            }
        }
        // Callers read the result by scaleKey and urlKey; both keys are always present.
        params.put(scaleKey, scale);
        params.put(urlKey, url);
        return params;
    }
    //endregion

    @AfterInject
    void registerSelf() {
        // Runs after injection and registers the activity with the application's list of open
        // activities.
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    void selectQuestion(int index, boolean isCollection) {
        setDrawerOpen(false);
        // Selection from the drawer is ignored in Interactive sessions and when there are no
        // questions. index must lie within questionList, since it is used directly.
        if (sessionType.equals("Interactive")) {
            return;
        }
        if (questionList == null || questionList.size() <= 0) {
            return;
        }
        String newQuestionId = questionList.get(index).getId();
        if (newQuestionId != null) {

            // In the sub panel the content view is toggled; in the main panel the sketch is saved
            // under the user, session and current question before switching.
            if (!enabled) {
                // Sub
                toggleContentView(false);
            } else {
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentQuestionId);
            }

            // Only one question is marked at a time: the previous mark is cleared, then the new
            // index is marked and selected in the history adapter.
            if (currentIndex2 > -1) {
                questionList.get(currentIndex2).setMarked(false);
            }
            currentIndex2 = index;
            questionList.get(currentIndex2).setMarked(true);
            answerHistory.setSelectedIndex(index);
            showQuestionById(newQuestionId);

            // When leaving the sub panel, the switcher steps back and enabled is set back to true,
            // so the next actions act on the main panel.
            if (!enabled) {
                typeSwitcher.showPrevious();
                enabled = true;
            }
        }
    }

    /**
     * Forwards animation events to whichever of the three optional listeners was supplied; a null
     * listener makes its event a no-op.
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
            if (endCallback != null) {
                // A null animation reports false to the end listener instead of throwing.
                endCallback.onEnd(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

            if (repeatCallback != null) {
                repeatCallback.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null) {
                startCallback.onStart();
            }
        }
    }

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are checked in order, and only the first present one is handled. A recording
            // start resets the elapsed time to 0, and the recorder state is set to 1 while
            // recording and 0 otherwise.
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                if (isRecording) {
                    elapsedSeconds = 0L;
                }

                soundRecorder.setState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                // A missing error code is passed on as 0.
                int error = intent.getIntExtra("error_code", 0);
                soundRecorder.setError(error);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed time is whole seconds since the recorder's start: starting at 10000 ms
                // and stopping at 75500 ms gives 65 seconds, after which the time display is
                // refreshed.
                elapsedSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    public interface EndListener {
        /**
         * Receives whether the animation reports that it has ended.
         */
        void onEnd(boolean hasEnded);
    }

    /**
     * Two-choice callback for confirm and cancel outcomes.
     */
    interface ActionListener {

        void onConfirm();

        void onCancel();
    }

    public interface StartListener {
        void onStart();
    }

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * Receives whether a checked answer was correct.
     */
    interface AnswerCallback {

        void onResult(boolean isCorrect);
    }
}
