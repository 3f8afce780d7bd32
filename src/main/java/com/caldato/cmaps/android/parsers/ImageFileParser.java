/*
 * Reads image file records into ImageFile objects, either one at a time from a JSON object or as a
 * Group from a JSON array. Every key is read through JSONUtils with no presence check, so how
 * JSONUtils treats a missing key decides the result. ImageGroupParser uses the array form for a
 * group's "images".
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.ImageFile;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFileParser
    extends AbstractParser<ImageFile> {

  @Override
  public String getKey() {
    return "data";
  }

  @Override
  public ImageFile parse(JSONObject json) throws JSONException {
    ImageFile obj = new ImageFile();

    obj.setId(JSONUtils.getInt(json, "id"));
    obj.setName(JSONUtils.getString(json, "name"));
    obj.setOwnerType(JSONUtils.getString(json, "ownerType"));
    obj.setOwnerId(JSONUtils.getString(json, "ownerId"));
    obj.setHeight(JSONUtils.getDouble(json, "height"));
    obj.setWidth(JSONUtils.getDouble(json, "width"));
    obj.setFilePath(JSONUtils.getString(json, "filePath"));
    obj.setImg100Dir(JSONUtils.getString(json, "img100Dir"));
    obj.setImg200Dir(JSONUtils.getString(json, "img200Dir"));
    obj.setFileSize(JSONUtils.getDouble(json, "fileSize"));

    return obj;
  }

  @Override
  public Group<ImageFile> parse(JSONArray array) throws JSONException {
    // This overload replaces the inherited array rejection. An empty array gives an empty group,
    // and elements keep their order.
    Group<ImageFile> objs = new Group<ImageFile>();
    for (int i = 0; i < array.length(); i++) {
      // getJSONObject throws JSONException on an element that is not an object, and the whole
      // array fails with it.
      JSONObject jsonImageFile = array.getJSONObject(i);
      ImageFile obj = parse(jsonImageFile);
      objs.add(obj);
    }
    return objs;
  }

}
