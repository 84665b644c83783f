/*
 * Screen showing a QR code that encodes this device's local IP and port plus the session code and
 * type from the launching intent, along with texts about the network, the service address and app
 * downloads. refreshQrCode fills all of it and returns early, leaving the image hidden, when the
 * IP, session code, session type or JSON content is missing. It runs once in onCreate and again on
 * the main thread for each broadcast whose action is the package name plus
 * HttpService.statusAction. onResume records this activity as current in AppApplication and
 * restarts HttpService when Utils reports LaunchService as not active.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.LaunchService;
import com.vallevel.standard.service.sdk.R;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.CodeCreator;

import org.json.JSONObject;

public class QRDetailsActivity extends Activity implements View.OnClickListener {

	Handler handler;
	BroadcastReceiver receiver;

	ImageView qrImage;
	
	/**
	 * Filled from intent extras by refreshQrCode and passed on to WebPageActivity when the Teacher
	 * button is clicked.
	 */
	boolean isMobile = false;
	String identity = "";
	String sessionType = "";
	/**
	 * Holds the JSON last encoded into the QR image; it stays empty if refreshQrCode returned
	 * before building it.
	 */
	String qrCodeContent = "";
	
	void refreshQrCode() {
		// The image is hidden first so that any early return below leaves no stale code on screen.
		qrImage.setVisibility(View.INVISIBLE);
		String serverIP = Utils.getLocalIpAddress();
		// Besides null and empty, the literal string "null" is also treated as no address.
		if (serverIP == null || "".equals(serverIP) || "null".equalsIgnoreCase(serverIP)) return;
		int port = Utils.getPort();
		Intent intent = getIntent();
		String sessionCode = "";
		if (intent.hasExtra("sessionCode")) {
			sessionCode = intent.getStringExtra("sessionCode");
		}
		if (sessionCode == null || "".equals(sessionCode)) return;
		// Reset before reading so that sessionType is empty whenever the extra is absent.
		sessionType = "";
		if (intent.hasExtra("sessionType")) {
			sessionType = intent.getStringExtra("sessionType");
		}
		if (sessionType == null || "".equals(sessionType)) return;
		
		// Show Teacher button when session type is "Interactive".
		this.findViewById(R.id.mBtnTeacher).setVisibility("Interactive".equalsIgnoreCase(sessionType) ? View.VISIBLE : View.INVISIBLE);
		
		// Get arguments
		if (intent.hasExtra("isMobile")) {
			// isMobile and identity keep their earlier values when their extras are absent.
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
		// An exception while building the JSON leaves the content empty, so nothing more is shown.
		if (qrCodeContent == null || "".equals(qrCodeContent)) return;
		
		// Network
		Utils.NetworkDescriptor currentNetwork = Utils.getCurrentNetworkInfo(QRDetailsActivity.this);
		if (currentNetwork != null) {
			((TextView)findViewById(R.id.qrInfoConnect)).setText(String.format(getString(R.string.qr_connect_info), currentNetwork.toString(), currentNetwork.getTypeName()));
		}
		else {
			((TextView)findViewById(R.id.qrInfoConnect)).setText("");
		}
		
		// Scan QR code tips
		((TextView)findViewById(R.id.qrInfoScan)).setText(String.format(getString(R.string.qr_scan_info), sessionType.toLowerCase()));
		
		// Cannot access tips
		String serviceAddress = String.format("%1$s:%2$s", serverIP, String.valueOf(port));
		((TextView)findViewById(R.id.qrInfoAccess)).setText(String.format(getString(R.string.qr_can_not_access_info), serviceAddress));
		
		// App download tips
		((TextView)findViewById(R.id.qrInfoDownload)).setText(getString(R.string.offline_app_download_info));
		((TextView)findViewById(R.id.qrInfoDownloadIos)).setText(String.format(getString(R.string.offline_app_download_ios_info), serviceAddress));
		((TextView)findViewById(R.id.qrInfoDownloadAndroid)).setText(String.format(getString(R.string.offline_app_download_android_info), serviceAddress));
		
		// Set QR code image.
		try {
			// getDimension returns pixels for the current display, rounded here to an int side
			// length for the square bitmap.
			int imgSize = Math.round(getResources().getDimension(R.dimen.qr_img_size));
			Bitmap bitmap = CodeCreator.createQRCode(qrCodeContent, imgSize);
			// The image becomes visible only once the bitmap exists; a WriterException leaves it
			// hidden while the texts are already filled.
			qrImage.setVisibility(View.VISIBLE);
			qrImage.setImageBitmap(bitmap);
		}
		catch (WriterException e) {}
	}

    public void onClick(View arg0) {
    	int viewId = arg0.getId();
    	if (viewId == R.id.mBtnTeacher) {
    		// Interactive session, to go to Instructor Panel
			Intent interactIntent = new Intent(this, WebPageActivity.class);
			// IP and port are read again at click time rather than reused from the last refresh.
			String serverIP = Utils.getLocalIpAddress();
			String serverPort = String.valueOf(Utils.getPort());
			String url = String.format("http://%1$s:%2$s/%3$s?isMobile=%4$s", serverIP, serverPort, "RedirectInteractpa", isMobile);
			interactIntent.putExtra("url", url);
	    	interactIntent.putExtra("identity", identity);
			interactIntent.putExtra("qrCodeContent", qrCodeContent);
	    	interactIntent.putExtra("host", serverIP);
	    	interactIntent.putExtra("port", serverPort);
	    	startActivity(interactIntent);
    	} else if (viewId == R.id.mBtnGoBack) {
    		// Go back
    		finish();
    	}
    }
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_qr_details);
	    
	    qrImage = (ImageView)findViewById(R.id.qrImage);
	    findViewById(R.id.mBtnTeacher).setOnClickListener(this);
	    findViewById(R.id.mBtnGoBack).setOnClickListener(this);
	    
	    handler = new Handler();
	    

		// onReceive runs on the main thread by default; posting defers the refresh to a later
		// message on the same queue.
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
		// Registered here and unregistered in onDestroy, so the two calls must stay paired in
		// these callbacks.
		registerReceiver(receiver, filter);
		refreshQrCode();
		
	}

	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		((AppApplication) this.getApplicationContext()).currentActivity = this;

		try {
			// HttpService is stopped and started again only when LaunchService is reported as not
			// active; exceptions are swallowed so onResume still completes.
			if (Utils.isServiceActive(QRDetailsActivity.this, LaunchService.class.getName()) == false) {
				Intent intent = new Intent(this, HttpService.class);
				stopService(intent);
				startService(intent);
			}
		} catch (Exception e) {
		}
	}
}
