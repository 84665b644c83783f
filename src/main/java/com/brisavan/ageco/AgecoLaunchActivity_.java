package com.brisavan.ageco;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launches and initialises AgecoLaunchActivity. Start it through intent(...) so this class, not the
 * base class, is the one the intent names.
 */
public final class AgecoLaunchActivity_ extends AgecoLaunchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgecoLaunchActivity_()
    {
    }

    public static AgecoLaunchIntentBuilder intent(Context context)
    {
        return new AgecoLaunchIntentBuilder(context);
    }

    public static AgecoLaunchIntentBuilder intent(Fragment fragment)
    {
        return new AgecoLaunchIntentBuilder(fragment);
    }

    public static AgecoLaunchIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new AgecoLaunchIntentBuilder(fragment);
    }

    /**
     * Runs before super.onCreate. The registration goes to whichever notifier is installed at that
     * moment, which onCreate makes this instance's own.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return (T)findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // Installs this activity's notifier for the duration of init_ and super.onCreate, then
        // puts the previous one back so no other notifier keeps a reference to this activity.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the content fires notifyViewChanged, which reaches onViewChanged and so runs
        // init() only after the layout's views exist.
        setContentView(R.layout.activity_ageco_launch);
    }

    public void onViewChanged(HasViews hasviews)
    {
        init();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class AgecoLaunchIntentBuilder extends ActivityIntentBuilder<AgecoLaunchIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Tries the support fragment first, then the framework fragment, so the result returns to
         * that fragment. A context that is not an Activity cannot receive a result, so the request
         * code is dropped and a plain start is used.
         */
        public PostActivityStarter startForResult(int i)
        {
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                Activity activity = (Activity)context;
                ActivityCompat.startActivityForResult(activity, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public AgecoLaunchIntentBuilder(Context context1)
        {
            super(context1, AgecoLaunchActivity_.class);
        }

        public AgecoLaunchIntentBuilder(Fragment fragment1)
        {
            // The fragment's activity becomes the builder's context, so the fragment should be
            // attached when this is built.
            super(fragment1.getActivity(), AgecoLaunchActivity_.class);
            fragment_ = fragment1;
        }

        public AgecoLaunchIntentBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), AgecoLaunchActivity_.class);
            fragmentSupport_ = fragment1;
        }
    }

}
