/*
 * Landing screen whose three buttons open the teacher login, student login and settings screens;
 * it also adds itself to the application's list of open activities.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_main")
public class MainActivity extends Activity {

	@Click(resName = "mBtnTeacher")
	void openTeacherLogin(){
		TeacherLoginActivity_.intent(this).start();
	}
	
	@Click(resName = "mBtnStudent")
	void openStudentLogin(){
		LoginActivity_.intent(this).start();
	}
	
	@Click(resName = "mBtnSetting")
	void openSettings(){
		SettingActivity_.intent(this).start();
	}
	
	/**
	 * Called from init_ in MainActivity_ before super.onCreate, so registration happens before the
	 * layout is set.
	 */
	@AfterInject
	void registerWithApp(){
		EQLApplication.getInstance2().addOpenActivity(this);
	}
}
