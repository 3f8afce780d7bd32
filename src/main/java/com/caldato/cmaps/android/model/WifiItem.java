/*
 * A MapPointObject for an access point, storing its name, phone, address, introduction, location
 * type, SSID, access-point type and an organisation string. Popups and lists both show the name as
 * the title and the address as the description.
 */
package com.caldato.cmaps.android.model;

/**
 * A Wi-Fi access point; lists show its name over its address.
 */
public class WifiItem extends MapPointObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String tel;
	private String address;
	private String introduction;
	private String locType;
	private String ssid;
	private String apType;
	/**
	 * The field mOrg gets the accessor names getmOrg and setmOrg, with a lowercase m right after
	 * get and set.
	 */
	private String mOrg;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getLocType() {
		return locType;
	}

	public void setLocType(String locType) {
		this.locType = locType;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getApType() {
		return apType;
	}

	public void setApType(String apType) {
		this.apType = apType;
	}

	public String getmOrg() {
		return mOrg;
	}

	public void setmOrg(String mOrg) {
		this.mOrg = mOrg;
	}

	@Override
	public String getPopupTitle() {
		return name;
	}

	/**
	 * The popup and list descriptions return the same address field, so an unset address gives
	 * null in both places.
	 */
	@Override
	public String getPopupDesc() {
		return address;
	}

	@Override
	public String getListTitle() {
		return name;
	}

	@Override
	public String getListDesc() {
		return address;
	}
}
