/*
 * A MapPointObject carrying a route point's name, state, type, order number, route id,
 * introduction and update time, all as strings. Only the popup title and list title are
 * overridden, both returning the name; the descriptions fall back to MapPointObject.
 */
package com.caldato.cmaps.android.model;

/**
 * A point of a route (a stop, a guide point or a step); lists and popups show its name.
 */
public class Node extends MapPointObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String state;
	private String nodeType;
	/**
	 * orderNo and updateTime are stored as unparsed Strings; compared as text, "10" sorts before
	 * "2", so numeric ordering needs parsing first.
	 */
	private String orderNo;
	private String routeId;
	private String introduction;
	private String updateTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getPopupTitle() {
		return name;
	}

	@Override
	public String getListTitle() {
		return name;
	}
}
