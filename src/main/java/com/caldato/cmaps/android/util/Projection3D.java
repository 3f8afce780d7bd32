/*
 * Converts between longitude/latitude and a 3D map's pixel space, using two affine matrices and a
 * pixel offset kept in static fields that init replaces for all callers. The forward path applies
 * geo_To_Pixel, adds the offset and scales from zoom 17; the reverse path undoes the scale and the
 * offset, then applies pixel_To_Geo. geoToGeo3D reads those pixels as spherical Mercator pixels to
 * give a longitude/latitude pair, and geo3DToGeo reverses this, so both calls need the same zoom.
 */
package com.caldato.cmaps.android.util;

/**
 * 地理坐标(X,Y)与屏幕坐标(X,Y)转换类
 */
public class Projection3D {

	public static Matrix3D pixel_To_Geo = new Matrix3D(
			1.61350609086781E-6,
			2.43018932714930E-6,
			40.6699436752058,
			1.34094115600539E-6,
			-2.11418691954213E-6,
			23.5262748307164);
	public static Matrix3D geo_To_Pixel = new Matrix3D(
			3.643346221E+5,
			3.169135051E+5,
			-2.145579002E+7,
			-2.419051141E+5,
			2.010405173E+5,
			-2.485156866E+6);
	public static double pixelX = 0;
	public static double pixelY = 0;
	

	public static void init(Matrix3D p_pixel_To_Geo,Matrix3D p_geo_To_Pixel,double p_pixelX,double p_pixelY) {
		pixel_To_Geo = p_pixel_To_Geo;
		geo_To_Pixel = p_geo_To_Pixel;
		pixelX = p_pixelX;
		pixelY = p_pixelY;
	}

	public static double lngToPixel(double lng, int zoom) {
		// The world is 256·2^zoom pixels wide, so at zoom 0 longitude 0 maps to pixel 128 and -180
		// maps to 0; the long shift keeps high zooms from overflowing.
		return (lng + 180) * (256L << zoom) / 360;
	}

	public static double latToPixel(double lat, int zoom) {
		double siny = Math.sin(lat * Math.PI / 180);
		// y is twice the inverse hyperbolic tangent of sin(lat), the Mercator ordinate; latitude 0
		// gives y = 0 and pixel 128·2^zoom, the vertical centre.
		double y = Math.log((1 + siny) / (1 - siny));
		return (128 << zoom) * (1 - y / (2 * Math.PI));
	}

	public static double pixelToLng(double pixelX, int zoom) {
		return 360 * pixelX / (256L << zoom) - 180;
	}

	public static double pixelToLat(double pixelY, int zoom) {
		double y = 2 * Math.PI * (1 - pixelY / (128 << zoom));
		double z = Math.pow(Math.E, y);
		// (z-1)/(z+1) equals tanh(y/2), which undoes the log ratio in latToPixel and recovers
		// sin(lat).
		double siny = (z - 1) / (z + 1);

		return Math.asin(siny) * 180 / Math.PI;
	}

	public static MapPoint geoTo3dPixel(MapPoint geo, int zoom) {
		// 以17级为基准的缩放比例
		double dLevel = Math.pow(2, zoom - 17);
		// geo.getY() (latitude) feeds ax and bx, and geo.getX() feeds ay and by; the level factor
		// then scales the offset result, e.g. zoom 18 doubles it and zoom 16 halves it.
		double x = Projection3D.geo_To_Pixel.ax * geo.getY()
				+ Projection3D.geo_To_Pixel.ay * geo.getX()
				+ Projection3D.geo_To_Pixel.az;
		double y = Projection3D.geo_To_Pixel.bx * geo.getY() + Projection3D.geo_To_Pixel.by
				* geo.getX() + Projection3D.geo_To_Pixel.bz;
		x = (Projection3D.pixelX + x) * dLevel;
		y = (Projection3D.pixelY + y) * dLevel;

		MapPoint mp = new MapPoint(x, y);
		return mp;
	}

	public static MapPoint pixel3dToGeo(double x, double y, int zoom) {
		// The inverse factor 2^(17-zoom) brings the pixel back to level 17 before the offset is
		// removed, so the steps of geoTo3dPixel run in reverse order.
		double dLevel = Math.pow(2, 17 - zoom);
		double xP = x * dLevel - Projection3D.pixelX;
		double yP = y * dLevel - Projection3D.pixelY;

		double lon = (Projection3D.pixel_To_Geo.ax * xP + Projection3D.pixel_To_Geo.ay
				* yP + Projection3D.pixel_To_Geo.az);
		double lat = (Projection3D.pixel_To_Geo.bx * xP + Projection3D.pixel_To_Geo.by * yP + Projection3D.pixel_To_Geo.bz);
		MapPoint mp = new MapPoint(lon, lat);
		return mp;
	}

	public static MapPoint geoToGeo3D(MapPoint geo, int zoom) {
		MapPoint p = geoTo3dPixel(geo, zoom);

		double lng = pixelToLng(p.getX(), zoom);
		double lat = Projection3D.pixelToLat(p.getY(), zoom);

		MapPoint mp = new MapPoint(lng, lat);
		return mp;
	}

	public static MapPoint geo3DToGeo(MapPoint geo, int zoom) {
		double x = Projection3D.lngToPixel(geo.getX(), zoom);
		double y = Projection3D.latToPixel(geo.getY(), zoom);

		MapPoint mp = Projection3D.pixel3dToGeo(x, y, zoom);
		return mp;
	}

	
	public static void main(String[] args) {
		// Round-trips one point at zoom 14 with the default matrices and a zero offset, printing
		// the converted point and the recovered one.
		pixel_To_Geo = new Matrix3D(1.61350609086781E-6,
				2.43018932714930E-6,
				40.6699436752058,
				1.34094115600539E-6,
				-2.11418691954213E-6,
				23.5262748307164);
		geo_To_Pixel = new Matrix3D(3.643346221E+5,
				3.169135051E+5,
				-2.145579002E+7,
				-2.419051141E+5,
				2.010405173E+5,
				-2.485156866E+6);
		
		pixel_To_Geo = new Matrix3D(1.61350609086781E-6,
				2.43018932714930E-6,
				40.6699436752058,
				1.34094115600539E-6,
				-2.11418691954213E-6,
				23.5262748307164);
		geo_To_Pixel = new Matrix3D(3.643346221E+5,
				3.169135051E+5,
				-2.145579002E+7,
				-2.419051141E+5,
				2.010405173E+5,
				-2.485156866E+6);
		pixelX = 0;
		pixelY = 0;
		int zoom = 14;
		MapPoint ll = new MapPoint(118.819835, 31.886085);
		
		MapPoint mp = geoToGeo3D(ll,zoom);
		MapPoint mp2 = geo3DToGeo(mp,zoom);
		
		System.out.println(mp);
		System.out.println(mp2);

	}
}
