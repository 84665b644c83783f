/*
 * Extends TagListActivity with launch-extra loading, view binding, button wiring and UI-thread
 * dispatch. onCreate swaps in this instance's notifier, runs init_ (listener registration, extras,
 * then registerToApp) and the base onCreate, restores the notifier and sets the tag_list layout,
 * whose setContentView call fires onViewChanged to bind the list, the search field and the two
 * buttons. filterTags and the dialog, progress and toast methods are re-routed to the UI thread,
 * so the base response handler can call filterTags from its network callback. The nested builder
 * makes the Intent that opens this screen.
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
import android.widget.EditText;
import android.widget.ListView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagListActivity_ extends TagListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so studentId and schoolId are filled and the activity is already
     * registered with the application when the base onCreate starts.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        registerToApp();
    }

    /**
     * Only keys present in the extras are copied; a missing key keeps the field's current value,
     * which on a fresh instance is null.
     */
    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                this.studentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("mySchoolId")) {
                this.schoolId = extras_.getString("mySchoolId");
            }
        }
    }

    /**
     * One overload per host type; the host chosen here decides who launches and who gets the
     * result in startForResult.
     */
    public static TagListActivity_ .TagListIntentBuilder_ intent(Fragment fragment) {
        return new TagListActivity_ .TagListIntentBuilder_(fragment);
    }

    public static TagListActivity_ .TagListIntentBuilder_ intent(Context context) {
        return new TagListActivity_ .TagListIntentBuilder_(context);
    }

    public static TagListActivity_ .TagListIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TagListActivity_ .TagListIntentBuilder_(supportFragment);
    }

    /**
     * Moves the base filter onto the UI thread, because it clears and refills the adapter behind
     * the ListView; the success callback in TagListActivity reaches this override through virtual
     * dispatch.
     */
    @Override
    public void filterTags() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.filterTags();
            }

        }
        , 0);
    }

    /**
     * Same UI-thread hand-off as filterTags; the overrides below follow this shape, with zero
     * delay except the two loading-progress methods.
     */
    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.changeRequestedOrientation(orientation);
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    /**
     * Lets TagListActivity's response handler close the progress dialog regardless of the thread
     * the callback arrives on.
     */
    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.dismissProgress();
            }

        }
        , 0);
    }

    /**
     * Unchecked cast: a view of another class fails with ClassCastException where onViewChanged
     * assigns it.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The notifier swap covers only init_ and the base onCreate; the previous one is restored
     * before the layout is set, and setting the layout is what triggers view binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After this, tagList and searchText are set if tag_list contains those ids.
        setContentView(R.layout.tag_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are rebound on every content change; the two buttons are not kept in fields, only
        // given click handlers.
        tagList = ((ListView) hasViews.internalFindViewById(R.id.mLVList_Tag));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.searchTagText));
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        View view_searchTagBtn = hasViews.internalFindViewById(R.id.searchTagBtn);
        // A missing id leaves that button without a handler rather than throwing.
        if (view_mIVBackLeftButton!= null) {
            view_mIVBackLeftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TagListActivity_.this.onBackClick();
                }

            }
            );
        }
        if (view_searchTagBtn!= null) {
            view_searchTagBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TagListActivity_.this.onSearchClick();
                }

            }
            );
        }
        // Called after binding, each time the content view changes.
        storeActiveActivity();
    }

    /**
     * Every variant notifies after the base call, so the bindings track the layout installed last.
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
     * A replaced Intent updates studentId and schoolId only for the keys it carries.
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
                TagListActivity_.super.showAlertDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showAlertDialogWithOk(title, view, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showAlertDialogWithOk(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showAlertDialogWithOkAndListener(title, message, listener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okTitle, final String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showAlertDialogWithOkCancel(title, message, okTitle, cancelTitle, okListener, cancelListener);
            }

        }
        , 0);
    }

    /**
     * Delayed 500 ms before the base method runs.
     */
    @Override
    public void showLoadingLessonProgress(final String strTitle, final String strBody, final boolean isBack, final ViewGroup.LayoutParams layoutParams, final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showLoadingLessonProgress(strTitle, strBody, isBack, layoutParams, loadingEndCallback);
            }

        }
        , 500);
    }

    /**
     * Delayed 1000 ms; requested together with the start, it runs about 500 ms after the start
     * appears.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback loadingEndCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showLoadingLessonProgressEnd(loadingEndCallback);
            }

        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showOfflineSessionNotice(listener);
            }

        }
        , 0);
    }

    /**
     * Lets background code show a toast; arguments are captured for the Runnable.
     */
    @Override
    public void showToast(final String text, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showToast(text, duration);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TagListActivity_.super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Builds the Intent for this screen; callers add myStudentId and mySchoolId through its extra
     * methods, which loadExtras reads back.
     */
    public static class TagListIntentBuilder_
        extends ActivityIntentBuilder<TagListActivity_ .TagListIntentBuilder_ >
    {

        /**
         * Only one of these is set, by the constructor used; both stay null for a plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public TagListIntentBuilder_ (Fragment fragment) {
            // The fragment's host activity is the context, so the fragment should be attached.
            super(fragment.getActivity(), TagListActivity_.class);
            fragment_ = fragment;
        }

        public TagListIntentBuilder_ (Context context) {
            super(context, TagListActivity_.class);
        }

        public TagListIntentBuilder_ (android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TagListActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context; a
         * non-Activity context can only startActivity, so requestCode is dropped and no result
         * returns.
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
            // Wraps the same context so a transition can be chained after launch.
            return new PostActivityStarter(context);
        }

    }

}
