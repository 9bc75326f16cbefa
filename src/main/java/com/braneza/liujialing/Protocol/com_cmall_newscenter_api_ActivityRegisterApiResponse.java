/*
 * Maps a response carrying a SCORED object, a long resultCode and a resultMessage to and from
 * JSON, leaving the nested object to SCORED's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityRegisterApiResponse")
public class com_cmall_newscenter_api_ActivityRegisterApiResponse extends DataBaseModel {

    @Column(name = "scored")
    public SCORED scored;
    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivityRegisterApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            SCORED item = new SCORED();
            // scored ends up non-null after any call with non-null jsonData, even when the
            // response had no scored key, because the new SCORED is assigned whatever
            // optJSONObject found.
            item.fromJson(jsonData.optJSONObject("scored"));
            scored = item;
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Only scored is guarded; the two result fields are written on every call.
        if (scored != null) {
            localItemObject.put("scored", scored.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
