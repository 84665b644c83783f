/*
 * Opens the course book info screen, binds its views and click handlers, and makes its display
 * methods safe to call from any thread. The courseBookInfo extra is read from the Intent before
 * the parent's onCreate runs and again whenever setIntent supplies a new Intent. Setting the
 * content view fires the per-instance view notifier, which calls onViewChanged to look up every
 * view field and attach the scroll-down and back handlers. Each overridden dialog, toast and
 * progress method re-posts the parent's implementation to the UI thread. The nested builder
 * creates the launching Intent and starts it from a support Fragment, a framework Fragment or a
 * Context.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookInfoActivity_
    extends CourseBookInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate installs it as the current notifier so that this activity
     * registers itself as the listener, and the setContentView overloads fire it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while viewChangedNotifier_ is the current notifier, since the static register call
     * adds this activity to whichever notifier is installed at that moment; it then loads the
     * Intent extras.
     */
    private void registerListenerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        updateFloatScrollMargin();
    }

    /**
     * Despite the name, this only copies the serialized courseBookInfo extra into the inherited
     * field; with no extras or no such key the field keeps whatever value it already had.
     */
    private void updateFloatScrollMargin() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("courseBookInfo")) {
                this.courseBookInfo = ((CourseBookBaseResponse) extras_.getSerializable("courseBookInfo"));
            }
        }
    }

    /**
     * Each factory returns a builder tied to its caller, which later decides how startForResult
     * launches the activity.
     */
    public static CourseBookInfoActivity_ .CourseBookInfoIntentBuilder intent(Fragment fragment) {
        return new CourseBookInfoActivity_ .CourseBookInfoIntentBuilder(fragment);
    }

    public static CourseBookInfoActivity_ .CourseBookInfoIntentBuilder intent(Context context) {
        return new CourseBookInfoActivity_ .CourseBookInfoIntentBuilder(context);
    }

    public static CourseBookInfoActivity_ .CourseBookInfoIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CourseBookInfoActivity_ .CourseBookInfoIntentBuilder(supportFragment);
    }

    /**
     * Each override below wraps the parent's method in a Runnable queued on the UI thread through
     * UiThreadExecutor, so callers on background threads may use it, but the call returns before
     * the parent's method has run.
     */
    @Override
    public void changeRequestedOrientation(final int orientation) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.changeRequestedOrientation(orientation);
            }

        }
        , 0);
    }

    @Override
    public void dismissLoadingLessonProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.dismissLoadingLessonProgress();
            }

        }
        , 0);
    }

    @Override
    public void dismissOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.dismissOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.dismissProgress();
            }

        }
        , 0);
    }

    /**
     * Package-private like its parent method; it is also deferred to the UI thread, so list height
     * changes land after the current UI work finishes.
     */
    @Override
    void updateListHeight() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.updateListHeight();
            }

        }
        , 0);
    }

    /**
     * Unchecked cast: the caller's target type is not checked here, so a layout view of a
     * different class fails only at the cast in onViewChanged; an id missing from the layout
     * yields null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Order matters: swap in this instance's notifier, register and read extras, run the parent's
     * onCreate, then restore the previous notifier so other components keep theirs, and only then
     * set the layout, which fires the notifier and binds the view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerListenerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_course_book_info);
    }

    /**
     * Runs each time a content view is set, reassigning every view field from the new hierarchy; a
     * field is null when its id is absent from that layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        descBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookDescBody));
        infoBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoBody));
        lessonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoLesson));
        infoBodyBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoBodyBg));
        descBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookDescBg));
        infoBodyTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyTitle));
        infoBodyAuthor = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyAuthor));
        descText = ((TextView) hasViews.internalFindViewById(R.id.courseBookDesc));
        scrollDownButton = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown));
        scrollDownButtonAlt = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown1));
        floatScrollDown = ((LinearLayout) hasViews.internalFindViewById(R.id.floatCourseBookInfoScrollDown));
        lessonTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoLessonTitle));
        summary = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoSummary));
        lessonList = ((ListView) hasViews.internalFindViewById(R.id.courseBookInfoLessonList));
        lessonScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.courseBookLessonScrollView));
        rightContent = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookRightContent));
        descLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookDescLayout));
        rightScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.customScrollViewRight));
        scrollDownIconTop = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconTop));
        scrollDownIconMiddle = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconMiddle));
        scrollDownIconEnd = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconEnd));
        {
            // The back button is not stored in a field; it is looked up only to attach
            // onBackClick, and skipped when the layout lacks it.
            View view = hasViews.internalFindViewById(R.id.courseBookInfoBackBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CourseBookInfoActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        // Three separate views, the two inline buttons and the floating one, all route to the same
        // onScrollDownClick handler; each is guarded because its lookup can return null.
        if (scrollDownButton!= null) {
            scrollDownButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CourseBookInfoActivity_.this.onScrollDownClick();
                }

            }
            );
        }
        if (scrollDownButtonAlt!= null) {
            scrollDownButtonAlt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CourseBookInfoActivity_.this.onScrollDownClick();
                }

            }
            );
        }
        if (floatScrollDown!= null) {
            floatScrollDown.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CourseBookInfoActivity_.this.onScrollDownClick();
                }

            }
            );
        }
        // Called last, after all view fields and click listeners are in place.
        storeActiveActivity();
    }

    /**
     * All three setContentView overloads call the parent first so the views exist before the
     * notifier makes onViewChanged look them up.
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
     * Keeps courseBookInfo in step with a replacement Intent; if the new Intent lacks the extra,
     * the earlier value stays.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        updateFloatScrollMargin();
    }

    /**
     * Arguments are captured as final so the queued Runnable can pass them unchanged to the
     * parent's method once it runs on the UI thread.
     */
    @Override
    public void showAlertDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showAlertDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener clickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showAlertDialogWithOk(title, view, clickListener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOk(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showAlertDialogWithOk(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener clickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showAlertDialogWithOkAndListener(title, message, clickListener);
            }

        }
        , 0);
    }

    @Override
    public void showAlertDialogWithOkCancel(final String title, final String message, final String okButtonTitle, final String cancelButtonTitle, final DialogInterface.OnClickListener okButtonClickListener, final DialogInterface.OnClickListener cancelButtonClickListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showAlertDialogWithOkCancel(title, message, okButtonTitle, cancelButtonTitle, okButtonClickListener, cancelButtonClickListener);
            }

        }
        , 0);
    }

    /**
     * Delayed by 500 ms, so a loading dialog appears only half a second after the request.
     */
    @Override
    public void showLoadingLessonProgress(final String title, final String message, final boolean isCanceledOnTouchOutside, final ViewGroup.LayoutParams params, final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showLoadingLessonProgress(title, message, isCanceledOnTouchOutside, params, callback);
            }

        }
        , 500);
    }

    /**
     * Delayed by 1000 ms; if start and end are requested back to back, the end step runs about 500
     * ms after the dialog was shown, so the dialog is always visible for a moment.
     */
    @Override
    public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showLoadingLessonProgressEnd(callback);
            }

        }
        , 1000);
    }

    @Override
    public void showOfflineMessageDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showOfflineMessageDialog();
            }

        }
        , 0);
    }

    @Override
    public void showOfflineSessionNotice(final DialogInterface.OnClickListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showOfflineSessionNotice(listener);
            }

        }
        , 0);
    }

    @Override
    public void showToast(final String text, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showToast(text, duration);
            }

        }
        , 0);
    }

    @Override
    public void showWaitingProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showWaitingProgress();
            }

        }
        , 0);
    }

    /**
     * Builds the Intent targeting this activity; only one of the two fragment fields is set,
     * depending on which constructor was used, and startForResult picks the launcher from them.
     */
    public static class CourseBookInfoIntentBuilder
        extends ActivityIntentBuilder<CourseBookInfoActivity_ .CourseBookInfoIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public CourseBookInfoIntentBuilder(Context context) {
            super(context, CourseBookInfoActivity_.class);
        }

        /**
         * The fragment must be attached, because its getActivity() result becomes the builder's
         * Context and the target of the Intent.
         */
        public CourseBookInfoIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            fragment_ = fragment;
        }

        public CourseBookInfoIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order: support fragment, then framework fragment, then
         * the Context if it is an Activity, so a result returns to the fragment that asked for it
         * when one was given.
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
                        // A plain Context cannot receive results, so this falls back to an
                        // ordinary start and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built from the same Context, for chaining follow-up actions
            // after the launch.
            return new PostActivityStarter(context);
        }

    }

}
