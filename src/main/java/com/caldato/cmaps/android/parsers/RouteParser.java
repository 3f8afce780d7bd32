/*
 * Builds a Route from JSON, either from a parsed object or from raw text. The route's six own
 * fields are read through JSONUtils without presence checks, and a present, non-null "nodes" array
 * is converted by the NodeParser field into a Group of Node stored on the route. The string form
 * parses the text and then delegates to the object form.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser extends AbstractParser<Route> {
	MapPointParser parser = new MapPointParser();
	NodeParser nodeParser = new NodeParser();

	@Override
	public String getKey() {
		return "routes";
	}

	@Override
	public Route parse(JSONObject json) throws JSONException {
		Route obj = new Route();
		obj.setId(JSONUtils.getString(json, "id"));
		obj.setName(JSONUtils.getString(json, "name"));
		obj.setOwnerType(JSONUtils.getString(json, "ownerType"));
		obj.setOwnerId(JSONUtils.getString(json, "ownerId"));
		obj.setDescr(JSONUtils.getString(json, "descr"));
		obj.setUpdateTime(JSONUtils.getString(json, "updateTime"));
		// Null-ness is judged by JSONUtils.isNull here rather than JSONObject.isNull; when the
		// check fails, setNodes is never called.
		if (json.has("nodes") && !JSONUtils.isNull(json, "nodes")) {
			JSONArray arr = json.getJSONArray("nodes");
			Group<Node> nodes = nodeParser.parse(arr);
			obj.setNodes(nodes);
		}
		return obj;
	}

	public Route parse(String json) throws JSONException {
		// Null, empty or whitespace-only text such as "  " trims to length 0 and returns null
		// without an exception; malformed non-blank text still makes the JSONObject constructor
		// throw JSONException.
		if (json == null || json.trim().length() <= 0) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		Route route = this.parse(jsonObject);
		return route;

	}
}
