/*
 * Stand-in for the AMap SDK, which no registry serves: only the members the app calls. The map
 * keeps its camera, markers, info windows and polylines in memory and draws nothing beyond a
 * plain background; location fixes come from Android's LocationManager.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * A change of the camera: a new target (or none) and a new zoom, or a step of the zoom.
 */
public class CameraUpdate {

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;

	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;

	CameraUpdate(LatLng target, Float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	CameraPosition apply(CameraPosition camera) {
		float z = zoom != null ? zoom : camera.zoom + zoomBy;
		return new CameraPosition(target != null ? target : camera.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)));
	}
}
