/*
 * Implements ICallMap on a Mapbox MapView, which shows the map, the user's location layer, markers
 * with tooltip buttons and route lines. Every MapPoint passed in is converted by MapboxCGisUtils
 * at the current whole zoom level before it reaches the view, and getCenter converts back the same
 * way. initMap must run before the location calls, because it creates the provider and the
 * overlay. The show methods first call clear and then store the ParamDataToMap that later icon
 * choices and detail clicks read.
 */
package com.caldato.cmaps.android.thirdpartycall;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.mapbox.overlay.GpsLocationProviderCGis;
import com.caldato.cmaps.android.mapbox.overlay.MapboxCGisUtils;
import com.caldato.cmaps.android.mapbox.overlay.MarkerCGis;
import com.caldato.cmaps.android.mapbox.tilesource.CMapsWebTileLayer;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.PathOverlay;
import com.mapbox.mapboxsdk.overlay.UserLocationOverlay;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D地图(Mapbox)调用类：与CallAMap相同的接口，坐标经MapboxCGisUtils按当前缩放级别换算为3D坐标
 */
public class CallMapBox implements ICallMap {

	/**
	 * The 3D tiles, from the map server (a setting, like CMapsGlobals.DOMAIN).
	 */
	public static String TILE_URL = System.getProperty("cmaps.tileUrl", CMapsGlobals.DOMAIN + "/tiles/{z}/{x}/{y}.png");

	private MapView mapView;
	private Activity activity;
	private GpsLocationProviderCGis locationProvider;
	private UserLocationOverlay myLocationOverlay;
	/**
	 * Markers and path overlays added by this class are kept so that clear removes exactly these;
	 * subclasses can see both lists.
	 */
	protected List<MarkerCGis> markers = new ArrayList<MarkerCGis>();
	protected List<PathOverlay> polylines = new ArrayList<PathOverlay>();
	private PathOverlay pathHighlightPolyline = null;
	/**
	 * Settings from the last showPointsMap or showPathMap call. While this is null, after clear or
	 * before any show call, start and end icons are off and detail-button clicks do nothing.
	 */
	private ParamDataToMap paramDataToMap = null;

	public CallMapBox(View view, Activity act) {
		mapView = (MapView) view;
		activity = act;
	}

	@Override
	public void initMap(Bundle savedInstanceState) {
		mapView.setTileSource(new CMapsWebTileLayer("cmaps3d", TILE_URL));
		locationProvider = new GpsLocationProviderCGis(activity);
		locationProvider.setMapView(mapView);
		// Creates the overlay that enableMyLocation, goToMyPosition and the follow methods use;
		// before this runs the first two return false and the follow methods throw
		// NullPointerException.
		myLocationOverlay = new UserLocationOverlay(locationProvider, mapView);
		mapView.getOverlays().add(myLocationOverlay);
	}

	/**
	 * 定位结果（来自高德定位），交给mapbox的定位层展示
	 */
	public void onLocationChanged(Location location) {
		if (locationProvider != null) {
			locationProvider.onLocationChanged(location);
		}
	}

	private LatLng toMap(MapPoint p) {
		// The conversion depends on the current zoom level, so the same MapPoint can map to a
		// different LatLng after the zoom changes.
		return MapboxCGisUtils.convertGeoToGeo3d(p, getZoomLevel());
	}

	@Override
	public void zoomTo(int level) {
		mapView.setZoom(level);
	}

	@Override
	public void zoomIn() {
		mapView.zoomIn();
	}

	@Override
	public void zoomOut() {
		mapView.zoomOut();
	}

	@Override
	public void setCenter(MapPoint point) {
		mapView.setCenter(toMap(point));
	}

	@Override
	public void setCenter(MapPoint point, int zoomLevel) {
		// The zoom is set first so that toMap converts the point at the new level; swapping the
		// two calls would convert it at the old level.
		mapView.setZoom(zoomLevel);
		mapView.setCenter(toMap(point));
	}

	@Override
	public MapPoint getCenter() {
		return MapboxCGisUtils.convertGeo3dToGeo(mapView.getCenter(), getZoomLevel());
	}

