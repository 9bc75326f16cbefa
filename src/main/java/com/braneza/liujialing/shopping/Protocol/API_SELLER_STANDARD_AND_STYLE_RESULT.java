/*
 * A single key and value pair used as one spec entry by the order detail and seller list records.
 * It is parsed and serialized under the same two key names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "API_SELLER_STANDARD_AND_STYLE_RESULT")
public class API_SELLER_STANDARD_AND_STYLE_RESULT extends DataBaseModel{

	@Column(name = "standardAndStyleKey")
	public String standardAndStyleKey;  

	@Column(name = "standardAndStyleValue")
	public String standardAndStyleValue;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	// optString falls back to an empty string rather than null, so an entry filled here always
    	// serializes both keys.
    	this.standardAndStyleKey = jsonObject.optString("standardAndStyleKey");  
    	this.standardAndStyleValue = jsonObject.optString("standardAndStyleValue");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("standardAndStyleKey", this.standardAndStyleKey);  
        localItemObject.put("standardAndStyleValue", this.standardAndStyleValue);  
        return localItemObject;
    }

}
