/*
 * Fills a ParamSensor with the doubles xOffset and yOffset and the text descr, calling each setter
 * only when its key exists. It returns the same "params" key as ParamV3DParser and
 * ParamVersionParser.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.ParamSensor;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamSensorParser extends AbstractParser<ParamSensor> {
	@Override
	public String getKey() {
		return "params";
	}
	
	@Override
	public ParamSensor parse(JSONObject json) throws JSONException {
		ParamSensor obj = new ParamSensor();
		if(json.has("xOffset")){
			obj.setxOffset(JSONUtils.getDouble(json, "xOffset"));
		}
		if(json.has("yOffset")){
			obj.setyOffset(JSONUtils.getDouble(json, "yOffset"));
		}
		if(json.has("descr")){
			obj.setDescr(JSONUtils.getString(json, "descr"));
		}
		return obj;
	}
}
