/*
 * Turns a MapPoint into a JSON object with numeric "x" and "y" entries. UserAdviceBuilder nests
 * this result under "geometry". Building from a Group is not supported and returns null.
 */
package com.caldato.cmaps.android.model.builder;

import android.util.Log;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.util.MapPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPointBuilder
    extends AbstractBuilder {

  /**
   * android log tag.
   */
  private static final String TAG = MapPointBuilder.class.getName();

  @Override
  public JSONObject build(MapsType object) {
    // Any argument that is not a MapPoint fails here with a ClassCastException before any JSON is
    // written.
    MapPoint mapPoint = (MapPoint)object;
    JSONObject result = new JSONObject();
    try {
      result.put("x", mapPoint.getX());
      result.put("y", mapPoint.getY());
    } catch (JSONException e) {
      // A put failure is logged, not thrown, so the caller gets whatever entries were written
      // before it, possibly an empty object.
      Log.e(TAG, "build MapPoint JSON object error", e);
    }
    return result;
  }

  @Override
  public JSONArray build(Group objects) {
    return null;
  }

}
