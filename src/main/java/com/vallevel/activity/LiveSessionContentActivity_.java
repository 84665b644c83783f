/*
 * Extends LiveSessionContentActivity to wire it into the AndroidAnnotations runtime. It copies
 * intent extras into the parent's fields, binds views and click handlers once a content view is
 * set, and sends selected parent methods to the UI thread or a background executor. During
 * onCreate a private OnViewChangedNotifier is made current, so initOnCreate registers this
 * activity as its listener. Each setContentView then notifies that notifier, which calls
 * onViewChanged. The nested IntentBuilder starts this subclass from a Context, a platform Fragment
 * or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.domain.NoteRecord;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveSessionContentActivity_
    extends LiveSessionContentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It collects the listener registered while it is current
     * during onCreate, and every setContentView override calls notifyViewChanged on it, which is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();

    /**
     * Each of the four string extras is copied only when its key is present, so a missing key
     * leaves the field's current value untouched. With no extras bundle at all, nothing changes.
     * The key mSessionTitle feeds sessionTitle and mSessionDesc feeds sessionDesc, so callers must
     * use these exact key spellings.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                mySessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("liveUrl")) {
                liveUrl = extras_.getString("liveUrl");
            }
            if (extras_.containsKey("mSessionTitle")) {
                sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("mSessionDesc")) {
                sessionDesc = extras_.getString("mSessionDesc");
            }
        }
    }

    /**
     * Runs before super.onCreate. By the time the parent's onCreate executes, the listener is
     * registered on the temporary notifier, the extras are loaded and register() has already been
     * called.
     */
    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        register();
    }

    /**
     * Each factory returns a fresh builder whose target class is this subclass, so callers launch
     * LiveSessionContentActivity_ and get the extras loading and view binding it adds.
     */
    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * Posts the parent implementation to the UI thread with zero delay, so it may be called from
     * any thread. This call returns before the parent method has run.
     */
    @Override
    void showDeleteError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showDeleteError();
            }

        }
        , 0);
    }

    @Override
    void showAddError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAddError();
            }

        }
        , 0);
    }

    /**
     * The parameters are final so the Runnable can capture them; pageClient and url reach the
     * parent unchanged once the task runs on the UI thread.
     */
    @Override
    void onLoadTimeout(final LiveSessionContentActivity.PageWebViewClient pageClient, final String url) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.onLoadTimeout(pageClient, url);
            }

        }
        , 0);
    }

    @Override
    void onQuestionAdded(final NoteRecord question) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.onQuestionAdded(question);
            }

        }
        , 0);
    }

    @Override
    void displayMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.displayMessage(msg);
            }

        }
        , 0);
    }

    /**
     * The index is captured when this is called. The parent receives that value later on the UI
     * thread, even if the list has changed in between.
     */
    @Override
    void onQuestionDeleted(final int index) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.onQuestionDeleted(index);
            }

        }
        , 0);
    }

    /**
     * Defers the parent's orientation change to the UI thread with zero delay, like the other UI
     * wrappers.
     */
    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.changeRequestedOrientation(orientation);
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.dismissProgress();
            }

        }
        , 0);
    }

    /**
     * Lets listeners look up views through this activity. Because of erasure, the unchecked cast
     * is checked only where the result is assigned, so a wrong expected type throws
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; it is kept so it can be restored
        // once super.onCreate returns, leaving other activities' registrations unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier);
        initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate returns. The setContentView override then notifies
        // the listener, which binds the view fields and click handlers.
        setContentView(R.layout.activity_live_session_content);
    }

    /**
     * Runs through the notifier after each setContentView and assigns the parent's view fields by
     * id. A lookup that finds nothing yields null, and each click listener is attached only when
     * its view is non-null, so a layout lacking an id just leaves that handler unset. Every
     * setContentView variant notifies, so calling setContentView again rebinds all fields and
     * listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.liveSessionWeb));
        loadProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.liveSessionWebProgress));
        descMenuButton = ((ImageButton) hasViews.internalFindViewById(R.id.sessionDescMenuBtn));
        bottomButtonLayout = hasViews.internalFindViewById(R.id.liveSessionBottomBtnLayout);
        sendQuestionButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionSendBtn));
        questionListButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionListBtn));
        descLayout = hasViews.internalFindViewById(R.id.liveSessionDescLayout);
        questionListLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListLayout);
        sendQuestionLayout = hasViews.internalFindViewById(R.id.sendQuestionLayout);
        questionListView = ((ListView) hasViews.internalFindViewById(R.id.liveSessionQuestionList));
        questionInput = ((EditText) hasViews.internalFindViewById(R.id.liveQuestionSendContent));
        sessionTitleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionTitle));
        sessionDescView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionDesc));
        sessionTypeView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionType));
        leaveButton = ((Button) hasViews.internalFindViewById(R.id.liveSessionLeaveBtn));
        questionListTitleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionQuestionListTitle));
        // These views are needed only to attach click handlers, so they stay local instead of
        // being stored in parent fields.
        View view_descCloseButton = hasViews.internalFindViewById(R.id.sessionDescCloseBtn);
        View view_questionListCloseButton = hasViews.internalFindViewById(R.id.sessionQuestionListCloseBtn);
        View view_sendQuestionCloseButton = hasViews.internalFindViewById(R.id.liveQuestionSendClose);
        View view_descBodyLayout = hasViews.internalFindViewById(R.id.liveSessionDescBodyLayout);
        View view_questionListBodyLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListBodyLayout);
        View view_sendQuestionBodyLayout = hasViews.internalFindViewById(R.id.sendQuestionBodyLayout);
        View view_SendQuestionSubmitButton = hasViews.internalFindViewById(R.id.liveQuestionSendBtn);
        if (leaveButton!= null) {
            leaveButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.leave();
                }

            }
            );
        }
        if (descMenuButton!= null) {
            descMenuButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.showDescPanel();
                }

            }
            );
        }
        if (view_descCloseButton!= null) {
            view_descCloseButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeDescPanel();
                }

            }
            );
        }
        if (questionListButton!= null) {
            questionListButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.showQuestionListPanel();
                }

            }
            );
        }
        if (view_questionListCloseButton!= null) {
            view_questionListCloseButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeQuestionListPanel();
                }

            }
            );
        }
        if (sendQuestionButton!= null) {
            sendQuestionButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.showSendQuestionPanel();
                }

            }
            );
        }
        if (view_sendQuestionCloseButton!= null) {
            view_sendQuestionCloseButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeSendQuestionPanel();
                }

            }
            );
        }
        // Outer panel layouts and their inner body layouts get separate listeners. A tap on the
        // outer area calls the close-on-tap method, while a tap on the body calls its own body
        // handler instead.
        if (descLayout!= null) {
            descLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeDescOnTap();
                }

            }
            );
        }
        if (view_descBodyLayout!= null) {
            view_descBodyLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.onDescBodyTap();
                }

            }
            );
        }
        if (questionListLayout!= null) {
            questionListLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeQuestionListOnTap();
                }

            }
            );
        }
        if (view_questionListBodyLayout!= null) {
            view_questionListBodyLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.onQuestionListBodyTap();
                }

            }
            );
        }
        if (sendQuestionLayout!= null) {
            sendQuestionLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.closeSendQuestionOnTap();
                }

            }
            );
        }
        if (view_sendQuestionBodyLayout!= null) {
            view_sendQuestionBodyLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.onSendQuestionBodyTap();
                }

            }
            );
        }
        if (view_SendQuestionSubmitButton!= null) {
            view_SendQuestionSubmitButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.vallevel.activity.LiveSessionContentActivity_ .this.sendQuestion();
                }

            }
            );
        }
        // Called last, after every field and listener has been assigned, and again on each later
        // notification.
        storeActiveActivity();
    }

    /**
     * Each variant calls the parent first and then notifies, so the views already exist when
     * onViewChanged looks them up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangeNotifier.notifyViewChanged(this);
    }

    /**
     * Re-reads extras whenever the intent is replaced. Keys absent from the new intent keep their
     * old field values, because loadExtras only overwrites keys that are present.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * The dialog and toast helpers inherited from BaseActivity are deferred to the UI thread the
     * same way; their final arguments pass through unchanged.
     */
    @Override
    public void showAlertDialog(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAlertDialog(title, msg);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAlertDialogWithOk(title, view, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAlertDialogWithOk(title, msg);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAlertDialogWithOkAndListener(title, msg, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String leftButtonText, final String rightButtonText, final DialogInterface.OnClickListener onLeftClick, final DialogInterface.OnClickListener onRightClick) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showAlertDialogWithOkCancel(title, message, leftButtonText, rightButtonText, onLeftClick, onRightClick);
            }

        }
        , 0);
    }

    /**
     * Unlike the zero-delay wrappers, the parent call runs 500 ms after posting. Any call posted
     * in the meantime with zero delay, such as dismissLoadingLessonProgress, runs before it.
     */
    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean isCancelable, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showLoadingLessonProgress(title, message, isCancelable, params, callback);
            }

        }
        , 500);
    }

    /**
     * Delayed 1000 ms, so the callback reaches the parent one second after this call, later than a
     * showLoadingLessonProgress posted at the same moment (500 ms).
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showLoadingLessonProgressEnd(callback);
            }

        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showOfflineSessionNotice(listener);
            }

        }
        , 0);
    }

    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showToast(msg, duration);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                com.vallevel.activity.LiveSessionContentActivity_ .super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Runs the parent's hub connection on a BackgroundExecutor thread with no delay. Any Throwable
     * is passed to the default uncaught-exception handler instead of being dropped inside the
     * executor.
     */
    @Override
    void connectHub() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    com.vallevel.activity.LiveSessionContentActivity_ .super.connectHub();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same pattern with a 5000 ms delay, so each retry begins five seconds after it is requested.
     * Every call schedules its own task, so several requests made close together each run.
     */
    @Override
    void retryConnection() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000, "") {


            @Override
            public void execute() {
                try {
                    com.vallevel.activity.LiveSessionContentActivity_ .super.retryConnection();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds an Intent that targets this subclass and remembers which fragment, if any, created
     * it, so startForResult can deliver the result to that fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * The context comes from the fragment's host activity, so the fragment must be attached
         * when the builder is created.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LiveSessionContentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, LiveSessionContentActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveSessionContentActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Picks the launcher in priority order: support fragment, then platform fragment, then the
         * context. The support fragment path passes no options. A context that is not an Activity
         * cannot receive a result, so it falls back to a plain startActivity and requestCode is
         * unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
