/*
 * Extends SettingActivity so that its settings are set up before the parent's onCreate, its views
 * are bound once a layout is set, and a set of dialog, toast, progress and orientation methods run
 * on the main thread. onCreate makes this instance's view-change notifier current, registers the
 * activity as a listener and calls initSettings. It then runs the parent onCreate, restores the
 * earlier notifier and sets the settings layout. Every setContentView variant then fires
 * onViewChanged, which looks up the view fields, attaches the two click handlers and calls
 * storeActiveActivity. The nested builder starts this activity from a Context, a platform fragment
 * or a support fragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; every setContentView override reports through it, which is what
     * makes onViewChanged run after a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    
    /**
     * Runs while this instance's notifier is current, so the registration attaches to it.
     * initSettings runs before any layout exists, when onViewChanged has not yet bound the view
     * fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and the parent onCreate, then restored,
        // so listeners registered in that window go to this activity and not to the notifier that
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overrides below notify this instance's own
        // field, so onViewChanged still runs here.
        setContentView(R.layout.activity_setting_v2);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only once the layout is inflated, so the notification must follow the parent
        // call.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and its type comes from the caller, so a view of another class
        // fails at the caller's own cast in onViewChanged; an id absent from the layout yields
        // null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each setContentView, so a later layout replaces every bound field, and ids
        // missing from that layout leave their field null.
        hostText = ((TextView) hasViews.internalFindViewById(R.id.mTVSettingHostText));
        hostInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingHost));
        portInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingPort));
        offlineButton = ((SwitchButton) hasViews.internalFindViewById(R.id.offlineButton));
        cloudAddressSpinner = ((Spinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner));
        ipModelInputRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelInput));
        ipModelSelectRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelSelect));
        versionInfo = ((TextView) hasViews.internalFindViewById(R.id.versionInfo));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        View findOfflineHotspot = hasViews.internalFindViewById(R.id.findOfflineHotspot);
        View backButton = hasViews.internalFindViewById(R.id.mIVBackButton);
        // Listeners are attached only when the view exists in the current layout; a layout without
        // these ids simply gets no handlers.
        if (findOfflineHotspot != null) {
            findOfflineHotspot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.findOfflineHotspot();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onBackClicked();
                }
            });
        }
        // Called only after the fields and listeners are bound, and again on every later
        // setContentView.
        storeActiveActivity();
    }

    @Override
    public void changeRequestedOrientation(final int requestedOrientation) {
        // Posts the parent call to the main thread with no delay, so callers on any thread can use
        // it; the work may run after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.changeRequestedOrientation(requestedOrientation);
            }
        }, 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        // Same main-thread posting as above; every show and dismiss override in this class uses a
        // zero delay except the two loading-lesson methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.dismissLoadingLessonProgress();
            }
        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.dismissOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.dismissProgress();
            }
        }, 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        // The arguments are captured as finals by the runnable and used when the posted task runs,
        // not at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showAlertDialog(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String message, final View contentView, final DialogInterface.OnClickListener okListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showAlertDialogWithOk(message, contentView, okListener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showAlertDialogWithOk(title, message);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener oklistener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showAlertDialogWithOkAndListener(title, message, oklistener);
            }
        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButton, final String cancelButton, final DialogInterface.OnClickListener oklistener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showAlertDialogWithOkCancel(title, message, okButton, cancelButton, oklistener, cancelListener);
            }
        }, 0);
    }

    @Override
    public void showLoadingLessonProgress(final String spid, final String title, final boolean isCancelable, final ViewGroup.LayoutParams input, final BaseActivity.LoadingEndCallback click) {
        // Posted with a 500 ms delay. A dismissLoadingLessonProgress made in that window is posted
        // with no delay and so runs first: show at 0 ms runs at 500 ms, dismiss at 100 ms runs at
        // about 100 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showLoadingLessonProgress(spid, title, isCancelable, input, click);
            }
        }, 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback click) {
        // Delayed 1000 ms, twice the show delay, so an end call made less than 500 ms after
        // showLoadingLessonProgress still runs after it: show at 0 runs at 500, end at 200 runs at
        // 1200.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showLoadingLessonProgressEnd(click);
            }
        }, 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showOfflineMessageDialog();
            }
        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener okListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showOfflineSessionNotice(okListener);
            }
        }, 0);
    }

    @Override
    public void showToast(final String msg, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showToast(msg, duration);
            }
        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.showWaitingProgress();
            }
        }, 0);
    }

    /**
     * Each entry point returns a builder already aimed at this subclass, so the view binding and
     * main-thread behaviour above apply to the started screen.
     */
    public static SettingActivityIntentBuilder intent(Context context) {
        return new SettingActivityIntentBuilder(context);
    }

    public static SettingActivityIntentBuilder intent(Fragment fragment) {
        return new SettingActivityIntentBuilder(fragment);
    }

    public static SettingActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivityIntentBuilder(supportFragment);
    }

    /**
     * Keeps the fragment it was built from, so startForResult can deliver the result to that
     * fragment and not only to its host activity.
     */
    public static class SettingActivityIntentBuilder extends ActivityIntentBuilder<SettingActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SettingActivityIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        public SettingActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment should be attached
            // when the builder is made; getActivity returns null otherwise.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public SettingActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive a result, so it falls back to startActivity and the
            // request code is dropped. The support-fragment path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so follow-up actions can be chained on the starting context.
            return new PostActivityStarter(context);
        }
    }

}
