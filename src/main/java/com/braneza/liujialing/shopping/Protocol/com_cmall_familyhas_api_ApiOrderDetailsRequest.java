/*
 * Request for the details of one order. It carries a buyer code, an order code and a version, each
 * mapped to and from a JSON key of the same name.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiOrderDetailsRequest")
public class com_cmall_familyhas_api_ApiOrderDetailsRequest extends DataBaseModel
{
	@Column(name = "buyer_code")
	public String buyer_code;
	@Column(name = "order_code")
	public String order_code;
	@Column(name = "version")
    public int version;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// Absent keys give empty strings for both codes and 0 for version. A null input keeps
        	// the current values.
        	buyer_code = jsonObject.optString("buyer_code");
        	order_code = jsonObject.optString("order_code");
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // Each null code is dropped by put, so a request built without codes sends only version.
        localItemObject.put("buyer_code", buyer_code);
        localItemObject.put("order_code", order_code);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
