/*
 * Process-wide holder of host, port, model and select, created on the first getInstance call and
 * shared by every caller after that.
 */
package com.vallevel.standard.service.model;

public class ServiceConfig {
	public int select;
	public int model;
	public String port;
	public String host;
	private static ServiceConfig instance;
	public static ServiceConfig getInstance(){
		if(instance == null)
			instance = new ServiceConfig();
		return instance;
	}
}
