/*
 * Request for the SKU data of one product. It maps productCode and version to and from JSON keys
 * that share their names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiGetSkuInfoRequest")
public class com_cmall_familyhas_api_ApiGetSkuInfoRequest extends DataBaseModel
{
	@Column(name = "productCode")
    public String productCode;
	@Column(name = "version")
    public int version;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// A missing productCode reads as an empty string and a missing version as 0. A null
        	// input changes nothing.
        	productCode = jsonObject.optString("productCode");
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // A null productCode is removed by put rather than sent as null.
        localItemObject.put("productCode", productCode);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
