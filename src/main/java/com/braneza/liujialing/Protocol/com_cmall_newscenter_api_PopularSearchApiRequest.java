/*
 * Holds a search keyword, a PAGING block and an integer version, and converts them to and from
 * JSON with matching keys. Each key is read and written independently, so the order of the steps
 * has no effect on the result.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_PopularSearchApiRequest")
public class com_cmall_newscenter_api_PopularSearchApiRequest extends  DataBaseModel{

        @Column(name = "paging")
        public PAGING paging;
        @Column(name = "keyword")
        public String keyword;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// An absent "keyword" becomes an empty string rather than null.
            	        		this.keyword = jsonObject.optString("keyword");
            	                                                      		{
                // paging is replaced with a new PAGING even when the key is absent; optJSONObject
                // then passes null to its fromJson.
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
        // A null keyword is dropped, since put removes a key mapped to null.
        localItemObject.put("keyword", this.keyword);
        	}
        	{
	        PAGING itemData = this.paging;
	        // A null paging is skipped rather than written.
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
