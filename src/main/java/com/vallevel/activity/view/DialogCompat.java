package com.vallevel.activity.view;

import android.content.Context;

/**
 * Holds the lesson screen's name for the app's alert dialog builder,
 * dialog.TransparentButtonBuilder.
 */
public class DialogCompat {
    public static class TransparentButtonBuilder extends com.vallevel.activity.view.dialog.TransparentButtonBuilder {
        public TransparentButtonBuilder(Context context) {
            super(context);
        }
    }
}
