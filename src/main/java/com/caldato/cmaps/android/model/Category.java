/*
 * Serializable model returned in groups by CategoryParser. orderNo is a String, so comparing it as
 * text puts "10" before "9".
 */
package com.caldato.cmaps.android.model;

/**
 * A category of places (or a shuttle type).
 */
public class Category implements MapsType {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String orderNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
