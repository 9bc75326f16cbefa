/*
 * Result of the pay-type query. It holds pay_type plus a result code and message. fromJson reads
 * all three from a JSONObject, and toJson writes them back under the same keys.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiForGetPayTypeResponse")
public class com_cmall_familyhas_api_ApiForGetPayTypeResponse extends DataBaseModel
{
	@Column(name = "pay_type")
	public String pay_type;
	@Column(name = "resultCode")
    public long resultCode;
	@Column(name = "resultMessage")
    public String resultMessage;
  
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// Absent string keys read as empty strings and an absent resultCode reads as 0. A null
        	// input leaves every field as it was.
        	pay_type = jsonObject.optString("pay_type");
        	resultCode = jsonObject.optLong("resultCode");
        	resultMessage = jsonObject.optString("resultMessage");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // Null String fields are dropped by put, so the output may lack pay_type or resultMessage,
        // whereas resultCode is always written.
        localItemObject.put("pay_type", pay_type);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
