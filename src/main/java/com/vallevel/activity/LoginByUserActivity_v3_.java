/*
 * Subclass of LoginByUserActivity_v3 that reads the needAutoLogin extra, sets the
 * activity_login_by_user_v3 layout, binds ten views into the parent's fields and attaches the back
 * and go click handlers. During onCreate it makes its own OnViewChangedNotifier the current one,
 * so that each later setContentView call triggers onViewChanged, where the binding happens. Every
 * UI method it overrides after that forwards to the parent's version through UiThreadExecutor, so
 * the parent code runs on the main thread whichever thread calls it. The nested LoginIntentBuilder
 * starts this screen from a context, a framework fragment or a support fragment.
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

import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginByUserActivity_v3_
    extends LoginByUserActivity_v3
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only. onCreate makes it the current static notifier just long
     * enough for init_ to register this activity, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The notifier must be current before init_ registers the listener,
        // and the extras are injected before the parent's onCreate can read needAutoLogin. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which fills the view fields, so those fields are
        // still null while super.onCreate above runs.
        setContentView(R.layout.activity_login_by_user_v3);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with whichever notifier is current, which at this point is
        // viewChangedNotifier_, as onCreate arranged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Copies the needAutoLogin boolean from the launching intent into the parent's field. With no
     * extras, or no such key, the field keeps its current value, so an intent without the key does
     * not reset it.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null && extras_.containsKey("needAutoLogin")) {
            needAutoLogin = extras_.getBoolean("needAutoLogin");
        }
    }

    /**
     * Each overload calls the framework first, so findViewById can already see the new hierarchy
     * when the notifier triggers onViewChanged.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    /**
     * Looks up each view by id and stores it in the parent's fields; an id that is missing from
     * the layout leaves that field null. Because this runs after every setContentView call,
     * replacing the content binds all the fields and attaches the listeners again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameField = ((EditText) hasViews.internalFindViewById(R.id.usernameText));
        passwordField = ((EditText) hasViews.internalFindViewById(R.id.passwordText));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        signInLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextSignIn));
        forgotLabel1 = ((TextView) hasViews.internalFindViewById(R.id.mTextForgot1));
        loginLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextLogin));
        forgotLabel2 = ((TextView) hasViews.internalFindViewById(R.id.mTextForgot2));
        passwordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextPassword));
        goButton = ((Button) hasViews.internalFindViewById(R.id.mBtnGo));
        logoView = ((ImageView) hasViews.internalFindViewById(R.id.loginLogo));
        // A listener is attached only when its button exists in the current layout, so a layout
        // without the button does not fail here.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginByUserActivity_v3_.this.goBack();
                }

            }
            );
        }
        if (goButton!= null) {
            goButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginByUserActivity_v3_.this.attemptLogin();
                }

            }
            );
        }
        // Runs after binding, once per content change, so the parent's view fields are already set
        // when storeActiveActivity is called.
        storeActiveActivity();
    }

    /**
     * Reads the extras again whenever the intent is replaced, so needAutoLogin follows the newest
     * intent that carries the key.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Callers pick the overload that matches where the launch comes from, then chain start or
     * startForResult on the returned builder.
     */
    public static LoginByUserActivity_v3_ .LoginIntentBuilder intent(Context context) {
        return new LoginByUserActivity_v3_ .LoginIntentBuilder(context);
    }

    public static LoginByUserActivity_v3_ .LoginIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginByUserActivity_v3_ .LoginIntentBuilder(supportFragment);
    }

    public static LoginByUserActivity_v3_ .LoginIntentBuilder intent(android.app.Fragment fragment) {
        return new LoginByUserActivity_v3_ .LoginIntentBuilder(fragment);
    }

    /**
     * Lets the notifier look views up through this activity. The cast is unchecked, so a wrong
     * view type fails with ClassCastException at the assignment in onViewChanged, not here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * This and every override below capture their arguments as final locals and post the parent's
     * method to the main thread through UiThreadExecutor. The call therefore returns before the
     * parent code has run.
     */
    @Override
    void onLoginError(final int errorCode, final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.onLoginError(errorCode, errorMessage);
            }

        }
        , 0);
    }

    @Override
    void onLoginSuccess(final LoginUser loginUser, final int pageAccess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.onLoginSuccess(loginUser, pageAccess);
            }

        }
        , 0);
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.changeRequestedOrientation(requestedOrientation);
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.dismissProgress();
            }

        }
        , 0);
    }

    @Override
    public void showSuggestDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showSuggestDialog();
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showAlertDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener onOkListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showAlertDialogWithOk(title, view, onOkListener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showAlertDialogWithOk(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener okListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showAlertDialogWithOkAndListener(title, message, okListener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okText, final String cancelText, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showAlertDialogWithOkCancel(title, message, okText, cancelText, okListener, cancelListener);
            }

        }
        , 0);
    }

    /**
     * Unlike the others, this one waits 500 ms before the parent shows the progress view.
     */
    @Override
    public void showLoadingLessonProgress(final String title, final String content, final boolean flagLoadingLessonStatus, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showLoadingLessonProgress(title, content, flagLoadingLessonStatus, layoutParams, callback);
            }

        }
        , 500);
    }

    /**
     * Posted with a 1000 ms delay, so it runs after a showLoadingLessonProgress queued at the same
     * moment, which waits only 500 ms.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showLoadingLessonProgressEnd(callback);
            }

        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOkListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showOfflineSessionNotice(onOkListener);
            }

        }
        , 0);
    }

    @Override
    public void showToast(final String message, final int length) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showToast(message, length);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Builds the intent for this screen and remembers which fragment, if any, launched it, so that
     * a result can go back to that fragment.
     */
    public static class LoginIntentBuilder
        extends ActivityIntentBuilder<LoginByUserActivity_v3_ .LoginIntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public LoginIntentBuilder(Context context) {
            super(context, LoginByUserActivity_v3_.class);
        }

        public LoginIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity becomes the intent's context, and the fragment itself
            // is kept for startForResult.
            super(fragment.getActivity(), LoginByUserActivity_v3_.class);
            fragmentSupport_ = fragment;
        }

        public LoginIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), LoginByUserActivity_v3_.class);
            fragment_ = fragment;
        }

        /**
         * Chooses the launcher in priority order: support fragment, then framework fragment, then
         * the hosting Activity through ActivityCompat, and last a plain startActivity. On that
         * last path, for example when the builder was given an Application context, requestCode is
         * not used and no result comes back.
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
            // The returned starter is bound to the same context, so callers can keep chaining
            // after the launch.
            return new PostActivityStarter(context);
        }

    }

}
