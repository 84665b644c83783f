/*
 * Extends the login activity with view binding, thread dispatch and a way to launch it. onCreate
 * makes this instance's notifier current while init_ registers the activity as a listener and
 * calls BaseInject, then restores the previous notifier. The later setContentView fires that
 * notifier, which calls onViewChanged to bind the username, password and info fields and hook up
 * the login button. Most overridden methods hand the matching superclass call to the main thread
 * through UiThreadExecutor, two of them after a delay, while goWaitCheckVersion runs its
 * superclass call on a background executor. IntentBuilder_ starts the activity from a context, a
 * framework fragment or a support fragment.
 */
package com.brisavan.ageco;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisavan.ageco.customview.LineEditText;
import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.BaseActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgecoLoginActivity_ extends AgecoLoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; only listeners registered while it is the current notifier
     * receive its view-changed events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so the registration there lands on this instance's
        // notifier; restoring the previous one afterwards keeps later registrations elsewhere from
        // attaching here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the superclass onCreate, so BaseInject has already run when the
        // superclass code executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged and so onViewChanged; the view fields
        // stay unset until this line has run.
        setContentView(R.layout.activity_ageco_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook used by onViewChanged; returns null for an id absent from the current
        // content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        BaseInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the superclass call, so onViewChanged binds
        // the fields again whenever the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building a launch intent; the fragment variants let a result be delivered
     * back to the fragment.
     */
    public static AgecoLoginActivity_.IntentBuilder_ intent(Context context) {
        return new AgecoLoginActivity_.IntentBuilder_(context);
    }

    public static AgecoLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AgecoLoginActivity_.IntentBuilder_(fragment);
    }

    public static AgecoLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AgecoLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing view passes through the cast as null; a view of a different type under these
        // ids would throw ClassCastException.
        edit_username = ((LineEditText) hasViews.internalFindViewById(R.id.edit_username));
        edit_password = ((LineEditText) hasViews.internalFindViewById(R.id.edit_password));
        info = ((TextView) hasViews.internalFindViewById(R.id.info));
        View view_btn_login = hasViews.internalFindViewById(R.id.button_login);
        // A layout without the login button gets no click handler instead of failing.
        if (view_btn_login!= null) {
            view_btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginByUsername();
                }
            });
        }
        // Runs only after the fields and the click handler are set.
        storeActiveActivity();
    }

    @Override
    public void showLoadingLessonProgress(final String message, final String title, final boolean cancelable, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback callback) {
        // Shows the dialog 500 ms later on the main thread, so it may be requested from any
        // thread; the arguments are final so the deferred run can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showLoadingLessonProgress(message, title, cancelable, layoutParams, callback);
            }
        }, 500L);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        // Ending waits 1000 ms, so an end requested less than 500 ms after a start still runs
        // after it: start called at 0 runs at 500, end called at 400 runs at 1400.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showLoadingLessonProgressEnd(callback);
            }
        }, 1000L);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        // Zero delay: the superclass call is handed to the main thread without waiting, and the UI
        // overrides below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.changeRequestedOrientation(orientation);
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.dismissLoadingLessonProgress();
            }
        }, 0L);
    }

    @Override
    public void showToast(final String message, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showToast(message, duration);
            }
        }, 0L);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showOfflineSessionNotice(listener);
            }
        }, 0L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showOfflineMessageDialog();
            }
        }, 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.dismissOfflineMessageDialog();
            }
        }, 0L);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showAlertDialog(title, message);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showAlertDialogWithOkAndListener(title, message, listener);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showAlertDialogWithOk(title, message);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View contentView, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showAlertDialogWithOk(title, contentView, listener);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showAlertDialogWithOkCancel(title, message, okText, cancelText, okListener, cancelListener);
            }
        }, 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.showWaitingProgress();
            }
        }, 0L);
    }

    @Override
    protected void copyFileEnd(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.copyFileEnd(success);
            }
        }, 0L);
    }

    @Override
    protected void receiveServiceStatus(final String serviceName, final int status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.receiveServiceStatus(serviceName, status);
            }
        }, 0L);
    }

    @Override
    protected void autoGo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.autoGo();
            }
        }, 0L);
    }

    @Override
    protected void checkVersion(final AndroidVersionV2 androidVersion) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.checkVersion(androidVersion);
            }
        }, 0L);
    }

    @Override
    protected void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.goWhenCheckVersionSuccess();
            }
        }, 0L);
    }

    @Override
    void loginFailed(final int errorCode, final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.loginFailed(errorCode, errorMessage);
            }
        }, 0L);
    }

    @Override
    void loginSuccess(final LoginUser user, final int listType) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgecoLoginActivity_.super.loginSuccess(user, listType);
            }
        }, 0L);
    }

    @Override
    protected void goWaitCheckVersion() {
        // Runs the superclass version-check wait on a background thread with no delay, keeping the
        // main thread free.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AgecoLoginActivity_.super.goWaitCheckVersion();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failure
                    // surfaces as it would on an ordinary thread instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent targeting this activity class; which fragment field is set depends on the
     * constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AgecoLoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is non-null, fixed by the constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AgecoLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context.
            super(fragment.getActivity(), AgecoLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AgecoLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then framework fragment, then an Activity context.
            // Example: built with intent(supportFragment), that fragment receives the result for
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                // The framework fragment path passes lastOptions; the support fragment path above
                // does not.
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive results, so the activity is
                // started without requestCode.
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
