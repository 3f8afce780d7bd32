/*
 * Holds a student record: id and student number, name, a key, the organisation's id, name and
 * code, the building's id and code, room and bed numbers, sex and a group code. All thirteen
 * fields are Strings stored and returned as given, null until set, with no checks.
 */
package com.caldato.cmaps.android.model;

/**
 * A new student as the welcome service knows them.
 */
public class WelcomeStudent implements MapsType {

	private static final long serialVersionUID = 1L;

	private String id;
	private String stuNo;
	private String name;
	private String key;
	private String orgId;
	private String orgName;
	private String orgCode;
	/**
	 * The building appears both as buildId and as buildCode; the two are set separately and not
	 * kept consistent here.
	 */
	private String buildId;
	private String buildCode;
	/**
	 * roomNo and bedNo are Strings, so values with leading zeros or letters keep their exact form.
	 */
	private String roomNo;
	/**
	 * sex is free text; no set of allowed values is enforced.
	 */
	private String sex;
	private String bedNo;
	private String groupCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStuNo() {
		return stuNo;
	}

	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getBuildCode() {
		return buildCode;
	}

	public void setBuildCode(String buildCode) {
		this.buildCode = buildCode;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
}
