package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.util.JSONUtils;
import com.caldato.cmaps.android.util.MapPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>MapPointParser</code> class provides configuration for the <code>Parser</code>
 * interface into <code>MapPoint</code> objects represented as a JSON
 * <code>JSONObject</code> for the {@link #parse(JSONObject)} method. This parser
 * is configured with the key <code>'geometry'</code>.
 * 
 */
public class MapPointParser
    extends AbstractParser<MapPoint> {

  /**
   * Gets the key associated with <code>MapPoint</code> information.
   * 
   * @see Parser#getKey()
   */
  @Override
  public String getKey() {
    return "geometry";
  }

  /**
   * Extracts <code>MapPoint</code> information from the <code>JSONObject</code>.
   * 
   * @param json The <code>JSONObject</code> that contains the <code>MapPoint</code>
   *        data.
   * @return The extracted point.
   * @throws JSONException if the required properties of the
   *         <code>MapPoint</code> are not present.
   */
  @Override
  public MapPoint parse(JSONObject json)
      throws JSONException {
    // A null input returns null instead of throwing.
    MapPoint pt = null;
    if (json != null) {
      // Starts at 0,0 and then takes its values from the JSON y and x fields.
      pt = new MapPoint(0.0, 0.0);
      pt.setY(JSONUtils.getDouble(json, "y"));
      pt.setX(JSONUtils.getDouble(json, "x"));
    }
    return pt;
  }
}
