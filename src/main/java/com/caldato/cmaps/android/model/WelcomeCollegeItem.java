/*
 * Holds one college entry: id, code, name, order number, campus, image and page links, parent id,
 * phone and introduction. All fields are Strings with getters and setters and no logic, and each
 * is null until set.
 */
package com.caldato.cmaps.android.model;

/**
 * A college of the new-student welcome service.
 */
public class WelcomeCollegeItem implements MapsType {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	/**
	 * orderNo is a String; compared as text, "10" sorts before "2", so numeric ordering needs
	 * parsing first.
	 */
	private String orderNo;
	private String campus;
	private String imageUrl;
	private String pageUrl;
	/**
	 * parentId is a String here while ImageGroup's parentId is an int, so the two cannot be
	 * compared without conversion.
	 */
	private String parentId;
	private String tel;
	private String introduction;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
