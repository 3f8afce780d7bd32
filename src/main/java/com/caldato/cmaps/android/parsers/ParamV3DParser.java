/*
 * Reads fourteen doubles into a ParamV3D: the twelve keys ax, ay, az through dx, dy, dz, then
 * xOffset and yOffset. No key is checked with has(), so every read goes straight to
 * JSONUtils.getDouble whatever the object holds. Like the sensor and version parsers it answers to
 * "params".
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.ParamV3D;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamV3DParser extends AbstractParser<ParamV3D> {
	@Override
	public String getKey() {
		return "params";
	}

	@Override
	public ParamV3D parse(JSONObject json) throws JSONException {
		ParamV3D obj = new ParamV3D();
		obj.setAx(JSONUtils.getDouble(json, "ax"));
		obj.setAy(JSONUtils.getDouble(json, "ay"));
		obj.setAz(JSONUtils.getDouble(json, "az"));
		obj.setBx(JSONUtils.getDouble(json, "bx"));
		obj.setBy(JSONUtils.getDouble(json, "by"));
		obj.setBz(JSONUtils.getDouble(json, "bz"));
		obj.setCx(JSONUtils.getDouble(json, "cx"));
		obj.setCy(JSONUtils.getDouble(json, "cy"));
		obj.setCz(JSONUtils.getDouble(json, "cz"));
		obj.setDx(JSONUtils.getDouble(json, "dx"));
		obj.setDy(JSONUtils.getDouble(json, "dy"));
		obj.setDz(JSONUtils.getDouble(json, "dz"));
		obj.setxOffset(JSONUtils.getDouble(json, "xOffset"));
		obj.setyOffset(JSONUtils.getDouble(json, "yOffset"));
		return obj;
	}

}
