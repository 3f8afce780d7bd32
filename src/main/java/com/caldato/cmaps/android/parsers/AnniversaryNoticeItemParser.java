/*
 * Reads a notice JSON object into a NoticeItem, copying each present key into its setter; only
 * "id" is read without a presence check. Timestamps arrive as millisecond strings and become
 * Dates, and "geometry" is handed to the shared MapPointParser.
 */
package com.caldato.cmaps.android.parsers;

import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.util.JSONUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AnniversaryNoticeItemParser extends AbstractParser<NoticeItem> {

  /**
   * MapPointParser keeps no state between calls, so one instance serves every parse.
   */
  final MapPointParser parser = new MapPointParser();

  @Override
  public String getKey() {
    return "notice";
  }

  @Override
  public NoticeItem parse(JSONObject json) throws JSONException {
    NoticeItem obj = new NoticeItem();

    obj.setId(JSONUtils.getString(json, "id"));
    if(json.has("title")){
      obj.setTitle(JSONUtils.getString(json, "title"));
    }
    if(json.has("time")){
      // The value is read as text and parsed as milliseconds since the epoch, so "1000" gives a
      // Date one second after it. Text that is not a number throws NumberFormatException, which is
      // not a JSONException.
      obj.setTime(new Date(Long.valueOf(JSONUtils.getString(json, "time"))));
    }
    if(json.has("releaseTime")){
      obj.setReleaseTime(new Date(Long.valueOf(JSONUtils.getString(json, "releaseTime"))));
    }
    if(json.has("address")){
      obj.setAddress(JSONUtils.getString(json, "address"));
    }
    if(json.has("participant")){
      obj.setParticipant(JSONUtils.getString(json, "participant"));
    }
    if(json.has("content")){
      obj.setContent(JSONUtils.getString(json, "content"));
    }
    // The isNull check keeps a JSON null geometry away from getJSONObject, which would throw on
    // it.
    if(json.has("geometry") && !json.isNull("geometry")){
      obj.setGeometry(parser.parse(json.getJSONObject("geometry")));
    }
    if(json.has("speaker")){
      obj.setSpeaker(JSONUtils.getString(json, "speaker"));
    }
    if(json.has("url")){
      obj.setUrl(JSONUtils.getString(json, "url"));
    }
    return obj;
  }
}
