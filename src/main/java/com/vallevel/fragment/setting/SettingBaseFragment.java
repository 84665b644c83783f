/*
 * Serves as the base for settings fragments, keeping the connection values (host, port, source
 * index) and one progress dialog that subclasses share. Cancelling that dialog cancels whatever
 * HTTP request is stored in requestHandle.
 */
package com.vallevel.fragment.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;

import com.vallevel.standard.activity.R;
import com.loopj.android.http.RequestHandle;

import org.androidannotations.annotations.EFragment;

@EFragment
public class SettingBaseFragment extends Fragment {


    private ProgressDialog progressDialog;

    protected String host = "";
    protected String port = "";
    protected int sourceIndex = 0;
    protected boolean cancelable = true;
    /**
     * Public so that request code can store the handle; the dialog's cancel listener reads it when
     * the user cancels.
     */
    public RequestHandle requestHandle = null;

    public void showProgressDialog(String title, String msg) {
        this.showProgressDialog(title, msg, false);
    }

    /**
     * Because dismissProgressDialog leaves the field set, only the first call builds the dialog
     * and its cancel listener, and later calls reuse it with new text. Exceptions, for example
     * from a detached activity, are swallowed.
     */
    public void showProgressDialog(String title, String msg, boolean cancelable) {
        dismissProgressDialog();
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this.getActivity(), title, msg, true, cancelable);
                // A null or empty message switches to the custom progressdialog layout on a
                // transparent background.
                if (msg == null || msg.equals("")) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progressdialog);
                }
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (requestHandle != null) {
                            requestHandle.cancel(true);
                        }

                    }
                });
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    protected String getBaseUrl() {
        // With host "dev", port "80" gives "dev", while port "8080" gives "dev:8080".
        return "80".equals(port) ? String.format("%1$s", host) : String.format("%1$s:%2$s", host, port);
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
