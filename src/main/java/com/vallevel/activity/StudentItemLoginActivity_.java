/*
 * Subclass that wires up StudentItemLoginActivity's annotated members. It copies intent extras
 * into the @Extra fields, binds the @ViewById views and @Click handlers once a content view is
 * set, and moves BaseActivity's dialog, progress, toast and orientation calls onto the main
 * thread. onCreate installs this instance's OnViewChangedNotifier around init_ and super.onCreate,
 * so the listener registered in init_ attaches to it. It then restores the previous notifier and
 * sets the layout, which triggers onViewChanged. IntentBuilder gives callers a typed way to start
 * this screen from a Context or from either kind of Fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.domain.SessionAnim;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentItemLoginActivity_
    extends StudentItemLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The listeners for this instance only. Each setContentView overload notifies it, which is
     * what causes the views to be bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so registrations
        // made during that window land on onViewChangedNotifier_. The notifier that was active
        // before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are loaded before super.onCreate, so the @Extra fields already hold their values
        // while the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the notifier, which fills in the
        // view fields and attaches the click listeners.
        setContentView(R.layout.activity_student_item_login_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getExtras returns null when the intent carries no extras. loadExtras_ then leaves every
        // field as it is.
        loadExtras_(getIntent().getExtras());
    }

    /**
     * Only keys that are present overwrite a field, so a missing key keeps the field's current
     * value, which is null or false on the first load. mSessionAnim is read as a Serializable and
     * cast, so a value of any other type under that key throws ClassCastException.
     */
    private void loadExtras_(Bundle extras_) {
        Bundle extras = extras_;
        if (extras!= null) {
            if (extras.containsKey("mySessionId")) {
                this.sessionId = extras.getString("mySessionId");
            }
            if (extras.containsKey("mySessionCode")) {
                this.sessionCode = extras.getString("mySessionCode");
            }
            if (extras.containsKey("mySessionType")) {
                this.sessionType = extras.getString("mySessionType");
            }
            if (extras.containsKey("name")) {
                this.studentName = extras.getString("name");
            }
            if (extras.containsKey("photo")) {
                this.photo = extras.getString("photo");
            }
            if (extras.containsKey("username")) {
                this.username = extras.getString("username");
            }
            if (extras.containsKey("mIsLive")) {
                this.isLive = extras.getBoolean("mIsLive");
            }
            if (extras.containsKey("liveUrl")) {
                this.liveUrl = extras.getString("liveUrl");
            }
            if (extras.containsKey("mSessionTitle")) {
                this.sessionTitle = extras.getString("mSessionTitle");
            }
            if (extras.containsKey("mSessionDesc")) {
                this.sessionDesc = extras.getString("mSessionDesc");
            }
            if (extras.containsKey("liveMeetingId")) {
                this.liveMeetingId = extras.getString("liveMeetingId");
            }
            if (extras.containsKey("mRealSessionType")) {
                this.realSessionType = extras.getString("mRealSessionType");
            }
            if (extras.containsKey("mSessionAnim")) {
                this.sessionAnim = ((SessionAnim) extras.getSerializable("mSessionAnim"));
            }
            if (extras.containsKey("isAllowEditAfterSubmit")) {
                this.allowEditAfterSubmit = extras.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras.containsKey("clientShowResult")) {
                this.clientShowResult = extras.getString("clientShowResult");
            }
            if (extras.containsKey("isOfflineSession")) {
                this.offlineSession = extras.getBoolean("isOfflineSession");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent overwrites only the fields whose keys it carries. Views already filled from
        // the old values are not redrawn by this method.
        loadExtras_(newIntent.getExtras());
    }

    @Override
    public void dismissLoadingLessonProgress() {
        // Like the overrides that follow, this posts the parent method to the main thread through
        // UiThreadExecutor.runTask with an empty id and no delay. That lets it be called safely
        // from network callbacks that run off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.dismissLoadingLessonProgress();
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        // The login failure handler calls this with the server's message. The parameters are final
        // so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showAlertDialog(title, message);
            }
        }
        , 0);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        // This one waits 1000 ms before running the parent method, which is longer than any other
        // wrapper here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showLoadingLessonProgressEnd(callback);
            }
        }
        , 1000L);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload calls super first and then notifies. Views and click
        // listeners are therefore bound again whenever the content is replaced, not only in
        // onCreate.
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
    public void dismissProgress() {
        // The login callbacks call this from both their catch and finally blocks. Each call posts
        // its own main-thread task with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.dismissProgress();
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButtontext, final String cancelButtonText, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showAlertDialogWithOkCancel(title, message, okButtontext, cancelButtonText, confirmListener, cancelListener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View contentView, final DialogInterface.OnClickListener confirmListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showAlertDialogWithOk(title, contentView, confirmListener);
            }
        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.dismissOfflineMessageDialog();
            }
        }
        , 0);
    }

    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean scanning, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        // This runs 500 ms after the call. It can therefore run later than zero-delay calls made
        // at the same moment, such as dismissLoadingLessonProgress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showLoadingLessonProgress(title, message, scanning, params, callback);
            }
        }
        , 500L);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showOfflineMessageDialog();
            }
        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showWaitingProgress();
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener okListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showAlertDialogWithOkAndListener(title, message, okListener);
            }
        }
        , 0);
    }

    @Override
    public void showToast(final String contentText, final int durationTime) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showToast(contentText, durationTime);
            }
        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener confirmListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showOfflineSessionNotice(confirmListener);
            }
        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String contentText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.showAlertDialogWithOk(title, contentText);
            }
        }
        , 0);
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StudentItemLoginActivity_.super.changeRequestedOrientation(requestedOrientation);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to its field's declared type, so an id that maps to a different view
        // class throws ClassCastException here. An id missing from the layout leaves its field
        // null.
        backButton = ((TextView) hasViews.internalFindViewById(R.id.student_item_back));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.student_name));
        enterText = ((TextView) hasViews.internalFindViewById(R.id.stduent_enter_text));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.student_user_image));
        passwordInput = ((EditText) hasViews.internalFindViewById(R.id.student_item_input_password));
        signInButton = ((Button) hasViews.internalFindViewById(R.id.btn_sgin_in));
        passwordCheck = ((TextView) hasViews.internalFindViewById(R.id.password_check));
        {
            View view = hasViews.internalFindViewById(R.id.student_item_back);
            // The listener attaches only when the view exists. A layout without this id gets no
            // back handling, and the same holds for the sign-in button below.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        StudentItemLoginActivity_.this.goBack();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_sgin_in);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        StudentItemLoginActivity_.this.onSignInClick();
                    }
                }
                );
            }
        }
        // Runs only after every view and listener has been bound.
        storeActiveActivity();
    }

    /**
     * Callers chain extras onto the returned builder and then start it, in the same way
     * openSessionContent starts its target screen.
     */
    public static StudentItemLoginActivity_.IntentBuilder intent(Context context) {
        return new StudentItemLoginActivity_.IntentBuilder(context);
    }

    public static StudentItemLoginActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new StudentItemLoginActivity_.IntentBuilder(supportFragment);
    }

    public static StudentItemLoginActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new StudentItemLoginActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Unchecked cast. The type is taken from the caller's assignment target, so a mismatch fails
     * where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<StudentItemLoginActivity_.IntentBuilder>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         * startForResult checks them so the result goes back to that fragment.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, StudentItemLoginActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context. getActivity returns null when the
            // fragment is not attached.
            super(fragment.getActivity(), StudentItemLoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StudentItemLoginActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is: the support fragment first, then the platform fragment with
            // lastOptions, then an Activity context through ActivityCompat. A non-Activity context
            // cannot receive results, so it just starts the activity and requestCode is dropped.
            // The support fragment path passes no options.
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
            // Returned so that callers can chain follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
