package com.vallevel.activity.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that shows an answer's result. At most one shows at a time: showing one closes the
 * one before, and dismissCurrent closes whichever is up.
 */
public class AnswerResultDialog extends Dialog {
    private static AnswerResultDialog current;

    public AnswerResultDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        dismissCurrent();
        current = this;
        super.show();
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismissAndNotify();
        }
    }

    /**
     * Closes the dialog; its dismiss listener is told, as for every dismissal.
     */
    public void dismissAndNotify() {
        if (current == this) {
            current = null;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
