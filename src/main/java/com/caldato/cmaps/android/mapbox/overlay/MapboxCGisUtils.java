/*
 * Converts points between geographic coordinates and 3D projected coordinates through Projection3D
 * at a given zoom level, for MapPoint, LatLng and Location types. The isGeo3d switch decides
 * whether any projection happens; when it is off, each method only copies the coordinates into the
 * target type.
 */
package com.caldato.cmaps.android.mapbox.overlay;

import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.util.Projection3D;

public class MapboxCGisUtils {

	/**
	 * Global mutable switch read on every call, so changing it affects every conversion in the
	 * app.
	 */
	public static boolean isGeo3d = true;
	
	public static com.mapbox.mapboxsdk.geometry.LatLng convertGeoToGeo3d(MapPoint pointGeo, int level) {
		if (pointGeo == null)
			return null;

		com.mapbox.mapboxsdk.geometry.LatLng pointGeo3d = null;
		if(MapboxCGisUtils.isGeo3d){
			MapPoint point =  Projection3D.geoToGeo3D(pointGeo, level);
			// MapPoint holds x as longitude and y as latitude while LatLng takes latitude first,
			// so MapPoint(116.4, 39.9) becomes LatLng(39.9, 116.4).
			pointGeo3d = new com.mapbox.mapboxsdk.geometry.LatLng(point.getY(), point.getX());
		}	
		else{
			pointGeo3d = new com.mapbox.mapboxsdk.geometry.LatLng(pointGeo.getY(), pointGeo.getX());
		}

		return pointGeo3d;
	}

	public static android.location.Location convertGeoToGeo3d(android.location.Location pointGeo, int level) {
		if (pointGeo == null)
			return null;
		MapPoint point =  new MapPoint(pointGeo.getLongitude(), pointGeo.getLatitude());
		if(MapboxCGisUtils.isGeo3d){		
			point =  Projection3D.geoToGeo3D(point, level);
		}
		// Copying the input keeps time, accuracy and other fields, and only latitude and longitude
		// are replaced.
		android.location.Location geo3dLocation = new android.location.Location(pointGeo);
		geo3dLocation.setLongitude(point.getX());
		geo3dLocation.setLatitude(point.getY());		
		return geo3dLocation;
	}
	
	public static com.mapbox.mapboxsdk.geometry.LatLng convertGeoToGeo3d(com.mapbox.mapboxsdk.geometry.LatLng pointGeo, int level) {
		if (pointGeo == null)
			return null;
		MapPoint point =  new MapPoint(pointGeo.getLongitude(), pointGeo.getLatitude());
		if(MapboxCGisUtils.isGeo3d){				
			point =  Projection3D.geoToGeo3D(point, level);
		}		
		// Altitude is carried over from the input unchanged.
		com.mapbox.mapboxsdk.geometry.LatLng pointGeo3d = new com.mapbox.mapboxsdk.geometry.LatLng(point.getY(), point.getX(), pointGeo.getAltitude());		
		return pointGeo3d;
	}
	
	public static MapPoint convertGeo3dToGeo(com.mapbox.mapboxsdk.geometry.LatLng pointGeo3d, int level) {
		// Unlike the forward conversions there is no null check here, so a null argument throws
		// NullPointerException.
		MapPoint point =  new MapPoint(pointGeo3d.getLongitude(), pointGeo3d.getLatitude());
		if(MapboxCGisUtils.isGeo3d){		
			point =  Projection3D.geo3DToGeo(point, level);
		}
		return point;
	}
	
	public static android.location.Location convertGeo3dToGeo(android.location.Location pointGeo3d, int level) {
		MapPoint point =  new MapPoint(pointGeo3d.getLongitude(), pointGeo3d.getLatitude());
		if(MapboxCGisUtils.isGeo3d){		
			point =  Projection3D.geo3DToGeo(point, level);
		}
		android.location.Location location = new android.location.Location(pointGeo3d);
		location.setLongitude(point.getX());
		location.setLatitude(point.getY());		
		location.setAltitude( pointGeo3d.getAltitude());
		return location;
		
	}
}
