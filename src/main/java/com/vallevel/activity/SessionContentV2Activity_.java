/*
 * Turns the session content activity into a runnable screen: it reads the launching Intent's
 * extras into the parent's fields, binds the parent's view fields and click handlers once a layout
 * is set, and moves many parent methods onto another thread. onCreate installs this instance's own
 * OnViewChangedNotifier, then init_ registers the activity as a listener and copies the extras,
 * and only then runs the parent's onCreate. Any setContentView call made after that fires
 * onViewChanged, which looks up every view by id and attaches listeners that call the parent's
 * handlers. Each thread-moving override wraps the matching super call in a Runnable or Task, so
 * the caller returns before the work runs. For the UI-thread ones the work is queued through
 * UiThreadExecutor; for the others it runs on a BackgroundExecutor worker, in both cases sometimes
 * after a fixed delay. The nested IntentBuilder builds Intents aimed at this class and chooses
 * which component starts it.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.SessionAnim;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so it can answer view lookups by id, and OnViewChangedListener so it gets
 * the callback that fills the view fields from whatever layout is current.
 */
public final class SessionContentV2Activity_ extends SessionContentV2Activity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance; the three setContentView overloads call
     * notifyViewChanged on it, and that is what triggers onViewChanged for this activity.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs inside onCreate while viewChangedNotifier_ is the current static notifier, so the
     * static register call below attaches this activity to its own notifier and to no other
     * activity's. The savedInstanceState argument is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Copies the Intent extras before the parent's onCreate runs, so the parent's startup code
        // already sees the session id, type and the other launch values.
        enableRecordMode();
        this.registerSelf();
    }

    /**
     * For each known key, copies the value into its field only when the key is present. A missing
     * key leaves the field as it was, and a null extras Bundle changes nothing. It also runs from
     * setIntent, so a later Intent overwrites only the keys it carries; for example, a new Intent
     * holding only mySessionId updates sessionId and sessionid but keeps the old sessionTitle.
     */
    private void enableRecordMode() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mySessionId")) {
                // The same string goes into both sessionId and sessionid, so the two fields hold
                // the same value right after this step.
                sessionId = extras_.getString("mySessionId");
                sessionid = sessionId;
            }
            if (extras_.containsKey("mySessionType")) {
                // As with the id, sessionType and type receive the same value here.
                sessionType = extras_.getString("mySessionType");
                type = sessionType;
            }
            if (extras_.containsKey("sessionContentGoBackType")) {
                // Read with getInt, so the value must have been stored as an int under this key
                // for the expected number to come back.
                goBackType = extras_.getInt("sessionContentGoBackType");
            }
            if (extras_.containsKey("mSessionTitle")) {
                sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                // Both boolean extras here, this one and isOfflineSession, are read with
                // getBoolean. They take effect only when the key exists, so a field's earlier
                // value survives an Intent that leaves the key out.
                allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("clientShowResult")) {
                clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                offlineSession = extras_.getBoolean("isOfflineSession");
            }
            if (extras_.containsKey("courseBookLogoUrl")) {
                courseBookLogoUrl = extras_.getString("courseBookLogoUrl");
            }
            if (extras_.containsKey("mSessionAnim")) {
                // The Serializable is cast to SessionAnim, so a different type stored under this
                // key makes the cast throw ClassCastException. A null stored under the key sets
                // sessionAnim to null.
                sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
            }
        }
    }

    /**
     * Factory for a builder that uses the platform Fragment's activity as its context and
     * remembers the fragment, so startForResult later goes through that fragment.
     */
    public static SessionContentV2Activity_.IntentBuilder intent(Fragment fragment) {
        return new SessionContentV2Activity_.IntentBuilder(fragment);
    }

    /**
     * Factory for a builder tied only to a Context; startForResult then uses the Activity path or
     * a plain startActivity, depending on the runtime type of the context.
     */
    public static SessionContentV2Activity_.IntentBuilder intent(Context context) {
        return new SessionContentV2Activity_.IntentBuilder(context);
    }

    /**
     * Factory for a builder that remembers the support Fragment; startForResult checks that
     * fragment before any other option.
     */
    public static SessionContentV2Activity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SessionContentV2Activity_.IntentBuilder(supportFragment);
    }

    /**
     * Queues the parent's implementation on the UI thread through UiThreadExecutor with no delay,
     * so a caller on any thread returns at once and the real work runs later on the main thread.
     */
    @Override
    void leaveSessionOnUiThread() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.leaveSessionOnUiThread();
            }

        }, 0L);
    }

    /**
     * Same UI-thread pattern: the parent's openCourseEnd runs later on the main thread, not during
     * this call.
     */
    @Override
    void openCourseEnd() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.openCourseEnd();
            }

        }, 0L);
    }

    /**
     * Public override that defers the parent's fill-blank status refresh to the UI thread; callers
     * must not expect the refresh to have run when this returns.
     */
    @Override
    public void refreshFillBlankStatus() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.refreshFillBlankStatus();
            }

        }, 0L);
    }

    /**
     * Runs the parent's recognition work on a BackgroundExecutor worker thread with no delay, so
     * heavy work stays off the calling thread.
     */
    @Override
    void recognizeMainPaint() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable from the parent's method is caught and passed to the thread's
                    // default uncaught exception handler, so failures go through the process-wide
                    // handler instead of escaping the executor's task.
                    SessionContentV2Activity_.super.recognizeMainPaint();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern as recognizeMainPaint, for the parent's NoWeb variant.
     */
    @Override
    void recognizeMainPaintNoWeb() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.recognizeMainPaintNoWeb();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background-thread wrapper for the parent's sub paint recognition; the caller does not wait
     * for the result.
     */
    @Override
    void recognizeSubPaint() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.recognizeSubPaint();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background-thread wrapper for the NoWeb sub paint recognition, with the same error routing
     * to the default uncaught handler.
     */
    @Override
    void recognizeSubPaintNoWeb() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.recognizeSubPaintNoWeb();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void setSchoolLogo(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.setSchoolLogo(bitmap);
            }

        }, 0L);
    }

    @Override
    void loadContentPage(final WebView webView, final ViewGroup paginationLayout, final String fullUrl, final boolean tryOtherFolder) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.loadContentPage(webView, paginationLayout, fullUrl, tryOtherFolder);
            }

        }, 0L);
    }

    @Override
    void onLoadTimeout(final SessionContentV2Activity.ContentWebViewClient client, final String failedUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.onLoadTimeout(client, failedUrl);
            }

        }, 0L);
    }

    @Override
    void showAnswerResult(final Object webView, final boolean isRightAnswer) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAnswerResult(webView, isRightAnswer);
            }

        }, 0L);
    }

    @Override
    void playAudio(final String audioUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.playAudio(audioUrl);
            }

        }, 0L);
    }

    @Override
    void showContentView(final boolean showWeb, final int contentType) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showContentView(showWeb, contentType);
            }

        }, 0L);
    }

    @Override
    void postAnswerState(final boolean isRightAnswer, final Object subInfo) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.postAnswerState(isRightAnswer, subInfo);
            }

        }, 0L);
    }

    @Override
    public void connectWebSocket() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.connectWebSocket();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void heartbeatLoop() {
        // The Task carries a 5000 ms delay, so each call runs the parent's heartbeatLoop once,
        // about 5 s later, on a worker thread. For example, a call at t=0 starts the body at about
        // t=5 s; any further repeats must come from the parent calling heartbeatLoop again.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.heartbeatLoop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void markCurrentAnswered() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.markCurrentAnswered();
            }

        }, 0L);
    }

    @Override
    void submitAfterDelay() {
        // Queued with a 500 ms delay, so the parent's submitAfterDelay starts about half a second
        // after this call returns, on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.submitAfterDelay();
            }

        }, 500L);
    }

    @Override
    void advanceToNextQuestion() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.advanceToNextQuestion();
            }

        }, 0L);
    }

    @Override
    void connectHub() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.connectHub();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void retryConnect() {
        // Delayed by 5000 ms on a worker thread, so a retry begins about 5 s after it is
        // requested. For example, retryConnect called from a failure at t=10 s starts the parent's
        // retry at about t=15 s.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.retryConnect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void onLoginSucceeded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.onLoginSucceeded();
            }

        }, 0L);
    }

    @Override
    void onLoginFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.onLoginFailed();
            }

        }, 0L);
    }

    @Override
    void showPaintBackground(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showPaintBackground(bitmap);
            }

        }, 0L);
    }

    @Override
    public void downloadFile(final String downloadUrl, final String folderPath) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SessionContentV2Activity_.super.downloadFile(downloadUrl, folderPath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void onRecordSubmitted() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.onRecordSubmitted();
            }

        }, 0L);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.changeRequestedOrientation(orientation);
            }

        }, 0L);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.dismissLoadingLessonProgress();
            }

        }, 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.dismissOfflineMessageDialog();
            }

        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.dismissProgress();
            }

        }, 0L);
    }

    @Override
    void showToastIfForeground(final String hintText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showToastIfForeground(hintText);
            }

        }, 0L);
    }

    @Override
    void updatePaintButtons(final boolean enabled) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.updatePaintButtons(enabled);
            }

        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    void submitAnswer(final boolean isPaintSubmit) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.submitAnswer(isPaintSubmit);
            }

        }, 0L);
    }

    @Override
    void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    public void openContentFile(final String fullUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.openContentFile(fullUrl);
            }

        }, 0L);
    }

    @Override
    void showInteractiveView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showInteractiveView();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is kept so it can be
        // put back once this activity's setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, so activities created later register with the notifier
        // they install and not with this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainScreenLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainScreenLayout));
        typeSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(R.id.mVSTypeSwitcher));
        userNameText = ((TextView) hasViews.internalFindViewById(R.id.mTVUserName));
        mainWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVMainContent));
        subWebViewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mSubWebViewLayout));
        subWebViewFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mSubWebViewFullLayout));
        mainWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.mainWebProgress));
        subWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVSubContent));
        mainWebViewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mMainWebViewLayout));
        mainWebViewFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mMainWebViewFullLayout));
        subWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.subWebProgress));
        mainEbookImage = ((ImageView) hasViews.internalFindViewById(R.id.mIVMainEbook));
        bodyFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.mVBody));
        listBeginLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.list_begin_layout));
        schoolLogo = ((ImageView) hasViews.internalFindViewById(R.id.schoolLogo));
        courseBookLogo = ((ImageView) hasViews.internalFindViewById(R.id.courseBookLogo));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        mainScreenMainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainScreenMainLayout));
        // Fields without a cast keep the plain type that internalFindViewById infers from the
        // field's declared type.
        eraserTool = hasViews.internalFindViewById(R.id.mEraserTool);
        brushTool = hasViews.internalFindViewById(R.id.mBrushTool);
        undoTool = hasViews.internalFindViewById(R.id.mUndoTool);
        submitTool = hasViews.internalFindViewById(R.id.mSubmitTool);
        recordTool = hasViews.internalFindViewById(R.id.mRecordTool);
        sketchTool = hasViews.internalFindViewById(R.id.mSketchTool);
        menuContentTool = hasViews.internalFindViewById(R.id.mMenuContentTool);
        headImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.mHeadImg));
        menuHeadImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.mMenuHeadImg));
        menuUserName = ((TextView) hasViews.internalFindViewById(R.id.mMenuUserName));
        menuIpText = ((TextView) hasViews.internalFindViewById(R.id.mMenuIP));
        slidingLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.slidingLayout));
        // slidingMenuItem, contentMenu and studentMenu are bound here but get no listener in this
        // method.
        slidingMenuItem = hasViews.internalFindViewById(R.id.slidingMenuItem);
        contentMenu = hasViews.internalFindViewById(R.id.contentMenu);
        studentMenu = hasViews.internalFindViewById(R.id.studentMenu);
        sessionContentList = ((ListView) hasViews.internalFindViewById(R.id.sessionContentList));
        bottomLine = hasViews.internalFindViewById(R.id.bottomLine);
        contentGifType = hasViews.internalFindViewById(R.id.mIVContentGifType);
        subIndexContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLSubIndexContainer));
        subIndexText = ((TextView) hasViews.internalFindViewById(R.id.mTVSubIndex));
        subCountText = ((TextView) hasViews.internalFindViewById(R.id.mTVSubCount));
        mainPaintBackground = ((ImageView) hasViews.internalFindViewById(R.id.mPVMainPaintBg));
        subPaintBackground = ((ImageView) hasViews.internalFindViewById(R.id.mPVSubPaintBg));
        answerStatusView = hasViews.internalFindViewById(R.id.mIVAnswerStatus);
        answerStatusImage = ((ImageView) hasViews.internalFindViewById(R.id.mIVAnswerStatusImg));
        welcomeInfo = ((TextView) hasViews.internalFindViewById(R.id.welcomeInfo));
        studentMenuText = ((TextView) hasViews.internalFindViewById(R.id.student_menu_text));
        sessionTitleText = ((TextView) hasViews.internalFindViewById(R.id.sessionTitleText));
        exitLessonText = ((TextView) hasViews.internalFindViewById(R.id.exitCurrentLesson));
        mainBackgroundLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainBgLayout));
        mainPaintContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLMainPaintContainer));
        mainPaintHalf = hasViews.internalFindViewById(R.id.mVMainPaintHalf);
        mainPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainPaintHalfLine);
        mainPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVMainPaintAnswerHalf);
        mainPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVMainPaint));
        subPaintContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLSubPaintContainer));
        subPaintHalf = hasViews.internalFindViewById(R.id.mVSubPaintHalf);
        subPaintHalfLine = hasViews.internalFindViewById(R.id.mVSubPaintHalfLine);
        subPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVSubPaintAnswerHalf);
        subPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVSubPaint));
        paintAnswerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLPaintAnswerContainer_L));
        paintAnswerHalf = hasViews.internalFindViewById(R.id.mVPaintAnswerHalf);
        answerImage = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_L));
        paintAnswerImage = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_S));
        paintSketchView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVPaintSketch));
        recordMainLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.soundRecordMain));
        recordButtonLayout = hasViews.internalFindViewById(R.id.soundRecordBtnLayout);
        recordButtonMainLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainLayout);
        mainBodyTopLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyTopLayout);
        bottomBodyLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyBottomLayout);
        openStatusLayout = hasViews.internalFindViewById(R.id.soundRecordOpenStatusLayout);
        openStatusIcon = ((ImageView) hasViews.internalFindViewById(R.id.soundRecordOpenStatus));
        closeStatusIcon = ((ImageView) hasViews.internalFindViewById(R.id.soundRecordCloseStatus));
        recordTimeCalculatorLayout = hasViews.internalFindViewById(R.id.soundRecordTimeCalculatorLayout);
        timeCalculatorText = ((TextView) hasViews.internalFindViewById(R.id.time_calculator));
        mainContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLMainContainer));
        subContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLSubContainer));
        mainBottomWebFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewFullLayout));
        bottomWebViewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewLayout));
        bottomPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalfLine);
        mainBottomPaint = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalf);
        subBottomFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewFullLayout));
        subBottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewLayout));
        bottomPaintHalfLine2 = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalfLine);
        subBottomPaintHalf = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalf);
        recordStartStopLayout = hasViews.internalFindViewById(R.id.soundRecordStartStopLayout);
        recordStartButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordStartBtn));
        recordStopButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordStopBtn));
        playStopLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopLayout);
        playBtn = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayBtn));
        playStopBtn = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayStopBtn));
        playStopRemoteLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteLayout);
        playRemoteBtn = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayRemoteBtn));
        playStopRemoteBtn = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteBtn));
        recordSubmitLayout = hasViews.internalFindViewById(R.id.soundRecordSubmitLayout);
        recordSubmitButton = hasViews.internalFindViewById(R.id.soundRecordSubmitBtn);
        recordTrashLayout = hasViews.internalFindViewById(R.id.soundRecordTrashLayout);
        recordTrashButton = hasViews.internalFindViewById(R.id.soundRecordTrashBtn);
        recordRedoLayout = hasViews.internalFindViewById(R.id.soundRecordRedoLayout);
        recordRedoButton = hasViews.internalFindViewById(R.id.soundRecordRedoBtn);
        recordSubmittingLayout = hasViews.internalFindViewById(R.id.soundRecordSubmittingLayout);
        recordSubmittingText = ((TextView) hasViews.internalFindViewById(R.id.soundRecordSubmittingBtn));
        recordButtonMain = hasViews.internalFindViewById(R.id.soundRecordBtnMain);
        webAnimLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.webAnimLayout));
        // These lookups repeat ids used above, so recordPlayStopLayout and playStopLayout,
        // recordPlayButton and playBtn, and the other pairs point to the same widgets. Changing
        // the view through either field affects the same widget.
        recordPlayStopLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopLayout);
        recordPlayButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayBtn));
        recordPlayStopButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayStopBtn));
        recordPlayStopRemoteLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteLayout);
        recordPlayRemoteButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayRemoteBtn));
        recordPlayStopRemoteButton = ((ImageButton) hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteBtn));
        // vContentGifType refers to the same view as contentGifType, and the next three fields
        // likewise refer to the same views as subIndexText, subCountText and userNameText.
        vContentGifType = hasViews.internalFindViewById(R.id.mIVContentGifType);
        subIndexTextView = ((TextView) hasViews.internalFindViewById(R.id.mTVSubIndex));
        subCountTextView = ((TextView) hasViews.internalFindViewById(R.id.mTVSubCount));
        userNameTextView = ((TextView) hasViews.internalFindViewById(R.id.mTVUserName));
        // mainBottomWebViewFullLayout and subBottomWebViewFullLayout refer to the same views as
        // mainBottomWebFullLayout and subBottomFullLayout, and PVPaintSketch refers to the same
        // view as paintSketchView.
        mainBottomWebViewFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewFullLayout));
        subBottomWebViewFullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewFullLayout));
        PVPaintSketch = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVPaintSketch));
        mediaControlLayout = hasViews.internalFindViewById(R.id.mediaControlLayout);
        // These views are kept only as locals because they need a click listener and nothing else;
        // no field keeps a reference to them.
        View view_refButton = hasViews.internalFindViewById(R.id.mIVRefButton);
        View view_backButton = hasViews.internalFindViewById(R.id.mIVBackButton);
        View view_previousButton = hasViews.internalFindViewById(R.id.mIVPrevious);
        View view_nextButton = hasViews.internalFindViewById(R.id.mIVNext);
        View view_rightButton = hasViews.internalFindViewById(R.id.mIVToolsRight);
        View view_listBegin = hasViews.internalFindViewById(R.id.list_begin);
        // Each listener below is attached only if its view exists in the current layout, so a
        // layout without a given id simply has no handler for it instead of throwing. Every
        // listener calls a parent method of the same activity on the main thread, where click
        // events arrive.
        if (mainScreenLayout != null) {
            mainScreenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onMainScreenClicked();
                }
            });
        }
        if (headImage != null) {
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onHeadImageClicked();
                }
            });
        }
        if (menuContentTool != null) {
            menuContentTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onMenuToolClicked();
                }
            });
        }
        // The refresh button, found by its local lookup above, forwards clicks to the parent's
        // onRefreshClicked.
        if (view_refButton != null) {
            view_refButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRefreshClicked();
                }
            });
        }
        // The two answer images map to separate handlers: the view under mIVPaintAnswer_S calls
        // onPaintAnswerSmallClick and the one under mIVPaintAnswer_L calls
        // onPaintAnswerLargeClick.
        if (paintAnswerImage != null) {
            paintAnswerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onPaintAnswerSmallClick();
                }
            });
        }
        if (answerImage != null) {
            answerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onPaintAnswerLargeClick();
                }
            });
        }
        // The GIF type view gets its listener through contentGifType. vContentGifType refers to
        // the same view, so it shares this listener.
        if (contentGifType != null) {
            contentGifType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onContentGifClick();
                }
            });
        }
        if (view_backButton != null) {
            view_backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onBackClick();
                }
            });
        }
        if (exitLessonText != null) {
            exitLessonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onExitLessonClick();
                }
            });
        }
        // submitTool forwards clicks to onSubmitClick. Whatever the parent's onSubmitClick then
        // does, it is not routed through the delayed or UI-thread wrappers here unless it calls
        // them.
        if (submitTool != null) {
            submitTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onSubmitClick();
                }
            });
        }
        // Previous and next arrows each forward to their own parent handler; neither wrapper adds
        // any bounds check on the question index.
        if (view_previousButton != null) {
            view_previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onPreviousClicked();
                }
            });
        }
        if (view_nextButton != null) {
            view_nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onNextClicked();
                }
            });
        }
        if (brushTool != null) {
            brushTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onBrushToolClick();
                }
            });
        }
        if (eraserTool != null) {
            eraserTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onEraserToolClick();
                }
            });
            // Returning true marks the long press as handled, so Android does not also deliver a
            // click to onEraserToolClick after onEraserToolLongClick.
            eraserTool.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View view) {
                    SessionContentV2Activity_.this.onEraserToolLongClick();
                    return true;
                }
            });
        }
        if (undoTool != null) {
            undoTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onUndoToolClick();
                }
            });
        }
        // The view found under mIVToolsRight forwards its clicks to onRedoToolClick.
        if (view_rightButton != null) {
            view_rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRedoToolClick();
                }
            });
        }
        if (sketchTool != null) {
            sketchTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onSketchToolClick();
                }
            });
        }
        // list_begin and list_begin_layout get separate listeners. If one sits inside the other, a
        // tap on the inner view goes to the inner view's handler only, because Android delivers
        // the click to the inner view when it is clickable.
        if (view_listBegin != null) {
            view_listBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onListBeginClick();
                }
            });
        }
        if (listBeginLayout != null) {
            listBeginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onListBeginLayoutClick();
                }
            });
        }
        // The recording controls below each forward to one parent handler: start, tool, stop,
        // submit, layout and main area in this group.
        if (recordStartButton != null) {
            recordStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onStartRecordClick();
                }
            });
        }
        if (recordTool != null) {
            recordTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRecordToolClick();
                }
            });
        }
        if (recordStopButton != null) {
            recordStopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onStopRecordClick();
                }
            });
        }
        if (recordSubmitButton != null) {
            recordSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onSubmitRecordClick();
                }
            });
        }
        if (recordButtonLayout != null) {
            recordButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRecordLayoutClick();
                }
            });
        }
        if (recordMainLayout != null) {
            recordMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRecordMainClick();
                }
            });
        }
        // Trash and redo buttons forward to onTrashClick and onRedoClick. The record tool's redo
        // is distinct from onRedoToolClick, which is wired to mIVToolsRight.
        if (recordTrashButton != null) {
            recordTrashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onTrashClick();
                }
            });
        }
        if (recordRedoButton != null) {
            recordRedoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onRedoClick();
                }
            });
        }
        // Local and remote playback each have separate play and stop handlers. These are bound
        // through playBtn, playRemoteBtn, playStopBtn and playStopRemoteBtn; the record-prefixed
        // fields that share these views get no extra listener.
        if (playBtn != null) {
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onPlayClick();
                }
            });
        }
        if (playRemoteBtn != null) {
            playRemoteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onPlayRemoteClick();
                }
            });
        }
        if (playStopBtn != null) {
            playStopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onStopPlayClick();
                }
            });
        }
        if (playStopRemoteBtn != null) {
            playStopRemoteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SessionContentV2Activity_.this.onStopPlayRemoteClick();
                }
            });
        }
        // Called at the end of every onViewChanged, after all fields and listeners are set, so it
        // runs again each time setContentView is called.
        storeActiveActivity();
    }

    @Override
    void setRecordingState(final boolean recording) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.setRecordingState(recording);
            }

        }, 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        enableRecordMode();
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAlertDialog(title, message);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View layout, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAlertDialogWithOk(title, layout, listener);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String sMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAlertDialogWithOk(title, sMessage);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String sMessage, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAlertDialogWithOkAndListener(title, sMessage, listener);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String msg, final String postiveText, final String negaitiveText, final DialogInterface.OnClickListener postitiveListener, final DialogInterface.OnClickListener
            negativeListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showAlertDialogWithOkCancel(title, msg, postiveText, negaitiveText, postitiveListener, negativeListener);
            }

        }, 0L);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean shouldShowBlocker, final ViewGroup.LayoutParams blockerLayoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // Queued with a 500 ms delay, while the matching End call below uses 1000 ms. If both are
        // requested at nearly the same moment, the show runs at about 500 ms and the end at about
        // 1000 ms, so the end still follows the show.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showLoadingLessonProgress(title, message, shouldShowBlocker, blockerLayoutParams, loadingEndCallback);
            }

        }, 500L);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // The 1000 ms delay means the parent's end handling and its callback run about one second
        // after this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }

        }, 1000L);
    }

    @Override
    public void showOfflineMessageDialog() {
        // UI-thread wrapper for showing the offline message dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showOfflineMessageDialog();
            }

        }, 0L);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        // UI-thread wrapper that hands the listener to the parent's offline session notice.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showOfflineSessionNotice(listener);
            }

        }, 0L);
    }

    @Override
    public void showToast(final String msg, final int duration) {
        // UI-thread wrapper; the message and duration are captured and passed to the parent's
        // showToast.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showToast(msg, duration);
            }

        }, 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity_.super.showWaitingProgress();
            }

        }, 0L);
    }

    /**
     * Builds an Intent that targets this subclass, so the started activity gets the extras
     * handling, view binding and thread wrappers above. The constructor used decides which
     * component later starts it for a result.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<SessionContentV2Activity_.IntentBuilder> {

        /**
         * At most one of these two fragment fields is set, depending on the constructor; the
         * Context constructor leaves both null.
         */
        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the builder's context; the fragment itself is kept
            // so the result goes back to it.
            super(fragment.getActivity(), SessionContentV2Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, SessionContentV2Activity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            // Same pattern for the support Fragment: its activity is the context and the fragment
            // is remembered for startForResult.
            super(supportFragment.getActivity(), SessionContentV2Activity_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat starts the activity for a result with the options bundle
                        // on an Activity context.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every path and wraps the builder's context, so the caller can chain a
            // follow-up step against the same context.
            return new PostActivityStarter(context);
        }

    }

}
