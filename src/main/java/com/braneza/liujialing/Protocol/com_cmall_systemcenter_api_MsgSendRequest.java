/*
 * Holds a message-send request made of send_type and mobile strings plus an integer version,
 * converted to and from org.json objects under the same key names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_systemcenter_api_MsgSendRequest")

public class com_cmall_systemcenter_api_MsgSendRequest extends DataBaseModel {

    @Column(name="send_type")
    public String send_type ;
    @Column(name="mobile")
    public String mobile ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // Missing keys give empty strings for send_type and mobile and 0 for version.
            this.send_type = jsonObject.optString("send_type");
            this.mobile = jsonObject.optString("mobile");
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // If send_type or mobile is null, put leaves that key out.
        localItemObject.put("send_type",send_type);
        localItemObject.put("mobile",mobile);
        localItemObject.put("version",version);
        return localItemObject;
    }

}
