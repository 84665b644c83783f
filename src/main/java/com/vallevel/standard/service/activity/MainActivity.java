/*
 * Runs the host-side screen for a local web service: it starts or restarts the HTTP service,
 * copies website assets, shows three connection steps, and opens a login web page once both the
 * copy and the start have succeeded. The two flags filesCopied and serviceStarted are shared
 * gates, and openLoginWhenReady only proceeds when both are true; they are set by the copy thread,
 * restartHttpService and the service-status broadcast receiver. Background threads never touch
 * views directly; every UI change goes through handler, which is created on the main thread in
 * onCreate. A hidden advanced panel offers server address settings, database clearing, a forced
 * restart, and an update check that downloads an APK, checks its signature against the installed
 * package, and hands it to the system installer.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.LaunchService;
import com.vallevel.standard.service.database.contract.AppVersionConfig;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo;
import com.vallevel.standard.service.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Acts as the click listener for most of its own buttons and for the advanced-mode radio group;
 * both are dispatched in onClick and onCheckedChanged near the end of the class.
 */
public class MainActivity extends Activity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener 
{
	
	/**
	 * Either syncs website assets on a worker thread behind a progress dialog, or, when Utils
	 * reports them up to date, marks them copied at once; both success paths call
	 * openLoginWhenReady, which still waits for serviceStarted.
	 */
	private void copyFilesIfNeeded()
	{
		// Cleared first so that openLoginWhenReady cannot see a stale true while a sync is still
		// running.
		filesCopied = false;
		if (!Utils.isWebsiteUpToDate(this))
		{
			showProgressDialog("", "Copying Files...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Utils.syncWebsiteAssets(MainActivity.this);
						filesCopied = true;
						// Called from the worker thread; openLoginWhenReady only reads the flags
						// and posts to handler, so the activity launch still happens on the main
						// thread.
						openLoginWhenReady();						
					}
					catch (final Exception ex)
					{
						// The failure toast and flag reset are posted so that they run on the main
						// thread.
						handler.post(new Runnable() {

							@Override
							public void run() {
								app.showToast("Copy files failed", Toast.LENGTH_SHORT);
								filesCopied = false;
							}
							
						});
					}
					// Posted after both the success and failure branches, so the dialog closes
					// whether or not the sync threw.
					handler.post(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
						}
						
					});
				}

			}).start();
		}
		else
		{
			filesCopied = true;
			openLoginWhenReady();
		}
	}
	
	/**
	 * Wires four buttons to this activity's onClick, caches the step text views and sets their
	 * fixed HTML text; refreshStepViews then fills in the parts that depend on the connection
	 * counts.
	 */
	private void initStepViews()
	{
		Button btn = (Button) findViewById(R.id.restartServiceBtn);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.mBtnSetting);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.mBtnGoBack);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.mBtnLogin);
		btn.setOnClickListener(this);
		
		step1Text = (TextView)findViewById(R.id.step1);
		step2Text = (TextView)findViewById(R.id.step2);
		step1SubText = (TextView)findViewById(R.id.step1_2);
		deviceCountText = (TextView)findViewById(R.id.step1_3);
		step2SubText = (TextView)findViewById(R.id.step2_2);
		step3Text = (TextView)findViewById(R.id.step3);
	
		// The non-breaking space entities give a fixed indent, because the string is rendered as
		// HTML.
		step1SubText.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Awaiting Connections..."));
		step1Text.setText(Html.fromHtml("1.&nbsp;&nbsp;<b>Connect to the ExampleLearn Network</b> using your laptop or device"));
		step3Text.setText(Html.fromHtml("3.&nbsp;&nbsp;Click <b>\"Begin ExampleLearn Interactive Session\"</b>"));
		
		refreshStepViews();
	}
	
	/**
	 * Builds the map from each radio button id to its content layout, so that
	 * refreshModeVisibility can show only the section whose radio is checked; the whole panel
	 * starts hidden.
	 */
	private void initAdvancedViews()
	{
		Button btn = (Button) findViewById(R.id.hideAdvanced);
		btn.setOnClickListener(this);
		
		contentViews = new HashMap<Integer, View>();
		contentViews.put(R.id.radio_clear, (LinearLayout) findViewById(R.id.content_clear));
		contentViews.put(R.id.radio_server, (LinearLayout) findViewById(R.id.content_server));
		contentViews.put(R.id.radio_restart, (LinearLayout) findViewById(R.id.content_restart));
		contentViews.put(R.id.radio_update, (LinearLayout) findViewById(R.id.content_update));
		
		advancedPanel = findViewById(R.id.content_advanced);
		advancedPanel.setVisibility(View.GONE);
		
		modeRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		modeRadioGroup.setOnCheckedChangeListener(this);
		refreshModeVisibility();
	}
	
	/**
	 * studentCount above zero enables steps 1 and 2 and swaps the awaiting text for the device
	 * count; teacherCount above zero enables step 3. For example, studentCount 0 shows the
	 * awaiting line, and 3 shows "3 Devices Authenticated" instead.
	 */
	private void refreshStepViews()
	{
		step1Text.setEnabled(studentCount > 0);
		step1SubText.setEnabled(studentCount > 0);
		step1SubText.setVisibility(studentCount > 0 ? View.GONE : View.VISIBLE);
		deviceCountText.setEnabled(studentCount > 0);
		deviceCountText.setVisibility(studentCount > 0 ? View.VISIBLE : View.GONE);
		step2Text.setEnabled(studentCount > 0);
		step3Text.setEnabled(teacherCount > 0);
		deviceCountText.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + studentCount + " Devices Authenticated"));
		// Rebuilt on every call, so a new local IP or port after a restart appears here.
		step2Text.setText(Html.fromHtml("2.&nbsp;&nbsp;Browse to <b>http://" + String.format("%1$s:%2$s", Utils.getLocalIpAddress(), Utils.getPort()) + "</b>"));
	}
	
	/**
	 * Restores the saved address mode, spinner position, host and port, then keeps the host and
	 * port fields in step with the chosen mode. Mode 0 fills the fields from a preset, and mode 1
	 * lets the user type them.
	 */
	private void initSettingsViews()
	{
		mTVSettingHost = (EditText) findViewById(R.id.mTVSettingHost);
		mTVSettingPort = (EditText) findViewById(R.id.mTVSettingPort);
		cloudAddressSpinner = (Spinner) findViewById(R.id.cloudAddressSpinner);
		ipModelInput = (RadioButton) findViewById(R.id.ipModelInput);
		ipModelSelect = (RadioButton) findViewById(R.id.ipModelSelect);

		Button save = (Button) findViewById(R.id.advancedServerSave);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSettingsFromInputs();
			}
		});
		
		// Spinner positions follow this order; setCloudAddress gives position 1 its own host, and
		// any other position falls to its default case.
		String[] cloudAddresses = new String[] {"ExampleLearn US", "ExampleLearn China", "ExampleLearn Europe"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner, cloudAddresses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cloudAddressSpinner.setAdapter(adapter);
		cloudAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only select mode copies a preset into the fields, so text typed in input mode is
				// left alone.
				if (ipModelSelect.isChecked())
				{
					setCloudAddress(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (ipModelSelect.isChecked())
				{
					setCloudAddress(0);
				}
			}
			
		});

		// Saved values are read before the mode and spinner are restored, because those steps can
		// overwrite the text fields.
		String host = Utils.getHost();
		String port = Utils.getServerPort();
		int select = Utils.getSelect();
		
		// Called before the check-change listeners below are attached, so restoring the saved mode
		// does not trigger them.
		setAddressMode(Utils.getModel());
		
		cloudAddressSpinner.setSelection(select);
		// Switching to select mode makes the fields read-only and fills them from the current
		// spinner position.
		ipModelSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					setAddressMode(0);
					setCloudAddress(cloudAddressSpinner.getSelectedItemPosition());
				}
			}
			
		});

		// Switching to input mode keeps whatever text is in the fields and makes them editable.
		ipModelInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					setAddressMode(1);
				}
			}
			
		});

		// Written last, so the saved host and port take the place of any preset text set earlier
		// in this method.
		mTVSettingHost.setText(host);
		mTVSettingPort.setText(port);
	}
	
	private void initRestartButton()
	{
		Button restartBtn = (Button) findViewById(R.id.advancedRestart);
		restartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.showToast("Restarting...", Toast.LENGTH_SHORT);
				// true forces a stop and start even when the service is already running.
				restartHttpService(true);
			}
		});
	}
	
	/**
	 * Asks for confirmation, then resets the database on a worker thread and posts the dialog
	 * dismissal and toast back to the main thread; Cancel does nothing.
	 */
	private void initClearButton()
	{
		Button clearBtn = (Button) findViewById(R.id.advancedClear);
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(MainActivity.this);
				builder.setTitle("");
				builder.setMessage(R.string.clear_warning);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog("", "Clearing...");
						new Thread(new Runnable() {

							@Override
							public void run() {
								ContentDownloader.resetDatabase();
								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog();
										app.showToast("Clear Success", Toast.LENGTH_SHORT);
									}
								});
							}
							
						}).start();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Asks for the current connection counts; countReceiver, registered in onCreate on the same
	 * action without the ".get" suffix, updates the step views when an answer arrives.
	 */
	private void requestConnectionStatus()
	{
		Intent intent = new Intent(getPackageName() + ".connection.manager.broadcast.get");
		Utils.appContext.sendBroadcast(intent);
	}
	
	/**
	 * Shows the installed version name, which stays empty if the package lookup throws, and hides
	 * the new-version row and update button until a check finds something.
	 */
	private void initUpdateViews()
	{
		currentVersionText = (TextView)findViewById(R.id.advancedUpdateCurVersion);
		checkUpdateButton = (Button)findViewById(R.id.advancedUpdateBtnCheck);
		checkUpdateButton.setOnClickListener(this);
		newVersionText = (TextView)findViewById(R.id.advancedUpdateNewVersion);
		updateButton = (Button)findViewById(R.id.advancedUpdateBtnUpdate);
		updateButton.setOnClickListener(this);
		
		String vername = "";
		
        try {
			String pkName = getPackageName();
			vername = getPackageManager()
			        .getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		
		currentVersionText.setText("Current Version : V " + vername);
		newVersionText.setVisibility(View.GONE);
		newVersionText.setText("");
		updateButton.setVisibility(View.GONE);
	}
	
	/**
	 * Exceptions are swallowed, for example when the dialog's window is already gone.
	 */
	public void dismissProgressDialog()
	{
		try
		{
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		catch (Exception ex)
		{}
	}
	
	/**
	 * Mode 1 means manual input, and any other value means preset select; the two radio buttons
	 * are set here so that exactly one is checked.
	 */
	void setAddressMode(int mode)
	{
		switch (mode)
		{
		case 1:	// Input
			ipModelSelect.setChecked(false);
			ipModelInput.setChecked(true);
			break;
		default:
			ipModelSelect.setChecked(true);
			ipModelInput.setChecked(false);
			break;
		}
		
		setAddressInputEnabled(mode);
	}
	
	/**
	 * Compares the installed versionCode with the server's and records the result on the views.
	 * For example, installed 12 and server 13 shows the new version, tags the version name on
	 * newVersionText for getApkFile and the URL on updateButton for getUpdateUrl. A failed check
	 * passes -1, which is below any installed code of 0 or more, so it shows "No New Version".
	 */
	void showVersionCheckResult(final int ver, final String newver, final String url)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				// Stays 0 if the package lookup throws, so any positive server version then counts
				// as newer.
				int curVersion = 0;
				
		        try {
					String pkName = getPackageName();
					curVersion = getPackageManager()
					        .getPackageInfo(pkName, 0).versionCode;
				} catch (Exception e) {
				}
				
				if (curVersion < ver)
				{
					newVersionText.setText("New Version : V " + newver);
					newVersionText.setVisibility(View.VISIBLE);
					updateButton.setVisibility(View.VISIBLE);
					newVersionText.setTag(newver);
					updateButton.setTag(url);
				}
				else
				{
					newVersionText.setText("No New Version");
					newVersionText.setVisibility(View.VISIBLE);
					updateButton.setVisibility(View.GONE);
				}
	        }
		});
	}
	
	/**
	 * Posts to the main thread because it is called from the download thread. The bar shows
	 * floor(downloaded / total * 100); for example, 3,500,000 of 10,000,000 bytes gives 35.
	 */
	void updateDownloadProgress(final DownloadProgressInfo dp)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				refreshDownloadStats(dp);
				int progress = (int) Math.floor(1.0 * dp.downloadedBytes / dp.totalBytes * 100);
				downloadProgressBar.setProgress(progress);
	    	}
		});
	}
	
	/**
	 * Takes a screen-bright wake lock, which installApk releases, shows the idle state, and
	 * downloads on a worker thread.
	 */
	void startDownload(final String url)
	{
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "DownloadApk");
		wakeLock.acquire();
		
		setDownloadState(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApkFile(url);
			}
		}).start();
	}
	
	public void showProgressDialog(String title, String msg)
	{
		// Any earlier dialog is closed first, so progressDialog only ever refers to the one on
		// screen; the new one is indeterminate and cannot be cancelled.
		dismissProgressDialog();
		try
		{
			progressDialog = ProgressDialog.show(MainActivity.this, title, msg, true, false);
		}
		catch (Exception ex)
		{}
	}
	
	/**
	 * Stores the address settings in the "ServiceSystemSetting" preferences, which
	 * MODE_MULTI_PROCESS lets other processes reread, and mirrors them into Utils' setters.
	 */
	public void saveSettings(String host, String port, int ipModel,int ipSelect)
	{
		Context ctx = getApplicationContext();
		
		SharedPreferences prefs = ctx.getSharedPreferences("ServiceSystemSetting", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("ServiceSystemSetting_Host", host);
		editor.putString("ServiceSystemSetting_Port", port);
		editor.putInt("ServiceSystemSetting_Model", ipModel);
		editor.putInt("ServiceSystemSetting_Select", ipSelect);
		
		// commit writes synchronously before returning, so the settings are stored before the
		// caller continues.
		editor.commit();
		
		Utils.setHost(host);
		Utils.setPort(port);
		Utils.setModel(ipModel);
		Utils.setSelect(ipSelect);
	}	
	
	/**
	 * Not cancelable, so the user must press Yes or No; each button dismisses the dialog and then
	 * calls its handler, and either handler may be null.
	 */
	public void showConfirmDialog(String title, String msg, final DialogInterface.OnClickListener okHandler, final DialogInterface.OnClickListener cancelHandler)
	{
		Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(MainActivity.this);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (okHandler != null)
				{
					okHandler.onClick(dialog, which);
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (cancelHandler != null)
				{
					cancelHandler.onClick(dialog, which);
				}
			}
		});
		builder.show();
	}

	/**
	 * Restarts the HTTP service in one of two ways. When HttpService.initialized is set, the
	 * in-process instance is restarted directly. Otherwise the Android service is used, and it is
	 * reused when forceReboot is false and it is already active. Afterwards the address line and
	 * step views are refreshed.
	 */
	public void restartHttpService(boolean forceReboot)
	{
		// Reset so that login stays closed until a start is confirmed, either below or later by
		// serviceStartReceiver.
		serviceStarted = false;		
		Utils.saveServiceParams(Utils.appContext, false, 0, "com.vallevel.standard.service", getPackageName(), "ExampleLearnService");
		
		Utils.loadServerSetting(getApplicationContext());
		Utils.waitForWifiHotspot(Utils.appContext);
		
		if (HttpService.initialized)
		{
			if (httpService == null)
			{
				httpService = new HttpService();
			}
			// Destroying before starting restarts a running instance with the settings just
			// loaded; onStart gets a null intent here, and the routes are registered again
			// afterwards.
			httpService.onDestroy();
			httpService.onStart(null, 0);
			Utils.registerRoutes(MainActivity.this);
		}
		else
		{
			// onCreate passes false so an already running service is kept, and user actions pass
			// true so it is always stopped and started.
			if (!forceReboot && Utils.isServiceActive(Utils.appContext, HttpService.class.getName()))
			{
				serviceStarted = true;
			}
			else
			{
				if (serviceIntent == null)
				{
					serviceIntent = new Intent(MainActivity.this, HttpService.class);
				}
				try
				{
					// On this path serviceStarted stays false until serviceStartReceiver reports
					// success; exceptions from stopping or starting are ignored.
					stopService(serviceIntent);
					startService(serviceIntent);
				}
				catch (Exception ex)
				{}
			}
		}
		
		TextView ipAddressFont = (TextView) findViewById(R.id.ipInfo);
		ipAddressFont.setText(
				String.format("%1$s:%2$s", Utils.getLocalIpAddress(), Utils.getPort()));
				
		refreshStepViews();
		// Only opens the login page if the files are copied and serviceStarted was set above;
		// otherwise the receiver or the copy thread calls it again later.
		openLoginWhenReady();
	}
	
	/**
	 * Needs both gates. After a 1 second delay, or 1 ms when the user has just come back from the
	 * advanced panel, it opens LoginWebActivity on the local IP and port with path "/LoginWithQR",
	 * using request code 22, which onActivityResult handles.
	 */
	void openLoginWhenReady()
	{
		if (filesCopied && serviceStarted)
		{
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Cleared so that the next normal open waits the full second again.
					loginDelayed = false;
			 		advancedPanel.setVisibility(View.GONE);
					Intent intent = new Intent(MainActivity.this, LoginWebActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String host = Utils.getLocalIpAddress();
					String port = String.valueOf(Utils.getPort());
					intent.putExtra("url", String.format("http://%1$s:%2$s/LoginWithQR", host, port));
					intent.putExtra("host", host);
					intent.putExtra("port", port);
					startActivityForResult(intent, 22);
				}
				
			}, loginDelayed ? 1 : 1000);
		}
	}
	
	/**
	 * Mode 1 enables the host and port fields and disables the spinner; any other mode does the
	 * reverse.
	 */
	void setAddressInputEnabled(int mode)
	{
        switch (mode)
        {
        case 1:
            cloudAddressSpinner.setEnabled(false);
            mTVSettingHost.setEnabled(true);
            mTVSettingPort.setEnabled(true);
            break;
        default:
            cloudAddressSpinner.setEnabled(true);
            mTVSettingHost.setEnabled(false);
            mTVSettingPort.setEnabled(false);
            break;
        }
	}
	
	void refreshDownloadStats(DownloadProgressInfo dp)
	{
		averageSpeedText.setText(getString(R.string.kilobytes_per_second, DownloadProgressInfo.formatSpeed(dp.speed)));
		timeRemainingText.setText(getString(R.string.time_remaining, DownloadProgressInfo.formatTime(dp.durationMillis)));
		// Integer percent: 3,500,000 * 100 / 10,000,000 gives 35.
		percentageText.setText(Long.toString(dp.downloadedBytes * 100 / dp.totalBytes)+"%");
		fractionText.setText(DownloadProgressInfo.formatProgress(dp.downloadedBytes, dp.totalBytes));
	}
	
	/**
	 * Runs on the download thread and reports through setDownloadState: 1 connecting, 2
	 * downloading, 3 failed and 4 completed, which triggers installApk. With no version tag,
	 * getApkFile returns null and the state goes back to idle.
	 */
	public void downloadApkFile(String url)
	{
		setDownloadState(1);
		
		File apkFile = getApkFile();
		if (apkFile == null)
		{
			setDownloadState(0);
			return;
		}
		
		//check if file exists
		if (apkFile.exists())
		{
			// An old file of the same name is removed so that the new download starts from an
			// empty file.
			apkFile.delete();
		}
		else
		{
			//if save_path not existed, created it
			if (!apkFile.getParentFile().exists())
			{
				apkFile.getParentFile().mkdirs();
			}
		}

		URL netUrl = null;
		try {
			netUrl = new URL(url);
		} catch (MalformedURLException e) {
			setDownloadState(3);
			return;
		}
		// 8 KB reads; progress is posted at most once per second, when more than 1000 ms have
		// passed since the last report.
		byte[] buffer = new byte[8192];
		long startTime = System.currentTimeMillis();
		
		try
		{
			HttpURLConnection conn=(HttpURLConnection)netUrl.openConnection();
			// The total size comes from this connection's Content-Length, while the bytes are read
			// through a separate openStream on the same URL.
			double fileSize=conn.getContentLength();
			
			BufferedInputStream is = new BufferedInputStream(netUrl.openStream());
			setDownloadState(2);
			BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(apkFile));

			int byteLength = 0;
			int progress = 0;
			lastProgressTime = System.currentTimeMillis();
			while((byteLength = is.read(buffer)) > -1)
			{
				fos.write(buffer, 0, byteLength);
				progress += byteLength;
				// bytes per millisecond
				float speed = progress / (System.currentTimeMillis() - startTime);
				long curTime = System.currentTimeMillis();
				if ((curTime - lastProgressTime) > 1000) {
					updateDownloadProgress(new DownloadProgressInfo((long) fileSize, progress, (long) ((fileSize - progress) / speed), speed));
	                lastProgressTime = curTime;
				}
			}
			fos.flush();
			fos.close();
			// State 4 is handled on the main thread, where it starts installApk.
			setDownloadState(4);
		}
		catch (IOException ex)
		{
			setDownloadState(3);
		}
	}
	
	/**
	 * Shows only the content view whose key equals the checked radio id; when no radio is checked,
	 * the id is -1 and every section is hidden.
	 */
	void refreshModeVisibility()
	{
		for (int id : contentViews.keySet())
		{
			contentViews.get(id).setVisibility(id == modeRadioGroup.getCheckedRadioButtonId() ? View.VISIBLE : View.GONE);
		}
	}
	
    /**
     * Fills the host and port fields from a preset: position 1 has its own host, and every other
     * position uses the default host, both on port 80.
     */
    void setCloudAddress(int selected)
    {
    	switch (selected)
    	{
    	case 1: // ExampleLearn China
            mTVSettingHost.setText("cn.examplelearn.example");
            mTVSettingPort.setText("80");
    		break;
    	default: // ExampleLearn US
    		{
	    		String addr = "www.examplelearn.example";
	            mTVSettingHost.setText(addr);
	            mTVSettingPort.setText("80");
    		}
    		break;
    	}
    }

	/**
	 * ipModel is 0 when select mode is checked and 1 otherwise, and the spinner position is saved
	 * either way. The service is then force-restarted; "Save Success" is shown as soon as that
	 * call returns, and the service's actual start is reported separately by serviceStartReceiver.
	 */
	void saveSettingsFromInputs()
	{
		app.showToast("Saving...", Toast.LENGTH_SHORT);
		saveSettings(
				mTVSettingHost.getText().toString(), 
				mTVSettingPort.getText().toString(),
				ipModelSelect.isChecked() ? 0 : 1,
				cloudAddressSpinner.getSelectedItemPosition());
		restartHttpService(true);
		app.showToast("Save Success", Toast.LENGTH_SHORT);
	}
	
	/**
	 * Maps a state number to the download panel's views on the main thread, so worker threads can
	 * call it. -1 hides the panel, 0 is idle, 1 connecting shows an indeterminate bar, 2
	 * downloading shows a determinate bar, 3 failed shows the close button, 4 hides the panel and
	 * installs, and any other value shows an indeterminate bar.
	 */
	public void setDownloadState(final int state)
	{
		handler.post(new Runnable() {

			@Override
			public void run() {
				int downloadVisibility = View.VISIBLE;
				int closeVisibility = View.GONE;
				// The unknown text is kept for -1, 4 and unlisted states, which set no other text.
				int statusTextId = R.string.state_unknown;
				boolean isDownloading = false;
				boolean installApk = false;

				switch (state) {
				case -1:// STATE_UNKNOWN:
					downloadVisibility = View.GONE;
					closeVisibility = View.GONE;
					isDownloading = false;
					installApk = false;
					break;
				case 0:// STATE_IDLE:
					statusTextId = R.string.state_idle;
					downloadVisibility = View.VISIBLE;
					closeVisibility = View.GONE;
					isDownloading = false;
					installApk = false;
					break;
				case 1:// STATE_CONNECTING:
					statusTextId = R.string.state_connecting;
					downloadVisibility = View.VISIBLE;
					closeVisibility = View.GONE;
					isDownloading = true;
					installApk = false;
					break;
				case 2:// STATE_DOWNLOADING:
					statusTextId = R.string.state_downloading;
					downloadVisibility = View.VISIBLE;
					closeVisibility = View.GONE;
					isDownloading = false;
					installApk = false;
					break;
				case 3:// STATE_FAILED:
					statusTextId = R.string.state_failed_download;
					downloadVisibility = View.VISIBLE;
					closeVisibility = View.VISIBLE;
					isDownloading = false;
					installApk = false;
					break;
				case 4:// STATE_COMPLETED:
					downloadVisibility = View.GONE;
					closeVisibility = View.GONE;
					isDownloading = false;
					installApk = true;
					break;
				default:
					downloadVisibility = View.VISIBLE;
					closeVisibility = View.GONE;
					isDownloading = true;
					installApk = false;
					break;
				}

				downloadLayout
						.setVisibility(downloadVisibility == View.GONE ? View.GONE
								: View.VISIBLE);
				closeDownloadButton
						.setVisibility(closeVisibility == View.GONE ? View.GONE
								: View.VISIBLE);
				statusText.setText(statusTextId);
				downloadProgressBar.setIndeterminate(isDownloading);
				if (installApk)
				{
					installApk();
				}
			}
			
		});
	}

	/**
	 * Clears the previous result and both tags, so getUpdateUrl and getApkFile return nothing
	 * until a new answer arrives. It then requests the version config from the server address with
	 * no retries. Any request failure or parse error is reported as version -1.
	 */
	void checkForUpdate()
	{
		showProgressDialog("", "Waiting...");
		
		newVersionText.setText("");
		newVersionText.setVisibility(View.GONE);
		updateButton.setVisibility(View.GONE);
		updateButton.setTag(null);
		newVersionText.setTag(null);

		String url = Utils.getServerAddress() + "/api/profile/AndroidServiceVersion";

		AsyncHttpClient client = new AsyncHttpClient();
		client.setMaxRetriesAndTimeout(0, 0);
		client.get(url, new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	try
		    	{
		            String json = new String(responseBody);
		            GsonBuilder gsonBuilder = new GsonBuilder();
		            // Only fields marked with Gson's @Expose annotation in AppVersionConfig are
		            // filled from the JSON.
		            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		            Gson gson = gsonBuilder.create();
		            AppVersionConfig appVersionCfg = gson.fromJson(json, AppVersionConfig.class);
		            showVersionCheckResult(appVersionCfg.getVersionInfo().getVersionCode(), appVersionCfg.getVersionInfo().getVersionName(), appVersionCfg.getVersionInfo().getUrl());
		    	}
		    	catch (Exception ex)
		    	{
		    		showVersionCheckResult(-1, "", "");
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	showVersionCheckResult(-1, "", "");
		    }

		});
	}
	
	String getUpdateUrl()
	{
		// Returns the URL only while the update button is visible and tagged; otherwise it returns
		// an empty string.
		return updateButton.getVisibility() == View.VISIBLE && updateButton.getTag() != null ? updateButton.getTag().toString() : "";
	}
	
	File getApkFile()
	{
		// The file name in the update directory includes the version name tagged by
		// showVersionCheckResult; with no tag it returns null.
		return newVersionText.getTag() != null ? new File(Utils.getUpdateDir() + "/ExampleLearn_Service_(" + newVersionText.getTag().toString() + ").apk") : null;
	}
	
	void startUpdateDownload()
	{
		startDownload(getUpdateUrl());
	}
	
	void initDownloadViews()
	{
		downloadLayout = (LinearLayout)findViewById(R.id.downloadMain);
		downloadProgressBar = (ProgressBar)findViewById(R.id.progressBar);
		averageSpeedText = (TextView)findViewById(R.id.progressAverageSpeed);
		timeRemainingText = (TextView)findViewById(R.id.progressTimeRemaining);
		percentageText = (TextView)findViewById(R.id.progressAsPercentage);
		fractionText = (TextView)findViewById(R.id.progressAsFraction);
		statusText = (TextView)findViewById(R.id.statusText);
		closeDownloadButton = (Button)findViewById(R.id.downloadClose);
		closeDownloadButton.setOnClickListener(this);
		
		// -1 hides the download panel until an update download starts.
		setDownloadState(-1);
	}
	
	/**
	 * Releases the download wake lock, then installs the APK only if its signatures match the
	 * installed app; on a mismatch the file is deleted and the failed state is shown. The file is
	 * handed to the system installer through ACTION_VIEW with the package-archive MIME type.
	 */
	void installApk()
	{
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
		
		File file = getApkFile();
		if (file != null && !matchesInstalledSignature(file))
		{
			file.delete();
			setDownloadState(3);
			return;
		}
		if (file != null)
		{
			Intent intent = new Intent(); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW); 
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}
	
	/**
	 * Returns true only when the archive can be read, has signatures, has this app's package name,
	 * and its signature set equals the installed one. Comparing as sets ignores order and
	 * duplicates, and any exception gives false.
	 */
	private boolean matchesInstalledSignature(File file)
	{
		try
		{
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName))
			{
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
    /**
     * Request 1 force-restarts the service. Request 22 is the login page: a webType of 1 shows the
     * advanced panel and sets loginDelayed, so that hiding the panel reopens login after 1 ms.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK)
    	{
	    	if (requestCode == 1)
	    	{
	    		restartHttpService(true);
	    	}
	    	else if (requestCode == 22)
	    	{
	    		if (data != null && data.hasExtra("webType") && data.getIntExtra("webType", 0) == 1)
	    		{
					advancedPanel.setVisibility(View.VISIBLE);
	    			loginDelayed = true;
	    		}
	    	}
    	}
    	
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the advanced panel first, and only leaves the activity when the panel is already
     * hidden.
     */
    @Override
	public void onBackPressed() {
		if (advancedPanel.getVisibility() == View.VISIBLE)
		{
			advancedPanel.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		refreshModeVisibility();
	}
	
	/**
	 * Dispatches by view id. Hiding the advanced panel reopens login only when the user reached
	 * the panel from the login page, which is when loginDelayed is set.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.restartServiceBtn)
		{
			restartHttpService(true);
		}
		else if (id == R.id.mBtnSetting)
		{
			advancedPanel.setVisibility(View.VISIBLE);
		}
		else if (id == R.id.hideAdvanced)
		{
			advancedPanel.setVisibility(View.GONE);
			if (loginDelayed)
			{
				openLoginWhenReady();
			}
		}
		else if (id == R.id.mBtnGoBack)
		{
			this.finish();
		}
		else if (id == R.id.advancedUpdateBtnCheck)
		{
			checkForUpdate();
		}
		else if (id == R.id.advancedUpdateBtnUpdate)
		{
			startUpdateDownload();
		}
		else if (id == R.id.downloadClose)
		{
			setDownloadState(-1);
		}
		else if (id == R.id.mBtnLogin)
		{
			openLoginWhenReady();
		}
	}
	
	
	View advancedPanel;
	RadioGroup modeRadioGroup;
	Spinner cloudAddressSpinner;
	RadioButton ipModelSelect;
	RadioButton ipModelInput;
	EditText mTVSettingHost;
	EditText mTVSettingPort;
	
	TextView currentVersionText;
	TextView newVersionText;
	Button checkUpdateButton;
	Button updateButton;
	
	LinearLayout downloadLayout;
	ProgressBar downloadProgressBar;
	TextView averageSpeedText;
	TextView timeRemainingText;
	TextView percentageText;
	TextView fractionText;
	TextView statusText;
	Button closeDownloadButton;

    /**
     * Radio button id to its content layout; filled in initAdvancedViews.
     */
    HashMap<Integer, View> contentViews;

	BroadcastReceiver countReceiver;
	BroadcastReceiver serviceStartReceiver;

    Intent serviceIntent;

    TextView deviceCountText;
    TextView step1Text;
    TextView step1SubText;
    TextView step2Text;
    TextView step2SubText;
    TextView step3Text;
    
    /**
     * Set by countReceiver from the connection broadcast and read by refreshStepViews.
     */
    int studentCount = 0;
    int teacherCount = 0;
    
    /**
     * Used only when HttpService.initialized is set; it is created on the first restart and
     * destroyed in onDestroy.
     */
    HttpService httpService;

    AppApplication app;
    
    /**
     * Created on the main thread in onCreate; background threads post all view changes through it.
     */
    Handler handler;
    
    ProgressDialog progressDialog;
    
    /**
     * Time of the last progress report, used for the once-per-second limit.
     */
    long lastProgressTime;
    
    /**
     * filesCopied and serviceStarted must both be true before openLoginWhenReady does anything.
     */
    boolean filesCopied = false;

    boolean serviceStarted = false;
    
    /**
     * Set when the login page returns webType 1; it shortens the next login delay to 1 ms and lets
     * hiding the panel reopen login.
     */
    private boolean loginDelayed = false;

    /**
     * Held from startDownload until installApk releases it.
     */
    PowerManager.WakeLock wakeLock = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created first, because the init methods and the receivers below post to it.
		handler = new Handler();
		
		app = ((AppApplication)getApplicationContext());
		app.mainActivity = this;
		
		setContentView(R.layout.activity_main);

	    initStepViews();
	    initAdvancedViews();
	    initRestartButton();
	    initClearButton();
	    initUpdateViews();
	    initDownloadViews();
		
		// Set before restartHttpService and requestConnectionStatus, which both use
		// Utils.appContext.
		Utils.appContext = getApplicationContext();
 	 	
		countReceiver = new BroadcastReceiver(){ 
	        @Override 
	        public void onReceive(Context context, Intent intent) { 
	       		// Both counts default to 0 when an extra is missing, which disables the matching
	       		// steps.
	       		studentCount = intent.getIntExtra(getPackageName() + ".connection.manager.student.count", 0);
	       		teacherCount = intent.getIntExtra(getPackageName() + ".connection.manager.teacher.count", 0);
	       		refreshStepViews();
	        }
		};
		
        IntentFilter mFilter = new IntentFilter(getPackageName() + ".connection.manager.broadcast"); 
        // Registered before restartHttpService below, so that a status broadcast from the service
        // is not missed.
        registerReceiver(countReceiver, mFilter);
	
		serviceStartReceiver = new BroadcastReceiver(){ 
	        @Override 
	        public void onReceive(Context context, Intent intent) { 
	       		// Status 1 means success; any other value, including a missing extra read as 0,
	       		// counts as failure and offers a forced restart.
	       		final int status = intent.getIntExtra(getPackageName() + HttpService.studentStatusExtra, 0);
	       		handler.post(new Runnable() {

					@Override
					public void run() {
			       		if (status == 1)
			       		{
							app.showToast("Service startup success", Toast.LENGTH_SHORT);
							serviceStarted = true;
			       		}
			       		else
			       		{
			       			showConfirmDialog("Warning", "Service startup failed! Do you need to try again?", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									restartHttpService(true);
								}
			       			}, null);
							serviceStarted = false;
			       		}
						// After a success this opens login if the files are already copied; after
						// a failure serviceStarted is false, so nothing opens.
						openLoginWhenReady();
					}
	       		});

	        }
		};
		
        IntentFilter mFilter2 = new IntentFilter(getPackageName() + HttpService.statusAction); 
        registerReceiver(serviceStartReceiver, mFilter2);

		// false keeps an already running service instead of restarting it on every launch.
		restartHttpService(false);
		
		copyFilesIfNeeded();
		
		// Runs last; its listeners fill the host and port fields, which restartHttpService does
		// not read.
		initSettingsViews();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(countReceiver);
		unregisterReceiver(serviceStartReceiver);
		
		app.mainActivity = null;
		// Only the in-process instance is destroyed here; a service started through startService
		// keeps running.
		if (HttpService.initialized && httpService != null)
		{
			httpService.onDestroy();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Records this as the current activity and asks for fresh connection counts. If
		// LaunchService is not active, it stops and starts HttpService; exceptions from that are
		// ignored.
		app.currentActivity = this;
		requestConnectionStatus();
		
        try 
        {
        	if (!Utils.isServiceActive(this, LaunchService.class.getName()))
        	{
       			Intent intent = new Intent(this, HttpService.class);
       			stopService(intent);
			    startService(intent);
        	}
        }
        catch (Exception ex)
        {}
        
		super.onResume();
	}
}
