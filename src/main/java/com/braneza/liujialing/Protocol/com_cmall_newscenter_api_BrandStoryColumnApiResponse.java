/*
 * Holds a list of COLUMN entries plus a result code and message, and maps them to and from
 * org.json objects. fromJson builds each COLUMN from its array element by calling that type's
 * fromJson. toJson calls each COLUMN's toJson to rebuild the array.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandStoryColumnApiResponse")
public class com_cmall_newscenter_api_BrandStoryColumnApiResponse extends DataBaseModel {

	public ArrayList<COLUMN> columns = new ArrayList<COLUMN>();
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = jsonObject.optJSONArray("columns");
            // A missing or non-array "columns" value skips the loop and leaves the list as it was.
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // An element that is not an object throws JSONException. Elements read before
                    // it stay in the list, and resultCode and resultMessage are not read.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    COLUMN subItem = new COLUMN();
                    subItem.fromJson(subItemObject);
                    columns.add(subItem);
                }
            }
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // A null element would throw NullPointerException at toJson. An empty list writes an empty
        // array.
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
