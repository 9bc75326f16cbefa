/*
 * Holds a PAGING block and an integer version, and moves them between a DataBaseModel table row
 * and a JSONObject keyed "paging" and "version". fromJson fills the fields in place and toJson
 * builds a new object from them.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderListPaidApiRequest")
public class com_cmall_newscenter_api_OrderListPaidApiRequest extends  DataBaseModel{

        @Column(name = "paging")
        public PAGING paging;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	                                                      		{
                // A new PAGING is assigned even when "paging" is absent, in which case
                // optJSONObject hands null to its fromJson.
                PAGING subItem = new PAGING();
                subItem.fromJson(jsonObject.optJSONObject("paging"));
                this.paging = subItem;
            	}
            	        		this.version = jsonObject.optInt("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        	{
	        PAGING itemData = this.paging;
	        // A null paging leaves the key out instead of writing an empty object.
	        if (itemData != null) {
	        JSONObject subItemObject = itemData.toJson();
	        localItemObject.put("paging", subItemObject);
	        	}
        } {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
