package com.caldato.cmaps.android.utils;

/**
 * A latitude and longitude pair, as PlaceUtil converts it.
 */
public class Point {

	/**
	 * Holds degrees when PlaceUtil.transform returns it; Converter then rescales the same object
	 * to 1/3686400 degree.
	 */
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
