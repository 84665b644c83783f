/*
 * Extends LiveMeetingActivity to bind its views and click handlers, and to move several UI calls
 * onto the main thread, using AndroidAnnotations runtime classes. During onCreate this instance's
 * own OnViewChangedNotifier is swapped in, so that init_ registers the activity as a listener.
 * After that, every setContentView override fires onViewChanged, which looks up each view by id
 * and stores it in the parent's fields. It then attaches the click listeners and finally calls
 * onViewsReady. Overrides such as showWaitingDialog or onQuestionAdded hand the parent
 * implementation to UiThreadExecutor, so callers on any thread may invoke them. The nested builder
 * launches the activity from a Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.domain.NoteRecord;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The parent's view fields and handler methods are package-visible, so this subclass can assign
 * and call them directly. HasViews lets onViewChanged search this activity's hierarchy, and
 * OnViewChangedListener receives the notification after the content view is set.
 */
public final class LiveMeetingActivity_
    extends LiveMeetingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It holds the listeners registered while it is the current notifier
     * and is fired by the three setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is currently installed. This reaches
        // onViewChangedNotifier_ only because onCreate swaps it in before calling init_. The saved
        // state is not used here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each factory returns a fresh builder tied to its source. The fragment variants use the
     * fragment's activity as the Context and remember the fragment so startForResult can route
     * through it.
     */
    public static LiveMeetingActivity_.LiveMeetingActivityIntentBuilder intent(Fragment fragment) {
        return new LiveMeetingActivity_.LiveMeetingActivityIntentBuilder(fragment);
    }

    public static LiveMeetingActivity_.LiveMeetingActivityIntentBuilder intent(Context context) {
        return new LiveMeetingActivity_.LiveMeetingActivityIntentBuilder(context);
    }

    public static LiveMeetingActivity_.LiveMeetingActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new LiveMeetingActivity_.LiveMeetingActivityIntentBuilder(supportFragment);
    }

    @Override
    public void showWaitingDialog() {
        // Hands the parent's showWaitingDialog to the main thread with zero delay, so it can be
        // called from background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.showWaitingDialog();
            }

        }
        , 0L);
    }

    @Override
    public void hideWaitingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.hideWaitingDialog();
            }

        }
        , 0L);
    }

    @Override
    public void lockOrientation(final int orient) {
        // orient is final so the Runnable can capture it, and it is passed to the parent
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.lockOrientation(orient);
            }

        }
        , 0L);
    }

    @Override
    void onQuestionAdded(final NoteRecord question) {
        // The same NoteRecord reference reaches the parent on the main thread. Any changes the
        // caller makes to it in the meantime are therefore visible there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.onQuestionAdded(question);
            }

        }
        , 0L);
    }

    @Override
    public void showToast(final String toast, final int toastType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.showToast(toast, toastType);
            }

        }
        , 0L);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast whose type the caller chooses. A view of the wrong class fails
        // with ClassCastException where the result is assigned, and an id absent from the
        // hierarchy yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: install this instance's notifier, register through init_, run the
        // parent's onCreate, then restore the previous notifier. Any setContentView made during
        // super.onCreate then reaches this activity's onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier means later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's fields from the current hierarchy. A missing id leaves a field null,
        // and a view of another class makes the cast throw. Each later setContentView repeats all
        // of this and rebinds the fields.
        descMenuBtn = ((ImageButton) hasViews.internalFindViewById(R.id.sessionDescMenuBtn));
        bottomBtnLayout = hasViews.internalFindViewById(R.id.liveSessionBottomBtnLayout);
        questionSendBtn = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionSendBtn));
        questionListBtn = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionListBtn));
        descLayout = hasViews.internalFindViewById(R.id.liveSessionDescLayout);
        questionListLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListLayout);
        sendQuestionLayout = hasViews.internalFindViewById(R.id.sendQuestionLayout);
        questionListView = ((ListView) hasViews.internalFindViewById(R.id.liveSessionQuestionList));
        questionInput = ((EditText) hasViews.internalFindViewById(R.id.liveQuestionSendContent));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionTitle));
        descView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionDesc));
        typeView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionType));
        leaveBtn = ((Button) hasViews.internalFindViewById(R.id.liveSessionLeaveBtn));
        questionListTitleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionQuestionListTitle));
        // Views that only need a click listener stay local and are not kept as fields.
        View view_descCloseBtn = hasViews.internalFindViewById(R.id.sessionDescCloseBtn);
        View view_questionListCloseBtn = hasViews.internalFindViewById(R.id.sessionQuestionListCloseBtn);
        View view_questionSendClose = hasViews.internalFindViewById(R.id.liveQuestionSendClose);
        View view_descBodyLayout = hasViews.internalFindViewById(R.id.liveSessionDescBodyLayout);
        View view_questionListBodyLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListBodyLayout);
        View view_sendQuestionBodyLayout = hasViews.internalFindViewById(R.id.sendQuestionBodyLayout);
        View view_questionSendSubmitBtn = hasViews.internalFindViewById(R.id.liveQuestionSendBtn);
        // Every listener is attached only when its view exists, so a layout lacking an id simply
        // gets no handler for it.
        if (leaveBtn!= null) {
            leaveBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onLeaveClicked();
                }

            }
            );
        }
        if (descMenuBtn!= null) {
            descMenuBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onDescMenuClicked();
                }

            }
            );
        }
        if (view_descCloseBtn!= null) {
            view_descCloseBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onDescCloseClicked();
                }

            }
            );
        }
        if (questionListBtn!= null) {
            questionListBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onQuestionListClicked();
                }

            }
            );
        }
        if (view_questionListCloseBtn!= null) {
            view_questionListCloseBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onQuestionListCloseClicked();
                }

            }
            );
        }
        if (questionSendBtn!= null) {
            questionSendBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onSendPanelClicked();
                }

            }
            );
        }
        if (view_questionSendClose!= null) {
            view_questionSendClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onQuestionSendCloseClicked();
                }

            }
            );
        }
        // The outer layout and its inner body each get separate handlers. Under normal Android
        // touch dispatch a click on the clickable body reaches onDescBodyClicked, not the outer
        // onDescLayoutClicked.
        if (descLayout!= null) {
            descLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onDescLayoutClicked();
                }

            }
            );
        }
        if (view_descBodyLayout!= null) {
            view_descBodyLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onDescBodyClicked();
                }

            }
            );
        }
        if (questionListLayout!= null) {
            questionListLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onQuestionListLayoutClicked();
                }

            }
            );
        }
        if (view_questionListBodyLayout!= null) {
            view_questionListBodyLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onQuestionListBodyClicked();
                }

            }
            );
        }
        if (sendQuestionLayout!= null) {
            sendQuestionLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onSendQuestionLayoutClicked();
                }

            }
            );
        }
        if (view_sendQuestionBodyLayout!= null) {
            view_sendQuestionBodyLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onSendQuestionBodyClicked();
                }

            }
            );
        }
        if (view_questionSendSubmitBtn!= null) {
            view_questionSendSubmitBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveMeetingActivity_.this.onSendQuestionSubmit();
                }

            }
            );
        }
        // Runs last, after all fields are assigned and listeners set. It runs again on every
        // setContentView call.
        onViewsReady();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the parent has installed the content.
        // The lookups in onViewChanged therefore search the new hierarchy.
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

    @Override
    void onQuestionSendError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveMeetingActivity_.super.onQuestionSendError();
            }

        }
        , 0L);
    }

    /**
     * Holds at most one of fragment or supportFragment. Which one is set decides how
     * startForResult launches the activity.
     */
    public static class LiveMeetingActivityIntentBuilder
        extends ActivityIntentBuilder<LiveMeetingActivity_ .LiveMeetingActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public LiveMeetingActivityIntentBuilder(Context context) {
            super(context, LiveMeetingActivity_.class);
        }

        public LiveMeetingActivityIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the Context for building the intent and for the
            // PostActivityStarter.
            super(fragment.getActivity(), LiveMeetingActivity_.class);
            this.fragment = fragment;
        }

        public LiveMeetingActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LiveMeetingActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence runs support fragment, then platform fragment, then an Activity context.
            // Only the last two pass lastOptions. With a plain non-Activity Context, startActivity
            // is used, so no result is delivered for requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's Context whichever launch path ran.
            return new PostActivityStarter(context);
        }

    }

}
