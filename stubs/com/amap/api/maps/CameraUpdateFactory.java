/*
 * Stand-in for the AMap SDK, which no registry serves: only the members the app calls. The map
 * keeps its camera, markers, info windows and polylines in memory and draws nothing beyond a
 * plain background; location fixes come from Android's LocationManager.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom, 0);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, null, 1);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, null, -1);
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom, 0);
	}
}
