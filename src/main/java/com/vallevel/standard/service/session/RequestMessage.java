/*
 * Incoming message holding a method name, its parameters and a user id. It has no constructor or
 * setters, so values arrive only through reflective deserialization.
 */
package com.vallevel.standard.service.session;

import com.google.gson.annotations.Expose;

public class RequestMessage {
	@Expose
	private String method;
	@Expose
	private Object[] params;
	@Expose
	private String userId;

	public String getMethod() {
		return method;
	}

	public Object[] getParams() {
		return params;
	}

	public String getUserId() {
		return userId;
	}
}
