/*
 * Holds an image group's identity (id, code, name, owner, parent id), its location strings,
 * creation date, and its images in two forms: the raw imageString and a Group of ImageFile
 * objects. Setters store values as given and getters return them, with no parsing or checks.
 */
package com.caldato.cmaps.android.model;

import java.util.Date;

/**
 * A group of images of a place; imageString lists its files, found under imageURI.
 */
public class ImageGroup implements MapsType {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String name;
	private String ownerType;
	private String ownerId;
	/**
	 * parentId is an int, so a group whose parent was never set reads 0.
	 */
	private int parentId;
	private String imageURI;
	private String img100Dir;
	private String img200Dir;
	/**
	 * The setter keeps the given Date reference and the getter returns it, so changing the
	 * returned Date also changes this group's creation date.
	 */
	private Date createDate;
	/**
	 * imageString and imageFiles are set separately; setting one neither fills nor updates the
	 * other.
	 */
	private String imageString;
	private Group<ImageFile> imageFiles;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getImageURI() {
		return imageURI;
	}

	public void setImageURI(String imageURI) {
		this.imageURI = imageURI;
	}

	public String getImg100Dir() {
		return img100Dir;
	}

	public void setImg100Dir(String img100Dir) {
		this.img100Dir = img100Dir;
	}

	public String getImg200Dir() {
		return img200Dir;
	}

	public void setImg200Dir(String img200Dir) {
		this.img200Dir = img200Dir;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	public Group<ImageFile> getImageFiles() {
		return imageFiles;
	}

	public void setImageFiles(Group<ImageFile> imageFiles) {
		this.imageFiles = imageFiles;
	}
}
