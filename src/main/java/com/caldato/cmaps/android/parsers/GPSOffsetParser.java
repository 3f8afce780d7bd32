/*
 * Reads offset data as a JSON array of comma-separated strings and turns each one into a
 * GPSOffsetItem collected in a Group. Single JSON objects are not accepted.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.GPSOffset;
import com.caldato.cmaps.android.model.GPSOffsetItem;
import com.caldato.cmaps.android.model.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSOffsetParser
    extends AbstractParser<GPSOffset> {

  @Override
  public String getKey() {
    return "data";
  }

  @Override
  public GPSOffset parse(JSONObject json) throws JSONException {
    // Every object input is rejected; only the array form is parsed.
    throw new JSONException("Unexpected JSONArray parse type encountered.");
  }

  @Override
  public Group<GPSOffsetItem> parse(JSONArray array) throws JSONException {
    Group<GPSOffsetItem> group = new Group<GPSOffsetItem>();
    int m = array.length();
    for (int i = 0; i < m; i++) {
      String strs = array.optString(i);
      // Each entry must hold x, y, offsetX and offsetY in that order, so "1.5,2.5,0.1,0.2" gives x
      // 1.5, y 2.5, offsetX 0.1 and offsetY 0.2. Fewer than four parts throws
      // ArrayIndexOutOfBoundsException, and a part that is not a number throws
      // NumberFormatException; neither is a JSONException. Parts after the fourth are ignored.
      String[] offsetValues = strs.split(",");
      GPSOffsetItem item = new GPSOffsetItem();
      item.setX(Double.valueOf(offsetValues[0]));
      item.setY(Double.valueOf(offsetValues[1]));
      item.setOffsetX(Double.valueOf(offsetValues[2]));
      item.setOffsetY(Double.valueOf(offsetValues[3]));
      group.add(item);
    }
    return group;
  }
}
