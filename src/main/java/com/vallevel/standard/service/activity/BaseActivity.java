/*
 * Base activity that keeps one ProgressDialog for its subclasses, creating it on first show,
 * reusing it afterward and dismissing it when the activity is destroyed. The Handler is created in
 * onCreate, so hideProgress may be called only after onCreate has run. The hide is posted to the
 * thread that created the Handler, here the main thread.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.vallevel.standard.service.sdk.R;

public class BaseActivity extends Activity {

    protected Handler handler;
    /**
     * Null until the first showProgressDialog call; later calls update this same dialog instead of
     * creating a new one.
     */
    public ProgressDialog progressDialog;

    public void hideProgress(){
        // Posting lets callers on any thread hide the dialog, since view changes must run on the
        // main thread.
        handler.post(new Runnable() {
            public void run() {
                try{
                    if(progressDialog != null)
                        progressDialog.hide();

                }catch(Exception e){e.printStackTrace();}
            }
        });
    }

    public void showProgress(String title, String message){
        showProgressDialog(title, message, false);
    }

    public void showProgressDialog(String title, String message, boolean isCancelable){
        try{
            if(progressDialog == null) {
                progressDialog = ProgressDialog.show(this, title, message, true, isCancelable);
                // With a null or empty message the window background is cleared and the content is
                // replaced by the custom progress layout, so only that layout shows.
                if(message == null || message.equals("")){
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progressdialog);
                }
            } else {
                // The reused dialog keeps any layout set at its first show; only title, message
                // and cancelable are applied again here.
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(isCancelable);
                progressDialog.show();
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        try{
            // dismiss, unlike the hide used above, releases the dialog window before the activity
            // goes away; errors are ignored so super.onDestroy still runs.
            if(progressDialog != null)
                progressDialog.dismiss();
        }catch(Exception e){
        }

        super.onDestroy();
    }

}
