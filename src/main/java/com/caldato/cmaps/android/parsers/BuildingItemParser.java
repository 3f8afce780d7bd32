/*
 * Maps a building JSON object onto a BuildingItem one optional key at a time. Each key is copied
 * as a string only when present, so absent keys leave the item's defaults untouched. The only
 * nested value, "geometry", goes through the MapPointParser field, and top-level arrays are
 * rejected by the inherited AbstractParser method.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.BuildingItem;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingItemParser extends AbstractParser<BuildingItem> {

  /**
   * Kept per parser instance and reused for every object, since parsing a point keeps no state.
   */
  MapPointParser parser = new MapPointParser();

  @Override
  public String getKey() {
    return "data";
  }

  @Override
  public BuildingItem parse(JSONObject json)
      throws JSONException {
    BuildingItem obj = new BuildingItem();

    if(json.has("id")){
      obj.setId(JSONUtils.getString(json, "id"));
    }
    if(json.has("label")) {
      obj.setLabel(JSONUtils.getString(json, "label"));
    }
    if(json.has("code")){
      obj.setCode(JSONUtils.getString(json, "code"));
    }
    if(json.has("name")){
      obj.setName(JSONUtils.getString(json, "name"));
    }
    if(json.has("university")){
      obj.setUniversity(JSONUtils.getString(json, "university"));
    }
    if(json.has("campus")){
      obj.setCampus(JSONUtils.getString(json, "campus"));
    }
    // "images" is stored as a single string here and is not parsed as a list.
    if(json.has("images")){
      obj.setImages(JSONUtils.getString(json, "images"));
    }
    if(json.has("imageURI")){
      obj.setImageURI(JSONUtils.getString(json, "imageURI"));
    }
    if(json.has("img100Dir")){
      obj.setImg100Dir(JSONUtils.getString(json, "img100Dir"));
    }
    if(json.has("img200Dir")){
      obj.setImg200Dir(JSONUtils.getString(json, "img200Dir"));
    }
    if(json.has("tel")){
      obj.setTel(JSONUtils.getString(json, "tel"));
    }
    if(json.has("tag")){
      obj.setTag(JSONUtils.getString(json, "tag"));
    }
    if(json.has("address")){
      obj.setAddress(JSONUtils.getString(json, "address"));
    }
    if(json.has("introduction")){
      obj.setIntroduction(JSONUtils.getString(json, "introduction"));
    }
    if(json.has("url")){
      obj.setUrl(JSONUtils.getString(json, "url"));
    }
    // A geometry that is present but JSON null is skipped instead of being passed to
    // getJSONObject, which would throw. A value that is neither null nor an object still throws.
    if(json.has("geometry") && !json.isNull("geometry")){
      obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
    }
    return obj;
  }

}
