package com.caldato.cmaps.android.model;

/**
 * A campus (area) the map can switch to, at its centre.
 */
public class AreaInfo {

	private String areaName;
	/**
	 * A float keeps about seven significant digits, which near 118 degrees is about five decimals.
	 */
	private float longitude;
	private float latitude;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
}
