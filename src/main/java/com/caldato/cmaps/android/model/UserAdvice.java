/*
 * Holds feedback text with the sender's name, contact and user id, plus a MapPoint geometry. It
 * only stores these values, and geometry stays null until set.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.MapPoint;

/**
 * Advice a user sends to the server.
 */
public class UserAdvice implements MapsType {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String contact;
	private String advice;
	private String userId;
	/**
	 * The setter keeps the given MapPoint reference, so later changes to that MapPoint show
	 * through getGeometry.
	 */
	private MapPoint geometry;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public MapPoint getGeometry() {
		return geometry;
	}

	public void setGeometry(MapPoint geometry) {
		this.geometry = geometry;
	}
}