	/**
	 * The last fix, before its 3D projection; (0,0) before the first one.
	 */
	@Override
	public MapPoint getMyLocation() {
		Location location = locationProvider == null ? null : locationProvider.getLastKnownLocationReal();
		if (location == null) {
			return new MapPoint(0, 0);
		}
		return new MapPoint(location.getLongitude(), location.getLatitude());
	}

	@Override
	public void setMinZoomLevel(int level) {
		mapView.setMinZoomLevel(level);
	}

	@Override
	public void setMaxZoomLevel(int level) {
		mapView.setMaxZoomLevel(level);
	}

	/**
	 * Mapbox只有3D一种地图类型
	 */
	@Override
	public void setMapType(int mapType) {
	}

	@Override
	public void onResume() {
		// Location tracking runs only while the screen is resumed; onPause turns it off again.
		enableMyLocation();
	}

	@Override
	public void onPause() {
		disableMyLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		disableMyLocation();
		mapView.onDetach();
	}

	@Override
	public boolean enableMyLocation() {
		return myLocationOverlay != null && myLocationOverlay.enableMyLocation();
	}

	@Override
	public boolean disableMyLocation() {
		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}
		// Returns true even when there was no overlay to disable.
		return true;
	}

	@Override
	public boolean goToMyPosition(boolean animated) {
		return myLocationOverlay != null && myLocationOverlay.goToMyPosition(animated);
	}

	@Override
	public int getZoomLevel() {
		// The view's zoom is fractional and the cast truncates it, so 15.7 becomes 15 and toMap
		// converts at level 15.
		return (int) mapView.getZoomLevel();
	}

	@Override
	public void enableFollowLocation() {
		myLocationOverlay.enableFollowLocation();
	}

	@Override
	public void disableFollowLocation() {
		myLocationOverlay.disableFollowLocation();
	}

	@Override
	public void clearCache() {
		mapView.getTileProvider().clearTileMemoryCache();
		mapView.getTileProvider().clearTileDiskCache();
	}

	/**
	 * Matches markers by the id of their MapPointObject, as CallAMap does.
	 */
	public MarkerCGis getMarkerByObj(MapPointObject obj) {
		// Scans the list in order, so among markers whose objects share an id, the one added first
		// is returned.
		for (MarkerCGis m : markers) {
			MapPointObject obj2 = (MapPointObject) m.getAttributes();
			if (obj2 != null && obj.getId().equals(obj2.getId())) {
				return m;
			}
		}
		return null;
	}

	@Override
	public void selectMarker(MapPointObject obj) {
		MarkerCGis m = getMarkerByObj(obj);
		if (m != null) {
			mapView.selectMarker(m);
		}
	}

	@Override
	public void clear() {
		mapView.closeCurrentTooltip();
		for (MarkerCGis m : markers) {
			mapView.removeMarker(m);
		}
		markers.clear();
		for (PathOverlay pl : polylines) {
			mapView.removeOverlay(pl);
		}
		polylines.clear();
		if (pathHighlightPolyline != null) {
			mapView.removeOverlay(pathHighlightPolyline);
			pathHighlightPolyline = null;
		}
		// Clearing the settings here means showPointsMap and showPathMap must store their new
		// settings after calling clear, not before.
		paramDataToMap = null;
		mapView.invalidate();
	}

	protected MarkerCGis addMarker(final MapPointObject poi, int resId) {
		MapPoint p = poi.getGeometry();
		// An object without geometry gets no marker and is not tracked in markers; the caller
		// receives null.
		if (p == null) {
			return null;
		}
		MarkerCGis marker = new MarkerCGis(mapView, poi.getListTitle(), poi.getCampus(), toMap(p));
		marker.setAttributes(poi);
		marker.setMarker(activity.getResources().getDrawable(resId));
		View btnTooltipDeatil = marker.getToolTip(mapView).getView().findViewById(R.id.btnTooltipDeatil);
		btnTooltipDeatil.setVisibility(CallMaps.isShowTooltipDeatil(poi) ? View.VISIBLE : View.GONE);
		btnTooltipDeatil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// paramDataToMap is read when the button is clicked, not when the marker is made,
				// so the handler follows the latest show call and does nothing after clear.
				if (paramDataToMap != null && paramDataToMap.markInfoClick != null) {
					ParamDataToMap param = new ParamDataToMap();
					// The handler works on a copy, so setting poi below leaves the stored
					// settings' poi field unchanged.
					ParamDataToMap.copy(paramDataToMap, param);
					param.poi = poi;
					paramDataToMap.markInfoClick.onClick(v, activity, param);
				}
			}
		});
		mapView.addMarker(marker);
		markers.add(marker);
		return marker;
	}

	protected int getMarkerIconResId(MapPointObject poi, int location) {
		boolean showStartEndIcon = paramDataToMap == null ? false : paramDataToMap.isShowPathStartEndIcon;
		return CallMaps.getMarkerIconResId(activity, poi, location, showStartEndIcon);
	}

	protected void addPointsToMap(List<? extends MapPointObject> poiObjects) {
		if (poiObjects == null || poiObjects.size() == 0) {
			return;
		}
		// In start-end mode only the first and last objects get markers; a one-element list gets
		// two markers for the same object, a start and an end.
		if (paramDataToMap != null && paramDataToMap.isOnlyShowStartEnd) {
			addMarker(poiObjects.get(0), R.drawable.bubble_start);
			addMarker(poiObjects.get(poiObjects.size() - 1), R.drawable.bubble_end);
			return;
		}
		for (int i = 0; i < poiObjects.size(); i++) {
			MapPointObject o = poiObjects.get(i);
			if (paramDataToMap != null && paramDataToMap.isShowPathStartEndIcon) {
				// The icon location is the index minus one. For points A, B and C, B is looked up
				// with location 0, and A and C get the start and end bubbles in place of their
				// looked-up icons.
				int iconId = getMarkerIconResId(o, i - 1);
				if (i == 0) {
					iconId = R.drawable.bubble_start;
				} else if (i == poiObjects.size() - 1) {
					iconId = R.drawable.bubble_end;
				}
				addMarker(o, iconId);
			} else {
				addMarker(o, getMarkerIconResId(o, i));
			}
		}
	}

	@Override
	public void addMarker(MapPointObject obj, boolean isSelected) {
		// A single added marker always uses icon location 0; it is not selected when the object
		// has no geometry.
		MarkerCGis marker = addMarker(obj, getMarkerIconResId(obj, 0));
		if (isSelected && marker != null) {
			mapView.selectMarker(marker);
		}
	}

	@Override
	public void showPointsMap(List<? extends MapPointObject> poiObjects, ParamDataToMap param) {
		clear();
		paramDataToMap = param;
		addPointsToMap(poiObjects);
		mapView.invalidate();
	}

	private PathOverlay addPath(List<? extends MapPointObject> poiObjects, int color, float width) {
		PathOverlay po = new PathOverlay(color, width);
		for (MapPointObject o : poiObjects) {
			// Objects without geometry are skipped, so the line joins only the located points, in
			// list order.
			if (o.getGeometry() != null) {
				po.addPoint(toMap(o.getGeometry()));
			}
		}
		mapView.addOverlay(po);
		return po;
	}

	@Override
	public void showPathMap(List<? extends MapPointObject> poiObjects, List<? extends MapPointObject> pathMarkers,
			ParamDataToMap param) {
		clear();
		paramDataToMap = param;
		polylines.add(addPath(poiObjects, CallMaps.Path_color, CallMaps.Path_width));
		addPointsToMap(pathMarkers);
		mapView.invalidate();
	}

	@Override
	public void showPathMapHighlight(List<? extends MapPointObject> poiObjects) {
		// The previous highlight is removed before a new one is added, so at most one highlight
		// line is shown; clear also removes it.
		if (pathHighlightPolyline != null) {
			mapView.removeOverlay(pathHighlightPolyline);
		}
		pathHighlightPolyline = addPath(poiObjects, CallMaps.Path_color_Highlight, CallMaps.Path_width_Highlight);
		mapView.invalidate();
	}
}
