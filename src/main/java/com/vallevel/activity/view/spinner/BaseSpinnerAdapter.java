/*
 * Supplies the rows of the spinner dropdown. Subclasses give each row's text and the row count.
 * getView inflates or reuses a row layout, shows the title text and top decoration only on the
 * first row and the two bottom decorations only on the last, and tints the row at
 * selectedPosition. The two Lato typefaces are loaded from assets on first use and then cached per
 * adapter instance.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

public abstract class BaseSpinnerAdapter extends BaseAdapter {

    private Context context;
    private Typeface regularTypeface;
    private Typeface heavyTypeface;
    
    private String tileText;
    /**
     * Package-private so NiceSpinner can set it; -1 means no row is selected, so no row gets the
     * highlight colour.
     */
    int selectedPosition;
    private LayoutInflater inflater;

    /**
     * getView reads this on every bind, so rows already on screen keep the old title until the
     * list rebinds them.
     */
    public void setTileText(String tileText) {
		this.tileText = tileText;
	}
    
    BaseSpinnerAdapter(Context context) {
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Typeface getRegularTypeface() {
        if (regularTypeface == null) {
            this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        }
        return regularTypeface;
    }

    private Typeface getHeavyTypeface() {
        if (heavyTypeface == null) {
            this.heavyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
        }
        return heavyTypeface;
    }

    public abstract String getItemText(int index);
    public abstract String getDisplayText(int index);
    public abstract int getCount();

    public Object getItem(int index) {
        return getItemText(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int index) {
        selectedPosition = index;
    }

    private static class ViewHolder {
        View topView;
        View bottomView;
        View bottomSecondView;
        TextView titleView;
        TextView contentView;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // A recycled row carries its ViewHolder in its tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null)
        {
        	convertView = inflater.inflate(R.layout.spinner_dropdown_item_setting, parent, false);
        	holder = new ViewHolder();
        	holder.topView = convertView.findViewById(R.id.mTop);
        	holder.bottomView = convertView.findViewById(R.id.mBottom);
        	holder.bottomSecondView = convertView.findViewById(R.id.mBottom2);
        	holder.titleView = (TextView) convertView.findViewById(R.id.mTitle);
        	holder.contentView = (TextView) convertView.findViewById(R.id.mContent);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility and the text because a recycled row may still show
        // state from the position it last displayed.
        if (position == 0) {
        	holder.titleView.setVisibility(View.VISIBLE);
        	holder.titleView.setText(tileText);
        } else {
        	holder.titleView.setVisibility(View.GONE);
        	holder.titleView.setText("");
        }
        
    	holder.topView.setVisibility(View.GONE);
    	holder.bottomView.setVisibility(View.GONE);
    	holder.bottomSecondView.setVisibility(View.GONE);
    	// All three decorations are hidden first and then re-shown by position. With a single
    	// item, position 0 is also getCount() - 1, so that row shows both the top and the bottom
    	// decorations. With three items, row 0 gets the top and row 2 the bottoms.
    	if (position == 0) {
        	holder.topView.setVisibility(View.VISIBLE);
    	}
    	if (position == getCount() - 1) {
        	holder.bottomView.setVisibility(View.VISIBLE);
        	holder.bottomSecondView.setVisibility(View.VISIBLE);
    	}

    	holder.titleView.setTypeface(getHeavyTypeface());
        
        String text = this.getItemText(position);
        holder.contentView.setText(text);
    	holder.contentView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#c7efc0") : Color.WHITE);
    	holder.contentView.setTypeface(getRegularTypeface());
    	
    	// Setting a listener makes the title view clickable, so taps on the title are taken by it
    	// and do nothing.
    	holder.titleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

        return convertView;
    }
}
