package com.vallevel.standard.service.model;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

public class ApiResponse {
	public NanoHTTPD.Response.Status status;
	public String message = null;
	public String detail = null;
	public String body = null;
	public String contentType = null;
	public String errorCode = null;
	
	
	public ApiResponse(NanoHTTPD.Response.Status status, String message) {
		this.status = status;
		this.message = message;
		this.contentType = "application/json; charset=utf-8";
	}
	
	
	public ApiResponse(NanoHTTPD.Response.Status status, String contentType, String body, String detail) {	
		this.status = status;	
		this.body = body;
		this.detail = detail;
		this.contentType = contentType;
	}
	
	public ApiResponse(NanoHTTPD.Response.Status status, String contentType, String body, String detail, String message) {	
		this.status = status;	
		this.body = body;
		this.detail = detail;
		this.contentType = contentType;
		this.message = message;
	}
}
