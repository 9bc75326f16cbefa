/*
 * Request naming an address by its number, with a protocol version, converted to and from a flat
 * JSON object with two keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressSelectApiRequest") 
public class com_cmall_newscenter_api_AddressSelectApiRequest extends DataBaseModel{ 

    @Column(name = "version") 
	public int version ;   //版本号
    @Column(name = "address") 
	public String address ;   //地址编号


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			// optString and optInt return defaults instead of throwing when a key is missing, so a
			// partial object still parses.
			this.address = json.optString("address");  //地址编号
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("address", this.address);  //地址编号
		localItemObject.put("version", this.version);  //版本号
		return localItemObject;
	}
}
