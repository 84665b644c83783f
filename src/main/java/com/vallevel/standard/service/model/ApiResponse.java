/*
 * Carries what a handler returns for building an HTTP response: status, body message, page,
 * redirect location, content type and cookie. Fields that a constructor does not set stay null.
 */
package com.vallevel.standard.service.model;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

public class ApiResponse {
	public NanoHTTPD.Response.Status status;
	public String message = null;
	public String page = null;
	public String location = null;
	public String contentType = null;
	public String setCookie = null;
	
	
	/**
	 * Used for plain messages; the content type defaults to JSON in UTF-8.
	 */
	public ApiResponse(NanoHTTPD.Response.Status status, String message) {
		this.status = status;
		this.message = message;
		this.contentType = "application/json; charset=utf-8";
	}
	
	
	/**
	 * Leaves message null and takes the content type exactly as given.
	 */
	public ApiResponse(NanoHTTPD.Response.Status status, String contentType, String location, String page) {	
		this.status = status;	
		this.location = location;
		this.page = page;
		this.contentType = contentType;
	}
	
	public ApiResponse(NanoHTTPD.Response.Status status, String contentType, String location, String page, String message) {	
		this.status = status;	
		this.location = location;
		this.page = page;
		this.contentType = contentType;
		this.message = message;
	}
}
