/*
 * A single property entry of propertyKey, propertyValue and sku_code. It is nested inside
 * GOODS_INFO_FOR_CONFIRM and GOODS_INFO_FOR_QUERY through their sku_property lists. fromJson and
 * toJson use the same three key names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PC_PROPERTY_INFO_FOR_FAMILY")
public class PC_PROPERTY_INFO_FOR_FAMILY extends DataBaseModel{

	@Column(name = "propertyValue")
	public String propertyValue;  

	@Column(name = "propertyKey")
	public String propertyKey;  

	@Column(name = "sku_code")
	public String sku_code;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	// optString falls back to an empty string, so none of these fields is null after fromJson,
    	// and toJson keeps all three keys.
    	this.propertyValue = jsonObject.optString("propertyValue");  
    	this.propertyKey = jsonObject.optString("propertyKey");  
    	this.sku_code = jsonObject.optString("sku_code");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("propertyValue", this.propertyValue);  
        localItemObject.put("propertyKey", this.propertyKey);  
        localItemObject.put("sku_code", this.sku_code);  
        return localItemObject;
    }

}
