/*
 * Parses an image group JSON object into an ImageGroup. Scalar fields are read through JSONUtils
 * with no presence check, then an optional "images" array is handed to the ImageFileParser field,
 * which returns a Group of ImageFile. Top-level arrays still hit the inherited AbstractParser
 * rejection, since only parse(JSONObject) is overridden.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.ImageFile;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageGroupParser
    extends AbstractParser<ImageGroup> {

  /**
   * Reused for every group, since the file parser keeps no state between calls.
   */
  ImageFileParser imageFileParser = new ImageFileParser();

  @Override
  public String getKey() {
    return "data";
  }

  @Override
  public ImageGroup parse(JSONObject json) throws JSONException {
    ImageGroup obj = new ImageGroup();

    obj.setId(JSONUtils.getInt(json, "id"));
    obj.setCode(JSONUtils.getString(json, "code"));
    obj.setName(JSONUtils.getString(json, "name"));
    obj.setOwnerType(JSONUtils.getString(json, "ownerType"));
    obj.setOwnerId(JSONUtils.getString(json, "ownerId"));
    obj.setParentId(JSONUtils.getInt(json, "parentId"));
    obj.setImageURI(JSONUtils.getString(json, "imageURI"));
    obj.setImg100Dir(JSONUtils.getString(json, "img100Dir"));
    obj.setImg200Dir(JSONUtils.getString(json, "img200Dir"));
    // createDate is read through JSONUtils.getDate, unlike the notice parser, which builds Dates
    // from millisecond strings.
    obj.setCreateDate(JSONUtils.getDate(json, "createDate"));
    obj.setImageString(JSONUtils.getString(json, "imageString"));

    if (json.has("images")) {
      // An "images" value that is present but JSON null or not an array makes getJSONArray throw,
      // which fails the whole group.
      JSONArray arr = json.getJSONArray("images");
      Group<ImageFile> images = imageFileParser.parse(arr);
      obj.setImageFiles(images);
    }

    return obj;
  }

}
