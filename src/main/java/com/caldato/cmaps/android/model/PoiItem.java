/*
 * A MapPointObject for a place, storing its name, code, university, image list and image
 * locations, phone, tag, address, introduction, link and type. Popups and lists show the name as
 * the title and the inherited getCampus as the description, so university is not the text that
 * appears under the name.
 */
package com.caldato.cmaps.android.model;

/**
 * A place on the campus map; lists and popups show its name over its campus.
 */
public class PoiItem extends MapPointObject {

	private static final long serialVersionUID = 1L;

	/**
	 * name is protected, so subclasses can read or set it directly without the setter; the display
	 * titles below read this field.
	 */
	protected String name;
	private String code;
	private String university;
	/**
	 * images is a single String held alongside imageURI and the two directory strings; this class
	 * does not split or combine them.
	 */
	private String images;
	private String imageURI;
	private String img100Dir;
	private String img200Dir;
	private String tel;
	private String tag;
	private String address;
	private String introduction;
	private String url;
	/**
	 * poiType is protected like name, so subclasses can use it directly.
	 */
	protected String poiType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPoiType() {
		return poiType;
	}

	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}

	@Override
	public String getPopupTitle() {
		return name;
	}

	/**
	 * Both descriptions delegate to getCampus, so changing that inherited method changes popup and
	 * list text together.
	 */
	@Override
	public String getPopupDesc() {
		return getCampus();
	}

	@Override
	public String getListTitle() {
		return name;
	}

	@Override
	public String getListDesc() {
		return getCampus();
	}
}
