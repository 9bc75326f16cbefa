/*
 * Holds the reply to posting an activity: a result code, a message and the resulting ACTIVITY.
 * Each field is read from or written to an org.json object. The nested object goes through
 * ACTIVITY's fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserPostActivityApiResponse")

public class com_cmall_newscenter_api_UserPostActivityApiResponse extends DataBaseModel {


    @Column(name="activity")
    public ACTIVITY activity ;
    @Column(name="resultCode")
    public long resultCode ;
    @Column(name="resultMessage")
    public String resultMessage ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // Absent keys leave resultCode at 0 and resultMessage as an empty string.
            this.resultCode = jsonObject.optLong("resultCode");
            this.resultMessage = jsonObject.optString("resultMessage");
            // The activity model is created even when the key is absent, so toJson after parsing
            // always writes an activity entry.
            ACTIVITY ACTIVITY_model = new ACTIVITY();
            JSONObject ACTIVITY_Json = jsonObject.optJSONObject("activity");
            ACTIVITY_model.fromJson(ACTIVITY_Json);
            this.activity = ACTIVITY_model;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // resultCode is always present in the output; resultMessage is omitted when null, since
        // put removes null-valued keys.
        localItemObject.put("resultCode",resultCode);
        localItemObject.put("resultMessage",resultMessage);
        if(activity != null){
            localItemObject.put("activity",activity.toJson());
        }
        return localItemObject;
    }

}
