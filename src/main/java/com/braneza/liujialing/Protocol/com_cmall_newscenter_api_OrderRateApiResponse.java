/*
 * Reads a response holding a nested SCORED block, a long result code, a message and an integer
 * commented value from JSON, and writes the same keys back in toJson. The nested block is built by
 * SCORED.fromJson and emitted by SCORED.toJson. The scalars use opt getters, so missing keys
 * decode as 0 or an empty string.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderRateApiResponse")
public class com_cmall_newscenter_api_OrderRateApiResponse extends  DataBaseModel{

        @Column(name = "scored")
        public SCORED scored;
        @Column(name = "resultCode")
        public long resultCode;
        @Column(name = "resultMessage")
        public String resultMessage;
        @Column(name = "commented")
        public int commented;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	                                                      		{
                // A SCORED object is assigned even if "scored" is missing; its fromJson then
                // receives null.
                SCORED subItem = new SCORED();
                subItem.fromJson(jsonObject.optJSONObject("scored"));
                this.scored = subItem;
            	}
            	        		this.resultCode = jsonObject.optLong("resultCode");
            	        		this.resultMessage = jsonObject.optString("resultMessage");
            	        		// An absent or non-numeric "commented" decodes as 0, the same as
            	        		// an explicit 0.
            	        		this.commented = jsonObject.optInt("commented");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        	{
	        // The "scored" key appears only when scored is non-null.
	        SCORED itemData = this.scored;
	        if (itemData != null) {
	        JSONObject subItemObject = itemData.toJson();
	        localItemObject.put("scored", subItemObject);
	        	}
        } {
        localItemObject.put("resultCode", this.resultCode);
        	}
         {
        // A null resultMessage is omitted from the output.
        localItemObject.put("resultMessage", this.resultMessage);
        	}
         {
        localItemObject.put("commented", this.commented);
        	}
        return localItemObject;
    }
}
