/*
 * Dismisses an AnswerResultDialog once, 2500 ms after start(). The inherited Timer calls onTick on
 * a background thread. onTick posts the dismiss to the main thread and then stops the task, so the
 * repeating schedule never fires a second dismiss.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;

import com.vallevel.activity.view.AnswerResultDialog;

public class DialogDismissTimer extends PeriodicTask{
	
	private Context context;
	private Handler handler;
	private AnswerResultDialog dialog;
	
	public DialogDismissTimer(Context context, AnswerResultDialog dialog) {
		super();
		this.dialog = dialog;
		this.context = context;
		// The Handler is bound to the main looper because dismissAndNotify works on a dialog,
		// while onTick runs on the Timer's own thread.
		this.handler = new Handler(this.context.getMainLooper());
		this.setPeriod(2500);
	}

	@Override
	protected void onTick() {
		// dismiss the dialog once, then stop the task
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismissAndNotify();
			}
		});
		// stop() is called from inside a running Timer task, so under java.util.Timer rules this
		// run is the last one.
		this.stop();
	}

	@Override
	protected void onStart() {
		
	}

	@Override
	protected void onStop() {
		
	}
}
