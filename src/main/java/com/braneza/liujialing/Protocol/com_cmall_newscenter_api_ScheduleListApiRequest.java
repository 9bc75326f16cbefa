/*
 * Holds a column string, a PAGING block and an integer version, and converts them to and from JSON
 * with one key per field. Each field is read independently in fromJson, and toJson writes the same
 * keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ScheduleListApiRequest")
public class com_cmall_newscenter_api_ScheduleListApiRequest extends  DataBaseModel{

        @Column(name = "column")
        public String column;
        @Column(name = "paging")
        public PAGING paging;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// An absent "column" reads as an empty string, not null.
            	        		this.column = jsonObject.optString("column");
            	                                                      		{
                // paging always receives a fresh PAGING, even if the key is missing;
                // PAGING.fromJson then gets null.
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
        // A null column is dropped from the output by put.
        localItemObject.put("column", this.column);
        	}
        	{
	        PAGING itemData = this.paging;
	        // A null paging writes no "paging" key.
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
