/*
 * Subclass of StudentListActivity that binds its layout, reads its intent extras and wires the
 * back button, and moves the base class's dialog, toast, progress and orientation calls onto the
 * UI thread. During onCreate a private notifier is made current so that init_ can register this
 * activity as its view-change listener. Once setContentView runs, the notifier calls
 * onViewChanged, which looks up the student grid, attaches the back-button handler and stores the
 * active activity. Extras are read in init_ and read again whenever setIntent replaces the intent.
 * The nested builder starts this activity from a Context, a platform Fragment or a support
 * Fragment, for a plain start or for a result.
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
import android.widget.GridView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentListActivity_ extends StudentListActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_. Each setContentView overload notifies it, so
     * onViewChanged runs only after a view tree exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be current before init_ registers this listener. The previous
        // notifier is put back after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so sessionId and sessionType are already filled in when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored. This still works because setContentView
        // notifies viewChangedNotifier_ directly rather than the current notifier.
        setContentView(R.layout.activity_student_list);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier replaceNotifier made current. When called from
        // onCreate, that is viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        registerActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each of the three overloads notifies only after the platform has set the content, so
        // lookups in onViewChanged can find the views.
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
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener okListener) {
        // Posts the base implementation to the UI thread with zero delay, so it can be called from
        // background callbacks. The same pattern is used by every wrapper below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showOfflineSessionNotice(okListener);
            }
        }, 0);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.dismissOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showWaitingProgress();
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String status, final String showKey, final boolean isModel, final ViewGroup.LayoutParams dParams, final BaseActivity.LoadingEndCallback callback) {
        // Delayed 500 ms, unlike the zero-delay wrappers, so the loading view appears half a
        // second after the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showLoadingLessonProgress(status, showKey, isModel, dParams, callback);
            }
        }, 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        // Delayed 1000 ms. If this is called at the same moment as showLoadingLessonProgress (500
        // ms), the show step runs before this end step.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showLoadingLessonProgressEnd(callback);
            }
        }, 1000);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.dismissLoadingLessonProgress();
            }
        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int rOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.changeRequestedOrientation(rOrientation);
            }
        }, 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showAlertDialog(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showAlertDialogWithOk(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showAlertDialogWithOkAndListener(title, message, listener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View vview, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showAlertDialogWithOk(title, vview, listener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okTitle, final String cancelTitle, final DialogInterface.OnClickListener okClickListener, final DialogInterface.OnClickListener cancelclickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showAlertDialogWithOkCancel(title, message, okTitle, cancelTitle, okClickListener, cancelclickListener);
            }
        }, 0);
    }

    @Override
    public void showToast(final String message, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.showToast(message, duration);
            }
        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_.super.dismissProgress();
            }
        }, 0);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that sessionId and sessionType follow the new intent. Keys
        // missing from the new intent leave the old values in place.
        readIntentExtras();
    }

    private void readIntentExtras() {
        // A null extras bundle leaves both fields unchanged. Each key is copied only if present,
        // so a field is never overwritten with a default.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                this.sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionType")) {
                this.sessionType = extras_.getString("mySessionType");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller's expected view type must match the actual view, or a
        // ClassCastException occurs where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Becomes null if the layout has no view with this id.
        studentGrid = ((GridView) hasViews.internalFindViewById(R.id.mGVStudent));
        View view_l = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        // The back button is optional in the layout, so the click handler is attached only when
        // the view exists.
        if (view_l!= null) {
            view_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        // Runs on every content-view change, after the views above are bound.
        storeActiveActivity();
    }

    /**
     * The three factories differ only in where a later result is delivered, as chosen in
     * startForResult.
     */
    public static StudentListActivityIntentBuilder intent(Context context) {
        return new StudentListActivityIntentBuilder(context);
    }

    public static StudentListActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new StudentListActivityIntentBuilder(supportFragment);
    }

    public static StudentListActivityIntentBuilder intent(Fragment fragment) {
        return new StudentListActivityIntentBuilder(fragment);
    }

    /**
     * Remembers the fragment it was built from, if any, so that a result goes to that fragment
     * rather than to the host activity.
     */
    public static class StudentListActivityIntentBuilder
        extends ActivityIntentBuilder<StudentListActivityIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public StudentListActivityIntentBuilder(Context context) {
            super(context, StudentListActivity_.class);
        }

        public StudentListActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity is used as the context for building the intent.
            super(fragment.getActivity(), StudentListActivity_.class);
            supportFragment_ = fragment;
        }

        public StudentListActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, then platform fragment, then activity. A Context
            // that is not an Activity cannot receive results, so it falls back to a plain start
            // and requestCode is not used.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned object wraps the same context for calls made after the start.
            return new PostActivityStarter(context);
        }
    }
}
