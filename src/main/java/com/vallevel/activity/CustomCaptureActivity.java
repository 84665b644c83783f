/*
 * Extends the zxing CaptureActivity scan screen: it shows the top and bottom bars at heights taken
 * from dimension resources and fills them with custom layouts. The back button in the top layout
 * and the cancel button in the bottom layout both finish the activity.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallevel.standard.activity.R;
import com.google.zxing.client.android.android.CaptureActivity;

public class CustomCaptureActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which must have set a layout containing scanTop and
        // scanBottom; otherwise top is null and the next line throws.
        RelativeLayout top=(RelativeLayout)findViewById(R.id.scanTop);
        top.setVisibility(LinearLayout.VISIBLE);
        // getDimension returns pixels as a float and the cast truncates, so 96.75 becomes 96;
        // FrameLayout params with TOP gravity pin the bar to the top of its parent, which they
        // expect to be a FrameLayout.
        LayoutParams topParams=new LayoutParams(LayoutParams.FILL_PARENT, (int)getResources().getDimension(R.dimen.qr_capture_top_height), Gravity.TOP);
        top.setLayoutParams(topParams);
        RelativeLayout bottom=(RelativeLayout)findViewById(R.id.scanBottom);
        bottom.setVisibility(LinearLayout.VISIBLE);
        LayoutParams bottomParams=new LayoutParams(LayoutParams.FILL_PARENT, (int)getResources().getDimension(R.dimen.qr_capture_bottom_height), Gravity.BOTTOM);
        bottom.setLayoutParams(bottomParams);

        // Inflated with no parent, so the root's XML layout params are dropped; they are set again
        // below, before each view is added, so it fills its bar.
        View viewTop = getLayoutInflater().inflate(R.layout.activity_capture_top, null);
        viewTop.findViewById(R.id.mBackButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCaptureActivity.this.finish();
            }
        });

        View viewBottom = getLayoutInflater().inflate(R.layout.activity_capture_bottom, null);
        viewBottom.findViewById(R.id.mCancelButton).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        viewTop.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        top.addView(viewTop);


        viewBottom.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        bottom.addView(viewBottom);
    }
}
