package com.caldato.cmaps.android.model.builder;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns model objects into JSON, either one bean to an object or a whole group to an array.
 */
public interface Builder<T extends MapsType>{

	/**
	 * Gets the method used to build JSON object.
	 * 
	 * @param bean - the object to build.
	 * @return the created JSON object.
	 */
	public JSONObject build(T bean);
  
	/**
	 * Builds a JSONArray from a whole group.
	 */
	public JSONArray build(Group<?> group);
  
}
