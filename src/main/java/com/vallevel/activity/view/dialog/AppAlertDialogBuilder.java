package com.vallevel.activity.view.dialog;

import android.content.Context;

/**
 * The lesson screen's name for the app's alert dialog builder, TransparentButtonBuilder.
 */
public class AppAlertDialogBuilder extends TransparentButtonBuilder {
    public AppAlertDialogBuilder(Context context) {
        super(context);
    }
}
