/*
 * Extends EmptyActivity with the view binding and launch helpers its annotations call for.
 * onCreate registers this activity on a private notifier and then sets the empty layout. Each
 * setContentView overload fires that notifier, which runs onViewChanged to fill paintView and
 * attach the five button handlers. No intent extras are read. The nested builder starts the
 * activity from a context, a platform fragment or a support fragment, and startForResult chooses
 * where the result is sent.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyActivity_ extends EmptyActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle bundle) {
    // Makes viewNotifier the current notifier so the registration below lands on it; the earlier
    // notifier is put back right after the parent's onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    registerViewListener(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Through the override below this fires viewNotifier, so paintView and the button handlers are
    // bound only from this point on.
    setContentView(R.layout.empty);
  }

  private void registerViewListener(Bundle bundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so replacing the content view rebinds paintView and attaches new
    // handlers to the new buttons.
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
  public void onViewChanged(HasViews hasViews) {
    // All five button handlers use this field, so the layout needs an mEQPCView view of this type.
    paintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mEQPCView));
    View view = hasViews.internalFindViewById(R.id.mButton1);
    View _viewById1 = hasViews.internalFindViewById(R.id.mButton2);
    View _viewById2 = hasViews.internalFindViewById(R.id.mButton3);
    View _viewById3 = hasViews.internalFindViewById(R.id.mButton4);
    View _viewById4 = hasViews.internalFindViewById(R.id.mButton5);
    // Buttons map in order: mButton1 opens the pen dialog, mButton2 selects the eraser, mButton3
    // clears, mButton4 undoes and mButton5 redoes; a button missing from the layout gets no
    // handler.
    if (view!= null) {
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EmptyActivity_.this.openPenSettings();
        }

      }
      );
    }
    if (_viewById1!= null) {
      _viewById1.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EmptyActivity_.this.useEraser();
        }

      }
      );
    }
    if (_viewById2!= null) {
      _viewById2.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EmptyActivity_.this.clearPaint();
        }

      }
      );
    }
    if (_viewById3!= null) {
      _viewById3.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EmptyActivity_.this.undo();
        }

      }
      );
    }
    if (_viewById4!= null) {
      _viewById4.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EmptyActivity_.this.redo();
        }

      }
      );
    }
  }

  /**
   * Static entry points returning a builder tied to its caller, so startForResult can deliver the
   * result to that caller.
   */
  public static EmptyActivityIntentBuilder intent(Context context) {
    return new EmptyActivityIntentBuilder(context);
  }

  public static EmptyActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new EmptyActivityIntentBuilder(supportFragment);
  }

  public static EmptyActivityIntentBuilder intent(Fragment fragment) {
    return new EmptyActivityIntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a view of another type fails where it is assigned in onViewChanged,
    // not here.
    return ((T) findViewById(id));
  }

  public static class EmptyActivityIntentBuilder
      extends ActivityIntentBuilder<EmptyActivityIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public EmptyActivityIntentBuilder(Context context) {
      super(context, EmptyActivity_.class);
    }

    public EmptyActivityIntentBuilder(Fragment fragment) {
      // The fragment's activity serves as the context for the intent; the fragment itself is kept
      // for startForResult.
      super(fragment.getActivity(), EmptyActivity_.class);
      this.fragment = fragment;
    }

    public EmptyActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), EmptyActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then platform fragment, then Activity context; each of these
      // receives the result for requestCode, which is dropped only in the last, non-Activity case.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity is started without a result, so requestCode has no
            // effect here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
