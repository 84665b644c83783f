/*
 * Holds a dialog builder whose dialogs, on API 28 and later, paint the bar holding the positive
 * button transparent when shown.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class Dialogs {
    // On API 28+ clears the background of the dialog's button bar once shown
    public static class ButtonBarTransparentBuilder extends AlertDialog.Builder {
        public ButtonBarTransparentBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            if (Build.VERSION.SDK_INT >= 28) {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // Only a Dialog has a window to search, so other interface types are
                        // ignored.
                        if (!(dialogInterface instanceof Dialog))
                            return;
                        Dialog theDialog = (Dialog) dialogInterface;
                        // android.R.id.button1 is the positive button, so its parent is the button
                        // bar, and color 0 is fully transparent; a dialog without a positive
                        // button is left unchanged.
                        View view = theDialog.getWindow().findViewById(android.R.id.button1);
                        if (view != null && view.getParent() != null) {
                            ((ViewGroup)view.getParent()).setBackgroundColor(0);
                        }
                    }
                });
            }
            return dialog;
        }
    }
}
