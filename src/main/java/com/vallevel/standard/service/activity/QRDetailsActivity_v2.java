/*
 * Screen that encodes the local IP, the port and the session code and type from the launching
 * intent into a QR code, and also shows the session code, the address, network details and a
 * download hint. refreshQrCode also requires a sessionId extra, tags the main button 1 for
 * Interactive sessions and 2 for the rest, and draws the bitmap on a background thread while a
 * loading view shows. onClick reads that tag to open either WebPageActivity or
 * SessionResultsActivity. A screen-bright wake lock is held from onCreate to onDestroy, and
 * refreshes are triggered by the package-scoped status broadcast.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.LaunchService;
import com.vallevel.standard.service.sdk.R;
import com.google.zxing.client.android.encode.CodeCreator;

import org.json.JSONObject;

public class QRDetailsActivity_v2 extends Activity implements View.OnClickListener, Cancelable {

	Handler handler;
	BroadcastReceiver receiver;

	ImageView qrImage;
	View loadingView;

	boolean isMobile = false;
	String identity = "";
	String sessionType = "";
	String qrCodeContent = "";
	/**
	 * Unlike the other string fields it starts as null; it is set from the extra and placed in the
	 * results URL.
	 */
	String sessionId;
	
	/**
	 * Held from onCreate until onDestroy so the screen stays bright while the code is displayed.
	 */
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	public boolean isCancelable() {
		return true;
	}
	
	void refreshQrCode() {
		qrImage.setVisibility(View.INVISIBLE);
		// The image and the loading view are both hidden first, so an early return shows neither.
		loadingView.setVisibility(View.GONE);
		String serverIP = Utils.getLocalIpAddress();
		if (serverIP == null || "".equals(serverIP) || "null".equalsIgnoreCase(serverIP)) return;
		int port = Utils.getPort();
		Intent intent = getIntent();
		String sessionCode = "";
		if (intent.hasExtra("sessionCode")) {
			sessionCode = intent.getStringExtra("sessionCode");
		}
		if (sessionCode == null || "".equals(sessionCode)) return;
		
		if (intent.hasExtra("sessionId")) {
			sessionId = intent.getStringExtra("sessionId");
		}
		// A missing or empty sessionId also stops the refresh, since the results URL built in
		// onClick needs it.
		if (sessionId == null || "".equals(sessionId)) return;
		
		sessionType = "";
		if (intent.hasExtra("sessionType")) {
			sessionType = intent.getStringExtra("sessionType");
		}
		if (sessionType == null || "".equals(sessionType)) return;
		
		// The button opens the Instructor Panel for interactive sessions, the results view otherwise
		Button btnView = (Button) this.findViewById(R.id.mBtnTeacher);
		if ("Interactive".equalsIgnoreCase(sessionType)) {
			btnView.setText("Go to Instructor Panel");
			// The tag is an Integer that onClick reads: 1 leads to the Instructor Panel and 2 to
			// the results page.
			btnView.setTag(1);
		} else {
			btnView.setText("Show Results View");
			btnView.setTag(2);
		}
		
		// Get arguments
		if (intent.hasExtra("isMobile")) {
			isMobile = intent.getBooleanExtra("isMobile", false);
		}
		if (intent.hasExtra("identity")) {
			identity = intent.getStringExtra("identity");
		}
			
		// Generate QR code.
		qrCodeContent = "";
		try {
			JSONObject json = new JSONObject();
			json.put("host", serverIP);
			json.put("port", port);
			json.put("sessionCode", sessionCode);
			json.put("sessionType", sessionType);
			qrCodeContent = json.toString();
		}
		catch (Exception e) {}
		if (qrCodeContent == null || "".equals(qrCodeContent)) return;
		
		// Network
		Utils.NetworkDescriptor currentNetwork = Utils.getCurrentNetworkInfo(this);
		View linearLayout = findViewById(R.id.qrInfoConnectLayout);
		TextView ssidTextView = (TextView)findViewById(R.id.qrInfoConnect);
		TextView typeTextView = (TextView)findViewById(R.id.qrNetworkType);
		// The network views are reset before filling, so a null network leaves them hidden and
		// empty, and a type other than 10 or 11 leaves the connection row hidden.
		linearLayout.setVisibility(View.GONE);
		typeTextView.setVisibility(View.GONE);
		ssidTextView.setText("");
		typeTextView.setText("");
		if (currentNetwork != null) {
			// Show normal info
			if (currentNetwork.getType() == 10 || currentNetwork.getType() == 11) {
				linearLayout.setVisibility(View.VISIBLE);
				ssidTextView.setText(currentNetwork.toString());
			}
			typeTextView.setVisibility(View.VISIBLE);
			typeTextView.setText(currentNetwork.getTypeName());
		}
		
		((TextView)findViewById(R.id.qrSessionCode)).setText(sessionCode);
		
		String ipAddress = serverIP;
		String serviceAddress = String.format("%1$s:%2$s", ipAddress, String.valueOf(port));
		((TextView)findViewById(R.id.qrIPAddress)).setText(serviceAddress);
		
		((TextView)findViewById(R.id.qrInfoDownload)).setText(Html.fromHtml(String.format(getString(R.string.qr_detail_v2_download_info), serviceAddress)));
		
		// Set QR code image.
		loadingView.setVisibility(View.VISIBLE);
		// A final copy is captured for the worker thread, because the field can change if another
		// refresh runs before the bitmap is ready.
		final String content = qrCodeContent;
		// Encoding runs off the main thread, and only the view updates are posted back through
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getResources is called on the worker thread here; any exception is caught
					// and leaves the loading view shown with the image hidden.
					int imgSize = Math.round(getResources().getDimension(R.dimen.qr_img_size));
					final Bitmap bitmap = CodeCreator.createQRCode(content, imgSize);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Drops this bitmap if a later refresh changed qrCodeContent
							// meanwhile. Example: refresh A starts, refresh B sets new content, A
							// finishes and returns here without overwriting B's image.
							if (!content.equals(qrCodeContent)) return;
							loadingView.setVisibility(View.GONE);
							qrImage.setVisibility(View.VISIBLE);
							qrImage.setImageBitmap(bitmap);
						}
					});
				}
				catch (Exception e) {}
			}
		}).start();
	}

    public void onClick(View arg0) {
    	int viewId = arg0.getId();
    	if (viewId == R.id.mBtnTeacher) {
    		
    		String serverIP = Utils.getLocalIpAddress();
			String serverPort = String.valueOf(Utils.getPort());
    		// Without a tag, which refreshQrCode sets only after the session type check passes,
    		// the click does nothing.
    		if (arg0.getTag() == null) return;
    		// equals(1) autoboxes to Integer 1, matching the Integer given to setTag; any other
    		// tag, normally 2, opens the results page.
    		if (arg0.getTag().equals(1)) {
	    		// Interactive session, to go to Instructor Panel
				Intent interactIntent = new Intent(this, WebPageActivity.class);
				String url = String.format("http://%1$s:%2$s/%3$s?isMobile=%4$s", serverIP, serverPort, "RedirectInteractpa", isMobile);
				interactIntent.putExtra("url", url);
		    	interactIntent.putExtra("identity", identity);
				interactIntent.putExtra("qrCodeContent", qrCodeContent);
				interactIntent.putExtra("isInitScale", true);
				interactIntent.putExtra("needOpenDocument", true);
				interactIntent.putExtra("needWakeLock", true);
		    	interactIntent.putExtra("host", serverIP);
		    	interactIntent.putExtra("port", serverPort);
		    	startActivity(interactIntent);
    		}
    		else {
	    		// Other sessions, to view the results
	    		Intent resultIntent = new Intent(this, SessionResultsActivity.class);
	    		String url = String.format("http://%1$s:%2$s/%3$s?sessionId=%4$s", serverIP, serverPort, 
	    				"SessionsResults", sessionId);
	    		resultIntent.putExtra("url", url);
	    		resultIntent.putExtra("isInitScale", false);
	    		resultIntent.putExtra("needOpenDocument", false);
	    		resultIntent.putExtra("needWakeLock", true);
	    		startActivity(resultIntent);
    		}
    	} else if (viewId == R.id.mBtnGoBack) {
    		// Go back
    		finish();
    	}
    }

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_qr_details_v2);
	    
	    qrImage = (ImageView)findViewById(R.id.qrImage);
	    loadingView = findViewById(R.id.qrLoading);
	    findViewById(R.id.mBtnTeacher).setOnClickListener(this);
	    findViewById(R.id.mBtnGoBack).setOnClickListener(this);
	    
	    handler = new Handler();

		receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				handler.post(new Runnable() {
					public void run() {
						refreshQrCode();
					}
				});
			}
		};
		IntentFilter filter = new IntentFilter(getPackageName() + HttpService.statusAction);
		registerReceiver(receiver, filter);
		refreshQrCode();
		
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE resets the user-activity timer on release, so the screen stays lit a
		// little longer after onDestroy releases the lock.
		this.wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "QRDetailsWakeLock");
		wakeLock.acquire();
	}
	
	protected void onDestroy() {
        unregisterReceiver(receiver);
		// The null check and the reset to null ensure the lock is released at most once.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		super.onDestroy();
	}

    protected void onResume() {
        super.onResume();
        ((AppApplication) this.getApplicationContext()).currentActivity = this;

        try {
            // HttpService is stopped and started again only when LaunchService is not reported
            // active; errors are ignored so onResume completes.
            if (Utils.isServiceActive(this, LaunchService.class.getName()) == false) {
                Intent intent = new Intent(this, HttpService.class);
                stopService(intent);
                startService(intent);
            }
        } catch (Exception e) {
        }
    }

}
