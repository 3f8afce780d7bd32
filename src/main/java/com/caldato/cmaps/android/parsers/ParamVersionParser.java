/*
 * Copies the strings version, apkVersion and mapVersion into a ParamVersion, reading each through
 * JSONUtils without first checking that the key exists.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.ParamVersion;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamVersionParser extends AbstractParser<ParamVersion> {
	@Override
	public String getKey() {
		return "params";
	}
	
	@Override
	public ParamVersion parse(JSONObject json) throws JSONException {
		ParamVersion obj = new ParamVersion();
		obj.setVersion(JSONUtils.getString(json, "version"));
		obj.setApkVersion(JSONUtils.getString(json, "apkVersion"));
		obj.setMapVersion(JSONUtils.getString(json, "mapVersion"));
		return obj;
	}
}
