/*
 * Subclass of MainActivity that runs its registerWithApp step, sets the activity_main layout and
 * wires the teacher, student and settings buttons to the parent's click methods. onCreate briefly
 * makes its own OnViewChangedNotifier the current one, so the listener registered in init_ belongs
 * to this instance. setContentView then fires that notifier, and onViewChanged attaches the
 * listeners. MainIntentBuilder starts the screen from a context or a fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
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

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired after each setContentView overload. It is tied to this activity only while onCreate
     * has it installed as the current notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerWithApp runs inside init_, before the parent's onCreate. The layout is set only
        // after the previous notifier is restored, so no click listener exists until the last line
        // of this method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        registerWithApp();
    }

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
     * Looks up only the three buttons and holds them in locals, because the parent keeps no view
     * fields. Each listener calls the parent method bound to that button's id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_mBtnTeacher = hasViews.internalFindViewById(R.id.mBtnTeacher);
        View view_mBtnStudent = hasViews.internalFindViewById(R.id.mBtnStudent);
        View view_mBtnSetting = hasViews.internalFindViewById(R.id.mBtnSetting);
        // A button that is absent from the layout simply gets no listener.
        if (view_mBtnTeacher!= null) {
            view_mBtnTeacher.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.openTeacherLogin();
                }

            }
            );
        }
        if (view_mBtnStudent!= null) {
            view_mBtnStudent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.openStudentLogin();
                }

            }
            );
        }
        if (view_mBtnSetting!= null) {
            view_mBtnSetting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.openSettings();
                }

            }
            );
        }
    }

    /**
     * Typical use is MainActivity_.intent(context).start(), the same pattern the parent uses for
     * the screens it opens.
     */
    public static MainActivity_ .MainIntentBuilder intent(Context context) {
        return new MainActivity_ .MainIntentBuilder(context);
    }

    public static MainActivity_ .MainIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_ .MainIntentBuilder(supportFragment);
    }

    public static MainActivity_ .MainIntentBuilder intent(android.app.Fragment fragment) {
        return new MainActivity_ .MainIntentBuilder(fragment);
    }

    /**
     * Used by onViewChanged through the HasViews interface; it delegates straight to findViewById.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class MainIntentBuilder
        extends ActivityIntentBuilder<MainActivity_ .MainIntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public MainIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        public MainIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        public MainIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Launch order: support fragment, then framework fragment, then Activity through
         * ActivityCompat, otherwise startActivity with no result. For a non-Activity context,
         * requestCode is therefore ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
            return new PostActivityStarter(context);
        }

    }

}
