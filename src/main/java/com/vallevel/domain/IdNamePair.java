/*
 * Id and name pair filled from JSON via Gson, read-only through getters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class IdNamePair {
	@Expose
	private String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
