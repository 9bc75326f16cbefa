/*
 * Holds an int version for a request and converts it to and from org.json.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetDefaultAddressApiRequest")
public class com_cmall_newscenter_api_GetDefaultAddressApiRequest extends DataBaseModel {

  	@Column(name = "version")
  	public int version;
/**
 * Does nothing on null. Otherwise version becomes 0 when the key is missing or not numeric.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Always written, even when version is 0.
        localItemObject.put("version", version);
        return localItemObject;
    }
}
