/*
 * Wraps an AMap MapView behind ICallMap so callers can move the camera, place markers and draw
 * paths without using the map SDK directly. The constructor wires the info window, the click
 * listeners and this object as the map's location source. When the map activates that source,
 * requestLocationUpdates starts AMap updates, which return through onLocationChanged to the map's
 * blue dot and to an optional app listener. showPointsMap and showPathMap clear the map, then
 * store a ParamDataToMap that later drives marker icons and info-window clicks. Each marker
 * carries its MapPointObject through setObject, and the lookup, info window and click handler read
 * it back.
 */
package com.caldato.cmaps.android.thirdpartycall;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallAMap implements ICallMap, AMapLocationListener,
		LocationSource {
	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	final String TAG=this.getClass().getName();
	
	private MapView mapView = null;
	private AMap aMap = null;
	/**
	 * Holds every marker made by the addMarker overloads, in the order they were added; clear
	 * removes them from the map and empties the list, and getMarkerByObj searches it.
	 */
	protected List<Marker> markers = new ArrayList<Marker>();
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	private Activity activity;

	/**
	 * The view is cast to MapView, so any other view type throws ClassCastException; the map is
	 * fetched here, before initMap forwards onCreate.
	 */
	public CallAMap(View view, Activity act) {
		mapView = (MapView) view;
		aMap = mapView.getMap();
		activity = act;

		aMap.setInfoWindowAdapter(new InfoWindows());
		aMap.setOnMarkerClickListener(new OnMarkerClick());
		aMap.setOnInfoWindowClickListener(new OnInfoWindowClick());
		
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);

		// Registering this as the location source, with the layer enabled, makes the map call
		// activate and deactivate; enableFollowLocation switches the type to 2 and
		// disableFollowLocation back to 1.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(1);
		
		// A tap on empty map hides the info windows of all on-screen markers.
		aMap.setOnMapClickListener(onMapClickListener);
	}

	@Override
	public void initMap(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();

		}
	}

	@Override
	public void zoomTo(int level) {
		CameraUpdate cu = CameraUpdateFactory.zoomTo(level);
		aMap.moveCamera(cu);
	}

	@Override
	public void zoomIn() {
		CameraUpdate cu = CameraUpdateFactory.zoomIn();
		aMap.moveCamera(cu);
	}

	@Override
	public void zoomOut() {
		CameraUpdate cu = CameraUpdateFactory.zoomOut();
		aMap.moveCamera(cu);
	}

	@Override
	public void setCenter(MapPoint point) {
		// MapPoint keeps longitude in x and latitude in y, while LatLng takes latitude first.
		LatLng latLng = new LatLng(point.getY(), point.getX());

		float zoom = aMap.getCameraPosition().zoom;
		// 获取当前地图的缩放级别，并且自增0.1
		zoom += 0.1;

		// With zoom 15.0 the camera animates to 15.1, so repeated calls raise the zoom by 0.1 each
		// time.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
		aMap.animateCamera(cu);
	}

	@Override
	public void setCenter(MapPoint point, int zoomLevel) {
		LatLng latLng = new LatLng(point.getY(), point.getX());
		// Unlike the one-argument overload, this jumps straight to the given level without
		// animating.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
		aMap.moveCamera(cu);
	}

	@Override
	public MapPoint getCenter() {
		LatLng latLng = aMap.getCameraPosition().target;
		// Reverses mapPointToLatLng: longitude goes to x, latitude to y.
		MapPoint p = new MapPoint(latLng.longitude, latLng.latitude);
		return p;
	}

	@Override
	public MapPoint getMyLocation() {
		// Before the first fix the map has no location: (0,0), which CallMaps reads as "no fix yet".
		Location location = aMap.getMyLocation();
		if (location == null) {
			return new MapPoint(0, 0);
		}
		MapPoint p = new MapPoint(location.getLongitude(), location
				.getLatitude());
		return p;
	}

	@Override
	public void setMinZoomLevel(int level) {
		// AMap不支持

	}

	@Override
	public void setMaxZoomLevel(int level) {
		// AMap不支持

	}

	@Override
	public void onResume() {
		// The map view's lifecycle must be forwarded from the host Activity in this order, or the
		// view will not render or release its resources.
		enableMyLocation();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		disableMyLocation();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		disableMyLocation();
		mapView.onDestroy();
	}

	@Override
	public void setMapType(int mapType) {
		aMap.setMapType(mapType);

	}

	/**
	 * Returns true without other work; location updates start and stop only through activate and
	 * deactivate.
	 */
	@Override
	public boolean enableMyLocation() {
		return true;
	}

	@Override
	public boolean disableMyLocation() {
		return true;
	}

	@Override
	public boolean goToMyPosition(boolean animated) {
		// Replays the last fix to the map's listener so the blue dot is redrawn there; nothing is
		// drawn until the source is activated and at least one fix has arrived.
		if (mListener != null && mLocation != null) {
			mListener.onLocationChanged(mLocation); // 显示系统小蓝点
		}
		
		Toast.makeText(activity, "mLocation="+mLocation+"; mListener="+mListener, Toast.LENGTH_SHORT).show();
		
		return true;
	}

	@Override
	public int getZoomLevel() {
		// The cast truncates, so a camera zoom of 15.9 is reported as 15.
		int i = (int)aMap.getCameraPosition().zoom;
		Log.v(TAG, "getZoomLevel="+i);
		return i;
	}

	/**
	 * Linear scan comparing ids with equals; markers with no attached object are skipped, the
	 * first match wins, and null means none matched. obj.getId() must not be null.
	 */
	public Marker getMarkerByObj(MapPointObject obj) {
		if (markers != null) {
			for (int i = 0; i < markers.size(); i++) {
				Marker m = markers.get(i);
				if (m.getObject() != null) {
					MapPointObject obj2 = (MapPointObject) m.getObject();
					if (obj.getId().equals(obj2.getId())) {
						return m;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public void selectMarker(MapPointObject obj) {
		Marker m = getMarkerByObj(obj);
		if (m != null) {
			selectMarkerA(m);

			// Redraws the map view after the info window is opened.
			mapView.invalidate();
		}
	}
	

	// 计时器线程
	protected class MarkerThreadSelect extends Thread {
		/**
		 * Selects a marker on this background thread after a delay given in milliseconds, 100 by
		 * default.
		 */
		private Marker m = null;
		private int milliseconds = 100;

		public MarkerThreadSelect(Marker m, int milliseconds) {
			this.m = m;
			this.milliseconds = milliseconds;
		}

		@Override
		public void run() {
			// Loops on the clock until at least milliseconds have passed since the start, e.g.
			// about 100 ms with the default.
			long old = new Date().getTime();
			long t = new Date().getTime() - old;
			while (t < milliseconds) {
				t = new Date().getTime() - old;
			}

			// Any exception thrown while selecting is swallowed without logging.
			try {
				selectMarkerA(m);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 选中Marker
	 * 
	 * @param m
	 *            要选中的Marker
	 */
	protected void selectMarkerA(Marker m) {
		if (m != null) {
			m.showInfoWindow();
		}
	}

	@Override
	public void clear() {
		// Walks backwards so removing by index never shifts an entry that is still to be visited;
		// each marker and polyline leaves the map before it leaves the list.
		for (int i = markers.size() - 1; i >= 0; i--) {
			markers.get(i).remove();
			markers.remove(i);
		}
		markers.clear();

		for (int i = polylines.size() - 1; i >= 0; i--) {
			polylines.get(i).remove();
			polylines.remove(i);
		}
		polylines.clear();

		// Until the next show call, icon choice falls back to defaults and info-window clicks do
		// nothing. The highlight polyline is held elsewhere, so it stays.
		paramDataToMap = null;
	}

	/**
	 * Lets the app receive each non-null AMap fix, separately from the map's own listener.
	 */
	public interface OnLocationChangedListenerMapA {
		public void onLocationChanged(android.location.Location location);
	}

	private OnLocationChangedListenerMapA locationChangedListenerMapA;
	/**
	 * Last fix received; null until the first callback, and a null callback argument also
	 * overwrites it.
	 */
	private AMapLocation mLocation = null;
	/**
	 * Supplied by the map in activate and cleared in deactivate.
	 */
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		mLocation = aLocation;
		// The blue dot and its rotation from the fix's bearing are updated only while the map has
		// activated this source.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			float bearing = aLocation.getBearing();
			aMap.setMyLocationRotateAngle(bearing);
		}

		if (aLocation != null && locationChangedListenerMapA != null) {
			locationChangedListenerMapA.onLocationChanged(aLocation);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Plain Android Location callbacks are only logged.
		Log.v(TAG, "location="+location);
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		
		// Each activation asks for updates again; an existing proxy is reused.
		requestLocationUpdates();
	}
	
	public void requestLocationUpdates(){
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(activity);
		}
		/*
		 * 第一个参数是定位provider，第二个参数是时间间隔（毫秒），第三个参数是距离间隔（米），第四个参数是定位监听者
		 */
		mAMapLocationManager.requestLocationData("lbs", 2000L, 0.0F, this);
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void enableFollowLocation() {
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(2); // 设置定位的类型
	}

	@Override
	public void disableFollowLocation() {
		aMap.setMyLocationType(1);
		aMap.setMyLocationEnabled(false);
	}

	@Override
	public void clearCache() {
		// On failure the error is logged and the user sees a message; nothing is rethrown.
		try {
			aMap.removecache();
		} catch (Exception ex) {
			Log.e(TAG, "clearCache", ex);

			DialogUtils.showMessage(activity, "清除地图缓存（AMap)数据失败！");
		}
	}

	/**
	 * Without parameters the start/end flag is false; CallMaps picks the resource id from the
	 * point, its position and that flag.
	 */
	protected BitmapDescriptor getMarkerDrawable(MapPointObject poi, int location) {
		boolean showStartEndIcon = paramDataToMap == null ? false
				: paramDataToMap.isShowPathStartEndIcon;
		int resId = CallMaps.getMarkerIconResId(activity, poi, location,
				showStartEndIcon);
		BitmapDescriptor bit = BitmapDescriptorFactory
				.fromResource(resId);
		return bit;
	}

	protected LatLng mapPointToLatLng(MapPoint p) {
		LatLng latLng = new LatLng(p.getY(), p.getX());
		return latLng;
	}

	/**
	 * Points without geometry are skipped and yield null, so callers must check. Otherwise the
	 * point is attached to the marker and the marker is recorded for clear and lookup.
	 */
	protected Marker addMarker(MapPointObject poi, int index) {
		MapPoint p = poi.getGeometry();
		if (p == null) {
			return null;
		}

		MarkerOptions m = new MarkerOptions();
		LatLng latLng = mapPointToLatLng(p);
		m.position(latLng);
		m.title(poi.getListTitle());

		BitmapDescriptor bit = getMarkerDrawable(poi, index);
		m.icon(bit);
		Marker marker = aMap.addMarker(m);
		marker.setObject(poi);

		markers.add(marker);
		return marker;
	}

	/**
	 * Same as the index overload, but with the icon given by the caller.
	 */
	protected Marker addMarker(MapPointObject poi, BitmapDescriptor bit) {
		MapPoint p = poi.getGeometry();
		if (p == null) {
			return null;
		}

		MarkerOptions m = new MarkerOptions();
		LatLng latLng = mapPointToLatLng(p);
		m.position(latLng);
		m.title(poi.getListTitle());

		m.icon(bit);
		Marker marker = aMap.addMarker(m);
		marker.setObject(poi);

		markers.add(marker);
		return marker;
	}

	private ParamDataToMap paramDataToMap = null;

	protected AMap.OnMapClickListener onMapClickListener=new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latlng) {
				hideAllInfoWindow();
			}
		};

	protected void addPointsToMap(List<? extends MapPointObject> poiObjects) {
		if (poiObjects != null) {
			// In this mode only the first and last points get start and end bubbles; a one-element
			// list gets both bubbles on the same point.
			if (paramDataToMap != null && paramDataToMap.isOnlyShowStartEnd) {
				if (poiObjects.size() > 0) {
					MapPointObject o = poiObjects.get(0);
					MapPoint p = o.getGeometry();
					if (p != null) {
						BitmapDescriptor bit = BitmapDescriptorFactory
								.fromResource(R.drawable.bubble_start);
						addMarker(o, bit);
					}

					o = poiObjects.get(poiObjects.size() - 1);
					p = o.getGeometry();
					if (p != null) {
						BitmapDescriptor bit = BitmapDescriptorFactory
								.fromResource(R.drawable.bubble_end);
						addMarker(o, bit);
					}
				}
			} else {
				for (int i = 0; i < poiObjects.size(); i++) {
					MapPointObject o = poiObjects.get(i);
					MapPoint p = o.getGeometry();
					if (p != null) {
						if (paramDataToMap != null
								&& paramDataToMap.isShowPathStartEndIcon) {
							// Middle points ask CallMaps for position i - 1, so with 4 points,
							// indexes 1 and 2 request 0 and 1; the first and last points then take
							// the start and end bubbles instead.
							int location = i - 1;
							int iconId = CallMaps.getMarkerIconResId(activity,
									o, location,
									paramDataToMap.isShowPathStartEndIcon);
							if (i == 0) {
								iconId = R.drawable.bubble_start;
							} else if (i == poiObjects.size() - 1) {
								iconId = R.drawable.bubble_end;
							}

							BitmapDescriptor bit = BitmapDescriptorFactory
									.fromResource(iconId);
							addMarker(o, bit);
						} else {
							// Without the start/end option the raw index picks the icon.
							addMarker(o, i);
						}
					}
				}
			}
		}
	}

	@Override
	public void showPointsMap(List<? extends MapPointObject> poiObjects,
			ParamDataToMap param) {
		// clear nulls paramDataToMap, so the parameters must be stored after it, or the new ones
		// would be lost.
		clear();
		paramDataToMap = param;
		addPointsToMap(poiObjects);
	}

	@Override
	public void showPathMap(List<? extends MapPointObject> poiObjects,
			List<? extends MapPointObject> pathMarkers, ParamDataToMap param) {
		clear();
		paramDataToMap = param;

		// One polyline per call, built from points with geometry; an empty list still adds an
		// empty polyline. The path markers come from the second list, styled by the same
		// parameters.
		PolylineOptions po = new PolylineOptions();
		po.width(CallMaps.Path_width);
		po.color(CallMaps.Path_color);
		for (int i = 0; i < poiObjects.size(); i++) {
			MapPointObject o = poiObjects.get(i);
			MapPoint p = o.getGeometry();
			if (p != null) {
				LatLng latlng = mapPointToLatLng(p);
				po.add(latlng);
			}
		}

		Polyline pl = aMap.addPolyline(po);
		polylines.add(pl);

		addPointsToMap(pathMarkers);
	}

	@Override
	public void addMarker(MapPointObject obj, boolean isSelected) {
		// Uses the icon for index 0 and does not clear existing markers first; no window opens
		// when the point has no geometry.
		Marker marker = addMarker(obj, 0);
		if (isSelected && marker != null) {
			marker.showInfoWindow();
		}
	}

	public OnLocationChangedListenerMapA getLocationChangedListenerMapA() {
		return locationChangedListenerMapA;
	}

	public void setLocationChangedListenerMapA(
			OnLocationChangedListenerMapA locationChangedListenerMapA) {
		this.locationChangedListenerMapA = locationChangedListenerMapA;
	}

	// 信息窗口
	class InfoWindows implements AMap.InfoWindowAdapter {
		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// A new view is inflated for every call and tagged with its marker; it assumes the
			// marker carries a MapPointObject.
			LayoutInflater inflater = activity.getLayoutInflater();
			View v = inflater.inflate(R.layout.custom_info_window, null);

			TextView title = (TextView) v.findViewById(R.id.title);
			TextView snippet = (TextView) v.findViewById(R.id.snippet);

			View btnTooltipDeatil = v.findViewById(R.id.btnTooltipDeatil);
			
			v.setTag(marker);

			MapPointObject poi = (MapPointObject) marker.getObject();
			if (!CallMaps.isShowTooltipDeatil(poi)) {
				btnTooltipDeatil.setVisibility(View.GONE);
			} else {
				btnTooltipDeatil.setVisibility(View.VISIBLE);
			}
			
			title.setText(poi.getListTitle());
			snippet.setText(poi.getCampus());
			return v;
		}
	}

	// Marker点击事件监听
	class OnMarkerClick implements AMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			// Returning true marks the click as handled, so the info window is opened here
			// explicitly.
			marker.showInfoWindow();
			return true;
		}
	}

	// 信息窗口点击事件监听
	class OnInfoWindowClick implements AMap.OnInfoWindowClickListener {
		@Override
		public void onInfoWindowClick(Marker marker) {
			if (marker.getObject() != null) {
				MapPointObject obj = (MapPointObject) marker.getObject();
				// Acts only when click parameters are set. The handler gets a copy with poi set to
				// the clicked point, so the stored parameters are not changed, and a null view.
				if (paramDataToMap != null && paramDataToMap.markInfoClick != null) {
					ParamDataToMap param = new ParamDataToMap();
					ParamDataToMap.copy(paramDataToMap, param);
					param.poi = obj;
					paramDataToMap.markInfoClick.onClick(null, activity, param);
				}
			}
		}
	}

	@Override
	public void showPathMapHighlight(List<? extends MapPointObject> poiObjects) {
		// Replaces any earlier highlight. This polyline is kept apart from polylines, so clear
		// leaves it and only clearPathHighlightPolyline removes it.
		this.clearPathHighlightPolyline();
		
		pathHighlight = poiObjects;

		PolylineOptions po = new PolylineOptions();
		po.width(CallMaps.Path_width_Highlight);
		po.color(CallMaps.Path_color_Highlight);
		for (int i = 0; i < poiObjects.size(); i++) {
			MapPointObject o = poiObjects.get(i);
			MapPoint p = o.getGeometry();
			if (p != null) {
				LatLng latlng = mapPointToLatLng(p);
				po.add(latlng);
			}
		}

		pathHighlightPolyline = aMap.addPolyline(po);
	}

	private List<? extends MapPointObject> pathHighlight = null;
	private Polyline pathHighlightPolyline = null;

	public void clearPathHighlightPolyline() {
		if (pathHighlightPolyline != null) {
			pathHighlightPolyline.remove();
			pathHighlightPolyline = null;
		}
	}

	protected void hideAllInfoWindow() {
		try {
			// Covers only markers currently on screen; the local list hides the markers field, and
			// any failure is logged and ignored.
			List<Marker> markers = aMap.getMapScreenMarkers();
			for (Marker marker : markers) {
				marker.hideInfoWindow();
			}
		} catch (Exception ex) {
			Log.e(TAG, "hideAllInfoWindow", ex);
		}
	}
}
