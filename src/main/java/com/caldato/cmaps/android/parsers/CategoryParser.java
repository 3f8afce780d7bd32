/*
 * Copies the optional "id", "name" and "orderNo" keys of a category JSON object into a Category,
 * keeping all three as strings.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser
  extends AbstractParser<Category> {

  @Override
  public String getKey(){
    return "category";
  }

  @Override
  public Category parse(JSONObject json)
    throws JSONException{

    Category obj = new Category();

    if(json.has("id")){
      obj.setId(JSONUtils.getString(json, "id"));
    }

    if(json.has("name")){
      obj.setName(JSONUtils.getString(json, "name"));
    }

    // orderNo is kept as text and is not converted to a number.
    if(json.has("orderNo")){
      obj.setOrderNo(JSONUtils.getString(json, "orderNo"));
    }

    return obj;
  }
}
