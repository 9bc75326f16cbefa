/*
 * Holds a detail URL string with a result code and message, and maps all three to and from flat
 * keys of an org.json object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetColumnDetailUrlApiResponse")
public class com_cmall_newscenter_api_GetColumnDetailUrlApiResponse extends DataBaseModel {

  	@Column(name = "column_detail_url")
  	public String column_detail_url;
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
/**
 * Null input leaves the fields untouched. An absent key gives an empty string for each string
 * field and 0 for resultCode, so after a non-null parse the strings are never null.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            column_detail_url = jsonObject.optString("column_detail_url");
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // org.json omits null strings rather than writing them as null.
        localItemObject.put("column_detail_url", column_detail_url);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
