/*
 * Application subclass that records itself as the shared instance and gives the parent class its
 * preference, version and config names. It also supplies the login activity intent and the
 * main-process name.
 */
package com.brisavan.ageco.application;

import android.app.Activity;
import android.content.Context;

import com.brisavan.ageco.AgecoLoginActivity_;
import com.vallevel.core.EQLApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class BaseApplication extends EQLApplication {

	static BaseApplication instance= null;
	/*** 保存主进程 Android界面的Activity */
	private Activity firstActivity;
	private boolean canCheckVersion;

	static ImageLoader imageLoader;

	@Override
	public void onCreate() {
		// Set before super.onCreate so getInstance already returns this object during the parent's
		// startup.
		instance = this;
		super.onCreate();
		// Kept in a static field that getImageLoader returns.
		imageLoader = getImageLoader2();
	}  
	
	@Override
	protected void initChildApplication() {
		setSharedPreference("www.vallevel.net");
		setAllowCheckVersion(true);
		setAndroidVersionProfile("AgecoAndroidVersion");
		setCommonProfile("AgecoAppConfig");

	}

	/*** 使用单例模式 * */
	public static synchronized BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * 设置Android界面的Activity
	 * @param activity
	 */
	public void setFirstActivity(Activity activity) {
		this.firstActivity= activity;
	}

	public String getAcceptLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Builds an Accept-Language value; for locale en_US it yields "en-US,en;q=0.5".
		String language = String.format("%1$s-%2$s,%1$s;q=%3$s", locale.getLanguage(), locale.getCountry(), "0.5");
		return language;
	}

	@Override
	protected ActivityIntentBuilder ActivityIntentBuilder(Context context) {
		// The parent class gets the login activity as its launch target.
		return AgecoLoginActivity_.intent(context);
	}

	@Override
	protected boolean isMainProcess() {
		return isMainProcessByName("com.brisavan.ageco");
	}

}
