/*
 * Connects CustomFragment's address field and IP label to the inflated layout and calls setupViews
 * when both exist. Control runs onCreate, which registers the listener, onCreateView, which
 * inflates the custom layout if the parent returned none, onViewCreated, which notifies, and then
 * onViewChanged, which finds both views by id and runs setupViews, so the base URL is written only
 * once the field is bound.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomFragment_
        extends CustomFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made outside the view's lifetime return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering while this fragment's notifier is current is what lets notifyViewChanged in
        // onViewCreated reach onViewChanged; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_select_lesson_custom_v3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // getResult reads customEditText, so it must only be called between onViewChanged and this
        // point.
        customEditText = null;
        ipLabel = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        customEditText = ((EditText) hasViews.internalFindViewById(R.id.edit_custom));
        ipLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextCustomIP));
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
