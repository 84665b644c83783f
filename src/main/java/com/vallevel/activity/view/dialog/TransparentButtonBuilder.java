package com.vallevel.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * The app's alert dialog builder: a plain AlertDialog.Builder whose dialog shows its buttons on a
 * transparent background, so they sit on the dialog's own colour.
 */
public class TransparentButtonBuilder extends AlertDialog.Builder {
    public TransparentButtonBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null) {
                        button.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
        return dialog;
    }
}
