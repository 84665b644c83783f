/*
 * Extends SessionListActivity to load its extras, bind its two lists and back button after the
 * layout is set, and run display calls on the main thread. onCreate installs its own view-change
 * notifier around init_ and the parent's onCreate, then sets the layout, which calls
 * onViewChanged. Display overrides queue the parent's version as a main-thread task. IntentBuilder
 * starts the screen from a fragment or context and routes any result to the caller.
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
import android.widget.ListView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListActivity_ extends SessionListActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifies registered listeners after each setContentView; this activity registers itself in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets only init_ and super.onCreate; outside it, listeners register
        // with whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so studentId, schoolId and tagName are set and
        // registerWithApp has run before the parent's setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout last; onViewChanged fills interactiveList and selfPacedList here, so
        // both are null before this line.
        setContentView(R.layout.activity_session_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        registerWithApp();
    }

    /**
     * Each extra is copied only when its key exists; an absent tagName stays null, which the
     * parent treats as no tag and so uses the student-only endpoint.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                this.studentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("mySchoolId")) {
                this.schoolId = extras_.getString("mySchoolId");
            }
            if (extras_.containsKey("tagName")) {
                this.tagName = extras_.getString("tagName");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps studentId, schoolId and tagName matched to the newest intent; lists already loaded
        // are not reloaded by this.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        interactiveList = (ListView) hasViews.internalFindViewById(R.id.mLVSession_Inter);
        selfPacedList = (ListView) hasViews.internalFindViewById(R.id.mLVSession_Self);
        // The back button is looked up as a plain View, since only its click matters; if the
        // layout lacks it, no handler is set.
        View mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (mIVBackLeftButton!= null) {
            mIVBackLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionListActivity_.this.onBackClicked();
                }
            });
        }
        // Called after both lists and the back handler are bound.
        storeActiveActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three variants notify after the parent sets the content, so lookups see the new
        // views and every field is rebound.
        super.setContentView(layoutResID);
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type; a type mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        // Each zero-delay wrapper posts the parent call as a main-thread task, so the method
        // returns before the dialog or progress actually changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.dismissOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showWaitingProgress();
            }
        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.changeRequestedOrientation(orientation);
            }
        }, 0);
    }

    @Override
    public void dismissProgress() {
        // The request callbacks in the parent call this; because it is queued, the dismissal
        // happens only after tasks already waiting on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.dismissProgress();
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // 1000 ms delay, so zero-delay calls made within that second run before it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }
        }, 1000);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.dismissLoadingLessonProgress();
            }
        }, 0);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean canCancel, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // 500 ms delay, so a dismissLoadingLessonProgress made right after this call runs first,
        // before the progress appears.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showLoadingLessonProgress(title, message, canCancel, layoutParams, loadingEndCallback);
            }
        }, 500);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        // The parent's failure handler calls this with the server's message; queuing lets that
        // callback return before the dialog opens.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showAlertDialog(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showAlertDialogWithOk(title, view, onClickListener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showAlertDialogWithOk(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okMsg, final String cancelMsg, final DialogInterface.OnClickListener onOkListener, final DialogInterface.OnClickListener onCancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showAlertDialogWithOkCancel(title, message, okMsg, cancelMsg, onOkListener, onCancelListener);
            }
        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOfflineClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showOfflineSessionNotice(onOfflineClickListener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showAlertDialogWithOkAndListener(title, message, onClickListener);
            }
        }, 0);
    }

    @Override
    public void showToast(final String text, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListActivity_.super.showToast(text, duration);
            }
        }, 0);
    }

    /**
     * Builder for intents aimed at this class; the library base holds the intent, context and
     * lastOptions.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SessionListActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The context comes from the fragment's activity, and the fragment is kept so a result
            // returns to it.
            super(fragment.getActivity(), SessionListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionListActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(Context context) {
            super(context, SessionListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order is support fragment, framework fragment, Activity context, then any other
            // context, where no result is possible. lastOptions is not passed on the
            // support-fragment path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Chaining handle bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
