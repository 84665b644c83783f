/*
 * Activity bound to the activity_session_content layout; after injection it passes itself to the
 * application singleton's addOpenActivity, and its after-views hook is empty.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_session_content")
public class QuestionActivity extends Activity
{
    @AfterViews
    void onViewsReady()
    {
    }

    @AfterInject
    void registerWithApp() 
    {
        EQLApplication.getInstance2().addOpenActivity(this);
    }
}
