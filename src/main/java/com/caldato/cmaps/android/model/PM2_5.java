/*
 * Holds one station's air-quality reading: an AQI, the area and position name, station code, the
 * current and 24-hour PM2.5 values, a quality label, the primary pollutant and the time point. It
 * is a plain value holder whose getters and setters keep the underscore-style field names.
 */
package com.caldato.cmaps.android.model;

/**
 * A PM2.5 reading of one monitoring station.
 */
public class PM2_5 implements MapsType {

	private static final long serialVersionUID = 1L;

	/**
	 * The AQI and both PM2.5 figures are ints, so fractional values must be rounded before they
	 * are set, and an unset field reads 0, which looks the same as a real zero reading.
	 */
	private int aqi;
	private String area;
	private String position_name;
	private String station_code;
	private int pm2_5;
	private int pm2_5_24h;
	private String quality;
	private String primary_pollutant;
	private String time_point;

	public int getAqi() {
		return aqi;
	}

	public void setAqi(int aqi) {
		this.aqi = aqi;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getStation_code() {
		return station_code;
	}

	public void setStation_code(String station_code) {
		this.station_code = station_code;
	}

	public int getPm2_5() {
		return pm2_5;
	}

	public void setPm2_5(int pm2_5) {
		this.pm2_5 = pm2_5;
	}

	public int getPm2_5_24h() {
		return pm2_5_24h;
	}

	public void setPm2_5_24h(int pm2_5_24h) {
		this.pm2_5_24h = pm2_5_24h;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getPrimary_pollutant() {
		return primary_pollutant;
	}

	public void setPrimary_pollutant(String primary_pollutant) {
		this.primary_pollutant = primary_pollutant;
	}

	public String getTime_point() {
		return time_point;
	}

	public void setTime_point(String time_point) {
		this.time_point = time_point;
	}
}
