/*
 * Concrete subclass that carries out the wiring TeacherLoginActivity's annotations ask for, and
 * the class that intents actually launch. onCreate routes view-change events to this instance's
 * own notifier while super.onCreate runs, then sets the layout. Each setContentView overload fires
 * onViewChanged, which binds loginWebView and calls storeActiveActivity. The static intent
 * factories return a builder that starts this class from a Context, a platform Fragment or a
 * support Fragment. The other overrides post BaseActivity UI helpers to the main thread through
 * UiThreadExecutor, with a delay of 0, 500 or 1000 ms.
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
import android.webkit.WebView;

import com.vallevel.core.BaseActivity;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherLoginActivity_
  extends TeacherLoginActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * One notifier per instance; it holds this activity as the listener for its own view changes.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, so it can be restored at the end of
    // onCreate. The registration below goes into viewChangedNotifier_ only because it is swapped
    // in first.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    // This also runs registerWithApp, so the activity is added to the app's list before the base
    // onCreate runs.
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate returns. Until then onViewChanged has not run and
    // loginWebView is null.
    setContentView(R.layout.activity_teacher_login);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    registerWithApp();
  }

  /**
   * Each overload forwards the call and then notifies. Views are bound again whichever overload
   * sets the content.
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
   * Returns a builder aimed at TeacherLoginActivity_. Nothing starts until the builder is told to
   * start.
   */
  public static TeacherLoginActivity_.LoginActivityIntentBuilder intent(Context context) {
    return new TeacherLoginActivity_.LoginActivityIntentBuilder(context);
  }

  public static TeacherLoginActivity_.LoginActivityIntentBuilder intent(Fragment fragment) {
    return new TeacherLoginActivity_.LoginActivityIntentBuilder(fragment);
  }

  public static TeacherLoginActivity_.LoginActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new TeacherLoginActivity_.LoginActivityIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // internalFindViewById returns null when the layout has no mWVLoginPage view.
    // storeActiveActivity runs either way.
    loginWebView = (WebView) hasViews.internalFindViewById(R.id.mWVLoginPage);
    storeActiveActivity();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
    // result is assigned, not here.
    return (T) findViewById(id);
  }

  /**
   * Holds at most one of fragment_ and supportFragment_, depending on which constructor built it.
   */
  public static class LoginActivityIntentBuilder
      extends ActivityIntentBuilder<TeacherLoginActivity_.LoginActivityIntentBuilder>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public LoginActivityIntentBuilder(Context context) {
      super(context, TeacherLoginActivity_.class);
    }

    public LoginActivityIntentBuilder(Fragment fragment) {
      // getActivity() is null while the fragment is detached, so the builder needs an attached
      // fragment.
      super(fragment.getActivity(), TeacherLoginActivity_.class);
      fragment_ = fragment;
    }

    public LoginActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), TeacherLoginActivity_.class);
      supportFragment_ = fragment;
    }

    /**
     * A support fragment takes precedence, then a platform fragment, then the context. Example:
     * built from an Activity context, the call goes through ActivityCompat and the result returns
     * to that activity. Built from an Application context, a plain startActivity is made and
     * requestCode is not used.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ == null) {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Only an Activity can receive a result, so this branch has no use for the request
            // code.
            context.startActivity(intent, lastOptions);
          }
        } else {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

  }

  @Override
  void goBack2() {
    // Delay 0 queues the WebView call on the UI thread. This is what lets JsBridge.goBack, on a
    // background thread, drive the WebView.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The qualified super call reaches TeacherLoginActivity.goBack2; a plain goBack2() here
        // would post itself again without end.
        TeacherLoginActivity_.super.goBack2();
      }
    }, 0);
  }

  /**
   * Each override below captures its final parameters in a Runnable and posts the parent's version
   * to the UI thread.
   */
  @Override
  public void changeRequestedOrientation(final int orientation) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.changeRequestedOrientation(orientation);
      }
    }, 0);
  }

  @Override
  public void dismissLoadingLessonProgress() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.dismissLoadingLessonProgress();
      }
    }, 0);
  }

  @Override
  public void dismissOfflineMessageDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.dismissOfflineMessageDialog();
      }
    }, 0);
  }

  /**
   * The WebChromeClient callback reaches the dialog through this post.
   */
  @Override
  public void dismissProgress() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.dismissProgress();
      }
    }, 0);
  }

  @Override
  public void showAlertDialog(final String title, final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showAlertDialog(title, message);
      }
    }, 0);
  }

  @Override
  public void showAlertDialogWithOk(final String title, final View view, final DialogInterface.OnClickListener listener) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showAlertDialogWithOk(title, view, listener);
      }
    }, 0);
  }

  @Override
  public void showAlertDialogWithOk(final String message, final String title) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showAlertDialogWithOk(message, title);
      }
    }, 0);
  }

  @Override
  public void showAlertDialogWithOkAndListener(final String message, final String title, final DialogInterface.OnClickListener listener) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showAlertDialogWithOkAndListener(message, title, listener);
      }
    }, 0);
  }

  @Override
  public void showAlertDialogWithOkCancel(final String message, final String title, final String okTitle, final String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showAlertDialogWithOkCancel(message, title, okTitle, cancelTitle, okListener, cancelListener);
      }
    }, 0);
  }

  /**
   * The 500 ms delay orders this after any call posted with delay 0. Example:
   * showLoadingLessonProgress followed at once by dismissLoadingLessonProgress runs the dismiss at
   * about 0 ms and the show at about 500 ms.
   */
  @Override
  public void showLoadingLessonProgress(final String pageName, final String pageTitle, final boolean isExercise, final ViewGroup.LayoutParams mLayoutParams, final BaseActivity.LoadingEndCallback ended) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showLoadingLessonProgress(pageName, pageTitle, isExercise, mLayoutParams, ended);
      }
    }, 500);
  }

  /**
   * At 1000 ms this lands after a showLoadingLessonProgress posted at the same moment, which runs
   * at 500 ms.
   */
  @Override
  public void showLoadingLessonProgressEnd(final BaseActivity.LoadingEndCallback ended) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showLoadingLessonProgressEnd(ended);
      }
    }, 1000);
  }

  @Override
  public void showOfflineMessageDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showOfflineMessageDialog();
      }
    }, 0);
  }

  @Override
  public void showOfflineSessionNotice(final DialogInterface.OnClickListener okListener) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showOfflineSessionNotice(okListener);
      }
    }, 0);
  }

  /**
   * displayTime is passed through unchanged.
   */
  @Override
  public void showToast(final String text, final int displayTime) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showToast(text, displayTime);
      }
    }, 0);
  }

  @Override
  public void showWaitingProgress() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherLoginActivity_.super.showWaitingProgress();
      }
    }, 0);
  }

}
