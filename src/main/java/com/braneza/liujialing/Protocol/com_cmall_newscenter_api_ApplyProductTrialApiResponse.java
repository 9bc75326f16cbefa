/*
 * Reply to a trial application holding a result code, a message and one nested TRIAL_ORDER,
 * converted both ways. The nested part is handled by TRIAL_ORDER's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ApplyProductTrialApiResponse") 
public class com_cmall_newscenter_api_ApplyProductTrialApiResponse extends DataBaseModel{ 

    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码
    /**
     * Stored under the column order_id, but both JSON methods use the key trial_ORDER.
     */
    @Column(name = "order_id") 
	public TRIAL_ORDER trial_ORDER ; //试用单


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
		{
	    	// Always replaced by a new TRIAL_ORDER, even when the key is absent, so it is non-null
	    	// after a non-null parse.
	    	TRIAL_ORDER itemData = new TRIAL_ORDER();
	    	itemData.fromJson(json.optJSONObject("trial_ORDER")); 
	    	this.trial_ORDER = itemData;
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		{
	    	// Leaves the key out only if the field was set to null from outside.
	    	if (this.trial_ORDER != null) {
	    		JSONObject itemData = this.trial_ORDER.toJson();
	    		localItemObject.put("trial_ORDER", itemData);
	    	}
		}
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		return localItemObject;
	}
}
