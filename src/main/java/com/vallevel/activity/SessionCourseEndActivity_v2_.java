/*
 * Extends SessionCourseEndActivity_v2 to fill its fields from the launching intent, bind its views
 * and click handlers once a layout is set, and move display calls onto the main thread. onCreate
 * installs this class's view-change notifier, reads extras and registers the activity before the
 * parent's onCreate runs. It then sets the layout, which fires onViewChanged to look up the views.
 * Each overridden display method wraps the parent's version in a Runnable queued on the main
 * thread, some with a delay. The nested IntentBuilder lets a fragment, support fragment or context
 * start this screen, optionally for a result.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionCourseEndActivity_v2_ extends SessionCourseEndActivity_v2 implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; the setContentView overrides use it to tell registered listeners,
     * this activity included, that views can now be looked up.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Static entry points for launching this screen; each returns a builder that remembers its
     * caller, so a result can be routed back to it.
     */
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
        // Makes this activity's notifier the current one while init_ and the parent's onCreate
        // run, so listeners registered in that window attach here; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so the parent's setup already sees the intent
        // values.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last and triggers onViewChanged, so every view field stays null until
        // this line has run.
        setContentView(R.layout.activity_session_course_end_v2);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is why init_ must run after
        // replaceNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        registerActivity();
    }

    /**
     * Copies each extra only when its key is present, so a missing key leaves the field at its
     * current value instead of resetting it; a null extras bundle changes nothing.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("answerString")) {
                this.answerString = extras_.getString("answerString");
            }
            if (extras_.containsKey("sessionString")) {
                this.sessionString = extras_.getString("sessionString");
            }
            if (extras_.containsKey("percentageString")) {
                this.percentageString = extras_.getString("percentageString");
            }
            if (extras_.containsKey("contentsString")) {
                this.contentsString = extras_.getString("contentsString");
            }
            // The intent key and the field name differ: sessionContentGoBackType fills
            // contentGoBackType.
            if (extras_.containsKey("sessionContentGoBackType")) {
                this.contentGoBackType = extras_.getInt("sessionContentGoBackType");
            }
            if (extras_.containsKey("clientShowResult")) {
                this.clientShowResult = extras_.getBoolean("clientShowResult");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras after a replacement intent keeps all six fields in step with the
        // newest intent.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id in the current layout; a view the layout lacks leaves its field
        // null.
        emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.course_end_empty);
        emptyLessonButton = (Button) hasViews.internalFindViewById(R.id.emptyLessonBtn);
        submitResultsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.submit_results_to_lib);
        certificateImage = (ImageView) hasViews.internalFindViewById(R.id.certificateImage);
        answerList = (ListView) hasViews.internalFindViewById(R.id.answerList);
        backText = (TextView) hasViews.internalFindViewById(R.id.backText);
        scoreText = (TextView) hasViews.internalFindViewById(R.id.scoreText);
        resultText = (TextView) hasViews.internalFindViewById(R.id.resultText);
        {
            // Handlers are attached only to views that were found, so a layout without
            // submit_results_to_lib or emptyLessonBtn simply has no such click action.
            View view = submitResultsLayout;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionCourseEndActivity_v2_.this.onSubmitResultsClick();
                    }
                });
            }
        }
        {
            View view = emptyLessonButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionCourseEndActivity_v2_.this.onEmptyLessonClick();
                    }
                });
            }
        }
        // Called once every view and click handler is in place.
        storeActiveActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the parent has attached the content, so
        // lookups in onViewChanged see the new hierarchy; calling any variant again rebinds every
        // field.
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
        // Unchecked cast to whatever type the caller assigns to; a view of a different type
        // surfaces as a ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    @Override
    void showResults() {
        // Queues the parent's showResults on the main thread with no delay and returns at once, so
        // it can be called from a background thread; the results appear only after the current
        // main-thread work finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showResults();
            }
        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.dismissOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showWaitingProgress();
            }
        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        // orientation is final so the Runnable captures the value passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.changeRequestedOrientation(orientation);
            }
        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.dismissProgress();
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // Delayed 1000 ms, unlike the zero-delay wrappers, so a dismissLoadingLessonProgress or
        // other zero-delay call made within that second runs before this one.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }
        }, 1000);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.dismissLoadingLessonProgress();
            }
        }, 0);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean canCancel, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        // Delayed 500 ms: a dismissLoadingLessonProgress issued inside that window is queued with
        // no delay and therefore runs before the progress is shown. All five arguments are
        // captured as passed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showLoadingLessonProgress(title, message, canCancel, layoutParams, loadingEndCallback);
            }
        }, 500);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showAlertDialog(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showAlertDialogWithOk(title, view, onClickListener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showAlertDialogWithOk(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okMsg, final String cancelMsg, final DialogInterface.OnClickListener onOkListener, final DialogInterface.OnClickListener onCancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showAlertDialogWithOkCancel(title, message, okMsg, cancelMsg, onOkListener, onCancelListener);
            }
        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOfflineClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showOfflineSessionNotice(onOfflineClickListener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showAlertDialogWithOkAndListener(title, message, onClickListener);
            }
        }, 0);
    }

    @Override
    public void showToast(final String text, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_v2_.super.showToast(text, duration);
            }
        }, 0);
    }

    /**
     * Extends the library's intent builder, which holds the intent, context and lastOptions used
     * in startForResult.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SessionCourseEndActivity_v2_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), SessionCourseEndActivity_v2_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionCourseEndActivity_v2_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(Context context) {
            super(context, SessionCourseEndActivity_v2_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing prefers the support fragment, then the framework fragment, so the result is
            // delivered to the fragment that asked. The support-fragment call passes no options,
            // so lastOptions is not applied on that path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Without a fragment, an Activity context receives the result through
                    // ActivityCompat; any other context can only start the screen, so requestCode
                    // is dropped and no result comes back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up actions on the same context.
            return new PostActivityStarter(context);
        }

    }

}
