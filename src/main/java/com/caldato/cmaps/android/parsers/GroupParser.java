package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapsType;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>GroupParser</code> class provides configuration for the <code>Parser</code>
 * interface into key/value pairs of <code>JSONArrays</code> for the
 * {@link #parse(JSONObject)}.
 * <p/>
 * <code>JSONObject</code> stores array information in the following format:<br/>
 * <ul>
 * <li>'type': string value denoting object type, stored as the group type.</li>
 * <li>[key name]: the key name for map values. Typically <code>"data"</code></li>
 * <li>[array]: array of objects with group property information.</li>
 * </ul>
 * 
 */
public class GroupParser<T extends MapsType>
    extends AbstractParser<Group> {

  /**
   * The parser to use on each internal value in the group.
   */
  private Parser<? extends MapsType> mSubParser;

  /**
   * The default key used in the <code>Map</code> for storing the group.
   */
  private String mKey = "data";

  /**
   * Gets the default key used in the <code>Map</code> for storing the group.
   * <p/>
   * The default value is <code>'data'</code>.
   * 
   * @see Parser#getKey()
   */
  @Override
  public String getKey() {
    // Returns the key given to the constructor, since the constructor always replaces the "data"
    // default.
    return mKey;
  }

  /**
   * Creates a <code>GroupParser</code> initialized with the internal parser to
   * use on the data markers.
   * 
   * @param subParser - the parser to use on internal group markers.
   * @param key - the default key to store results.
   */
  public GroupParser(Parser<? extends MapsType> subParser, String key) {
    // The sub-parser decides the element type; a null sub-parser fails on the first element.
    this.mSubParser = subParser;
    this.mKey = key;
  }

  /**
   * Parses the <code>JSONObject</code> into the target <code>Group</code>.
   * 
   * @param json <code>JSONObject</code> containing the marker info
   * @return the extracted group marker information
   * @throws JSONException if a required property is missing
   */
  @Override
  public Group<MapsType> parse(JSONObject json)
      throws JSONException {
    // The type key sets the group type, and every other key must hold an array; any other value
    // throws.
    Group<MapsType> group = new Group<MapsType>();
    Iterator<String> it = json.keys();
    String key;
    while (it.hasNext()) {
      key = it.next();
      if (key.equals("type")) {
        group.setType(json.getString(key));
      } else {
        Object obj = json.get(key);
        if (obj instanceof JSONArray) {
          // Arrays under several keys are all appended to the same group in key-iteration order.
          parse(group, (JSONArray)obj);
        } else {
          // Any value that is not an array, other than type, aborts the whole parse.
          throw new JSONException("Could not parse data.");
        }
      }
    }
    return group;
  }

  /**
   * Parses the <code>JSONArray</code> into the target <code>Group</code>.
   * 
   * @param array <code>JSONArray</code> containing the group of markers to parse.
   * @return the built <code>Group</code> from the array argument.
   * @throws JSONException if a required property is missing
   */
  @Override
  public Group parse(JSONArray array) throws JSONException {
    Group<MapsType> group = new Group<MapsType>();
    parse(group, array);
    return group;
  }

  /**
   * Method used to build a group from a jsonArray.
   * 
   * @param group - the group to add results to.
   * @param array - the json array to parse.
   * @throws JSONException if a required property is missing.
   */
  @SuppressWarnings("unchecked")
  private void parse(Group group, JSONArray array)
      throws JSONException {
    int m = array.length();
    Object element;
    MapsType item;
    for (int i = 0; i < m; i++) {
      // Nested arrays go to the sub-parser's array form, which throws unless the sub-parser
      // overrides it.
      element = array.get(i);
      if (element instanceof JSONArray) {
        item = mSubParser.parse((JSONArray)element);
      } else {
        // An element that is neither an array nor an object, such as a string, fails the cast.
        item = mSubParser.parse((JSONObject)element);
      }
      // The result is added as returned, so a sub-parser that yields null adds null entries.
      group.add(item);
    }
  }
}
