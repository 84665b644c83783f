/*
 * Extends LoginActivity to bind its layout views and click handlers, and to route a set of dialog,
 * toast, progress and orientation calls through the main thread. During onCreate it briefly
 * installs its own OnViewChangedNotifier, so the listener that init_ registers (this activity) is
 * added to it. Each setContentView overload then fires that notifier, which calls onViewChanged to
 * look up views and attach listeners. The overridden UI methods do no work of their own; each
 * queues the matching LoginActivity implementation on UiThreadExecutor. LoginIntentBuilder starts
 * this class from a Context, a platform Fragment or a support Fragment.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.core.BaseActivity;
import com.vallevel.domain.ConfigEntry;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_ and is fired after every setContentView call;
     * it is the current notifier only while init_ and super.onCreate run.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; restoring the previous one afterwards leaves that shared state as
        // it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below still fires
        // viewChangedNotifier_ directly, so onViewChanged runs once the layout exists.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        registerWithApp();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so the new views exist when onViewChanged looks them up; the
        // two other overloads keep the same order.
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

    public static LoginActivity_.LoginIntentBuilder intent(Context context) {
        return new LoginActivity_.LoginIntentBuilder(context);
    }

    public static LoginActivity_.LoginIntentBuilder intent(Fragment fragment) {
        return new LoginActivity_.LoginIntentBuilder(fragment);
    }

    public static LoginActivity_.LoginIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new LoginActivity_.LoginIntentBuilder(fragment);
    }

    /**
     * Runs after each content view change. Four views are kept in inherited fields and the other
     * five are only wired to handlers. A lookup returns null when the layout lacks that id, and
     * such a view is simply left without a listener. storeActiveActivity is called last, after
     * every listener is attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById casts to whatever type the assignment expects, so a layout whose id
        // belongs to another widget class fails here with ClassCastException.
        usernameEdit = ((EditText) hasViews.internalFindViewById(R.id.mTVUserName));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.mTVPassword));
        switchLoginButton = ((Button) hasViews.internalFindViewById(R.id.mBtnSwitchLogin));
        sessionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.sessionLayout));
        View view_student = hasViews.internalFindViewById(R.id.mBtnStudent);
        View view_teacher = hasViews.internalFindViewById(R.id.mBtnTeacher);
        View view_back = hasViews.internalFindViewById(R.id.mIVBackButton);
        View view_setting = hasViews.internalFindViewById(R.id.mBtnSetting);
        View view_session_go = hasViews.internalFindViewById(R.id.mBtnSessionGo);
        if (view_student!= null) {
            view_student.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    login();
                }

            });
        }if (view_teacher!= null) {
            view_teacher.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    openTeacherLogin();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    closeScreen();
                }


            });
        }
        if (view_setting!= null) {
            view_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    openSettings();
                }
            });
        }

        if (view_session_go!= null) {
            view_session_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    submitSessionCode();
                }
            });
        }

        // Uses the field assigned above, so a layout without this button leaves switchLoginButton
        // null and no listener is attached.
        if (switchLoginButton!= null) {
            switchLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    showSessionCodeDialog();
                }
            });
        }
        storeActiveActivity();
    }

    /**
     * Every override from here down has this shape: capture the arguments as finals, queue a
     * Runnable on UiThreadExecutor, and call the LoginActivity version through
     * LoginActivity_.super so the call does not re-enter this override and loop.
     */
    @Override
    void onSimpleLoginChecked(final ConfigEntry entry) {
        // The first argument is the task id, left empty here and in all the similar calls, and the
        // last is the delay in milliseconds, which is zero for all but the two loading-lesson
        // progress methods below.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.onSimpleLoginChecked(entry);
            }

        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.changeRequestedOrientation(requestedOrientation);
            }

        }, 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.dismissLoadingLessonProgress();
            }

        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.dismissOfflineMessageDialog();
            }

        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.dismissProgress();
            }

        }, 0);
    }

    /**
     * Backs the HasViews lookups used in onViewChanged; because the cast is unchecked, a type
     * mismatch surfaces at the caller's assignment, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showAlertDialog(title, message);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final android.content.DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showAlertDialogWithOk(title, view, onClickListener);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showAlertDialogWithOk(title, message);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final android.content.DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showAlertDialogWithOkAndListener(title, message, onClickListener);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButtonText, final String cancelButtonText, final android.content.DialogInterface.OnClickListener onClickListener, final android.content.DialogInterface.OnClickListener onClickListener2) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showAlertDialogWithOkCancel(title, message, okButtonText, cancelButtonText, onClickListener, onClickListener2);
            }

        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean indeterminate, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // Queued with a 500 ms delay, so the progress view appears half a second after the call
        // instead of at once.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showLoadingLessonProgress(title, message, indeterminate, layoutParams, loadingEndCallback);
            }

        }, 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // Queued with a 1000 ms delay; if this and showLoadingLessonProgress are called at the
        // same moment, the start runs at 500 ms and this end step at 1000 ms, keeping them in that
        // order.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }

        }, 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showOfflineMessageDialog();
            }

        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final android.content.DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showOfflineSessionNotice(onClickListener);
            }

        }, 0);
    }

    @Override
    public void showToast(final String message, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showToast(message, duration);
            }

        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showWaitingProgress();
            }

        }, 0);
    }

    /**
     * Remembers which kind of caller built it, since startForResult must call
     * startActivityForResult on that same object for the result to come back to it.
     */
    public static class LoginIntentBuilder
        extends ActivityIntentBuilder<LoginActivity_.LoginIntentBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context for the intent, so the fragment
            // must already be attached when the builder is made.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public LoginIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in a fixed order: support fragment, then platform fragment, then the
         * context if it is an Activity. Any other context falls back to a plain startActivity, so
         * requestCode is dropped and no result is delivered. Each fragment field is set only by
         * its own constructor, so at most one of them is non-null.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned for chaining; it wraps the builder's context whichever branch started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
