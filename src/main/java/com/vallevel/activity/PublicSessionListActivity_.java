/*
 * Subclass of PublicSessionListActivity that connects it to the AndroidAnnotations runtime.
 * onCreate registers the instance with its own view-change notifier, reads the student id from the
 * launch intent and then inflates the layout. Each setContentView variant fires the notifier, so
 * onViewChanged binds the grid, logo, search field and button and attaches the back and search
 * click handlers. Several inherited UI methods are overridden to run the parent version on the UI
 * thread, so callers on any thread can use them. The nested builder creates the launch intent and
 * starts the activity from a context or from either kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicSessionListActivity_
  extends PublicSessionListActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance: init_ registers the activity with it, and every
     * setContentView override fires it so the view fields are bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters here. This instance's notifier is made current before init_, so the static
     * registration in init_ lands on it. The previous notifier is restored after super.onCreate.
     * Only then is the layout set, which fires the notifier and binds the views; setting the
     * layout before registration would leave the view fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_public_session_list);
    }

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
     * Runs before super.onCreate, so studentId and the app registration are already in place when
     * the parent's creation code runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        filterSessions();
        registerWithApp();
    }

    /**
     * Re-reads the extras whenever the activity is handed a new intent, so studentId follows the
     * latest launch; a new intent without the key keeps the old value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        filterSessions();
    }

    /**
     * Copies the myStudentId extra into studentId; with no extras bundle, or no such key, the
     * field is left as it was.
     */
    private void filterSessions() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("myStudentId")) {
                this.studentId = extras_.getString("myStudentId");
            }
        }
    }

    /**
     * Entry point for callers: returns a builder whose intent targets this subclass, so the setup
     * above runs when the activity starts.
     */
    public static PublicSessionListActivity_.PublicSessionListIntentBuilder intent(Context context) {
        return new PublicSessionListActivity_.PublicSessionListIntentBuilder(context);
    }

    public static PublicSessionListActivity_.PublicSessionListIntentBuilder intent(Fragment fragment) {
        return new PublicSessionListActivity_.PublicSessionListIntentBuilder(fragment);
    }

    public static PublicSessionListActivity_.PublicSessionListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PublicSessionListActivity_.PublicSessionListIntentBuilder(supportFragment);
    }

    /**
     * Called by the notifier after each setContentView. findViewById returns null for ids absent
     * from the layout, so each click listener is attached only when its view exists, and the four
     * bound fields may end up null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        sessionGrid = (GridView)hasViews.internalFindViewById(R.id.mLVSession_Public);
        schoolLogo = (ImageView)hasViews.internalFindViewById(R.id.schoolLogo);
        searchInput = (EditText)hasViews.internalFindViewById(R.id.searchTopicText);
        searchButton = (ImageButton)hasViews.internalFindViewById(R.id.searchTopicBtn);
        {
            View view = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PublicSessionListActivity_.this.onBackClicked();
                    }

                });
            }
        }
        if (searchButton!= null) {
            searchButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PublicSessionListActivity_.this.onSearchClicked();
                }

            });
        }
        // Runs only after all fields and listeners above are in place.
        storeActiveActivity();
    }

    /**
     * Unchecked cast to whatever type the caller expects; a view of another class surfaces as a
     * ClassCastException at the explicit casts in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Posts the parent implementation to the UI thread with no delay, so background work can hand
     * over a logo bitmap; the overrides below follow the same pattern.
     */
    @Override
    public void showSchoolLogo(final Bitmap logoImage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showSchoolLogo(logoImage);
            }

        }, 0);
    }

    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.changeRequestedOrientation(orientation);
            }

        }, 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.dismissLoadingLessonProgress();
            }

        }, 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.dismissOfflineMessageDialog();
            }

        }, 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.dismissProgress();
            }

        }, 0);
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showAlertDialog(title, message);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View dialogView, final DialogInterface.OnClickListener onOkCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showAlertDialogWithOk(title, dialogView, onOkCallback);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showAlertDialogWithOk(title, message);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onOkCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showAlertDialogWithOkAndListener(title, message, onOkCallback);
            }

        }, 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okLabel, final String cancelLabel, final DialogInterface.OnClickListener onOkCallback, final DialogInterface.OnClickListener onCancelCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showAlertDialogWithOkCancel(title, message, okLabel, cancelLabel, onOkCallback, onCancelCallback);
            }

        }, 0);
    }

    /**
     * Unlike the others, this one is delayed by 500 ms and the matching end call by 1000 ms, so an
     * end call issued right after a start call still runs after the start call's task.
     */
    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean determinate, final ViewGroup.LayoutParams adjustLoc, final BaseActivity.LoadingEndCallback loadingLessonDialogStatus) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showLoadingLessonProgress(title, message, determinate, adjustLoc, loadingLessonDialogStatus);
            }

        }, 500);
    }

    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingLessonDialogStatus) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showLoadingLessonProgressEnd(loadingLessonDialogStatus);
            }

        }, 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showOfflineMessageDialog();
            }

        }, 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOkCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showOfflineSessionNotice(onOkCallback);
            }

        }, 0);
    }

    @Override
    public void showToast(final String message, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showToast(message, duration);
            }

        }, 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicSessionListActivity_.super.showWaitingProgress();
            }

        }, 0);
    }

    /**
     * Builds the launch intent for this activity. At most one of the two fragment fields is set,
     * depending on which constructor was used, and that field decides where startForResult routes
     * the launch.
     */
    public static class PublicSessionListIntentBuilder
        extends ActivityIntentBuilder<PublicSessionListActivity_.PublicSessionListIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public PublicSessionListIntentBuilder(Context context) {
            super(context, PublicSessionListActivity_.class);
        }

        public PublicSessionListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PublicSessionListActivity_.class);
            this.fragment = fragment;
        }

        public PublicSessionListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublicSessionListActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, so the result goes back
         * to that fragment. Otherwise an Activity context starts the activity for a result. Any
         * other context, such as an application context, can only start it plainly, so requestCode
         * is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
