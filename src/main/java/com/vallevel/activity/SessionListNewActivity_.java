/*
 * Wraps a session-list screen so that its UI-facing methods run on the main thread and one cleanup
 * method runs on a background thread. It also binds layout views and reads launch parameters from
 * the intent. During onCreate the instance's own view-change notifier is swapped in so that init_
 * registers this object as its listener. Each setContentView then fires that notifier, which calls
 * onViewChanged to look up views and attach click handlers. Intent extras are copied into
 * inherited fields at creation and again whenever setIntent supplies a new intent, and the nested
 * builder creates the launch intent and starts the screen, optionally for a result.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListNewActivity_
    extends SessionListNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it the current static notifier only while init_ runs,
     * so the registration in init_ lands here rather than on another screen's notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run before any setContentView call, because the listener registration here is what lets
     * a later notifyViewChanged reach onViewChanged.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Three factory overloads, one per launch source; each returns a fresh builder whose context
     * is the given context or the fragment's host activity.
     */
    public static SessionIntentBuilder intent(Fragment fragment) {
        return new SessionIntentBuilder(fragment);
    }

    public static SessionIntentBuilder intent(android.content.Context context) {
        return new SessionIntentBuilder(context);
    }

    public static SessionIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SessionIntentBuilder(supportFragment);
    }

    /**
     * Copies only the keys that are present, so a missing key leaves the field's current value;
     * for example, a later intent without "listType" keeps the earlier list type. With no extras
     * at all, nothing changes.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                studentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("mySchoolId")) {
                schoolId = extras_.getString("mySchoolId");
            }
            if (extras_.containsKey("tagName")) {
                tagName = extras_.getString("tagName");
            }
            if (extras_.containsKey("loginUserName")) {
                loginUserName = extras_.getString("loginUserName");
            }
            if (extras_.containsKey("loginPassword")) {
                loginPassword = extras_.getString("loginPassword");
            }
            if (extras_.containsKey("listType")) {
                // listType is read as an int and the rest as strings; if a key holds another type,
                // Bundle returns 0 for getInt and null for getString instead of the stored value.
                listType = extras_.getInt("listType");
            }
        }
    }

    /**
     * Queues the inherited download on the main thread with a 1000 ms delay instead of running it
     * in the caller's stack; address and id are captured as finals for the deferred call.
     */
    @Override
    void downloadSessionData(final String address, final String id) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.downloadSessionData(address,id);
            }

        }
, 1000L);
    }

    /**
     * Queued on the main thread with no delay, so this returns before the inherited logic runs,
     * and a worker thread can report a link check result without touching views itself.
     */
    @Override
    void onCheckLinkResult(final boolean success, final Session2 session, final String linkMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.onCheckLinkResult(success,session,linkMessage);
            }

        }
, 0L);
    }

    /**
     * Filtering is posted rather than run inline; posts with equal delay run in the order they
     * were made, so two quick calls apply their criteria in sequence and the last one wins.
     */
    @Override
    public void filterSessions(final String criteria) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.filterSessions(criteria);
            }

        }
, 0L);
    }

    @Override
    void showMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showMessage(msg);
            }

        }
, 0L);
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.changeRequestedOrientation(requestedOrientation);
            }

        }
, 0L);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.dismissLoadingLessonProgress();
            }

        }
, 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.dismissOfflineMessageDialog();
            }

        }
, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.dismissProgress();
            }

        }
