/*
 * Converts one place-marker JSON object into a PoiItem. code, name, university, campus, images,
 * img100Dir, img200Dir and tel are always read through JSONUtils, whereas id, imageURI, tag,
 * address, introduction and url are copied only when present. A non-null geometry object goes to
 * the MapPointParser field. ServicePointItemParser reads the same keys and also returns
 * "placemarker" from getKey.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiItemParser extends AbstractParser<PoiItem> {
	MapPointParser parser = new MapPointParser();

	@Override
	public String getKey() {
		return "placemarker";
	}

	@Override
	public PoiItem parse(JSONObject json) throws JSONException {
		PoiItem obj = new PoiItem();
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
		// An explicit null geometry is skipped rather than passed to getJSONObject, which would
		// throw JSONException.
		if (json.has("geometry") && !json.isNull("geometry")) {
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		return obj;
	}
}
