/*
 * Stand-in for the AMap SDK, which no registry serves: only the members the app calls. The map
 * keeps its camera, markers, info windows and polylines in memory and draws nothing beyond a
 * plain background; location fixes come from Android's LocationManager.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
