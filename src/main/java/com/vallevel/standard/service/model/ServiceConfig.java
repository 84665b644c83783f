package com.vallevel.standard.service.model;

public class ServiceConfig {
	public int buildNumber;
	public int versionCode;
	public String appVersion;
	public String appName;
	private static ServiceConfig instance;
	public static ServiceConfig getInstance(){
		if(instance == null)
			instance = new ServiceConfig();
		return instance;
	}
}
