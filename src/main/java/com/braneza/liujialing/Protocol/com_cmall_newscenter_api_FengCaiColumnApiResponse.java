/*
 * Holds a list of COLUMN entries with a result code and message, and converts them to and from
 * org.json objects. Each array element is built or written by COLUMN's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_FengCaiColumnApiResponse")
public class com_cmall_newscenter_api_FengCaiColumnApiResponse extends DataBaseModel {

	public ArrayList<COLUMN> columns = new ArrayList<COLUMN>();
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
/**
 * A null argument changes nothing.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = jsonObject.optJSONArray("columns");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // An element that is not an object throws JSONException. This happens after
                    // the earlier elements were added and before resultCode is read.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    COLUMN subItem = new COLUMN();
                    subItem.fromJson(subItemObject);
                    columns.add(subItem);
                }
            }
            // Missing values become 0 and an empty string.
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // A null element would throw NullPointerException. An empty list writes "columns" as an
        // empty array.
        for (int i = 0; i < columns.size(); i++) {
            COLUMN itemData = columns.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("columns", itemJSONArray);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
