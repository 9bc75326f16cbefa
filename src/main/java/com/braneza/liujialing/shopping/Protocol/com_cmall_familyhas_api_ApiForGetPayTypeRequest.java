/*
 * Request for the pay types available in a district. It carries a district code and a version,
 * mapped to and from JSON keys of the same names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiForGetPayTypeRequest")
public class com_cmall_familyhas_api_ApiForGetPayTypeRequest extends DataBaseModel
{
	@Column(name = "district_code")
	public String district_code;
	@Column(name = "version")
    public int version;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// Missing keys give an empty district_code and a version of 0. A null input keeps the
        	// current values.
        	district_code = jsonObject.optString("district_code");
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // If district_code is null, put removes the key, so the body carries only version.
        localItemObject.put("district_code", district_code);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
