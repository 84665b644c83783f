/*
 * Subclass of QuestionActivity that connects it to the AndroidAnnotations runtime. onCreate
 * registers the instance with its own notifier and with the application, then inflates
 * activity_session_content; that fires the notifier, which calls the empty onViewsReady hook. The
 * nested builder creates launch intents from a context or from either fragment type and chooses
 * how to start the activity for a result.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionActivity_
  extends QuestionActivity
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier swap must enclose init_ so the listener registers on this instance's notifier;
     * the previous notifier is restored before setContentView fires this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_session_content);
    }

    /**
     * Every setContentView variant notifies after inflating, so replacing the content later calls
     * onViewsReady again.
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
     * Runs before super.onCreate, so registerWithApp happens before the base Activity's creation
     * code.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        registerWithApp();
    }

    public static QuestionActivity_.QuestionIntentBuilder intent(Context context) {
        return new QuestionActivity_.QuestionIntentBuilder(context);
    }

    public static QuestionActivity_.QuestionIntentBuilder intent(Fragment fragment) {
        return new QuestionActivity_.QuestionIntentBuilder(fragment);
    }

    public static QuestionActivity_.QuestionIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new QuestionActivity_.QuestionIntentBuilder(supportFragment);
    }

    /**
     * Delegates to onViewsReady after each layout change; nothing is looked up here because the
     * parent declares no bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        onViewsReady();
    }

    /**
     * Unchecked cast to whatever view type the caller expects; a mismatch surfaces as a
     * ClassCastException at the caller.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Launch builder targeting QuestionActivity_; which fragment field is non-null depends on the
     * constructor used.
     */
    public static class QuestionIntentBuilder
        extends ActivityIntentBuilder<QuestionActivity_.QuestionIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public QuestionIntentBuilder(Context context) {
            super(context, QuestionActivity_.class);
        }

        public QuestionIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), QuestionActivity_.class);
            this.fragment = fragment;
        }

        public QuestionIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuestionActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Routes through the support fragment, then the framework fragment, then an Activity
         * context. A non-Activity context falls back to a plain start that drops requestCode, so
         * no result is delivered.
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
