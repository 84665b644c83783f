/*
 * Starts and stops a local HTTP service on Android and relays its status to the app. It runs the
 * service in one of two modes: with IsDebug set, an HttpService instance is created and driven in
 * this process; otherwise it is launched as an Android service. Before either mode starts, service
 * and server settings are saved through Utils, and a website asset sync may run on a background
 * thread. Status broadcasts reach the ServiceStatusListener only after RegisterReceiver, so
 * listeners and the receiver should be set up before StartOfflineService.
 */
package com.vallevel.standard.service.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;

public class EQLServiceUtils {
	/**
	 * Copied into HttpService.initialized at the start of StartOfflineService, where it picks the
	 * in-process branch.
	 */
	public boolean IsDebug = false;
	/**
	 * IsOnlyLocal and LocalType are only handed to Utils.saveServiceParams.
	 */
	public boolean IsOnlyLocal = true;
	public int LocalType = 2;

	public EQLServiceUtils(Context context) {
		_context = context;
	}

	Context _context;
	Intent service;
	BroadcastReceiver serviceStatusReceiver;
	HttpService hs;

	CopyWebSiteListener _copyWebSiteListener;
	ServiceStatusListener _serviceStatusListener;

	public interface ServiceStatusListener {
		void Success(int status, String Url, int Port);

		void Failed(int status);
	}
	
	public interface CopyWebSiteListener {
		void Start();
		void End(boolean succ);
	}

	/**
	 * Does nothing at all when the site is up to date, so neither Start nor End fires. Otherwise
	 * Start runs on the caller's thread and End runs on the worker thread, with false when the
	 * sync throws.
	 */
	private void startCopyWebSite() {
		boolean isUpToDate = Utils.isWebsiteUpToDate(_context);
		if (!isUpToDate) {
			if(_copyWebSiteListener != null)
				_copyWebSiteListener.Start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean succ = false;
					try {
						Utils.syncWebsiteAssets(_context);
						succ = true;
					} catch (Exception ex) {
						
					}					
					if(_copyWebSiteListener != null)
						_copyWebSiteListener.End(succ);
				}
			}).start();		
		}
	}

	public void ClearSession() {
		ContentDownloader.resetDatabase();
	}

	/**
	 * The action and both extra keys are prefixed with this package name. A status of 1 goes to
	 * Success with the port from Utils. Any other value goes to Failed, including a missing extra,
	 * which reads as 0.
	 */
	public void RegisterReceiver() {
		serviceStatusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (_serviceStatusListener != null) {
					int status = intent.getIntExtra(_context.getPackageName() + HttpService.studentStatusExtra, 0);
					String url = intent.getStringExtra(_context.getPackageName() + HttpService.studentUrlExtra);
					if (status == 1) {
						_serviceStatusListener.Success(status, url, Utils.getPort());
					} else {
						_serviceStatusListener.Failed(status);
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(_context.getPackageName() + HttpService.statusAction);
		_context.registerReceiver(serviceStatusReceiver, filter);
	}

	/**
	 * Returns early when nothing is registered, so repeat calls, or calls before RegisterReceiver,
	 * have no effect.
	 */
	public void UnRegisterReceiver() {
		if (serviceStatusReceiver == null)
			return;
		_context.unregisterReceiver(serviceStatusReceiver);
		serviceStatusReceiver = null;
	}

	public void setCopyWebSiteListener(CopyWebSiteListener listener) {
		_copyWebSiteListener = listener;
	}
	public void setServiceStatusListener(ServiceStatusListener listener) {
		_serviceStatusListener = listener;
	}

	/**
	 * Both settings are saved before the service starts, so it can load them. In debug mode they
	 * are reloaded here and hs is restarted. Otherwise the call returns early when the service is
	 * already active and needCopy is false; needCopy true forces a restart.
	 */
	public void StartOfflineService(boolean needCopy, String host, String port, int model,
									int select, String resDirName) {
		HttpService.initialized = IsDebug;
		Context appContext = _context.getApplicationContext();
		Utils.appContext = appContext;
		Utils.saveServiceParams(appContext, IsOnlyLocal, LocalType, "com.vallevel.standard.service", _context.getPackageName(), 
				resDirName);
		Utils.saveServerSetting(appContext, host, port, model, select);
		startCopyWebSite();
		if (HttpService.initialized) {
			Utils.registerRoutesForPackage(_context, "com.vallevel.standard.service");
			Utils.loadServiceParams(appContext);
			Utils.loadServerSetting(appContext);
			if (hs == null)
				hs = new HttpService();
			// Stopping before starting means each call restarts the same instance.
			hs.onDestroy();
			hs.onStart(null, 0);
		} else {
			if (!needCopy && Utils.isServiceActive(Utils.appContext, HttpService.class.getName()))
				return;
			if (service == null) {
				service = new Intent(_context, HttpService.class);
			}
			try {
				// Stopping first means an already running service is restarted instead of left as
				// it was.
				_context.stopService(service);
				_context.startService(service);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Covers both modes, since either one may have been used; each branch is skipped when its
	 * object was never created.
	 */
	public void StopOfflineService() {
		UnRegisterReceiver();
		if (hs != null)
			hs.onDestroy();
		if (service != null)
			_context.stopService(service);
	}

}
