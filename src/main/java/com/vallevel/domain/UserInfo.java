/*
 * Account data read from JSON via Gson @Expose fields; the class has getters but no setters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class UserInfo {
	@Expose
	private String userId;
	@Expose
	private String userName;
	@Expose
	private String password;
	@Expose
	private String photo;
	/**
	 * studentId and the separate name parts are read from JSON, but only fullName has a getter
	 * here.
	 */
	@Expose
	private String studentId, firstName, middleName, lastName, fullName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getFullName() {
		return fullName;
	}

	public String getPhoto() {
		return photo;
	}
}
