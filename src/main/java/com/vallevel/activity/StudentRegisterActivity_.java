/*
 * Adds to StudentRegisterActivity the glue its fields and callbacks depend on: launch extras are
 * copied into base fields, the form's views and click handlers are bound once a layout is set, and
 * dialog, progress, toast and session callbacks are moved onto the UI thread. onCreate installs
 * this instance's view notifier, loads extras, runs the base onCreate, restores the notifier, then
 * sets the layout, and that setContentView call fires onViewChanged to fill the view fields. So
 * the view fields are still unset while the base onCreate runs. The nested builder creates the
 * Intent that opens this screen from an activity, context or fragment.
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
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentRegisterActivity_ extends StudentRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers this activity with it, and every setContentView
     * override fires it so onViewChanged rebinds the views after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Has to run before super.onCreate: the listener is registered with whichever notifier
     * onCreate has just made current, and the extras are copied so the base onCreate already sees
     * sessionId, schoolId and the other fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Each intent overload records a different host in the builder; since startForResult tries the
     * hosts in a fixed order, the overload picked decides which component launches and which
     * receives the result.
     */
    public static StudentRegisterActivity_ .StudentRegisterIntentBuilder_ intent(Fragment fragment) {
        return new StudentRegisterActivity_ .StudentRegisterIntentBuilder_(fragment);
    }

    public static StudentRegisterActivity_ .StudentRegisterIntentBuilder_ intent(Context context) {
        return new StudentRegisterActivity_ .StudentRegisterIntentBuilder_(context);
    }

    public static StudentRegisterActivity_ .StudentRegisterIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StudentRegisterActivity_ .StudentRegisterIntentBuilder_(supportFragment);
    }

    /**
     * Copies each known extra into its base field one key at a time. An absent key leaves the
     * field untouched, so if setIntent supplies an Intent carrying only mySessionCode, sessionCode
     * changes while sessionId and every other field keep their earlier values. If the Intent has
     * no extras Bundle at all, nothing changes.
     */
    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The key names differ from the field names (mySessionId feeds sessionId, mIsLive
            // feeds isLive), so a caller must use these exact keys.
            if (extras_.containsKey("mySessionId")) {
                this.sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionCode")) {
                this.sessionCode = extras_.getString("mySessionCode");
            }
            if (extras_.containsKey("schoolId")) {
                this.schoolId = extras_.getString("schoolId");
            }
            if (extras_.containsKey("mySessionType")) {
                this.sessionType = extras_.getString("mySessionType");
            }
            // Booleans are read only when present, so a missing flag keeps its current value
            // rather than being reset to false.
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
                // The stored Serializable is cast to SessionAnim; an object of another class under
                // this key throws ClassCastException here, during onCreate or setIntent.
                this.sessionAnim = ((SessionAnim) extras_.getSerializable("mSessionAnim"));
            }
            if (extras_.containsKey("clientShowResult")) {
                this.clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                this.isOfflineSession = extras_.getBoolean("isOfflineSession");
            }
        }
    }

    /**
     * Methods shaped like this one wrap the base call in a Runnable and hand it to
     * UiThreadExecutor with no delay, so a worker thread, such as a network callback, may call
     * them while the base body still runs on the UI thread. Parameters are declared final so the
     * anonymous Runnable can capture them.
     */
    @Override
    void onLoginComplete(final UserProfile user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.onLoginComplete(user);
            }

        }
        , 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.changeRequestedOrientation(orientation);
            }

        }
        , 0);
    }

    @Override
    void onSessionCheckPassed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.onSessionCheckPassed();
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    /**
     * Dismissal is dispatched the same way, so a response handler can close the progress dialog
     * from whatever thread it is called on.
     */
    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.dismissProgress();
            }

        }
        , 0);
    }

    @Override
    void onSessionFull() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.onSessionFull();
            }

        }
        , 0);
    }

    /**
     * loginAfterRegister and openSessionAfterRegister are both queued to the UI thread, so
     * whatever the base does in these steps runs there even when triggered from a background
     * callback.
     */
    @Override
    void loginAfterRegister() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.loginAfterRegister();
            }

        }
        , 0);
    }

    /**
     * The cast to T is unchecked, so a view of another class only fails with ClassCastException
     * where the result is assigned, for example in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void openSessionAfterRegister() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.openSessionAfterRegister();
            }

        }
        , 0);
    }

    /**
     * replaceNotifier makes onViewChangedNotifier_ the current notifier for the calls inside init_
     * and the base onCreate and returns the one it replaced; restoring that afterwards leaves the
     * shared current notifier as it was found. The layout is set only after that, because its
     * notify step is what binds the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_student_register);
    }

    /**
     * Looks each form view up by id and overwrites the base fields; it runs after every content
     * change, so the fields always point into the current layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backView = ((TextView) hasViews.internalFindViewById(R.id.student_register_back));
        firstNameEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_text_firstname));
        lastNameEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_text_lastname));
        usernameEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_text_username));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_text_password));
        signUpButton = ((Button) hasViews.internalFindViewById(R.id.btn_sgin_up));
        // Listeners are attached only to views the layout actually contains; a layout without the
        // back view gets no back handler instead of a crash.
        if (backView!= null) {
            backView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentRegisterActivity_.this.goBack();
                }

            }
            );
        }
        if (signUpButton!= null) {
            signUpButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentRegisterActivity_.this.onSignUpClicked();
                }

            }
            );
        }
        storeActiveActivity();
    }

    /**
     * All three setContentView variants notify after the base call, so the view fields track
     * whichever content was installed last.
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Reloading on setIntent keeps the fields in step with a replaced Intent; only keys the new
     * extras carry are overwritten.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showAlertDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showAlertDialogWithOk(title, view, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showAlertDialogWithOk(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showAlertDialogWithOkAndListener(title, message, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okTitle, final String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showAlertDialogWithOkCancel(title, message, okTitle, cancelTitle, okListener, cancelListener);
            }

        }
        , 0);
    }

    /**
     * This one is posted with a 500 ms delay, so the loading view appears half a second after the
     * call, not at once.
     */
    @Override
    public void showLoadingLessonProgress(final String strTitle, final String strBody, final boolean isBack, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showLoadingLessonProgress(strTitle, strBody, isBack, layoutParams, loadingEndCallback);
            }

        }
        , 500);
    }

    /**
     * Posted after 1000 ms; if start and end are requested at the same moment, the end runs about
     * 500 ms after the start has shown.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }

        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showOfflineSessionNotice(listener);
            }

        }
        , 0);
    }

    /**
     * Toasts are dispatched the same way, so background code can show one; text and duration are
     * passed through unchanged.
     */
    @Override
    public void showToast(final String text, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showToast(text, duration);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentRegisterActivity_.super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Builds the Intent for this activity; ActivityIntentBuilder holds the Intent, context and
     * last options, and extras are added through its extra methods before start or startForResult.
     */
    public static class StudentRegisterIntentBuilder_
        extends ActivityIntentBuilder<StudentRegisterActivity_ .StudentRegisterIntentBuilder_ >
    {

        /**
         * At most one of these is set, by the constructor used; both stay null when the builder
         * was made from a plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        /**
         * The fragment's host activity becomes the builder's context, so the fragment should be
         * attached when this runs.
         */
        public StudentRegisterIntentBuilder_ (Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            fragment_ = fragment;
        }

        public StudentRegisterIntentBuilder_ (Context context) {
            super(context, StudentRegisterActivity_.class);
        }

        public StudentRegisterIntentBuilder_ (android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Launch order: support fragment, then platform fragment, then an Activity context, each
         * able to receive the result for requestCode. A context that is not an Activity falls
         * through to startActivity, where requestCode is not passed and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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
            // The returned starter wraps the same context so callers can chain a transition after
            // launching.
            return new PostActivityStarter(context);
        }

    }

}
