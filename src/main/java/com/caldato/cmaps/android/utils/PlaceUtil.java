package com.caldato.cmaps.android.utils;

//*
//* PlaceUtil converts the Lat and Lon of a Point
//* between coordinate systems.
//* */
public class PlaceUtil {

	/**
	 * Semi-major axis of the ellipsoid in metres; ee is its squared eccentricity.
	 */
	static final double semiMajorAxis = 6378245.0;	 
	static final double ee = 0.00669342162296594323;
	/**
	 * A literal is kept instead of Math.PI, so results follow this exact constant.
	 */
	static final double pi = 3.14159265358979324;
	/**
	 * get the a Point 
	 * @param x -- latitude according to map 
	 * @param y -- longitude according to map
    * @return a Point
	 */
	 public static com.caldato.cmaps.android.utils.Point encryPoint (double x, double y) {
		// Degrees are scaled by 3686400, which is 3600 times 1024, and truncated to int, giving
		// about 1/3686400-degree resolution before conversion.
		double x1 = x * 3686400.0;
		double y1 = y * 3686400.0;
		int gpsHeight = 0;
		int gpsWeek = 0;
		int gpsWeekTime = 0;
		com.caldato.cmaps.android.utils.Point point = new com.caldato.cmaps.android.utils.Point();
		Converter converter = new Converter();
		// The result is read back with latitude as x and longitude as y, then divided by the same
		// 3686400 factor to return to degrees.
		point = converter.wgtochina_lb(1, (int) x1, (int) y1, gpsHeight, gpsWeek, gpsWeekTime);
		double newx = point.getLatitude();
		double newy = point.getLongitude();
		
		double tempx = newx;
		double tempy = newy;
		
		tempx = tempx / 3686400.0;
		tempy = tempy / 3686400.0;
		
		com.caldato.cmaps.android.utils.Point point1 = new com.caldato.cmaps.android.utils.Point();
		point1.setLatitude(tempx);
		point1.setLongitude(tempy);
		return point1;
	}

	 /**
	 * get the a Point 
	 * @param wgLat -- latitude according to GPS 
	 * @param wgLon -- longitude according to GPS
    * @return a Point
	 */
	 public static com.caldato.cmaps.android.utils.Point transform (double wgLat, double wgLon){
		 com.caldato.cmaps.android.utils.Point p = new com.caldato.cmaps.android.utils.Point();
		 // Points outside the bounding box are returned unchanged.
		 if(outOfChina(wgLat, wgLon))
		 {
			 double mgLat = wgLat;
			 double mgLon = wgLon;
			 p.setLatitude(mgLat);
			 p.setLongitude(mgLon);
		 }
		 else
		 {
			 // The offset polynomials take longitude and latitude relative to 105°E, 35°N.
			 double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
			 double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
			 double radLat = wgLat / 180.0 * pi;
			 double magic = Math.sin(radLat);
			 magic = 1 - ee * magic * magic;
			 double sqrtMagic = Math.sqrt(magic);
			 // The metre-like offsets become degrees using the meridian radius of curvature for
			 // latitude and the parallel radius for longitude.
			 dLat = (180.0 * dLat) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
			 dLon = (180.0 * dLon) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
			 double mgLat = wgLat + dLat;
			 double mgLon = wgLon + dLon;
			 p.setLatitude(mgLat);
			 p.setLongitude(mgLon);
		}
		
		 return p;
	 }
	 /**
	 * judge out of China
	 * @param lat -- latitude according to GPS 
	 * @param lon -- longitude according to GPS
    * @return true | false
	 */
	static boolean outOfChina(double lat, double lon) {
		// A rough rectangle: longitude 72.004 to 137.8347, latitude 0.8293 to 55.8271. Bounds are
		// exclusive, so exact edge values count as inside.
		if (lon < 72.004 || lon > 137.8347)
			return true;
		if (lat < 0.8293 || lat > 55.8271)
			return true;
		return false;
	}
	/**
	 * transform the latitude point
	 * @param x -- x according to map 
	 * @param y -- y according to map
    * @return latitude
	 */
	static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}
	/**
	 * transform the longitude point
	 * @param x -- x according to map 
	 * @param y -- y according to map
    * @return longitude
	 */
	static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		return ret;
	}
}
