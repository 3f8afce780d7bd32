/*
 * Parses one route step from a JSON object. Optional start and end locations go through a
 * MapPointParser, and optional duration, distance and text are copied directly.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.DirectionStep;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionStepParser
    extends AbstractParser<DirectionStep> {

  @Override
  public String getKey() {
    return "step";
  }

  @Override
  public DirectionStep parse(JSONObject json)
      throws JSONException {
    DirectionStep obj = new DirectionStep();

    // Created anew on every call instead of being held in a field.
    MapPointParser parser = new MapPointParser();

    if (json.has("startLocation")) {
      // Unlike DirectionRouteParser, there is no "null" check here, so a JSON null or non-object
      // location makes getJSONObject throw and fails the whole step.
      obj.setStartLocation(parser.parse(json.getJSONObject("startLocation")));
    }

    if (json.has("endLocation")) {
      obj.setEndLocation(parser.parse(json.getJSONObject("endLocation")));
    }

    if (json.has("duration")) {
      obj.setDuration(JSONUtils.getDouble(json, "duration"));
    }

    if (json.has("distance")) {
      obj.setDistance(JSONUtils.getDouble(json, "distance"));
    }

    if (json.has("text")) {
      obj.setText(JSONUtils.getString(json, "text"));
    }

    return obj;
  }
}
