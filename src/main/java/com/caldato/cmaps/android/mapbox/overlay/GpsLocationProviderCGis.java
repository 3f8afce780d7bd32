/*
 * Sits between location updates and the Mapbox user location overlay and converts each fix before
 * the overlay sees it. A fix whose class name lacks ".AMapLocation" is first run through
 * PlaceUtil.transform. The result is stored as the real location and then projected by
 * MapboxCGisUtils at the map's current zoom. The superclass receives only that projected location.
 */
package com.caldato.cmaps.android.mapbox.overlay;

import android.content.Context;
import android.location.Location;

import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.PlaceUtil;
import com.caldato.cmaps.android.utils.Point;
import com.mapbox.mapboxsdk.overlay.GpsLocationProvider;
import com.mapbox.mapboxsdk.overlay.UserLocationOverlay;
import com.mapbox.mapboxsdk.util.NetworkLocationIgnorer;
import com.mapbox.mapboxsdk.views.MapView;

public class GpsLocationProviderCGis extends GpsLocationProvider{
	private final NetworkLocationIgnorer mIgnorer = new NetworkLocationIgnorer();
	private UserLocationOverlay mMyLocationConsumer;
	private Context mContext = null;
	/**
	 * Latches true after the first success message, so the message appears at most once per
	 * provider instance.
	 */
	private boolean isGPSSucced = false;
	
	private MapView mapView;
			
	public GpsLocationProviderCGis(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public void onLocationChanged(Location location) {	
		Location location_gcj_02 = new Location(location);
		boolean isGPS = true;
		if(location.getClass().getName().indexOf(".AMapLocation") < 0){  // GPS定位
			Point p = PlaceUtil.transform(location.getLatitude(), location.getLongitude());
			location_gcj_02.setLongitude(p.getLongitude());
			location_gcj_02.setLatitude(p.getLatitude());
			// A fix with zero altitude and non-null extras is not counted as GPS, so it cannot
			// trigger the success message.
			if(location.getAltitude() == 0 && location.getExtras() != null)				
				isGPS = false;
		}
		
		mLocationReal = new Location(location_gcj_02);
		
		// Uses level 17 until setMapView is called; after that the map's zoom is truncated to an
		// int before projecting.
		int zoomLevel = 17;
		if(mapView != null){
			zoomLevel = (int) mapView.getZoomLevel();
		}
		if(isGPS && !isGPSSucced){
			if(location_gcj_02.getLongitude() != 0 && location_gcj_02.getLatitude() != 0){
				isGPSSucced = true;
				DialogUtils.showMessage(mContext, "GPS定位成功：" + location_gcj_02.getLongitude() + ", " + location_gcj_02.getLatitude());
			}
		}
		
		Location location_cgis = MapboxCGisUtils.convertGeoToGeo3d(location_gcj_02, zoomLevel);
		super.onLocationChanged(location_cgis);		
	}

	/**
	 * Holds the converted fix before projection, and is null until the first onLocationChanged
	 * call.
	 */
	private Location mLocationReal;
	public Location getLastKnownLocationReal() {
		return mLocationReal;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}
}
