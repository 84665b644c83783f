/*
 * Subclass of BaseActivity that hooks into view-change notification and moves its UI helper calls
 * onto the main thread. During onCreate it installs its own OnViewChangedNotifier, registers
 * itself as a listener, and then restores the previous notifier. Each setContentView variant then
 * fires that notifier, which calls onViewChanged and so storeActiveActivity. The dialog, toast,
 * progress and orientation overrides wrap the superclass method in a Runnable posted through
 * UiThreadExecutor. The static intent factories return a builder that starts this activity from a
 * context or from either kind of fragment.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_
    extends BaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Listeners registered while it is the current notifier attach here,
     * not to any other activity's notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes ours current and returns the old one. init_ must run inside this
        // window so the registration lands on ours. It also runs before super.onCreate, so the
        // listener is already in place if the superclass calls setContentView there. Restoring
        // afterwards hands the previous notifier back to whoever installed it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current. Called from outside onCreate's swap, it
        // would attach to a different notifier and onViewChanged would not fire.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so the new views exist when onViewChanged runs. The other two
        // overloads follow the same order.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each factory returns a fresh builder. Chained calls on it set intent extras and options
     * before starting.
     */
    public static BaseActivity_ .BaseActivityIntentBuilder_ intent(Context context) {
        return new BaseActivity_ .BaseActivityIntentBuilder_(context);
    }

    public static BaseActivity_ .BaseActivityIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaseActivity_ .BaseActivityIntentBuilder_(supportFragment);
    }

    public static BaseActivity_ .BaseActivityIntentBuilder_ intent(android.app.Fragment fragment) {
        return new BaseActivity_ .BaseActivityIntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If T does not match the found view, the ClassCastException
        // surfaces at the caller's assignment, not here.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView, so the active activity is stored again whenever the
        // layout is replaced.
        storeActiveActivity();
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        // Posted to the main thread's handler with an empty id and zero delay, so callers on any
        // thread can change orientation.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified BaseActivity_.super is required. A plain super inside the
                // anonymous Runnable would refer to Object, not BaseActivity.
                BaseActivity_.super.changeRequestedOrientation(requestedOrientation);
            }
        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.dismissLoadingLessonProgress();
            }
        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.dismissOfflineMessageDialog();
            }
        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.dismissProgress();
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showAlertDialog(title, message);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showAlertDialogWithOk(title, message);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showAlertDialogWithOkAndListener(title, message, onClickListener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View contentView, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showAlertDialogWithOk(title, contentView, onClickListener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okLbl, final String cancelLbl, final DialogInterface.OnClickListener onOkClickListener, final DialogInterface.OnClickListener onCancelClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showAlertDialogWithOkCancel(title, message, okLbl, cancelLbl, onOkClickListener, onCancelClickListener);
            }
        }
        , 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean willAppear, final android.view.ViewGroup.LayoutParams loadingLayoutParams, final BaseActivity.LoadingEndCallback callback) {
        // The delay here is 500 ms instead of 0. Tasks run in time order, so a
        // dismissLoadingLessonProgress posted right after this call (delay 0) runs before the
        // show.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showLoadingLessonProgress(title, message, willAppear, loadingLayoutParams, callback);
            }
        }
        , 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback c) {
        // Delayed by 1000 ms. A showLoadingLessonProgress and this end call issued together run at
        // 500 ms and 1000 ms, so the end follows the show.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showLoadingLessonProgressEnd(c);
            }
        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showOfflineMessageDialog();
            }
        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOkClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showOfflineSessionNotice(onOkClickListener);
            }
        }
        , 0);
    }

    @Override
    public void showToast(final String messageToShow, final int DURATION) {
        // DURATION is passed through unchanged to the superclass toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showToast(messageToShow, DURATION);
            }
        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.showWaitingProgress();
            }
        }
        , 0);
    }

    /**
     * Holds at most one fragment, chosen by the constructor used. startForResult uses it to choose
     * who launches the intent.
     */
    public static class BaseActivityIntentBuilder_
        extends ActivityIntentBuilder<BaseActivity_ .BaseActivityIntentBuilder_>
    {

        /**
         * Stays null unless the platform-fragment constructor was used.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public BaseActivityIntentBuilder_(Context context) {
            super(context, BaseActivity_.class);
        }

        public BaseActivityIntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment itself is kept so
            // that the result is delivered to it.
            super(fragment.getActivity(), BaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        public BaseActivityIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BaseActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in order: support fragment, then platform fragment, then an
            // Activity context. Only a non-Activity context falls back to plain startActivity,
            // which has no request code, so no result comes back. The support-fragment path does
            // not pass lastOptions.
            if (fragmentSupport_ != null) {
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
            // The returned starter wraps the builder's context, so any follow-up step acts on that
            // context.
            return new PostActivityStarter(context);
        }

    }

}
