/*
 * Converts one entry of "wifiAPs" into a WifiItem. name, campus and tel are always read through
 * JSONUtils; id, address, introduction, locType, ssid, apType and mOrg only when present. A
 * non-null geometry object goes to the MapPointParser field.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.WifiItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiItemParser extends AbstractParser<WifiItem> {
	MapPointParser parser = new MapPointParser();

	@Override
	public String getKey() {
		return "wifiAPs";
	}

	@Override
	public WifiItem parse(JSONObject json) throws JSONException {
		WifiItem obj = new WifiItem();
		if(json.has("id")){
			obj.setId(JSONUtils.getString(json, "id"));
		}
		obj.setName(JSONUtils.getString(json, "name"));
		obj.setCampus(JSONUtils.getString(json, "campus"));
		obj.setTel(JSONUtils.getString(json, "tel"));
		if(json.has("address")){
			obj.setAddress(JSONUtils.getString(json, "address"));
		}
		if(json.has("introduction")){
			obj.setIntroduction(JSONUtils.getString(json, "introduction"));
		}
		// Requiring a non-null value keeps "geometry": null from reaching getJSONObject, which
		// would throw JSONException.
		if (json.has("geometry") && !json.isNull("geometry")) {
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		if(json.has("locType")){
			obj.setLocType(JSONUtils.getString(json, "locType"));
		}
		if(json.has("ssid")){
			obj.setSsid(JSONUtils.getString(json, "ssid"));
		}
		if(json.has("apType")){
			obj.setApType(JSONUtils.getString(json, "apType"));
		}
		if(json.has("mOrg")){
			obj.setmOrg(JSONUtils.getString(json, "mOrg"));
		}
		return obj;
	}
}
