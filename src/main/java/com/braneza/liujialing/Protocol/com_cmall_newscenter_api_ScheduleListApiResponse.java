/*
 * Decodes a response containing a nested PAGED block, an array of SCHEDULE items, a long result
 * code and a message, and encodes the same shape back. Nested objects and list elements each go
 * through their own type's fromJson/toJson. Scalars are read with opt getters, so missing keys
 * give 0 or an empty string. toJson always emits a "schedules" array.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ScheduleListApiResponse")
public class com_cmall_newscenter_api_ScheduleListApiResponse extends  DataBaseModel{

        public ArrayList<SCHEDULE>schedules = new ArrayList<SCHEDULE>();
        @Column(name = "paged")
        public PAGED paged;
        @Column(name = "resultCode")
        public long resultCode;
        @Column(name = "resultMessage")
        public String resultMessage;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	                                                      		{
                // paged is replaced with a new PAGED on each call, whether or not "paged" is
                // present.
                PAGED subItem = new PAGED();
                subItem.fromJson(jsonObject.optJSONObject("paged"));
                this.paged = subItem;
            	}
            	        		                        {
		        // A missing or non-array "schedules" leaves the list unchanged.
		        JSONArray jsonArray = jsonObject.optJSONArray("schedules");
		        if (jsonArray != null) {
		            int size = jsonArray.length();
		            // Items are appended after any already held, so decoding twice into the same
		            // object duplicates them. A non-object element makes getJSONObject throw
		            // JSONException after earlier items were added.
		            for (int i = 0; i < size; i++) {
		                JSONObject subItemObject = jsonArray.getJSONObject(i);
		                SCHEDULE subItem = new SCHEDULE();
		                subItem.fromJson(subItemObject);
		                this.schedules.add(subItem);
		            }
		        }
	        }
            	        		// resultCode defaults to 0 when absent.
            	        		this.resultCode = jsonObject.optLong("resultCode");
            	        		this.resultMessage = jsonObject.optString("resultMessage");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        	{
	        PAGED itemData = this.paged;
	        if (itemData != null) {
	        JSONObject subItemObject = itemData.toJson();
	        localItemObject.put("paged", subItemObject);
	        	}
        }
         {
        // Emits the list in index order, as [] when empty; a null schedules field would throw a
        // NullPointerException.
        JSONArray itemJSONArray = new JSONArray();
        ArrayList<SCHEDULE> listData = this.schedules;
            for (int i = 0; i < listData.size(); i++) {
                SCHEDULE itemData = (SCHEDULE) listData.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
        localItemObject.put("schedules", itemJSONArray);
        } {
        localItemObject.put("resultCode", this.resultCode);
        	}
         {
        // put removes the key when resultMessage is null, so it is then omitted.
        localItemObject.put("resultMessage", this.resultMessage);
        	}
        return localItemObject;
    }
}
