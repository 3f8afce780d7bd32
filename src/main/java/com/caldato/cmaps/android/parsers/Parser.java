/*
 * Declares three operations: the key a parser handles, turning one JSON object into a MapsType,
 * and turning an array into a Group.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends MapsType> {
	String getKey();

	T parse(JSONObject json) throws JSONException;

	Group parse(JSONArray array) throws JSONException;
}
