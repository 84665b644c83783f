/*
 * A tappable label that opens a full-screen popup holding a ListView of the adapter's rows.
 * setItems or setAdapter wraps the data in a BaseSpinnerAdapter and clears the selection, and a
 * tap toggles the popup. Picking a row goes through selectItem, which updates the index held here,
 * the adapter's highlight, the listeners and the label, then closes the popup. The selection index
 * and popup visibility are saved in a Bundle and restored with the view state. setTileText must
 * come before setItems or setAdapter, since the title is handed to the adapter only when it is
 * created.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

import java.util.List;

public class NiceSpinner extends LinearLayout {

    private TextView selectedTextView;
    private int parentVerticalOffset;
    private String tileText;
    private BaseSpinnerAdapter adapter;
    private ListView dropdownListView;
    private PopupWindow popupWindow;
    /**
     * Mirrors the adapter's selectedPosition. It is -1 after each adapter change until a row is
     * picked.
     */
    private int selectedIndex;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Read once in init from the display metrics; the popup is sized to these values.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Pixels taken off the measured list height when sizing the inner layout; 0 when the attribute
     * is not set.
     */
    private int dropDownListPaddingBottom;
    private LinearLayout dropdownListLayout;

    public void setTileText (String content){
        this.tileText = content;
    }
    
    public NiceSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedTextView = (TextView) inflater.inflate(R.layout.setting_spinner, null, false);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/LatoSemibold.ttf");
        selectedTextView.setTypeface(tf);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                17.0F
        );
        selectedTextView.setLayoutParams(lp);
        this.addView(selectedTextView);

        // This local names the popup's root; the field of the same name is the inner layout found
        // inside it. The root fills the popup, so a tap on it outside the list closes the
        // dropdown.
        LinearLayout dropdownListLayout = (LinearLayout) inflater.inflate(R.layout.spinner_dropdown_setting, null, false);
        dropdownListLayout.setOnClickListener(new OnClickListener	() {
            
            @Override
            public void onClick(View v) {
                dismissDropdown();
            }
        });
        
        this.dropdownListView = (ListView) dropdownListLayout.findViewById(R.id.dropdownListView);
        this.dropdownListLayout = (LinearLayout) dropdownListLayout.findViewById(R.id.dropdownListLayout);
        this.dropdownListView.setId(this.getId());
        this.dropdownListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.dropdownListView.setDivider(null);
        this.dropdownListView.setItemsCanFocus(true);
        this.dropdownListView.setVerticalScrollBarEnabled(false);
        this.dropdownListView.setHorizontalScrollBarEnabled(false);
        
        this.dropdownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                selectItem(adapter, view, position, id);
            }
        });

        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setContentView(dropdownListLayout);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.popupWindow.setElevation(16);
            this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
        } else {
            this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
        }
        this.popupWindow.setOnDismissListener(
        		new PopupWindow.OnDismissListener() {
      			@Override
				public void onDismiss() {
				}
				});

        // Read after the view setup above. The TypedArray is recycled right after and must not be
        // used again.
        this.dropDownListPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.NiceSpinner_dropDownListPaddingBottom, 0);

        typedArray.recycle();
        readDisplayMetrics();
    }

    /**
     * Shared by list clicks and setSelectedIndex. From setSelectedIndex, adapterView and view are
     * null and id is -1, and the listeners receive them as they are. The click listener runs
     * before the selected listener, and both run before the label changes.
     */
    private void selectItem(AdapterView<?> adapterView, View view, int position, long id) {
        this.selectedIndex = position;
        this.adapter.setSelectedPosition(position);
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(adapterView, view, position, id);
        }
        if (this.itemSelectedListener != null) {
            this.itemSelectedListener.onItemSelected(adapterView, view, position, id);
        }
        this.selectedTextView.setText(this.adapter.getDisplayText(position));
        dismissDropdown();
    }

    private void readDisplayMetrics() {
        this.screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The list is measured at exactly the spinner's current width and at most the screen height.
     * The inner layout gets that width and the measured height less dropDownListPaddingBottom, for
     * example 600 - 40 = 560 px. The popup itself covers the whole screen, with the list inside
     * it.
     */
    private void measureDropdown() {
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.screenHeight, MeasureSpec.AT_MOST);
        this.dropdownListView.measure(widthSpec, heightSpec);
        this.dropdownListLayout.setLayoutParams(new LayoutParams(
                this.dropdownListView.getMeasuredWidth(),
                this.dropdownListView.getMeasuredHeight() - dropDownListPaddingBottom,
                17.0F
        ));
        this.popupWindow.setWidth(this.screenWidth);
        this.popupWindow.setHeight(this.screenHeight);
    }

    /**
     * Caches the first positive position; a value of 0 is not kept and is looked up again. It
     * takes the y coordinate in portrait and the x coordinate otherwise.
     */
    private int getParentVerticalOffset() {
        if (this.parentVerticalOffset > 0) {
            return this.parentVerticalOffset;
        }
        int location[] = new int[2];
        this.getLocationOnScreen(location);
        this.parentVerticalOffset = location[isPortrait() ? 1 : 0];
        return this.parentVerticalOffset;
    }

    /**
     * Resets to no selection. No row is tinted, the label is blank and getSelectedItem returns an
     * empty string until a row is picked.
     */
    private void setAdapterInternal(BaseSpinnerAdapter adapter) {
        this.selectedIndex = -1;
        adapter.setSelectedPosition(this.selectedIndex);
        this.dropdownListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.selectedTextView.setText("");
    }

    public void dismissDropdown() {
        popupWindow.dismiss();
    }

    /**
     * Replaces any earlier adapter. tileText is copied now, so later setTileText calls do not
     * reach this adapter.
     */
    public void setItems(List<String> items) {
        this.adapter = new StringListSpinnerAdapter(getContext(), items);
        this.adapter.setTileText(tileText);
        setAdapterInternal(this.adapter);
    }

    /**
     * Measures first so the popup layout has its size, then centres the full-screen popup on this
     * view's window.
     */
    public void showDropdown() {
        measureDropdown();
        this.popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Reads the adapter's position rather than selectedIndex. Gives an empty string when there is
     * no adapter or nothing is selected.
     */
    public String getSelectedItem() {
        if (this.adapter != null) {
        	int index = this.adapter.getSelectedPosition();
        	if (index >= 0 && index < this.adapter.getCount()) {
        		return this.adapter.getItemText(this.adapter.getSelectedPosition());
        	} else {
        		return "";
        	}
        } else {
        	return "";
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle, including null, goes to the superclass unchanged.
        if (state instanceof Bundle) { // implicit null check
            Bundle bundle = (Bundle) state;
            this.selectedIndex = bundle.getInt("selected_index");
            if (this.adapter != null) {
                // With no adapter set yet, only selectedIndex is restored and the label and
                // highlight stay as they are. A restored -1 gives an empty label.
                this.selectedTextView.setText(this.adapter.getDisplayText(selectedIndex));
                this.adapter.setSelectedPosition(selectedIndex);
            }
            // The key is absent when there was no popup at save time, in which case getBoolean
            // yields false.
            if (bundle.getBoolean("is_popup_showing") && popupWindow != null) {
                // Post the show command to the UI's queue
                post(new Runnable() {
                    @Override
                    public void run() {
                        showDropdown();
                    }
                });
            }
            // Unwraps the superclass state saved under instance_state so the superclass sees only
            // its own state.
            state = bundle.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        bundle.putInt("selected_index", this.selectedIndex);
        if (this.popupWindow != null) {
            bundle.putBoolean("is_popup_showing", this.popupWindow.isShowing());
        }
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles on the finger-up action only while enabled, and still passes every event to the
        // superclass.
        if (isEnabled() && event.getAction() ==  MotionEvent.ACTION_UP) {
            if (!this.popupWindow.isShowing()) {
                showDropdown();
            } else {
                dismissDropdown();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = new ListAdapterSpinnerAdapter(getContext(), adapter);
        this.adapter.setTileText(tileText);
        setAdapterInternal(this.adapter);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    
    /**
     * Nothing happens without an adapter. An out-of-range value only clears the label and leaves
     * the index and highlight unchanged. A valid index goes through selectItem, so the listeners
     * fire and the popup is dismissed just as for a tap.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.adapter != null) {
        	if (selectedIndex >= 0 && selectedIndex < this.adapter.getCount()) {
	            this.adapter.setSelectedPosition(selectedIndex);
	            this.selectedIndex = selectedIndex;
	            this.selectedTextView.setText(this.adapter.getDisplayText(selectedIndex));
	            selectItem(null, null, selectedIndex, -1L);
            } else {
            	this.selectedTextView.setText("");
            }
        }
    }
}
