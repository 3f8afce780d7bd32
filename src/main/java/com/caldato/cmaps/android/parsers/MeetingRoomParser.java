/*
 * Builds a MeetingRoom from one JSON object by copying each field the object actually contains, so
 * any key it lacks leaves the matching setter uncalled. Numeric keys (length, width, x, y, area as
 * doubles; capability, floor as ints) go through JSONUtils' number readers and text keys through
 * its string reader. A non-null "geometry" object is handed to a MapPointParser, and getKey names
 * "meetingRoom" as the response key.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.MeetingRoom;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRoomParser extends AbstractParser<MeetingRoom> {
	/**
	 * One MapPointParser per instance, reused for the geometry of every room this parser reads.
	 */
	MapPointParser parser = new MapPointParser();
	@Override
	public String getKey() {
		return "meetingRoom";
	}
	
	@Override
	public MeetingRoom parse(JSONObject json) throws JSONException {
		MeetingRoom obj = new MeetingRoom();
		if(json.has("id")){
			obj.setId(JSONUtils.getString(json, "id"));
		}
		if(json.has("code")){
			obj.setCode(JSONUtils.getString(json, "code"));
		}
		if(json.has("name")){
			obj.setName(JSONUtils.getString(json, "name"));
		}
		if(json.has("length")){
			obj.setLength(JSONUtils.getDouble(json, "length"));
		}
		if(json.has("width")){
			obj.setWidth(JSONUtils.getDouble(json, "width"));
		}
		if(json.has("x")){
			obj.setX(JSONUtils.getDouble(json, "x"));
		}
		if(json.has("y")){
			obj.setY(JSONUtils.getDouble(json, "y"));
		}
		if(json.has("introduction")){
			obj.setIntroduction(JSONUtils.getString(json, "introduction"));
		}
		if(json.has("capability")){
			obj.setCapability(JSONUtils.getInt(json, "capability"));
		}
		if(json.has("area")){
			obj.setArea(JSONUtils.getDouble(json, "area"));
		}
		if(json.has("orgId")){
			obj.setOrgId(JSONUtils.getString(json, "orgId"));
		}
		if(json.has("buildId")){
			obj.setBuildId(JSONUtils.getString(json, "buildId"));
		}
		if(json.has("buildName")){
			obj.setBuildName(JSONUtils.getString(json, "buildName"));
		}
		if(json.has("securityLevel")){
			obj.setSecurityLevel(JSONUtils.getString(json, "securityLevel"));
		}
		if(json.has("floor")){
			obj.setFloor(JSONUtils.getInt(json, "floor"));
		}
		if(json.has("roomType")){
			obj.setRoomType(JSONUtils.getString(json, "roomType"));
		}
		// "building_Name" is a separate key from "buildName" above; each is read and stored
		// through its own setter.
		if(json.has("building_Name")){
			obj.setBuilding_Name(JSONUtils.getString(json, "building_Name"));
		}
		// isNull also catches an explicit JSON null, so "geometry": null skips the setter instead
		// of reaching getJSONObject, which would throw JSONException.
		if(json.has("geometry")&& !json.isNull("geometry")){
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		return obj;
	}

}
