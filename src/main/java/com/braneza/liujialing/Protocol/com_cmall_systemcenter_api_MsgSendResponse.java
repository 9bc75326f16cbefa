/*
 * Holds a bare result: a long code and a message string, read from and written to org.json
 * objects.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_systemcenter_api_MsgSendResponse")

public class com_cmall_systemcenter_api_MsgSendResponse extends DataBaseModel {


    @Column(name="resultCode")
    public long resultCode ;
    @Column(name="resultMessage")
    public String resultMessage ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // An absent resultCode reads as 0 and an absent resultMessage as an empty string.
            this.resultCode = jsonObject.optLong("resultCode");
            this.resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("resultCode",resultCode);
        // A null message is omitted, since put removes null-valued keys.
        localItemObject.put("resultMessage",resultMessage);
        return localItemObject;
    }

}
