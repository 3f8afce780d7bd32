package com.caldato.cmaps.android.utils;

/**
 * Converts a GPS (WGS-84) position to the Chinese map datum (GCJ-02), in the integer units
 * PlaceUtil.encryPoint uses: 1/3686400 of a degree.
 */
public class Converter {

	private static final double UNIT = 3686400.0;

	/**
	 * @param wgFlag 1 when the position is a GPS fix
	 * @param wgLat latitude, in 1/3686400 degree
	 * @param wgLon longitude, in 1/3686400 degree
	 * @param wgHeight, wgWeek, wgTime GPS height and time, not needed by the transform
	 * @return the converted position, latitude and longitude in the same units
	 */
	public Point wgtochina_lb(int wgFlag, int wgLat, int wgLon, int wgHeight, int wgWeek, int wgTime) {
		// Divides to degrees for the transform and multiplies back after. For example, a latitude
		// of 115200000 units is 31.25 degrees.
		Point p = PlaceUtil.transform(wgLat / UNIT, wgLon / UNIT);
		// Rescales the returned object in place and leaves the result unrounded, so the values
		// need not be whole units.
		p.setLatitude(p.getLatitude() * UNIT);
		p.setLongitude(p.getLongitude() * UNIT);
		return p;
	}
}
