package com.caldato.cmaps.android.model.builder;

import com.caldato.cmaps.android.model.MapsType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>AbstractBuilder</code> class provides several common builder methods.
 * <p/>
 * 
 */
public abstract class AbstractBuilder<T extends MapsType>
  implements Builder<T>{
  /**
   * Safety method to add child object.
   * <p/>
   * 
   * @param json the <code>JSONObject</code> to be updated
   * @param name the associated name stored in the object
   * @param child the child object to store
   * @param builder the child object's builder
   * @throws JSONException if expected attribute, group, or item is missing
   */
  public void safetyPutValue(JSONObject json, String name, MapsType child, Builder<MapsType> builder)
    throws JSONException{
    // A null child or builder, or a builder that returns null, leaves the key out entirely.
    if(child != null && builder != null){
      JSONObject tmpObject = builder.build(child);
      if(tmpObject != null){
        json.put(name, tmpObject);
      }
    }
  }
  /**
   * Puts any non-null value under name; a null child leaves the key absent instead of storing JSON
   * null.
   */
  public void safetyPutValue(JSONObject json, String name, Object child)
    throws JSONException{
    if(child != null){
      json.put(name, child);
    }
  }
}
