/*
 * Stand-in for the AMap SDK, which no registry serves: only the members the app calls. The map
 * keeps its camera, markers, info windows and polylines in memory and draws nothing beyond a
 * plain background; location fixes come from Android's LocationManager.
 */
package com.amap.api.maps;

public class UiSettings {

	private boolean zoomControlsEnabled = true;
	private boolean tiltGesturesEnabled = true;
	private boolean rotateGesturesEnabled = true;

	/**
	 * Stored only; no zoom controls are drawn.
	 */
	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
