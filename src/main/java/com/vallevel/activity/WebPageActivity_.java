/*
 * Builds on WebPageActivity by binding its WebView, running its setup hook, providing launch
 * intents and moving dialog, toast and progress calls onto the main thread. onCreate makes this
 * instance's notifier current around the parent onCreate so that init_ registers the activity as a
 * listener, then restores the previous notifier and sets the layout. Each setContentView overload
 * fires the notifier, and onViewChanged then looks the WebView up by id. Each UI override queues
 * the parent method on UiThreadExecutor, with no delay except the two lesson-loading progress
 * calls. IntentBuilder starts the activity from a Context or from either kind of Fragment.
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
import android.webkit.WebView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class WebPageActivity_ extends WebPageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds the listener added in init_ and fires whenever a content
     * view is set.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; keeping it lets the next
        // steps restore it once the parent onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so webPage is first assigned here
        // and stays unset while the parent onCreate runs.
        setContentView(R.layout.activity_web_page);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current, which onCreate has just made
        // notifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        registerToApplication();
    }

    /**
     * Each overload calls super first so the views exist before onViewChanged searches for them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up again on every content change; findViewById gives null if the current layout
        // has no view with this id.
        webPage = ((WebView) hasViews.internalFindViewById(R.id.mWebPage));
        // Runs every time a content view is set, after the WebView reference is refreshed.
        storeActiveActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers receive the type they assign to; a mismatch fails at the
        // caller's cast, as on the WebView lookup.
        return ((T) findViewById(id));
    }

    /**
     * Entry points for building a launch Intent; the caller adds extras such as "url" and then
     * starts it.
     */
    public static WebPageActivity_.IntentBuilder intent(Context context) {
        return new WebPageActivity_.IntentBuilder(context);
    }

    public static WebPageActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new WebPageActivity_.IntentBuilder(supportFragment);
    }

    public static WebPageActivity_.IntentBuilder intent(Fragment fragment) {
        return new WebPageActivity_.IntentBuilder(fragment);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        // Queues the parent implementation on the main thread with delay 0, so callers on any
        // thread can use it and the call returns without waiting for the work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.changeRequestedOrientation(orientation);
            }
        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.dismissLoadingLessonProgress();
            }
        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.dismissOfflineMessageDialog();
            }
        }
        , 0);
    }

    /**
     * The chrome client's full-progress callback arrives here, and the parent's dismiss runs as a
     * queued main-thread task.
     */
    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.dismissProgress();
            }
        }
        , 0);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<WebPageActivity_.IntentBuilder>
    {

        /**
         * Only the constructor that takes that kind of Fragment sets the matching field, so from
         * any constructor at most one of the two is non-null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, WebPageActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WebPageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebPageActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses how to start, in this order: support fragment, framework fragment, an Activity
         * context, and finally plain startActivity.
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
                        // A context that is not an Activity cannot receive a result, so here
                        // requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context that started the activity and is handed back to the caller.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showAlertDialog(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showAlertDialog(title, msg);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View contentView, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showAlertDialogWithOk(title, contentView, listener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showAlertDialogWithOk(title, msg);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String msg, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showAlertDialogWithOkAndListener(title, msg, listener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String msg, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showAlertDialogWithOkCancel(title, msg, okText, cancelText, okListener, cancelListener);
            }
        }
        , 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String msg, final boolean cancelable, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback l) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showLoadingLessonProgress(title, msg, cancelable, layoutParams, l);
            }
        }
        , 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback l) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showLoadingLessonProgressEnd(l);
            }
        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showOfflineMessageDialog();
            }
        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showOfflineSessionNotice(listener);
            }
        }
        , 0);
    }

    @Override
    public void showToast(final String text, final int duration) {
        // Both the text and the duration are passed to the parent unchanged; only the thread it
        // runs on differs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showToast(text, duration);
            }
        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebPageActivity_.super.showWaitingProgress();
            }
        }
        , 0);
    }

}