, 0L);
    }

    /**
     * Lookup used by onViewChanged; the unchecked cast means a view of the wrong type fails with
     * ClassCastException at the assignment, and an id absent from the layout yields null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void openSessionContent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.openSessionContent();
            }

        }
, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: swap in this notifier, register in init_, run base creation, then restore
        // the previous notifier before inflating, so the following setContentView notifies only
        // the listener registered here.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Goes through the setContentView override, which fires onViewChanged and fills the view
        // fields.
        setContentView(R.layout.activity_session_list_new);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id, which is why the
        // listener setup below checks every view before attaching a handler.
        headImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.headImage));
        headName = ((TextView) hasViews.internalFindViewById(R.id.headName));
        conferenceButton = ((Button) hasViews.internalFindViewById(R.id.conferenceBtn));
        instructorLeadLayout = hasViews.internalFindViewById(R.id.instructorLeadBtnLayout);
        instructorLeadButton = ((Button) hasViews.internalFindViewById(R.id.instructorLeadBtn));
        selfPacedButton = ((Button) hasViews.internalFindViewById(R.id.selfPacedBtn));
        courseBooksButton = ((Button) hasViews.internalFindViewById(R.id.courseBooksBtn));
        publicButton = ((Button) hasViews.internalFindViewById(R.id.publicBtn));
        rememberMeBoxLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rememberMeBoxLayout));
        rememberMeBoxText = ((TextView) hasViews.internalFindViewById(R.id.rememberMeBoxText));
        clearSessionButton = ((Button) hasViews.internalFindViewById(R.id.clearSession));
        changePasswordButton = ((Button) hasViews.internalFindViewById(R.id.changePassword));
        rememberMeLayout = hasViews.internalFindViewById(R.id.rememberMeLayout);
        userOptionsButton = ((Button) hasViews.internalFindViewById(R.id.useroptions));
        rememberMeText = ((TextView) hasViews.internalFindViewById(R.id.rememberMeText));
        logoutButton = ((Button) hasViews.internalFindViewById(R.id.logout_eql));
        sessionListBody = ((FrameLayout) hasViews.internalFindViewById(R.id.sessionListBody));
        liveIdentifyLayout = hasViews.internalFindViewById(R.id.liveIdentifyLayout);
        liveCount = ((TextView) hasViews.internalFindViewById(R.id.liveCount));
        liveIdentifyInfo = ((TextView) hasViews.internalFindViewById(R.id.liveIdentifyInfo));
        if (headImage!= null) {
            headImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleUserOptions();
                }

            }
            );
        }
        if (rememberMeLayout!= null) {
            rememberMeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRememberMeLayoutClick();
                }

            }
            );
        }
        if (rememberMeBoxLayout!= null) {
            rememberMeBoxLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRememberMeBoxClick();
                }

            }
            );
        }
        if (changePasswordButton!= null) {
            changePasswordButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChangePasswordClick();
                }

            }
            );
        }
        if (clearSessionButton!= null) {
            clearSessionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClearSessionClick();
                }

            }
            );
        }
        // Runs last, after every field and listener for the current layout is in place.
        storeActiveActivity();
    }

    @Override
    void mergeOfflineStatus() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.mergeOfflineStatus();
            }

        }
, 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first so the views exist before onViewChanged searches for
        // them.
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
        // Re-reads extras so the fields follow the new intent; keys absent from it keep their
        // earlier values.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showAlertDialog(title,message);
            }

        }
, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View contentView, final DialogInterface.OnClickListener okListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showAlertDialogWithOk(title,contentView,okListener);
            }

        }
, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showAlertDialogWithOk(title,message);
            }

        }
, 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showAlertDialogWithOkAndListener(title,message,listener);
            }

        }
, 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okLabel, final String cancelLabel, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showAlertDialogWithOkCancel(title,message,okLabel,cancelLabel,okListener,cancelListener);
            }

        }
, 0L);
    }

    /**
     * Posted with a 500 ms delay, so the progress appears only after that interval even when
     * called from the main thread.
     */
    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean cancelAble, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showLoadingLessonProgress(title,message,cancelAble,params,callback);
            }

        }
, 500L);
    }

    /**
     * Posted with a 1000 ms delay; if start and end are requested at the same moment t, the start
     * runs at t+500 and the end at t+1000, so the end never runs before the start.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showLoadingLessonProgressEnd(callback);
            }

        }
, 1000L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showOfflineMessageDialog();
            }

        }
, 0L);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showOfflineSessionNotice(onClickListener);
            }

        }
, 0L);
    }

    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showToast(msg,duration);
            }

        }
, 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.showWaitingProgress();
            }

        }
, 0L);
    }

    /**
     * Runs the inherited clearing on the background executor; any Throwable is caught and handed
     * to the default uncaught exception handler so a failure reaches the process-wide crash
     * handling instead of stopping silently inside the executor.
     */
    @Override
    void clearLocalSessionData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionListNewActivity_ .super.clearLocalSessionData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posted to the main thread so the background clearing task can report completion and the
     * follow-up UI work runs on the right thread.
     */
    @Override
    void onClearSessionDone() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewActivity_ .super.onClearSessionDone();
            }

        }
, 0L);
    }

    /**
     * Builds the intent targeting this subclass; at most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class SessionIntentBuilder
        extends ActivityIntentBuilder<SessionIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        /**
         * The fragment's host activity becomes the context, so the fragment must already be
         * attached when the builder is created.
         */
        public SessionIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionListNewActivity_.class);
            fragment_ = fragment;
        }

        public SessionIntentBuilder(android.content.Context context) {
            super(context, SessionListNewActivity_.class);
        }

        public SessionIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SessionListNewActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Picks the starter in priority order: support fragment, platform fragment, activity
         * context, and otherwise a plain startActivity, which cannot deliver a result and so
         * ignores requestCode. When started from a fragment, the result returns to that fragment.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
