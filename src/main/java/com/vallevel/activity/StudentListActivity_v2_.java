/*
 * Extends StudentListActivity_v2 to supply view binding, intent-extra reading and main-thread
 * dispatch through the AndroidAnnotations API. onCreate registers this object on a private
 * notifier and copies intent extras into inherited fields before the parent's onCreate runs, then
 * sets the layout. Every setContentView variant fires that notifier, which calls onViewChanged to
 * look up the list, register button and text view and to attach the click handler. The overridden
 * UI methods post the parent implementation to the main thread through UiThreadExecutor, two of
 * them after a delay. The nested IntentBuilder starts this activity from a fragment, a support
 * fragment or a context.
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
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentListActivity_v2_ extends StudentListActivity_v2 implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance and fired by each setContentView call, so onViewChanged runs again
     * whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each factory returns an IntentBuilder tied to its caller so extras can be chained before
     * starting; the constructor chosen decides where startForResult sends the result.
     */
    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this
        // instance's notifier is made current before prepareCreate and the previous one is
        // restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before super.onCreate, so the parent's onCreate already sees sessionId
        // and the other session fields.
        prepareCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; its setContentView override fires the notifier, which binds the
        // views in onViewChanged.
        setContentView(R.layout.activity_student_list_v2);
    }

    private void prepareCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        registerActivity();
    }

    /**
     * Copies each known key into its inherited field only when the key is present, so a missing
     * key leaves the field's current value, such as false for an unset boolean, instead of
     * overwriting it.
     */
    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle at all, every field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                this.sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionCode")) {
                this.sessionCode = extras_.getString("mySessionCode");
            }
            if (extras_.containsKey("mySessionType")) {
                this.sessionType = extras_.getString("mySessionType");
            }
            if (extras_.containsKey("sessionVisibility")) {
                this.sessionVisibility = extras_.getString("sessionVisibility");
            }
            if (extras_.containsKey("schoolId")) {
                this.schoolId = extras_.getString("schoolId");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                this.allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("mIsLive")) {
                this.isLive = extras_.getBoolean("mIsLive");
            }
            if (extras_.containsKey("liveUrl")) {
                this.liveUrl = extras_.getString("liveUrl");
            }
            if (extras_.containsKey("mSessionTitle")) {
                this.sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("mSessionDesc")) {
                this.sessionDesc = extras_.getString("mSessionDesc");
            }
            if (extras_.containsKey("liveMeetingId")) {
                this.liveMeetingId = extras_.getString("liveMeetingId");
            }
            if (extras_.containsKey("mRealSessionType")) {
                this.realSessionType = extras_.getString("mRealSessionType");
            }
            if (extras_.containsKey("mSessionAnim")) {
                // The cast throws ClassCastException if the extra holds a Serializable of another
                // type.
                this.sessionAnim = ((SessionAnim) extras_.getSerializable("mSessionAnim"));
            }
            if (extras_.containsKey("clientShowResult")) {
                this.clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                this.offlineSession = extras_.getBoolean("isOfflineSession");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each overload keeps the bound view fields pointing at the views of the
        // current layout.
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
        // The cast is unchecked: T is taken from the caller's assignment, so a view of the wrong
        // type fails with ClassCastException where the result is stored.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout lacks that id; the null check below
        // keeps the click handler from being attached in that case.
        studentList = ((HorizontalListView) hasViews.internalFindViewById(R.id.mGVStudent));
        registerButton = ((Button) hasViews.internalFindViewById(R.id.btn_register));
        notHereText = ((TextView) hasViews.internalFindViewById(R.id.not_here));
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StudentListActivity_v2_.this.onRegisterClicked();
                }
            });
        }
        storeActiveActivity();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the replacement intent; keys missing from the new
        // extras keep the values read from the earlier intent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        // With an empty id the task is posted to the main-thread handler, so the parent call runs
        // later on the UI thread even when this is called on the main thread or from a worker
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.changeRequestedOrientation(orientation);
            }

        }, 0L);
    }

    @Override
    void openRegisterActivity() {
        // Same zero-delay posting as above; the remaining overrides follow this pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.openRegisterActivity();
            }

        }, 0L);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.dismissLoadingLessonProgress();
            }

        }, 0L);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.dismissOfflineMessageDialog();
            }

        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.dismissProgress();
            }

        }, 0L);
    }

    @Override
    void showRegisterFullToast() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showRegisterFullToast();
            }

        }, 0L);
    }

    @Override
    void loadStudents() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.loadStudents();
            }

        }, 0L);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        // Parameters are final so the Runnable can capture them for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showAlertDialog(title, message);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener set_positive_listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showAlertDialogWithOk(title, view, set_positive_listener);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showAlertDialogWithOk(title, message);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener set_positive_listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showAlertDialogWithOkAndListener(title, message, set_positive_listener);
            }

        }, 0L);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButtonText, final String cancelButtonText, final DialogInterface.OnClickListener set_positive_listener, final DialogInterface.OnClickListener set_negative_listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showAlertDialogWithOkCancel(title, message, okButtonText, cancelButtonText, set_positive_listener, set_negative_listener);
            }

        }, 0L);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String cancel_title, final boolean isAllowCancel, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        // Runs 500 ms after the call, so a zero-delay dismiss posted in the meantime executes
        // before this show; the order between show and dismiss follows from these delays.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showLoadingLessonProgress(title, cancel_title, isAllowCancel, params, callback);
            }

        }, 500L);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        // Runs 1000 ms after the call, half a second after a showLoadingLessonProgress issued at
        // the same moment.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showLoadingLessonProgressEnd(callback);
            }

        }, 1000L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showOfflineMessageDialog();
            }

        }, 0L);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener set_positive_listener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showOfflineSessionNotice(set_positive_listener);
            }

        }, 0L);
    }

    @Override
    public void showToast(final String msg, final int length) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showToast(msg, length);
            }

        }, 0L);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StudentListActivity_v2_.super.showWaitingProgress();
            }

        }, 0L);
    }

    /**
     * Builds the launch intent for this activity; the two fragment fields record which constructor
     * was used, so startForResult can route the result back to that fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<StudentListActivity_v2_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment has to be
            // attached when the builder is made.
            super(fragment.getActivity(), StudentListActivity_v2_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, StudentListActivity_v2_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), StudentListActivity_v2_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // lastOptions carries any options bundle set on the builder.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the builder's context for calls made after the launch, such as
            // transition settings.
            return new PostActivityStarter(context);
        }

    }

}
