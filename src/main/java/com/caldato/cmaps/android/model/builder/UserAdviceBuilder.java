/*
 * Serializes a UserAdvice into a flat JSON object through AbstractBuilder.safetyPutValue, which
 * leaves out any field whose value is null. The geometry field is handed to a new MapPointBuilder,
 * so it appears as a nested object with "x" and "y" entries.
 */
package com.caldato.cmaps.android.model.builder;

import android.util.Log;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.model.UserAdvice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAdviceBuilder
    extends AbstractBuilder {

  /**
   * android log tag.
   */
  public static final String TAG = UserAdviceBuilder.class.getName();

  @Override
  public JSONObject build(MapsType object) {
    UserAdvice userAdvice = (UserAdvice)object;
    JSONObject result = new JSONObject();
    try {
      safetyPutValue(result, "userName", userAdvice.getUserName());
      safetyPutValue(result, "contact", userAdvice.getContact());
      // Passing a builder sends geometry through build(MapsType) instead of storing the MapPoint
      // object itself. A null geometry or a null build result is skipped.
      safetyPutValue(result, "geometry", userAdvice.getGeometry(), new MapPointBuilder());
      safetyPutValue(result, "advice", userAdvice.getAdvice());
      safetyPutValue(result, "userId", userAdvice.getUserId());
    } catch (JSONException e) {
      // The error is logged, not rethrown, so the partly filled object is still returned.
      Log.e(TAG,"build UserAdvice Json Object error",e);
    }
    return result;
  }

  @Override
  public JSONArray build(Group objects) {
    return null;
  }
}
