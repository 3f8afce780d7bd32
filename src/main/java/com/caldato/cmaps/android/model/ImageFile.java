/*
 * Stores the metadata of one image file: its id and name, the owner type and owner id it belongs
 * to, its dimensions, a file path, two directory strings and a size. It only holds values, and
 * numeric fields read 0 until set.
 */
package com.caldato.cmaps.android.model;

/**
 * One image file of an image group.
 */
public class ImageFile implements MapsType {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String ownerType;
	private String ownerId;
	/**
	 * Height, width and file size are doubles, so fractional values pass through unchanged; the
	 * class does no rounding or unit conversion.
	 */
	private double height;
	private double width;
	/**
	 * The file path and the two directory strings are independent; nothing here joins them into a
	 * full path.
	 */
	private String filePath;
	private String img100Dir;
	private String img200Dir;
	private double fileSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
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

	public double getFileSize() {
		return fileSize;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}
}
