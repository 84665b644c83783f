package com.brisavan.ageco.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The login screen's text field; its underline is the line background the screen sets on focus.
 */
public class LineEditText extends EditText {
    public LineEditText(Context context) {
        super(context);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
