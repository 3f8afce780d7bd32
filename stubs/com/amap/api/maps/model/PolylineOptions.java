/*
 * Stand-in for the AMap SDK, which no registry serves: only the members the app calls. The map
 * keeps its camera, markers, info windows and polylines in memory and draws nothing beyond a
 * plain background; location fixes come from Android's LocationManager.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

	final List<LatLng> points = new ArrayList<LatLng>();
	int color;
	float width;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}
}
