/*
 * Holds a page of ACTIVITY entries with a PAGED block and a result code and message, and converts
 * them to and from org.json objects. Parsing reads paged, then resultCode, then the activities
 * array, then resultMessage, and toJson writes the keys in the same order. Each nested element is
 * converted by its own type's fromJson or toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_CommunityListActivityApiResponse")
public class com_cmall_newscenter_api_CommunityListActivityApiResponse extends DataBaseModel {

  	@Column(name = "paged")
  	public PAGED paged;
  	@Column(name = "resultCode")
  	public long resultCode;
	public ArrayList<ACTIVITY> activities = new ArrayList<ACTIVITY>();
  	@Column(name = "resultMessage")
  	public String resultMessage;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            PAGED pagedObj;
            pagedObj = new PAGED();
            pagedObj.fromJson(jsonObject.optJSONObject("paged"));
                paged = pagedObj;
            // Read before the array, so it is already set if an element later fails to parse,
            // while resultMessage is not.
            resultCode = jsonObject.optLong("resultCode");
            JSONArray subItemArray = jsonObject.optJSONArray("activities");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // Throws JSONException for an element that is not an object.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    ACTIVITY subItem = new ACTIVITY();
                    subItem.fromJson(subItemObject);
                    activities.add(subItem);
                }
            }
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        if(paged != null) {
            localItemObject.put("paged", paged.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        JSONArray itemJSONArray = new JSONArray();
        // Order is kept. An empty list writes an empty "activities" array rather than leaving the
        // key out.
        for (int i = 0; i < activities.size(); i++) {
            ACTIVITY itemData = activities.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("activities", itemJSONArray);
        // org.json leaves out a null resultMessage.
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
