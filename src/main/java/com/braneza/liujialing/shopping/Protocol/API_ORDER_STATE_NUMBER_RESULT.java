/*
 * Carries one status counter record and maps it to and from a three-key JSON object. fromJson
 * fills the fields with the lenient opt getters, and toJson writes them back under the same keys.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "API_ORDER_STATE_NUMBER_RESULT")
public class API_ORDER_STATE_NUMBER_RESULT extends DataBaseModel{

	@Column(name = "statusCode")
	public String statusCode;  

	@Column(name = "number")
	public int number;  

	@Column(name = "orderStatus")
	public String orderStatus;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	this.statusCode = jsonObject.optString("statusCode");  
    	// A missing or non-numeric number becomes 0, and a string such as "12" is coerced to 12.
    	this.number = jsonObject.optInt("number");  
    	this.orderStatus = jsonObject.optString("orderStatus");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("statusCode", this.statusCode);  
        localItemObject.put("number", this.number);  
        localItemObject.put("orderStatus", this.orderStatus);  
        return localItemObject;
    }

}
