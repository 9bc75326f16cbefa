/*
 * Result of the confirm-receipt call. It holds a result code and message, which fromJson reads
 * from a JSONObject and toJson writes back under the same keys. A null input leaves the fields
 * untouched.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse")
public class com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse extends DataBaseModel
{
	@Column(name = "resultCode")
    public long resultCode;
	@Column(name = "resultMessage")
    public String resultMessage;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// A missing resultCode becomes 0, and a missing resultMessage becomes an empty string.
        	resultCode = jsonObject.optLong("resultCode");
        	resultMessage = jsonObject.optString("resultMessage");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // A null resultMessage is omitted from the output, while resultCode is always present.
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
