/*
 * Reply to the address-selection request carrying only a result code and message, converted both
 * ways with org.json under keys that match the field names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressSelectApiResponse") 
public class com_cmall_newscenter_api_AddressSelectApiResponse extends DataBaseModel{ 

    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		// A null argument leaves both fields untouched rather than resetting them.
		if (json == null) {
			return;
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		// resultMessage is put as is, and org.json drops a key whose value is null, so an unset
		// message is left out of the output.
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		return localItemObject;
	}
}
