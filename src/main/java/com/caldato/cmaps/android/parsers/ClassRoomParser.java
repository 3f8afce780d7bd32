/*
 * Builds a ClassRoom from a room JSON object. Each present key is read as a string, double or int
 * to match its field, "geometry" is handed to the MapPointParser field, and the "lessons" array
 * becomes a list of booleans through parserLessons. Absent keys leave the room's defaults in
 * place, and top-level JSON arrays are rejected by the inherited AbstractParser method.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.ClassRoom;
import com.caldato.cmaps.android.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomParser extends AbstractParser<ClassRoom>{

  MapPointParser parser = new MapPointParser();

  @Override
  public String getKey(){
    return "classRoom";
  }

  @Override
  public ClassRoom parse(JSONObject json)
    throws JSONException{
    ClassRoom obj = new ClassRoom();
    if(json.has("id")){
      obj.setId(JSONUtils.getString(json, "id"));
    }
    if(json.has("code")){
      obj.setCode(JSONUtils.getString(json, "code"));
    }
    if(json.has("name")){
      obj.setName(JSONUtils.getString(json, "name"));
    }
    if(json.has("am")){
      obj.setAm(JSONUtils.getString(json, "am"));
    }
    if(json.has("pm")){
      obj.setPm(JSONUtils.getString(json, "pm"));
    }
    if(json.has("evening")){
      obj.setEvening(JSONUtils.getString(json, "evening"));
    }
    // Size, position and area values are read as doubles, while capability and floor are read as
    // ints.
    if(json.has("length")){
      obj.setLength(JSONUtils.getDouble(json, "length"));
    }
    if(json.has("width")){
      obj.setWidth(JSONUtils.getDouble(json, "width"));
    }
    if(json.has("x")){
      obj.setX(JSONUtils.getDouble(json, "x"));
    }
    if(json.has("y")){
      obj.setY(JSONUtils.getDouble(json, "y"));
    }
    if(json.has("introduction")){
      obj.setIntroduction(JSONUtils.getString(json, "introduction"));
    }
    if(json.has("capability")){
      obj.setCapability(JSONUtils.getInt(json, "capability"));
    }
    if(json.has("area")){
      obj.setArea(JSONUtils.getDouble(json, "area"));
    }
    if(json.has("orgId")){
      obj.setOrgId(JSONUtils.getString(json, "orgId"));
    }
    if(json.has("buildId")){
      obj.setBuildId(JSONUtils.getString(json, "buildId"));
    }
    if(json.has("buildName")){
      obj.setBuildName(JSONUtils.getString(json, "buildName"));
    }
    if(json.has("securityLevel")){
      obj.setSecurityLevel(JSONUtils.getString(json, "securityLevel"));
    }
    if(json.has("floor")){
      obj.setFloor(JSONUtils.getInt(json, "floor"));
    }
    if(json.has("roomType")){
      obj.setRoomType(JSONUtils.getString(json, "roomType"));
    }
    if(json.has("building_Name")){
      obj.setBuilding_Name(JSONUtils.getString(json, "building_Name"));
    }
    // Skips JSON null so that getJSONObject is never called on it.
    if(json.has("geometry") && !json.isNull("geometry")){
      obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
    }
    if(json.has("lessons")){
      // getJSONArray throws JSONException if "lessons" is JSON null or not an array, which fails
      // the whole room.
      JSONArray arr = json.getJSONArray("lessons");
      List<Boolean> list = parserLessons(arr);
      obj.setLessons(list);
    }
    return obj;
  }

  /**
   * Converts each array slot to a boolean and keeps its position, so the result always has the
   * same length as the array. A slot that getBoolean cannot read, such as the string "x", has its
   * stack trace printed and becomes false. For example, [true, "x", "false"] yields [true, false,
   * false].
   */
  protected List<Boolean> parserLessons(JSONArray arr){
    List<Boolean> list = new ArrayList<Boolean>();
    for(int i = 0; i < arr.length(); i++){
      boolean b = false;
      try{
        b = arr.getBoolean(i);
      }catch(JSONException e){
        e.printStackTrace();
      }
      list.add(b);
    }
    return list;
  }

}
