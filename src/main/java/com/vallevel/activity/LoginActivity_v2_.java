/*
 * Subclasses the v2 login activity so that each overridden UI method is posted to the main thread
 * through UiThreadExecutor and then runs the superclass body, while goWaitCheckVersion runs on
 * BackgroundExecutor instead. Only showLoadingLessonProgress and showLoadingLessonProgressEnd are
 * posted with a delay. onCreate swaps in this instance's OnViewChangedNotifier while the
 * superclass onCreate runs, then sets the layout. Each of the three setContentView overloads fires
 * that notifier, which calls onViewChanged to bind the view fields and click listeners. The view
 * fields are therefore null until setContentView has run. The nested IntentBuilder starts this
 * activity from a Context, a framework Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_v2_ extends LoginActivity_v2
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate; setContentView fires it so that
     * onViewChanged can bind the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so the static registration
     * attaches this activity to it rather than to the notifier that was active before onCreate.
     */
    private void registerAndInject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        BaseInject();
    }

    /**
     * Returns a builder for an Intent that targets this class; the Fragment overloads keep the
     * fragment so that startForResult delivers the result to that fragment.
     */
    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context1) {
        return new IntentBuilder(context1);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Posted to the main thread with no delay, so callers on any thread can report a login error.
     * The superclass body runs later, not before this method returns.
     */
    @Override
    void handleLoginError(final int errcode, final String reason) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.handleLoginError(errcode, reason);
            }

        }
        , 0L);
    }

    /**
     * The arguments are final so the Runnable captures exactly the values passed in when it runs
     * on the main thread.
     */
    @Override
    void goToSessionList(final LoginUser lu, final int count) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.goToSessionList(lu, count);
            }

        }
        , 0L);
    }

    @Override
    void goToStudentList(final Session session, final boolean goTeachSession) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.goToStudentList(session, goTeachSession);
            }

        }
        , 0L);
    }

    @Override
    protected void autoGo() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.autoGo();
            }

        }
        , 0L);
    }

    @Override
    void handleSessionError(final int errcode, final String reason) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.handleSessionError(errcode, reason);
            }

        }
        , 0L);
    }

    /**
     * Orientation changes act on the window, so this call is queued on the main thread like the
     * other UI calls.
     */
    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.changeRequestedOrientation(requestedOrientation);
            }

        }
        , 0L);
    }

    @Override
    protected void checkVersion(final AndroidVersionV2 versionInfo) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.checkVersion(versionInfo);
            }

        }
        , 0L);
    }

    @Override
    protected void copyFileEnd(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.copyFileEnd(success);
            }

        }
        , 0L);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.dismissLoadingLessonProgress();
            }

        }
        , 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.dismissOfflineMessageDialog();
            }

        }
        , 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.dismissProgress();
            }

        }
        , 0L);
    }

    /**
     * This is the only override here that leaves the main thread. The superclass body runs on
     * BackgroundExecutor, and any Throwable it raises is passed to the default uncaught exception
     * handler rather than ending silently in the worker.
     */
    @Override
    protected void goWaitCheckVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_v2_.super.goWaitCheckVersion();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Unlike goWaitCheckVersion, this method is posted back to the main thread.
     */
    @Override
    protected void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.goWhenCheckVersionSuccess();
            }

        }
        , 0L);
    }

    /**
     * onViewChanged calls this through HasViews. The unchecked cast means a view of the wrong type
     * fails with a ClassCastException at the caller's explicit cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void showSuggestDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showSuggestDialog();
            }

        }
        , 0L);
    }

    /**
     * The order matters. The notifier swap must surround registerAndInject and super.onCreate so
     * that registrations go to this activity's notifier. The previous notifier is restored before
     * setContentView, which then fires onViewChangedNotifier_ and binds the views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerAndInject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_login_v2);
    }

    /**
     * Called from setContentView through onViewChangedNotifier_. Lookups return null when the
     * current layout lacks an id, so click listeners are attached only to the views that were
     * found.
     */
    @Override
    public void onViewChanged(HasViews hasviews) {
        sessionCodeEdit = ((EditText) hasviews.internalFindViewById(R.id.sessionCodeText));
        usernameEdit = ((EditText) hasviews.internalFindViewById(R.id.usernameText));
        passwordEdit = ((EditText) hasviews.internalFindViewById(R.id.passwordText));
        logoView = ((ImageView) hasviews.internalFindViewById(R.id.logo));
        settingInfoView = ((TextView) hasviews.internalFindViewById(R.id.setting_info));
        rememberMeBox = ((CheckBox) hasviews.internalFindViewById(R.id.rememberMeBox));
        settingButton = ((ImageButton) hasviews.internalFindViewById(R.id.mBtnSetting));
        // These three views have no fields; they are looked up only to attach click handlers.
        View view = hasviews.internalFindViewById(R.id.continueLayout);
        View view1 = hasviews.internalFindViewById(R.id.mBtnTeacher);
        View view2 = hasviews.internalFindViewById(R.id.mBtnScanQR);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view3) {
                    onContinueClick();
                }

            }
            );
        }
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view3) {
                    onSettingClick();
                }

            }
            );
        }
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view3) {
                    onTeacherClick();
                }

            }
            );
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view3) {
                    onScanClick();
                }

            }
            );
        }
        // Runs after all bindings, once for every setContentView call, because each overload
        // triggers this method.
        storeActiveActivity();
    }

    @Override
    protected void receiveServiceStatus(final String status, final int retry) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.receiveServiceStatus(status, retry);
            }

        }
        , 0L);
    }

    /**
     * Each overload notifies only after the superclass has installed the layout, so onViewChanged
     * finds the new views. A later setContentView call rebinds the fields and listeners to the new
     * layout.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void showAlertDialog(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showAlertDialog(title, msg);
            }

        }
        , 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final android.content.DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showAlertDialogWithOk(title, view, listener);
            }

        }
        , 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showAlertDialogWithOk(title, msg);
            }

        }
        , 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final android.content.DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showAlertDialogWithOkAndListener(title, msg, onClickListener);
            }

        }
        , 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String s, final String msg, final String button1Text, final String button2Text, final android.content.DialogInterface.OnClickListener button1listener, final android.content.DialogInterface.OnClickListener button2Listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showAlertDialogWithOkCancel(s, msg, button1Text, button2Text, button1listener, button2Listener);
            }

        }
        , 0L);
    }

    /**
     * Unlike most calls here, this one waits 500 ms on the main thread before the superclass shows
     * the progress UI.
     */
    @Override
    public void showLoadingLessonProgress(final String s, final String msg, final boolean indeterminite, final android.view.ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showLoadingLessonProgress(s, msg, indeterminite, layoutParams, callback);
            }

        }
        , 500L);
    }

    /**
     * Delayed 1000 ms, which is longer than the 500 ms of showLoadingLessonProgress. If both are
     * called at the same moment, the end step therefore runs after the show step.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showLoadingLessonProgressEnd(callback);
            }

        }
        , 1000L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showOfflineMessageDialog();
            }

        }
        , 0L);
    }

    @Override
    public void showOfflineSessionNotice(final android.content.DialogInterface.OnClickListener onclicklistener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showOfflineSessionNotice(onclicklistener);
            }

        }
        , 0L);
    }

    @Override
    public void showToast(final String s, final int i) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showToast(s, i);
            }

        }
        , 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_v2_.super.showWaitingProgress();
            }

        }
        , 0L);
    }

    /**
     * Each constructor sets at most one of the two fragment fields; the Context constructor leaves
     * both null.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        /**
         * Picks how to start in this order: support fragment, framework fragment, Activity
         * context, then a plain context. A non-Activity context cannot receive a result, so in
         * that last branch the request code i is not used and startActivity is called instead.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, i);
            } else
            if (fragment != null) {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, i, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Reads the hosting activity at construction time and uses it as the builder's context.
         */
        public IntentBuilder(Fragment fragment1) {
            super(fragment1.getActivity(), LoginActivity_v2_.class);
            fragment = fragment1;
        }

        public IntentBuilder(Context context) {
            super(context, LoginActivity_v2_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragmentsupport) {
            super(fragmentsupport.getActivity(), LoginActivity_v2_.class);
            fragmentSupport = fragmentsupport;
        }
    }

}
