/*
 * Shows a slow-network toast first after 15 s and then every 15 s until stop() is called. onTick
 * runs on the Timer thread and posts the toast work to the main looper. When a WebView is given, a
 * tick shows the toast only if that view's tag equals Boolean true, so whoever sets the tag
 * decides whether the warning appears.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.R;

public class SlowNetworkTimer extends PeriodicTask {
	private Context context;
	private Handler handler;
	private WebView webView;

	/**
	 * Static, so every instance shares one toast. It is built with the application context of the
	 * first instance and reused by all later ones.
	 */
	private static Toast toast;

	public SlowNetworkTimer(Context context) {
		// Without a WebView every tick shows the toast.
		this(context, null);
	}

	public SlowNetworkTimer(Context context, WebView webview) {
		super();
		this.setPeriod(15000);

		this.context = context;
		this.handler = new Handler(this.context.getMainLooper());

		this.webView = webview;
	}

	@Override
	protected void onTick() {
		// Worked cases: no WebView shows the toast, a tag of Boolean.TRUE shows it, and a null
		// tag, the String "true" or any other value skips the tick.
		if (webView == null
				|| (webView != null && webView.getTag() != null && webView
						.getTag().equals(true))) {
			// The catch covers only the post call; an exception inside run happens later on the
			// main thread and is not caught here.
			try {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The toast is built on the first show, on the main thread, with the
						// application context; later shows reuse its text and position.
						if (toast == null) {
							toast = Toast.makeText(
									context.getApplicationContext(),
									context.getResources().getString(
											R.string.network_slow_info),
									Toast.LENGTH_LONG);
							// Top-centre placement, shifted down by whatever AppUtils.dipToPx
							// returns for 10.
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									AppUtils.dipToPx(context, 10));
						}
						toast.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onStop() {
	}

}
