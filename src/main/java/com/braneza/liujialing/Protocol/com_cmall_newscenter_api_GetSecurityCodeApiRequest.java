/*
 * Holds a securityCode, an equipmentId and a version for a request, and converts them to and from
 * an org.json object with flat keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetSecurityCodeApiRequest")
public class com_cmall_newscenter_api_GetSecurityCodeApiRequest extends DataBaseModel {

  	@Column(name = "securityCode")
  	public String securityCode;
  	@Column(name = "equipmentId")
  	public String equipmentId;
  	@Column(name = "version")
  	public int version;
public void fromJson(JSONObject jsonObject) throws JSONException {
        // Null input leaves all three unchanged. Missing strings become empty and a missing
        // version becomes 0.
        if (jsonObject != null) {
            securityCode = jsonObject.optString("securityCode");
            equipmentId = jsonObject.optString("equipmentId");
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // org.json omits any key whose value is null, so strings that were never set do not appear
        // in the output.
        localItemObject.put("securityCode", securityCode);
        localItemObject.put("equipmentId", equipmentId);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
