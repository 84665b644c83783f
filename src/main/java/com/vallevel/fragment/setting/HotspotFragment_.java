/*
 * Wires HotspotFragment's views and makes its four @UiThread methods run on the main thread.
 * refreshList, showSearching, onSearchFinished and showNotFoundDialog each post the parent's
 * version through UiThreadExecutor with zero delay, so collectAddresses can reach UI code from a
 * search callback. Binding follows the usual sequence: onCreate registers the listener,
 * onCreateView inflates the hotspot layout, onViewCreated notifies, and onViewChanged binds the
 * spinner, label and find button, attaches the click handler and calls setupViews.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotspotFragment_
        extends HotspotFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void refreshList() {
        // The parent's method runs later as a queued main-thread task, even when the caller is
        // already on the main thread, so it never runs inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.refreshList();
            }
        }, 0L);
    }

    @Override
    void showSearching() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.showSearching();
            }
        }, 0L);
    }

    @Override
    void onSearchFinished() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.onSearchFinished();
            }
        }, 0L);
    }

    @Override
    public void showNotFoundDialog() {
        // setupViews and the parent's onSearchFinished call this too; each call is queued the same
        // way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.showNotFoundDialog();
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerViewListener must run while this fragment's notifier is current so that
        // notifyViewChanged in onViewCreated reaches onViewChanged here.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_select_lesson_hotspot_v3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All three widget fields are cleared with the view, so nothing holds the destroyed
        // hierarchy.
        hotspotSpinner = null;
        hotspotText = null;
        findButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hotspotSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_hotspot));
        hotspotText = ((TextView) hasViews.internalFindViewById(R.id.mTextHotspot));
        findButton = ((Button) hasViews.internalFindViewById(R.id.find_nearhotspot));
        // internalFindViewById returns null when no view has that id, so the click handler is only
        // attached when the button exists.
        if (findButton != null) {
            findButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HotspotFragment_.this.onFindHotspotClicked();
                }

            }
            );
        }
        // setupViews runs after all three fields are bound because it uses them immediately.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
