/*
 * Reads one place-marker JSON object into a ServicePointItem under the same field rules as
 * PoiItemParser, plus an optional poiType. code, name, university, campus, images, img100Dir,
 * img200Dir and tel are read unconditionally; id, imageURI, tag, address, introduction, url and
 * poiType only when present. A non-null geometry object is passed to the MapPointParser field.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.ServicePointItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointItemParser extends AbstractParser<ServicePointItem> {
	MapPointParser parser = new MapPointParser();

	@Override
	public String getKey() {
		return "placemarker";
	}

	@Override
	public ServicePointItem parse(JSONObject json) throws JSONException {
		ServicePointItem obj = new ServicePointItem();
		if(json.has("id")){
			obj.setId(JSONUtils.getString(json, "id"));
		}
		obj.setCode(JSONUtils.getString(json, "code"));
		obj.setName(JSONUtils.getString(json, "name"));
		obj.setUniversity(JSONUtils.getString(json, "university"));
		obj.setCampus(JSONUtils.getString(json, "campus"));
		obj.setImages(JSONUtils.getString(json, "images"));
		if(json.has("imageURI")){
			obj.setImageURI(JSONUtils.getString(json, "imageURI"));
		}
		obj.setImg100Dir(JSONUtils.getString(json, "img100Dir"));
		obj.setImg200Dir(JSONUtils.getString(json, "img200Dir"));
		obj.setTel(JSONUtils.getString(json, "tel"));
		if(json.has("tag")){
			obj.setTag(JSONUtils.getString(json, "tag"));
		}
		if(json.has("address")){
			obj.setAddress(JSONUtils.getString(json, "address"));
		}
		if(json.has("introduction")){
			obj.setIntroduction(JSONUtils.getString(json, "introduction"));
		}
		if(json.has("url")){
			obj.setUrl(JSONUtils.getString(json, "url"));
		}
		// poiType is the only key this parser reads beyond PoiItemParser's set.
		if(json.has("poiType")){
			obj.setPoiType(JSONUtils.getString(json, "poiType"));
		}
		// An explicit null geometry fails this check, so getJSONObject, which throws on a
		// non-object value, is never reached for it.
		if (json.has("geometry") && !json.isNull("geometry")) {
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		return obj;
	}
}
