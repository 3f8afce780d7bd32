/*
 * Extends the Mapbox web tile layer only to log each tile URL it builds. Both constructors pass
 * their arguments straight to the parent, and the parent still does all URL building.
 */
package com.caldato.cmaps.android.mapbox.tilesource;

import com.caldato.cmaps.android.utils.Log;
import com.mapbox.mapboxsdk.tileprovider.MapTile;
import com.mapbox.mapboxsdk.tileprovider.tilesource.WebSourceTileLayer;

public class CMapsWebTileLayer extends WebSourceTileLayer {

	final String TAG = this.getClass().getName();
	
	public CMapsWebTileLayer(String pId, String url) {
		super(pId, url);
	}

	public CMapsWebTileLayer(String pId, String url, boolean enableSSL) {
		super(pId, url, enableSSL);
	}

	@Override
	protected String parseUrlForTile(String pTemplate, MapTile aTile, boolean pUse2x) {
		// The parent fills the template for this tile. The result is logged at verbose level and
		// returned unchanged, so tile fetching behaves as it would without the override.
		String tmp = super.parseUrlForTile(pTemplate, aTile, pUse2x);
		Log.v(TAG, tmp);
		return tmp;
	}
}
