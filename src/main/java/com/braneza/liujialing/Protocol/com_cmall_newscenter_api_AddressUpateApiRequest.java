/*
 * Request carrying one nested ADDRESS plus a protocol version, converted both ways; the nested
 * address is parsed and written by ADDRESS's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressUpateApiRequest") 
public class com_cmall_newscenter_api_AddressUpateApiRequest extends DataBaseModel{ 

    @Column(name = "address") 
	public ADDRESS address ; 
    @Column(name = "version") 
	public int version ;   //版本号


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
		{
	    	// A new ADDRESS is built and assigned even when the key is missing, so address is
	    	// non-null after any non-null parse.
	    	ADDRESS itemData = new ADDRESS();
	    	itemData.fromJson(json.optJSONObject("address")); 
	    	this.address = itemData;
		}
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		{
	    	// Covers an address set to null directly; the key is then left out instead of written.
	    	if (this.address != null) {
	    		JSONObject itemData = this.address.toJson();
	    		localItemObject.put("address", itemData);
	    	}
		}
		localItemObject.put("version", this.version);  //版本号
		return localItemObject;
	}
}
