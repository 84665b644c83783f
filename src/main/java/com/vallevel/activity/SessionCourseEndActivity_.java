/*
 * Extends SessionCourseEndActivity with the wiring it needs at run time: reading the four string
 * extras, binding views once a layout is set, and sending a set of UI methods to the main thread.
 * In onCreate, the local notifier is swapped in before init_ and super.onCreate, so listeners
 * registered during setup attach to this activity's notifier. The old notifier is restored
 * afterwards. setContentView then fires onViewChanged, which looks up the views and hooks up the
 * back button. The nested builder creates the launch Intent and starts it from a support fragment,
 * platform fragment or context.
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

public final class SessionCourseEndActivity_ extends SessionCourseEndActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload calls it, and only listeners registered
     * while it was the current notifier receive onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, because
     * registerOnViewChangedListener attaches to whichever notifier is current at that moment.
     * Extras are read here before super.onCreate, so the parent class already sees them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        registerWithApp();
    }

    /**
     * Only keys present in the bundle overwrite their fields. An Intent without extras, or missing
     * a key, leaves the earlier value in place, which is null on first launch.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("answerString")) {
                answerString = extras_.getString("answerString");
            }
            if (extras_.containsKey("sessionString")) {
                sessionString = extras_.getString("sessionString");
            }
            if (extras_.containsKey("percentageString")) {
                percentageString = extras_.getString("percentageString");
            }
            if (extras_.containsKey("contentsString")) {
                contentsString = extras_.getString("contentsString");
            }
        }
    }

    /**
     * Each factory returns a builder tied to its caller type, which decides later how
     * startForResult launches the activity.
     */
    public static SessionCourseEndActivity_ .SessionCourseEndIntentBuilder intent(Fragment fragment) {
        return new SessionCourseEndActivity_ .SessionCourseEndIntentBuilder(fragment);
    }

    public static SessionCourseEndActivity_ .SessionCourseEndIntentBuilder intent(Context context) {
        return new SessionCourseEndActivity_ .SessionCourseEndIntentBuilder(context);
    }

    public static SessionCourseEndActivity_ .SessionCourseEndIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SessionCourseEndActivity_ .SessionCourseEndIntentBuilder(supportFragment);
    }

    /**
     * Posts the parent implementation to the main thread with no delay, so it runs after the
     * current call returns instead of inside it. Callers must not expect the results to be shown
     * when this method returns.
     */
    @Override
    void populateResults() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.populateResults();
            }

        }
        , 0);
    }

    /**
     * Same posting pattern as populateResults; requestedOrientation is captured as final so the
     * Runnable can use it later.
     */
    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.changeRequestedOrientation(requestedOrientation);
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.dismissProgress();
            }

        }
        , 0);
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a view of the wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the previous notifier so it can be put back once this activity's setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs with this activity's notifier still current, so views or listeners registered by
        // the parent during onCreate also join it.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier before the layout is set; view binding then goes through
        // onViewChangedNotifier_ directly and does not depend on the global one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here fires notifyViewChanged, which runs onViewChanged and fills
        // the view fields; none of them are set before this line.
        setContentView(R.layout.activity_session_course_end);
    }

    /**
     * findViewById gives null for ids missing from the current layout, so any of these fields can
     * be null after binding.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.mIVBackButton));
        certificateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.certificateLayout));
        certificateImage = ((ImageView) hasViews.internalFindViewById(R.id.certificateImage));
        answerList = ((ListView) hasViews.internalFindViewById(R.id.answerList));
        resultText = ((TextView) hasViews.internalFindViewById(R.id.resultText));
        // Guard so a layout without the back button id does not crash when the listener is
        // attached.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SessionCourseEndActivity_.this.onBackClicked();
                }

            }
            );
        }
        storeActiveActivity();
    }

    /**
     * Each setContentView overload notifies after the parent call, so the views it looks up
     * already exist.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads extras when a new Intent is set; keys absent from the new Intent keep their old
     * values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showAlertDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String message, final View view, final DialogInterface.OnClickListener okDialogInterface) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showAlertDialogWithOk(message, view, okDialogInterface);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showAlertDialogWithOk(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showAlertDialogWithOkAndListener(title, message, onClickListener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButton, final String okButtonCancel, final DialogInterface.OnClickListener yesButtonListener, final DialogInterface.OnClickListener noButtonListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showAlertDialogWithOkCancel(title, message, okButton, okButtonCancel, yesButtonListener, noButtonListener);
            }

        }
        , 0);
    }

    /**
     * Unlike most wrappers here, this one waits 500 ms before showing the loading view.
     */
    @Override
    public void showLoadingLessonProgress(final String runningImageUrl, final String staticImagePath, final boolean transparency, final ViewGroup.LayoutParams lp, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showLoadingLessonProgress(runningImageUrl, staticImagePath, transparency, lp, callback);
            }

        }
        , 500L);
    }

    /**
     * Waits 1000 ms, so the end of loading runs later than a show queued at the same moment.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showLoadingLessonProgressEnd(callback);
            }

        }
        , 1000L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showOfflineSessionNotice(onClickListener);
            }

        }
        , 0);
    }

    @Override
    public void showToast(final String message, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showToast(message, duration);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
            	SessionCourseEndActivity_ .super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Builds the Intent for this activity; intent and lastOptions are inherited from
     * ActivityIntentBuilder.
     */
    public static class SessionCourseEndIntentBuilder
        extends ActivityIntentBuilder<SessionCourseEndActivity_ .SessionCourseEndIntentBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public SessionCourseEndIntentBuilder(Context context) {
            super(context, SessionCourseEndActivity_ .class);
        }

        /**
         * The fragment's host activity serves as the context, so the fragment must be attached
         * when this is called.
         */
        public SessionCourseEndIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_ .class);
            fragment_ = fragment;
        }

        public SessionCourseEndIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then platform fragment, then an Activity context,
         * then any other context. The support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
