/*
 * Reads a response made of a faved integer, a fav_count integer, a nested SCORED block, a long
 * result code and a message from JSON, and writes the same keys back. The nested block is decoded
 * and encoded by SCORED's own fromJson and toJson. Scalars use opt getters, so a missing number
 * reads as 0 and a missing message as an empty string.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ProductUnFavApiResponse")
public class com_cmall_newscenter_api_ProductUnFavApiResponse extends  DataBaseModel{

        @Column(name = "scored")
        public SCORED scored;
        @Column(name = "faved")
        public int faved;
        @Column(name = "fav_count")
        public int fav_count;
        @Column(name = "resultCode")
        public long resultCode;
        @Column(name = "resultMessage")
        public String resultMessage;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// An absent or non-numeric "faved" decodes as 0, indistinguishable
            	        		// from an explicit 0.
            	        		this.faved = jsonObject.optInt("faved");
            	                                                      		{
                // A new SCORED is assigned even when "scored" is missing, and its fromJson then
                // gets null.
                SCORED subItem = new SCORED();
                subItem.fromJson(jsonObject.optJSONObject("scored"));
                this.scored = subItem;
            	}
            	        		this.resultCode = jsonObject.optLong("resultCode");
            	        		// fav_count defaults to 0 in the same way.
            	        		this.fav_count = jsonObject.optInt("fav_count");
            	        		this.resultMessage = jsonObject.optString("resultMessage");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        localItemObject.put("faved", this.faved);
        	}
        	{
	        // Only a non-null scored produces a "scored" key.
	        SCORED itemData = this.scored;
	        if (itemData != null) {
	        JSONObject subItemObject = itemData.toJson();
	        localItemObject.put("scored", subItemObject);
	        	}
        } {
        localItemObject.put("resultCode", this.resultCode);
        	}
         {
        localItemObject.put("fav_count", this.fav_count);
        	}
         {
        // A null resultMessage is omitted, since put removes a null-valued key.
        localItemObject.put("resultMessage", this.resultMessage);
        	}
        return localItemObject;
    }
}
