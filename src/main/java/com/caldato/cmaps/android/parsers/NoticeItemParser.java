/*
 * Maps one notice JSON object to a NoticeItem. id is read unconditionally as a string, and time
 * and releaseTime unconditionally through JSONUtils.getDate, while title, address, participant,
 * content, speaker and url are copied only when their keys exist. A non-null geometry object is
 * delegated to the MapPointParser field.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告解析
 * 
 */
public class NoticeItemParser extends AbstractParser<NoticeItem> {
	final MapPointParser parser = new MapPointParser();

	@Override
	public String getKey() {
		return "notice";
	}

	@Override
	public NoticeItem parse(JSONObject json) throws JSONException {
		NoticeItem obj = new NoticeItem();
		obj.setId(JSONUtils.getString(json, "id"));
		if (json.has("title")) {
			obj.setTitle(JSONUtils.getString(json, "title"));
		}
		obj.setTime(JSONUtils.getDate(json, "time"));
		obj.setReleaseTime(JSONUtils.getDate(json, "releaseTime"));
		if (json.has("address")) {
			obj.setAddress(JSONUtils.getString(json, "address"));
		}
		if (json.has("participant")) {
			obj.setParticipant(JSONUtils.getString(json, "participant"));
		}
		if (json.has("content")) {
			obj.setContent(JSONUtils.getString(json, "content"));
		}
		// Requiring a non-null value keeps "geometry": null from reaching getJSONObject, which
		// would throw JSONException.
		if (json.has("geometry") && !json.isNull("geometry")) {
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		if (json.has("speaker")) {
			obj.setSpeaker(JSONUtils.getString(json, "speaker"));
		}
		if (json.has("url")) {
			obj.setUrl(JSONUtils.getString(json, "url"));
		}

		return obj;
	}
}
