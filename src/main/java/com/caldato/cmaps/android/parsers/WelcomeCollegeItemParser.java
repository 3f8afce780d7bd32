/*
 * Maps one entry of the "colleges" key into a WelcomeCollegeItem. code, name, orderNo and campus
 * are always read through JSONUtils, while id, imageUrl, pageUrl, parentId, tel and introduction
 * are set only when their key exists, leaving those setters uncalled otherwise.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.WelcomeCollegeItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeCollegeItemParser extends AbstractParser<WelcomeCollegeItem> {
	@Override
	public String getKey() {
		return "colleges";
	}

	@Override
	public WelcomeCollegeItem parse(JSONObject json) throws JSONException {
		WelcomeCollegeItem obj = new WelcomeCollegeItem();
		if(json.has("id")){
			obj.setId(JSONUtils.getString(json, "id"));
		}
		obj.setCode(JSONUtils.getString(json, "code"));
		obj.setName(JSONUtils.getString(json, "name"));
		obj.setOrderNo(JSONUtils.getString(json, "orderNo"));
		// campus has no has() check, so an absent key still reaches JSONUtils.getString and its
		// result is stored.
		String campus = JSONUtils.getString(json, "campus");
		obj.setCampus(campus);
		if(json.has("imageUrl")){
			obj.setImageUrl(JSONUtils.getString(json, "imageUrl"));
		}
		if(json.has("pageUrl")){
			obj.setPageUrl(JSONUtils.getString(json, "pageUrl"));
		}
		if(json.has("parentId")){
			obj.setParentId(JSONUtils.getString(json, "parentId"));
		}
		if(json.has("tel")){
			obj.setTel(JSONUtils.getString(json, "tel"));
		}
		if(json.has("introduction")){
			obj.setIntroduction(JSONUtils.getString(json, "introduction"));
		}
		return obj;
	}

	
}
