/*
 * Parses a route JSON object into a DirectionRoute. GroupParser turns "path" into a Group of
 * MapPoints and "steps" into a Group of DirectionSteps. Start and end values are read in pairs:
 * the end location is read only when "startLocation" exists, and "endAddress" only when
 * "startAddress" exists. A location, path or steps value whose text is "null" is treated as
 * absent.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionRouteParser
    extends AbstractParser<DirectionRoute> {

  /**
   * Both constants hold the text "null" and are compared with a value's string form to detect a
   * missing value.
   */
  public static final String NULL_STEPS = "null";

  public static final String NULL_PATH = "null";

  @Override
  public String getKey() {
    return "route";
  }

  @Override
  public DirectionRoute parse(JSONObject json)
      throws JSONException {
    DirectionRoute obj = new DirectionRoute();
    MapPointParser locParser = new MapPointParser();
    if (json.has("name")) {
      obj.setName(JSONUtils.getString(json, "name"));
    }

    if (json.has("startLocation")) {
      String str = JSONUtils.getString(json, "startLocation");
      // The location checks ignore case, so "NULL" also counts as absent, while the path and steps
      // checks below are case-sensitive.
      if (!NULL_PATH.equalsIgnoreCase(str)) {
        obj.setStartLocation(locParser.parse(json.getJSONObject("startLocation")));
      }
      // Read even when the JSON has no "endLocation" key, because only "startLocation" guards this
      // block.
      str = JSONUtils.getString(json, "endLocation");
      if (!NULL_PATH.equalsIgnoreCase(str)) {
        obj.setEndLocation(locParser.parse(json.getJSONObject("endLocation")));
      }
    }

    if (json.has("startAddress")) {
      obj.setStartAddress(JSONUtils.getString(json, "startAddress"));
      obj.setEndAddress(JSONUtils.getString(json, "endAddress"));
    }

    if (json.has("duration")) {
      obj.setDuration(JSONUtils.getDouble(json, "duration"));
    }

    if (json.has("distance")) {
      obj.setDistance(JSONUtils.getDouble(json, "distance"));
    }

    if (json.has("path") && !NULL_STEPS.equals(JSONUtils.getString(json, "path"))) {
      // Each array element goes to the MapPointParser through parse(JSONObject). The key argument
      // only sets what the GroupParser's getKey returns.
      GroupParser parser = new GroupParser(new MapPointParser(),"path");
      obj.setPath(parser.parse(json.getJSONArray("path")));
    }

    if (json.has("steps") && !NULL_STEPS.equals(JSONUtils.getString(json, "steps"))) {
      GroupParser parser = new GroupParser(new DirectionStepParser(),"steps");
      obj.setSteps(parser.parse(json.getJSONArray("steps")));
    }

    return obj;
  }
}
