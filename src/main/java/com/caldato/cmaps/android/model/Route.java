/*
 * Holds a route's id, name, owner type and id, description, update time and its nodes as a Group
 * of Node. The class only stores these values; it neither orders the nodes nor ties each Node's
 * routeId to this route's id.
 */
package com.caldato.cmaps.android.model;

/**
 * A named route (a shuttle line, a guide or service route) with its nodes.
 */
public class Route implements MapsType {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String ownerType;
	private String ownerId;
	private String descr;
	private String updateTime;
	/**
	 * nodes stays null until setNodes runs, so callers that iterate over it need a null check.
	 */
	private Group<Node> nodes;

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

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Group<Node> getNodes() {
		return nodes;
	}

	public void setNodes(Group<Node> nodes) {
		this.nodes = nodes;
	}
}
