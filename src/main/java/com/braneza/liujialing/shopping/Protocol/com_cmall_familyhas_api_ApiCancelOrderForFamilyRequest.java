/*
 * Request body for cancelling an order. It carries an order code and a version, both read from and
 * written to JSON under keys that match the field names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest")
public class com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest extends DataBaseModel
{
	@Column(name = "order_code")
	public String order_code;
	@Column(name = "version")
    public int version;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// A missing key leaves order_code as an empty string and version as 0. A null input
        	// leaves both fields unchanged.
        	order_code = jsonObject.optString("order_code");
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // If order_code is null, put drops the key, so the output then holds only version.
        localItemObject.put("order_code", order_code);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
