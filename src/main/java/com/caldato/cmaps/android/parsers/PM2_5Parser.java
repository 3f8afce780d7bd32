/*
 * Reads one air-quality record into a PM2_5 object with no presence checks: all nine keys are
 * passed to JSONUtils, aqi, pm2_5 and pm2_5_24h as ints and the other six as strings. getKey
 * returns "data", the same key WelcomeStudentParser returns, so the key alone does not tell the
 * two apart.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.PM2_5;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PM2_5Parser extends AbstractParser<PM2_5> {
	@Override
	public String getKey() {
		return "data";
	}
	
	@Override
	public PM2_5 parse(JSONObject json) throws JSONException {
		PM2_5 obj = new PM2_5();
		obj.setAqi(JSONUtils.getInt(json, "aqi"));
		obj.setArea(JSONUtils.getString(json, "area"));
		obj.setPosition_name(JSONUtils.getString(json, "position_name"));
		obj.setStation_code(JSONUtils.getString(json, "station_code"));
		obj.setPm2_5(JSONUtils.getInt(json, "pm2_5"));
		obj.setPm2_5_24h(JSONUtils.getInt(json, "pm2_5_24h"));
		obj.setQuality(JSONUtils.getString(json, "quality"));
		obj.setPrimary_pollutant(JSONUtils.getString(json, "primary_pollutant"));
		obj.setTime_point(JSONUtils.getString(json, "time_point"));
		return obj;
	}

}
