/*
 * Subclass of LoginBySessionCodeActivity_v3 that binds its views and click handlers and moves UI
 * calls onto the main thread. onCreate installs its own OnViewChangedNotifier while the parent
 * initialises, so listener registration lands on it. setContentView then inflates the layout, and
 * each setContentView overload fires the notifier, which calls onViewChanged to look up the views
 * and attach the back, go and tap handlers. The dialog, toast, progress, orientation, login-error
 * and navigation overrides each wrap the parent method in a Runnable posted through
 * UiThreadExecutor, so callers on worker threads can use them. IntentBuilder creates intents that
 * start this activity from a context or a fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.api.domain.Session;
import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;
import com.google.zxing.client.android.view.ViewfinderView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginBySessionCodeActivity_v3_ extends LoginBySessionCodeActivity_v3 implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. onViewChanged is registered on it in init_, and it fires
     * after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one, so registrations made during init_ and the parent's
        // onCreate attach here. The previous notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the outer notifier before inflating, so later registrations from other objects
        // do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating goes through the overridden setContentView, which fires the notifier and runs
        // onViewChanged. The view fields stay unbound until this line returns.
        setContentView(R.layout.activity_login_by_session_code_v3);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent inflates, so views and listeners are rebound
        // whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this activity. The builder's context is either the argument or the
     * fragment's host activity.
     */
    public static LoginBySessionCodeActivity_v3_.IntentBuilder intent(Context context) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder(context);
    }

    public static LoginBySessionCodeActivity_v3_.IntentBuilder intent(android.app.Fragment fragment) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder(fragment);
    }

    public static LoginBySessionCodeActivity_v3_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the inflated layout lacks an id, and the field then holds
        // null.
        sessionCodeEditText = ((EditText) hasViews.internalFindViewById(R.id.sessionCodeText));
        tapButton = ((Button) hasViews.internalFindViewById(R.id.mBtnTap));
        backgroundLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bgLayout));
        scanBottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mLayoutScanBottom));
        tapLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mLayoutTap));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        joinSessionText = ((TextView) hasViews.internalFindViewById(R.id.mTextJoinSession));
        sessionCodeLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextSessionCode));
        goButton = ((Button) hasViews.internalFindViewById(R.id.mBtnGo));
        viewfinderView = ((ViewfinderView) hasViews.internalFindViewById(R.id.viewfinder_view));
        previewView = ((SurfaceView) hasViews.internalFindViewById(R.id.preview_view));
        // Listeners are attached only to buttons present in the layout. A layout without mBtnBack,
        // mBtnGo or mBtnTap leaves that handler unbound instead of throwing.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginBySessionCodeActivity_v3_.this.onBackClick();
                }
            });
        }
        if (goButton != null) {
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginBySessionCodeActivity_v3_.this.onGoClick();
                }
            });
        }
        if (tapButton != null) {
            tapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginBySessionCodeActivity_v3_.this.onTapClick();
                }
            });
        }
        // Runs after every view and listener is bound, once per notification.
        storeActiveActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A wrong target type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void showAlertDialog(final String title, final String msg) {
        // Posts the parent call to the main thread with no delay, so this method may be called
        // from any thread and the dialog appears after it returns. The overrides below use the
        // same wrapping, with a delay only where one is given.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showAlertDialog(title, msg);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final android.content.DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showAlertDialogWithOk(title, view, listener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showAlertDialogWithOk(title, msg);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final android.content.DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showAlertDialogWithOkAndListener(title, msg, listener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String msg, final String okBtn, final String cancelBtn, final android.content.DialogInterface.OnClickListener okListener, final android.content.DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showAlertDialogWithOkCancel(title, msg, okBtn, cancelBtn, okListener, cancelListener);
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String msg, final boolean cancelable, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        // Delayed by 500 ms. showLoadingLessonProgressEnd waits 1000 ms, so a show and an end
        // requested at the same moment run at about 500 ms and about 1000 ms, keeping the show
        // first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showLoadingLessonProgress(title, msg, cancelable, params, callback);
            }
        }, 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        // Waits 1000 ms before the parent handles the end and its callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showLoadingLessonProgressEnd(callback);
            }
        }, 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final android.content.DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showOfflineSessionNotice(listener);
            }
        }, 0);
    }

    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showToast(msg, duration);
            }
        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showWaitingProgress();
            }
        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.changeRequestedOrientation(orientation);
            }
        }, 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.dismissLoadingLessonProgress();
            }
        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.dismissOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.dismissProgress();
            }
        }, 0);
    }

    /**
     * Package-private override. Login errors reported from a callback thread reach the parent's
     * handler on the main thread.
     */
    @Override
    void onLoginError(final int errorCode, final String errorMsg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.onLoginError(errorCode, errorMsg);
            }
        }, 0);
    }

    /**
     * Navigation to the student list is also deferred to the main thread, carrying the session and
     * whether it came from a scan.
     */
    @Override
    void goToStudentList(final Session session, final boolean fromScan) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.goToStudentList(session, fromScan);
            }
        }, 0);
    }

    @Override
    public void showHotspotSuggestDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showHotspotSuggestDialog();
            }
        }, 0);
    }

    /**
     * Builds an intent that targets this activity. The constructor used decides which object
     * starts it in startForResult.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<LoginBySessionCodeActivity_v3_.IntentBuilder> {

        /**
         * At most one of these two fields is set, by the constructor that received that fragment
         * type. Both stay null for the Context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, LoginBySessionCodeActivity_v3_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment must already be attached, because its host activity becomes the
            // builder's context.
            super(fragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. Only a non-Activity context falls back to startActivity, where requestCode
            // is ignored and no result comes back. The support fragment path does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
            // Returned for calls chained after the start, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
