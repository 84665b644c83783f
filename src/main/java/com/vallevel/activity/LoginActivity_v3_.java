/*
 * Extends LoginActivity_v3 so that its views are bound, its buttons wired to its click handlers
 * and twenty-three of its methods moved onto a chosen thread. onCreate makes this instance's
 * view-change notifier current while it registers itself, runs BaseInject and the parent's
 * onCreate, and then sets the login layout. Every setContentView overload fires that notifier,
 * which calls onViewChanged to look up views, attach listeners and call storeActiveActivity.
 * Twenty-two parent methods are queued on the UI thread, three of them with a delay, and
 * goWaitCheckVersion runs on a background thread. IntentBuilder creates and starts intents for
 * this activity from a Context or either kind of Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.core.BaseActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The threading and view binding below apply only when the running instance is this class, which
 * is why IntentBuilder always names LoginActivity_v3_.class as its target.
 */
public final class LoginActivity_v3_
    extends LoginActivity_v3
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance, so listeners registered while it is current only hear
     * about this activity's content-view changes.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one, so the registration in init_ and
        // any made during super.onCreate attach to it and not to another activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The login layout is set only after the parent's onCreate, and the overridden
        // setContentView then fires onViewChanged, which fills the view fields.
        setContentView(com.vallevel.standard.activity.R.layout.activity_login_v3);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // viewChangedNotifier_, so init_ must run inside that window. BaseInject runs next, before
        // super.onCreate, so its setup is ready when the parent's onCreate runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        BaseInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent installs the views first and only then is the notifier fired, so
        // onViewChanged finds the new views; each later content change binds the fields again and
        // attaches fresh listeners.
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

    /**
     * Looks up seven view fields by id, attaches click listeners to four of them and ends with
     * storeActiveActivity. An id missing from the current layout leaves its field null, and the
     * null checks then skip that listener rather than throw.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the view with this id is not a Button, the explicit cast throws ClassCastException
        // here.
        settingButton = ((Button) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.mBtnSetting));
        goByUserButton = ((Button) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.mBtnGoByUser));
        goBySessionCodeButton = ((Button) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.mBtnGoBySessionCode));
        signInText = ((TextView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.mTextSignIn));
        logoImage = ((ImageView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.loginLogo));
        aboutUsText = ((TextView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.aboutUSText));
        // Kept as a plain View, so any view type under this id can act as the about-us trigger.
        aboutUsButton = hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.aboutUSBtn);
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each listener ignores the clicked view and calls the parent's handler
                    // through LoginActivity_v3_.this.
                    LoginActivity_v3_.this.onSettingClick();
                }

            }
            );
        }
        if (goByUserButton != null) {
            goByUserButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_v3_.this.onGoByUserClick();
                }

            }
            );
        }
        if (goBySessionCodeButton != null) {
            goBySessionCodeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_v3_.this.onGoBySessionCodeClick();
                }

            }
            );
        }
        if (aboutUsButton!= null) {
            aboutUsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_v3_.this.onAboutUsClick();
                }

            }
            );
        }
        // Runs after the views and listeners are in place, and again on every later content-view
        // change.
        storeActiveActivity();
    }

    /**
     * Posts the parent's startLoginFlow to the UI thread with a 1000 ms delay, so the call returns
     * at once and the flow starts about a second later; loginFlow is final so the Runnable can
     * capture it.
     */
    @Override
    protected void startLoginFlow(final int loginFlow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.startLoginFlow(loginFlow);
            }

        }
        , 1000);
    }

    /**
     * Like the other UI-thread wrappers, the arguments are captured as finals and the parent
     * method is posted to the main thread's handler instead of being run inline. A delay of 0
     * still queues the work behind whatever the main thread is already handling.
     */
    @Override
    protected void updateAboutUsVisibility(final boolean isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.updateAboutUsVisibility(isShow);
            }

        }
        , 0);
    }

    @Override
    protected void receiveServiceStatus(final String errorMsg, final int loadLessonFrom) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.receiveServiceStatus(errorMsg, loadLessonFrom);
            }

        }
        , 0);
    }

    @Override
    protected void autoGo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.autoGo();
            }

        }
        , 0);
    }

    @Override
    protected void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.goWhenCheckVersionSuccess();
            }

        }
        , 0);
    }

    /**
     * The parent's goWaitCheckVersion runs on a BackgroundExecutor thread instead of the caller's.
     * Methods it may call back, such as checkVersion and goWhenCheckVersionSuccess, are wrapped
     * here to post to the UI thread, so they can be reached from this background work.
     */
    @Override
    protected void goWaitCheckVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_v3_.super.goWaitCheckVersion();
                } catch (Throwable e) {
                    // A Throwable from the background work is passed with the current thread to
                    // the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showAlertDialogWithOk(title, msg);
            }

        }
        , 0);
    }

    @Override
    protected void copyFileEnd(final boolean ok) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.copyFileEnd(ok);
            }

        }
        , 0);
    }

    @Override
    public void showToast(final String msg, final int showTime) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showToast(msg, showTime);
            }

        }
        , 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.changeRequestedOrientation(orientation);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showWaitingProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.dismissProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    /**
     * The 500 ms delay changes the order against undelayed calls. For example, a show followed
     * right away by dismissLoadingLessonProgress runs the dismiss first, with delay 0, and the
     * show half a second later.
     */
    @Override
    public void showLoadingLessonProgress(final String loadLessonTitle, final String loadLessonMessage, final boolean needMask, final ViewGroup.LayoutParams maskLayoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showLoadingLessonProgress(loadLessonTitle, loadLessonMessage, needMask, maskLayoutParams, loadingEndCallback);
            }

        }
        , 500);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showAlertDialogWithOkAndListener(title, msg, listener);
            }

        }
        , 0);
    }

    /**
     * The end step is posted with a 1000 ms delay, so the parent's handling of loadingEndCallback
     * starts about a second after this call returns.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }

        }
        , 1000);
    }

    @Override
    public void showAlertDialog(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showAlertDialog(title, msg);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String msg, final String okBtnTitle, final String cancelBtnTitle, final DialogInterface.OnClickListener onClickPositiveListener, final DialogInterface.OnClickListener onClickNegativeListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showAlertDialogWithOkCancel(title, msg, okBtnTitle, cancelBtnTitle, onClickPositiveListener, onClickNegativeListener);
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showOfflineSessionNotice(listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener onClickPositiveListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.showAlertDialogWithOk(title, view, onClickPositiveListener);
            }

        }
        , 0);
    }

    @Override
    protected void checkVersion(final AndroidVersionV2 vInfo) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_v3_.super.checkVersion(vInfo);
            }

        }
        , 0);
    }

    /**
     * Unchecked cast to whatever type the caller expects. A mismatch shows up as a
     * ClassCastException where the result is used, and a missing id gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Each factory picks the IntentBuilder constructor matching its source, so startForResult
     * later knows where a result should be delivered.
     */
    public static LoginActivity_v3_.IntentBuilder intent(Context context) {
        return new LoginActivity_v3_.IntentBuilder(context);
    }

    public static LoginActivity_v3_.IntentBuilder intent(Fragment supportFragment) {
        return new LoginActivity_v3_.IntentBuilder(supportFragment);
    }

    public static LoginActivity_v3_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new LoginActivity_v3_.IntentBuilder(fragment);
    }

    /**
     * Remembers which kind of Fragment, if any, it was built from, and startForResult uses this to
     * choose how to launch.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<LoginActivity_v3_.IntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, LoginActivity_v3_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent, and the
            // fragment itself is kept for startForResult.
            super(fragment.getActivity(), LoginActivity_v3_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_v3_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the launchers in a fixed order: support fragment, then framework fragment, then an
         * Activity context, then any other Context. Only the first three pass requestCode, and the
         * support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // ActivityCompat takes the stored options along with the request code when the
                    // context is an Activity.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so requestCode is dropped and
                        // the activity is simply started with the stored options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for further chaining, built on the same context whichever launch path was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
