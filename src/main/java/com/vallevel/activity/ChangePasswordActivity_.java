/*
 * Concrete subclass that connects the annotations of ChangePasswordActivity to the platform. In
 * onCreate it reads the intent extras and registers with the application before super.onCreate
 * runs, then sets the layout. Each setContentView call makes onViewChanged look up the views by id
 * and attach the click handlers. Each UI-facing method is overridden to post the base call to the
 * main thread through UiThreadExecutor, so callers on network threads can use them. IntentBuilder
 * builds the launch intent from a Context or either kind of fragment and starts the activity.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier, and onViewChanged runs when this notifier fires after a
     * layout is set.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The listener has to be registered while this instance's notifier is the current one, which
     * onCreate arranges before calling this.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        registerWithApplication();
    }

    /**
     * getExtras returns null when the intent has no extras. A missing key leaves the field as it
     * was, null at first.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("loginUserName")) {
                loginUserName = extras_.getString("loginUserName");
            }
            if (extras_.containsKey("loginPassword")) {
                loginPassword = extras_.getString("loginPassword");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier, so the registration inside initialize
        // reaches this instance. The previous notifier is put back after super.onCreate, so later
        // registrations go where they went before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // This runs after the notifier is restored, and it notifies this instance's own notifier
        // directly, which binds the view fields.
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so the reload in onConfigurationChanged
        // rebinds the fields and click listeners too.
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
     * Each factory passes its argument to the matching IntentBuilder constructor. This decides how
     * startForResult launches the activity.
     */
    public static ChangePasswordActivity_.IntentBuilder intent(Context context) {
        return new ChangePasswordActivity_.IntentBuilder(context);
    }

    public static ChangePasswordActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new ChangePasswordActivity_.IntentBuilder(supportFragment);
    }

    public static ChangePasswordActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new ChangePasswordActivity_.IntentBuilder(fragment);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again, so a key in the new intent overwrites the old value while absent
        // keys keep it.
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    public void showToast(final String msg, final int duration) {
        // UiThreadExecutor schedules the base call on the main thread after the given delay in
        // milliseconds. This override returns without waiting for it. The methods below follow the
        // same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showToast(msg, duration);
            }
        }, 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.dismissOfflineMessageDialog();
            }
        }, 0L);
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.changeRequestedOrientation(requestedOrientation);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String message, final String title, final String okBtnText, final String cancelBtnText, final DialogInterface.OnClickListener onOkClickListener, final DialogInterface.OnClickListener onCancelClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showAlertDialogWithOkCancel(message, title, okBtnText, cancelBtnText, onOkClickListener, onCancelClickListener);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final DialogInterface.OnClickListener onOkClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showAlertDialogWithOkAndListener(title, msg, onOkClickListener);
            }
        }, 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showWaitingProgress();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup uses the current layout. A missing id gives null, which is why the listeners
        // below are attached only to buttons that were found.
        currentPasswordInput = ((EditText) hasViews.internalFindViewById(R.id.currentPasswordText));
        newPasswordInput = ((EditText) hasViews.internalFindViewById(R.id.newPasswordText));
        changePasswordButton = ((Button) hasViews.internalFindViewById(R.id.changePasswordBtn));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        currentPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextCurrentPassword));
        newPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextNewPassword));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextTitle));
        if (changePasswordButton != null) {
            changePasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are routed to the base class methods, which hold the validation and
                    // the request flow.
                    ChangePasswordActivity_.this.onChangePasswordClick();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePasswordActivity_.this.onBackClick();
                }
            });
        }
        // Runs after every rebind, not only on the first layout.
        storeActiveActivity();
    }

    @Override
    public void showAlertDialogWithOk(final String message, final View contentView, final DialogInterface.OnClickListener onOkClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showAlertDialogWithOk(message, contentView, onOkClickListener);
            }
        }, 0L);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOkClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showOfflineSessionNotice(onOkClickListener);
            }
        }, 0L);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String msg, final boolean isOffline, final ViewGroup.LayoutParams p, final BaseActivity.LoadingEndCallback onEndcallback) {
        // This call, unlike most here, is delayed by 500 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showLoadingLessonProgress(title, msg, isOffline, p, onEndcallback);
            }
        }, 500);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void showAlertDialog(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showAlertDialog(title, msg);
            }
        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String message, final String title) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showAlertDialogWithOk(message, title);
            }
        }, 0L);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback onEndcallback) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // This call is delayed by 1000 ms.
                ChangePasswordActivity_.super.showLoadingLessonProgressEnd(onEndcallback);
            }
        }, 1000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type only fails at the typed casts in
        // onViewChanged, with a ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showOfflineMessageDialog();
            }
        }, 0L);
    }

    @Override
    void showRequestError(final int statusCode, final String errorMsg) {
        // showRequestError is called from HTTP failure callbacks, and this posting brings it onto
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.showRequestError(statusCode, errorMsg);
            }
        }, 0);
    }

    @Override
    void resetPassword(final String password, final ResultCallback callback) {
        // Because this call is posted, the second reset in onChangePasswordClick starts in a later
        // main-thread task, not inside the inner step's callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.resetPassword(password, callback);
            }
        }, 0);
    }

    @Override
    void resetPasswordInner(final String password, final ResultCallback callback) {
        // The connection check and the GET both start in a later main-thread task. The click
        // handler has already returned by then, after clearing the saved password and showing the
        // progress indicator.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.resetPasswordInner(password, callback);
            }
        }, 0);
    }

    @Override
    void onPasswordChanged() {
        // Dismissing the progress, setting the result and showing the dialog all run on the main
        // thread, even when the success callback arrives elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity_.super.onPasswordChanged();
            }
        }, 0);
    }

    /**
     * Each constructor sets at most one of the two fragment fields. startForResult checks the
     * support fragment first, then the platform fragment, then the context.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ChangePasswordActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment tempFragment) {
            // The fragment's activity becomes the context, so the fragment has to be attached when
            // the builder is made.
            super(tempFragment.getActivity(), ChangePasswordActivity_.class);
            fragment = tempFragment;
        }

        public IntentBuilder(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment tempSupportFragment) {
            super(tempSupportFragment.getActivity(), ChangePasswordActivity_.class);
            supportFragment = tempSupportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // lastOptions is passed on here, but the support-fragment branch above does not
                // pass it.
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot get a result back, so the activity
                    // is started without a request code.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter is bound to the context, even when a fragment did the launch.
            return new PostActivityStarter(context);
        }


    }

}
