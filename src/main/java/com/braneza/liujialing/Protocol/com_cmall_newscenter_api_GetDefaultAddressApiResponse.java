/*
 * Holds an ADDRESS block with a result code and message, and converts them to and from org.json
 * objects. The nested address is handed to ADDRESS's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetDefaultAddressApiResponse")
public class com_cmall_newscenter_api_GetDefaultAddressApiResponse extends DataBaseModel {

  	@Column(name = "address")
  	public ADDRESS address;
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            ADDRESS addressObj;
            addressObj = new ADDRESS();
            // Null is passed on when "address" is absent, yet a new ADDRESS is still assigned, so
            // address is never null after a non-null parse.
            addressObj.fromJson(jsonObject.optJSONObject("address"));
                address = addressObj;
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Skipped only when address is null, as before any parse, so the key is left out instead
        // of written as null.
        if(address != null) {
            localItemObject.put("address", address.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        // A null resultMessage produces no key.
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
