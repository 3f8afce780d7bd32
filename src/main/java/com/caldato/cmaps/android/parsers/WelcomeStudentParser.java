/*
 * Fills a WelcomeStudent from one JSON object, copying each of its twelve keys only if present,
 * all as strings through JSONUtils. getKey returns "data", the same key as PM2_5Parser.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeStudentParser extends AbstractParser<WelcomeStudent> {
	@Override
	public String getKey() {
		return "data";
	}

	@Override
	public WelcomeStudent parse(JSONObject json) throws JSONException {
		WelcomeStudent obj = new WelcomeStudent();
		if(json.has("stuNo")){
			// stuNo supplies both id and stuNo; setId must run first because setStuNo copies from
			// getId. Example: {"stuNo":"S1"} gives id "S1" and stuNo "S1", while without stuNo
			// neither setter runs.
			obj.setId(JSONUtils.getString(json, "stuNo"));
			obj.setStuNo(obj.getId());
		}
		
		if(json.has("name")){
			obj.setName(JSONUtils.getString(json, "name"));
		}
		if(json.has("key")){
			obj.setKey(JSONUtils.getString(json, "key"));
		}
		if(json.has("orgId")){
			obj.setOrgId(JSONUtils.getString(json, "orgId"));
		}
		if(json.has("orgName")){
			obj.setOrgName(JSONUtils.getString(json, "orgName"));
		}
		if(json.has("orgCode")){
			obj.setOrgCode(JSONUtils.getString(json, "orgCode"));
		}
		if(json.has("buildId")){
			obj.setBuildId(JSONUtils.getString(json, "buildId"));
		}
		if(json.has("buildCode")){
			obj.setBuildCode(JSONUtils.getString(json, "buildCode"));
		}
		if(json.has("roomNo")){
			obj.setRoomNo(JSONUtils.getString(json, "roomNo"));
		}
		if(json.has("sex")){
			obj.setSex(JSONUtils.getString(json, "sex"));
		}
		if(json.has("bedNo")){
			obj.setBedNo(JSONUtils.getString(json, "bedNo"));
		}
		if(json.has("groupCode")){
			obj.setGroupCode(JSONUtils.getString(json, "groupCode"));
		}
		return obj;
	}
}
