/*
 * Describes a room as a MapPointObject: code and name, size (length, width, area), position (x,
 * y), capacity, floor, type, security level, and the organisation and building it belongs to.
 * Lists and popups show the room name as the title and buildName as the description.
 */
package com.caldato.cmaps.android.model;

/**
 * A room of a building; lists show its name over its building.
 */
public class MeetingRoom extends MapPointObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private double length;
	private double width;
	/**
	 * x and y are stored here apart from any geometry the base class holds; nothing in this class
	 * keeps the two in step.
	 */
	private double x;
	private double y;
	private String introduction;
	/**
	 * capability is an int and reads 0 until set.
	 */
	private int capability;
	/**
	 * area is stored on its own and is not computed from length times width.
	 */
	private double area;
	private String orgId;
	private String buildId;
	/**
	 * buildName and building_Name are two separate fields; the display overrides below read only
	 * buildName.
	 */
	private String buildName;
	private String securityLevel;
	private int floor;
	private String roomType;
	private String building_Name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getCapability() {
		return capability;
	}

	public void setCapability(int capability) {
		this.capability = capability;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getBuilding_Name() {
		return building_Name;
	}

	public void setBuilding_Name(String building_Name) {
		this.building_Name = building_Name;
	}

	@Override
	public String getPopupTitle() {
		return name;
	}

	/**
	 * Popup description and list description both return buildName, so one setter controls the
	 * second line in both places, and both are null while it is unset.
	 */
	@Override
	public String getPopupDesc() {
		return buildName;
	}

	@Override
	public String getListTitle() {
		return name;
	}

	@Override
	public String getListDesc() {
		return buildName;
	}
}
