/*
 * Converts a bare result, a long resultCode and a resultMessage string, to and from JSON under the
 * same key names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressDeleteApiResponse")
public class com_cmall_newscenter_api_AddressDeleteApiResponse extends DataBaseModel {

    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_AddressDeleteApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // A missing resultCode reads as 0 and a missing resultMessage as an empty string, so
            // callers cannot tell an absent code from an explicit 0.
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Both keys are written on every call, except resultMessage when it is null.
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
