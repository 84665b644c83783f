/*
 * Message pushed to clients: an optional sender user id, a code and an optional parameter array.
 * @Expose lets Gson serialize these private fields when only exposed fields are included.
 * Constructors without a userId or params leave those fields null.
 */
package com.vallevel.standard.service.session;

import com.vallevel.standard.service.database.enums.EnumType.NotificationCode;
import com.google.gson.annotations.Expose;

public class Notification {
	@Expose
	private String UserId = null;
	@Expose
	private NotificationCode Code;
	@Expose
	private Object[] Params;

	public Notification(NotificationCode code) {
		Code = code;
		Params = null;
	}

	public Notification(NotificationCode code, Object[] params) {
		Code = code;
		Params = params;
	}

	public Notification(String userId, NotificationCode code) {
		UserId = userId;
		Code = code;
		Params = null;
	}

	public Notification(String userId, NotificationCode code, Object[] params) {
		UserId = userId;
		Code = code;
		Params = params;
	}
}
