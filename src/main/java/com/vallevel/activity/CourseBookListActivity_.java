/*
 * Extends CourseBookListActivity with the view binding, intent reading, thread hops and launch
 * helpers the parent depends on. onCreate copies the intent extras into the login and start-page
 * fields, and every setContentView call then fires a private notifier. That notifier calls
 * onViewChanged, which looks up the views, attaches click handlers and calls storeActiveActivity.
 * Many parent methods are overridden only to re-post the parent's body through UiThreadExecutor so
 * it runs on the main thread, some after a fixed delay, while clearSessionInBackground runs on
 * BackgroundExecutor. The nested builder creates the launch intent and picks how to start it: from
 * a context, a platform fragment or a support fragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.standard.activity.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookListActivity_ extends CourseBookListActivity implements HasViews, OnViewChangedListener {
  /**
   * Notifier owned by this activity: onCreate registers the activity on it, and the three
   * setContentView overrides fire it so onViewChanged rebinds the view fields.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  // Reads the login credentials and start-page flag from the intent extras
  private void hasLeftPanel() {
        final Bundle extras_ = this.getIntent().getExtras();
        // Each key is copied only when present, so a missing key keeps the field's current value,
        // and an intent with no extras at all changes nothing.
        if (extras_!= null){
            if (extras_.containsKey("loginUserName")) {
                this.loginUserName = ((extras_.getString("loginUserName")));
            }
            if (extras_.containsKey("loginPassword")) {
                this.loginPassword = ((extras_.getString("loginPassword")));
            }
            if (extras_.containsKey("isStartPage")) {
                this.isStartPage = ((extras_.getBoolean("isStartPage")));
            }
        }
    }

  @Override
  public void onCreate(Bundle bundle) {
    // Makes viewNotifier the current notifier, so the registration inside registerViewListener
    // attaches this activity to it and not to whatever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Runs before super.onCreate, so the login and start-page fields already hold the extras when
    // the parent's onCreate runs.
    registerViewListener(bundle);
    super.onCreate(bundle);
    // Puts the earlier notifier back before the layout is set; the listener stays on viewNotifier,
    // which this class fires itself.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, which fires viewNotifier and so calls onViewChanged once
    // the layout's views exist.
    setContentView(R.layout.activity_course_book_list);
  }

  private void registerViewListener(Bundle bundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.hasLeftPanel();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the layout is in place so onViewChanged can find the new views; all three
    // overloads do this, and each call rebinds every field and attaches fresh click listeners.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams lp) {
    super.setContentView(view, lp);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keeps the login and start-page fields in step with an intent set after creation; keys absent
    // from the new intent leave the earlier values in place.
    this.hasLeftPanel();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through internalFindViewById; an id missing from the current layout leaves
    // its field null, and a view of another type throws ClassCastException at its assignment here.
    courseBookBody = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookBody));
    searchText = ((EditText) hasViews.internalFindViewById(R.id.courseBookListSearchText));
    searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookListSearchLayout));
    goButton = ((TextView) hasViews.internalFindViewById(R.id.courseBookListGoBtn));
    barBackground = ((View) hasViews.internalFindViewById(R.id.courseBookBarBg));
    bodyBackground = ((ImageView) hasViews.internalFindViewById(R.id.courseBookBodyBg));
    shadowView = hasViews.internalFindViewById(R.id.courseBookShadow);
    menuView = ((TextView) hasViews.internalFindViewById(R.id.courseBookMenu));
    navigateCollectionsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navigateCollections));
    collectionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.collectionLayout));
    courseBookContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookContent));
    collectionsFilterImage = hasViews.internalFindViewById(R.id.collectionsFilterImage);
    collectionLayoutRight = hasViews.internalFindViewById(R.id.collectionLayoutRight);
    headMenu = hasViews.internalFindViewById(R.id.courseBookHeadMenu);
    headImage = hasViews.internalFindViewById(R.id.headImage);
    headName = hasViews.internalFindViewById(R.id.headName);
    userOptionsButton = hasViews.internalFindViewById(R.id.useroptions);
    rememberMeBox = hasViews.internalFindViewById(R.id.rememberMeBoxLayout);
    rememberMeCheck = hasViews.internalFindViewById(R.id.rememberMeBoxText);
    clearSessionButton = hasViews.internalFindViewById(R.id.clearSession);
    changePasswordButton = hasViews.internalFindViewById(R.id.changePassword);
    rememberMeLabel = hasViews.internalFindViewById(R.id.rememberMeText);
    logoutButton = hasViews.internalFindViewById(R.id.logout_eql);
    userOptionsLayout = hasViews.internalFindViewById(R.id.userOptionsLayout);
    closeButton = hasViews.internalFindViewById(R.id.close_btn);
    topBar = hasViews.internalFindViewById(R.id.courseBookTop);
    collectionListView = hasViews.internalFindViewById(R.id.switchCollectionListView);
    collectionBackground = (ImageView) hasViews.internalFindViewById(R.id.navigateCollectionsBg);
    switchCollectionsTitle = hasViews.internalFindViewById(R.id.mTitleSwitchCollections);
    currentCollectionTitleView = hasViews.internalFindViewById(R.id.currentCollectionTitle);
    currentCollectionContentView = hasViews.internalFindViewById(R.id.currentCollectionContent);
    collectionPublishView = hasViews.internalFindViewById(R.id.collectionPublish);
    bodyScrollView = hasViews.internalFindViewById(R.id.courseBookBodyScrollView);
    collectionFilterLayout = hasViews.internalFindViewById(R.id.collectionFilterLayout);
    collectionFilterListView = hasViews.internalFindViewById(R.id.switchCollectionFilterListView);
    collectionFilterPublishView = hasViews.internalFindViewById(R.id.collectionFilterPublish);
    collectionFilterCloseView = hasViews.internalFindViewById(R.id.collectionFilterClose);
    leftScrollView = hasViews.internalFindViewById(R.id.leftScrollView);
    // Used only to attach a click handler, so it is kept in a local and not in a field.
    View _viewById = hasViews.internalFindViewById(R.id.rememberMeLayout);
    // A handler is attached only when its view exists, so a layout without one of these ids simply
    // gets no handler for it; each handler calls straight into the parent's method.
    if (menuView!= null) {
      menuView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onMenuClick();
        }

      }
      );
    }
    if (goButton!= null) {
      goButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.searchCourseBooks();
        }

      }
      );
    }
    if (_viewById!= null) {
      _viewById.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onRememberMeLayoutClick();
        }

      }
      );
    }
    if (rememberMeBox!= null) {
      rememberMeBox.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onRememberMeBoxClick();
        }

      }
      );
    }
    if (headImage!= null) {
      headImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onHeadImageClick();
        }

      }
      );
    }
    if (logoutButton!= null) {
      logoutButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onLogoutClick();
        }

      }
      );
    }
    if (closeButton!= null) {
      closeButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onCloseClick();
        }

      }
      );
    }
    if (changePasswordButton!= null) {
      changePasswordButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onChangePasswordClick();
        }

      }
      );
    }
    if (clearSessionButton!= null) {
      clearSessionButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CourseBookListActivity_.this.onClearSessionClick();
        }

      }
      );
    }
    // Runs at the end of every binding pass, that is after each setContentView call, not only once
    // during onCreate.
    this.storeActiveActivity();
  }

  /**
   * Static entry points for starting this screen; each returns a builder tied to its caller so
   * startForResult can send the result back to that caller.
   */
  public static CourseBookListIntentBuilder intent(Context context) {
    return new CourseBookListIntentBuilder(context);
  }

  public static CourseBookListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new CourseBookListIntentBuilder(supportFragment);
  }

  public static CourseBookListIntentBuilder intent(Fragment fragment) {
    return new CourseBookListIntentBuilder(fragment);
  }

  @Override
  void reinitAfterOfflineChange() {
    // Hands the parent's body to UiThreadExecutor with no delay; the same pattern wraps the
    // UI-facing overrides below, so they can be called from any thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        // The qualified super is needed inside the Runnable: calling this class's own method
        // instead would re-enter this override and post the task again without end.
        CourseBookListActivity_.super.reinitAfterOfflineChange();
      }

    }
    , 0L);
  }

  @Override
  void updateDownloadProgress(final DownloadProgress2 progress) {
    // The progress argument is final so the Runnable can capture it and pass the same object to
    // the parent on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.updateDownloadProgress(progress);
      }

    }
    , 0L);
  }

  @Override
  void showMessage(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showMessage(message);
      }

    }
    , 0L);
  }

  @Override
  void pollDownloadStatus(final String fileName, final String link) {
    // Runs the parent's poll 1000 ms later; if the parent polls again by calling this method,
    // successive rounds are at least one second apart.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.pollDownloadStatus(fileName, link);
      }

    }
    , 1000L);
  }

  @Override
  public void onCourseListLoaded(final List<View> viewList) {
    // The list of views is captured and handed to the parent on the main thread, where Android
    // lets views be changed.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.onCourseListLoaded(viewList);
      }

    }
    , 0L);
  }

  @Override
  void onCheckLinkResult(final boolean status, final CourseBookSimpleResponse response, final String fileName, final View buttonView) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.onCheckLinkResult(status, response, fileName, buttonView);
      }

    }
    , 0L);
  }

  @Override
  public void changeRequestedOrientation(final int requestedOrientation) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.changeRequestedOrientation(requestedOrientation);
      }

    }
    , 0L);
  }

  @Override
  public void dismissLoadingLessonProgress() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.dismissLoadingLessonProgress();
      }

    }
    , 0L);
  }

  @Override
  public void dismissOfflineMessageDialog() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.dismissOfflineMessageDialog();
      }

    }
    , 0L);
  }

  @Override
  public void dismissProgress() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.dismissProgress();
      }

    }
    , 0L);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked and only tested where the result is assigned, so a type mismatch shows
    // up as a ClassCastException in onViewChanged and not here.
    return ((T) findViewById(id));
  }

  @Override
  void searchOnUiThread() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.searchOnUiThread();
      }

    }
    , 0L);
  }

  @Override
  public void showAlertDialog(final String title, final String message) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showAlertDialog(title, message);
      }

    }
    , 0L);
  }

  @Override
  public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener onClickListener) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showAlertDialogWithOk(title, view, onClickListener);
      }

    }
    , 0L);
  }

  @Override
  public void showAlertDialogWithOk(final String title, final String message) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showAlertDialogWithOk(title, message);
      }

    }
    , 0L);
  }

  @Override
  public void showAlertDialogWithOkAndListener(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showAlertDialogWithOkAndListener(title, message, onClickListener);
      }

    }
    , 0L);
  }

  @Override
  public void showAlertDialogWithOkCancel(final String message, final String title, final String okButtonString, final String cancelButtonString, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showAlertDialogWithOkCancel(message, title, okButtonString, cancelButtonString, onPositiveClickListener, onNegativeClickListener);
      }

    }
    , 0L);
  }

  @Override
  public void showLoadingLessonProgress(final String message, final String imageName, final boolean cancelable, final ViewGroup.LayoutParams frameLayoutParams, final BaseActivity.LoadingEndCallback callback) {
    // Waits 500 ms. Called back to back with showLoadingLessonProgressEnd, whose delay is 1000 ms,
    // the overlay is shown at about 500 ms and ended at about 1000 ms, so the end step runs after
    // the show step.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showLoadingLessonProgress(message, imageName, cancelable, frameLayoutParams, callback);
      }

    }
    , 500L);
  }

  @Override
  public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback callback) {
    // Waits 1000 ms, twice the delay used to show the loading overlay.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showLoadingLessonProgressEnd(callback);
      }

    }
    , 1000L);
  }

  @Override
  public void showOfflineMessageDialog() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showOfflineMessageDialog();
      }

    }
    , 0L);
  }

  @Override
  public void showOfflineSessionNotice(final DialogInterface.OnClickListener onOkClickListener) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showOfflineSessionNotice(onOkClickListener);
      }

    }
    , 0L);
  }

  @Override
  public void showToast(final String text, final int duration) {
    // Toasts are posted with no delay, like the dialogs above, so background code can report
    // results to the user.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showToast(text, duration);
      }

    }
    , 0L);
  }

  @Override
  public void showWaitingProgress() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.showWaitingProgress();
      }

    }
    , 0L);
  }

  @Override
  void clearSessionInBackground() {
    // Runs the parent's body on BackgroundExecutor with no delay, so the calling thread, such as
    // the main thread, is not held while the session is cleared.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CourseBookListActivity_.super.clearSessionInBackground();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void onSessionCleared() {
    // Moves the clear-session result back to the main thread, so it may be called from the
    // background task's thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CourseBookListActivity_.super.onSessionCleared();
      }

    }
    , 0L);
  }

  /**
   * Holds at most one caller, a context, a platform fragment or a support fragment, set by the
   * matching constructor and used later by startForResult.
   */
  public static class CourseBookListIntentBuilder
      extends ActivityIntentBuilder<CourseBookListIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public CourseBookListIntentBuilder(Context context) {
      super(context, CourseBookListActivity_.class);
    }

    public CourseBookListIntentBuilder(Fragment fragment) {
      // The fragment's activity serves as the context for the intent, while the fragment itself is
      // kept so the result can go back to it.
      super(fragment.getActivity(), CourseBookListActivity_.class);
      this.fragment = fragment;
    }

    public CourseBookListIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), CourseBookListActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then an Activity context, so
      // the result reaches the object the builder was made from; the support fragment path passes
      // only the intent and request code.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the request code is
            // dropped and the intent is started as a plain launch.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
