/*
 * Carries a list of PHOTO entries together with text, order, skuid and version, and converts them
 * to and from JSON. fromJson appends each element of "photos" through PHOTO.fromJson and reads the
 * scalars with opt getters, so absent keys become empty strings or 0. toJson writes the list back
 * as an array and the scalars under the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderRateApiRequest")
public class com_cmall_newscenter_api_OrderRateApiRequest extends  DataBaseModel{

        public ArrayList<PHOTO>photos = new ArrayList<PHOTO>();
        @Column(name = "text")
        public String text;
        /**
         * The table column is order_id, while fromJson and toJson use the JSON key "order".
         */
        @Column(name = "order_id")
        public String order;
        @Column(name = "skuid")
        public String skuid;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		                        {
		        // When "photos" is missing or is not an array, the existing list is left as it is.
		        JSONArray jsonArray = jsonObject.optJSONArray("photos");
		        if (jsonArray != null) {
		            int size = jsonArray.length();
		            // Photos are appended, not replaced, so repeated decoding accumulates them. A
		            // non-object element makes getJSONObject throw JSONException after the earlier
		            // photos were added.
		            for (int i = 0; i < size; i++) {
		                JSONObject subItemObject = jsonArray.getJSONObject(i);
		                PHOTO subItem = new PHOTO();
		                subItem.fromJson(subItemObject);
		                this.photos.add(subItem);
		            }
		        }
	        }
            	        		this.text = jsonObject.optString("text");
            	        		this.order = jsonObject.optString("order");
            	        		this.skuid = jsonObject.optString("skuid");
            	        		this.version = jsonObject.optInt("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        // "photos" is always written, as [] for an empty list; photos itself must not be null.
        JSONArray itemJSONArray = new JSONArray();
        ArrayList<PHOTO> listData = this.photos;
            for (int i = 0; i < listData.size(); i++) {
                PHOTO itemData = (PHOTO) listData.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
        localItemObject.put("photos", itemJSONArray);
        } {
        localItemObject.put("text", this.text);
        	}
         {
        // A null text, order or skuid is left out of the output, because put removes a key whose
        // value is null.
        localItemObject.put("order", this.order);
        	}
         {
        localItemObject.put("skuid", this.skuid);
        	}
         {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
