/*
 * Turns one route node, or an array of them, from JSON into Node objects. id, campus,
 * introduction, updateTime and geometry are read only when present, while name, state, nodeType,
 * orderNo and routeId are always passed to JSONUtils whether or not the key exists. The array form
 * applies the single-object form to each element in order, and RouteParser uses it for a route's
 * "nodes" array.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeParser extends AbstractParser<Node>{
	MapPointParser parser = new MapPointParser();
	@Override
	public String getKey() {
		return "nodes";
	}

	@Override
	public Node parse(JSONObject json) throws JSONException {
		Node obj = new Node();
		if(json.has("id")){
			obj.setId(JSONUtils.getString(json, "id"));
		}
		obj.setName(JSONUtils.getString(json, "name"));
		obj.setState(JSONUtils.getString(json, "state"));
		if(json.has("campus")){
			obj.setCampus(JSONUtils.getString(json, "campus"));
		}
		obj.setNodeType(JSONUtils.getString(json, "nodeType"));
		obj.setOrderNo(JSONUtils.getString(json, "orderNo"));
		obj.setRouteId(JSONUtils.getString(json, "routeId"));
		if(json.has("introduction")){
			String introduction= JSONUtils.getString(json, "introduction");
			// A missing value and the literal text "null" in any letter case both become an empty
			// string, e.g. "NULL" yields "", so the node stores no text rather than that word.
			if(introduction==null || "null".equalsIgnoreCase(introduction)){
				introduction = "";
			}
			obj.setIntroduction(introduction);
		}
		if(json.has("updateTime")){
			obj.setUpdateTime(JSONUtils.getString(json, "updateTime"));
		}
		// Checking isNull as well as has keeps an explicit null geometry from reaching
		// getJSONObject, which would throw.
		if(json.has("geometry")&& !json.isNull("geometry")){
			obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
		}
		return obj;
	}

	@Override
	public Group<Node> parse(JSONArray array) throws JSONException {
		Group<Node> nodes = new Group<Node>();
		// Elements are read by index from 0, keeping the array's order; an element that is not an
		// object makes getJSONObject throw and abandons the whole group.
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonNode = array.getJSONObject(i);
			Node node = this.parse(jsonNode);
			nodes.add(node);
		}
		return nodes;
	}
	
}
