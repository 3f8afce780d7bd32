package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>AbstractParser</code> class provides a default implement of
 * JSON array parsing through the {@link #parse(JSONArray)}
 * method, which rejects arrays. Implementing subclasses must override 
 * the <code>parse(JSONObject)</code> to return the proper type.
 * 
 * @param <T> The expected type to return.
 */
public abstract class AbstractParser<T extends MapsType>
  implements Parser<T>{

  /**
   * Subclasses must build their own type from a single JSON object.
   */
  @Override
  public abstract T parse(JSONObject json) throws JSONException;

  /**
   * Array input is rejected by default, so only parsers that override this accept arrays.
   */
  @Override
  public Group parse(JSONArray array) throws JSONException{
    throw new JSONException("Unexpected JSONArray parse type encountered.");
  }

}
