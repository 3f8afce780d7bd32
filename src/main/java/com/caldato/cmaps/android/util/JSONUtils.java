/*
 * Turns response text into MapsType objects through a Parser and reads JSON fields leniently.
 * consume expects a status wrapper and parses only the value under parser.getKey(), while
 * jsonToObject parses the whole body. The field getters return defaults for missing, empty or
 * "null" values. getDate delegates to parseDate, whose two static formatters are shared by every
 * caller.
 */
package com.caldato.cmaps.android.util;

import android.annotation.SuppressLint;

import com.caldato.cmaps.android.error.MapsCredentialsException;
import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.error.MapsParseException;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.parsers.Parser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for JSON 
 */
public class JSONUtils {
	
	private static final boolean DEBUG = true;
	
	private static final Logger LOG = Logger.getLogger(JSONUtils.class
			.getCanonicalName());
	
	@SuppressLint("SimpleDateFormat")
	private final static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	@SuppressLint("SimpleDateFormat")
	private final static SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static MapsType consume(Parser<? extends MapsType> parser, String responseBody) throws MapsCredentialsException,
			MapsParseException, MapsException, IOException {
		
		LOG.log(Level.FINE, "http response: " + responseBody);
		
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			// The status lives in a nested object, e.g. {"status":{"code":200},...}; a missing
			// status or code raises JSONException, which the catch below reports as MapsException.
			int status = jsonObject.getJSONObject("status").getInt("code");
			if (status != GeoStatus.OK) {
				// The exception message is the top-level "code" string, not the nested status code
				// just read.
				throw new MapsException(jsonObject.getString("code"));
			}
			
			// The data sits under the parser's own key; an array goes to the array overload, and
			// anything else is cast to JSONObject.
			Object objectData = jsonObject.get(parser.getKey());
			if(objectData == null){
				return null;
			}else if(objectData instanceof JSONArray){
				return parser.parse((JSONArray)objectData);
			}else{
				return parser.parse((JSONObject)objectData);
			}
		} catch (JSONException ex) {
			throw new MapsException("Error parsing JSON response: " + ex.getMessage());
		}
	}

	public static MapsType jsonToObject(Parser<? extends MapsType> parser, String responseBody) throws MapsCredentialsException,
		MapsParseException, MapsException, IOException {
		LOG.log(Level.FINE, "http response: " + responseBody);
		MapsType mapsType = null;
		if(responseBody != null){
			try {
				// Trimming lets " [..]" count as an array; a null or blank body returns null
				// without calling the parser.
				responseBody = responseBody.trim();
				if(responseBody.length() > 0){
					Object objectData = null;
					// Only a leading "[" picks the array overload; every other body is parsed as
					// an object, so plain text fails with JSONException.
					if(responseBody.indexOf("[") == 0){
						objectData = new JSONArray(responseBody);
						mapsType = parser.parse((JSONArray)objectData);
					}else{
						objectData = new JSONObject(responseBody);
						mapsType = parser.parse((JSONObject)objectData);
					}
					
				}
				
			} catch (JSONException ex) {
				throw new MapsException("Error JSON data: " + ex.getMessage());
			}
		}
		return mapsType;
	}
	
	public static double getDouble(JSONObject jsonObj,String proName) throws JSONException{
		double val = 0;
		if(jsonObj.has(proName)){
			String prop = jsonObj.getString(proName);
			// getString turns a JSON null into the text "null", so missing, empty and null values
			// all yield 0; a numeric string such as "3.5" still parses, but other text throws
			// JSONException.
			if(prop != null && !"".equals(prop) && !"null".equalsIgnoreCase(prop)){
				val = jsonObj.getDouble(proName);
			}
		}
		return val;
	}
	
	public static int getInt(JSONObject jsonObj,String proName) throws JSONException{
		int val = 0;
		if(jsonObj.has(proName)){
			String prop = jsonObj.getString(proName);
			if(prop != null && !"".equals(prop) && !"null".equalsIgnoreCase(prop)){
				val = jsonObj.getInt(proName);
			}
		}
		return val;
	}
	
	public static String getString(JSONObject jsonObj,String proName) throws JSONException{
		String val ="";
		if(jsonObj.has(proName)){
			String prop = jsonObj.getString(proName);
			if(prop != null && !"".equals(prop) && !"null".equalsIgnoreCase(prop)){
				val = prop;
			}
		}
		return val;
	}
	
	public static Date parseDate(String strT) throws ParseException{
		Date date = null;
		if(strT != null && !"".equals(strT) && !"null".equalsIgnoreCase(strT)){
			// Text with "/" uses the slash pattern and text with "-" uses the dash pattern;
			// anything else must be epoch milliseconds, e.g. "1000" is one second after the epoch,
			// and non-digits there throw NumberFormatException rather than ParseException.
			if(strT.indexOf("/") >= 0){
				date = format.parse(strT);
			}else if(strT.indexOf("-") >= 0){
				date = format2.parse(strT);
			}else{
				long lT = Long.parseLong(strT);
				date = new Date(lT);
			}
			
		}else{
			date = null;
		}
		return date;
	}
	public static Date getDate(JSONObject jsonObj,String proName) throws JSONException{
		Date val = null;
		if(jsonObj.has(proName)){
			String prop = jsonObj.getString(proName);
			if(prop != null && !"".equals(prop) && !"null".equalsIgnoreCase(prop)){
				try {
					val = parseDate(prop);
				} catch (ParseException e) {
					e.printStackTrace();
					// A bad date surfaces as JSONException, so callers of the field getters handle
					// a single exception type.
					throw new JSONException(e.getMessage());
				}
			}
		}
		return val;
	}
	
	public static boolean isNull(JSONObject jsonObj,String proName) throws JSONException{
		// Starts true, so an absent key or a JSON null counts as null; only a present value whose
		// text is not "null", in any letter case, makes it false.
		boolean isNull = true;
		// Any value, an object, an array or the text "null", is read as it is.
		if(jsonObj.has(proName) && !jsonObj.isNull(proName)){
			Object prop = jsonObj.get(proName);
			if(prop != null){
				String nullStr = jsonObj.getString(proName);
				isNull = "null".equalsIgnoreCase(nullStr);
			}
		}
		return isNull;
	}
}
