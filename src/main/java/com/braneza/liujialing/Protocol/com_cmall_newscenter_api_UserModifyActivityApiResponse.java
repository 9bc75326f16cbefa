/*
 * Holds the reply to an activity modification: a result code, a message and an ACTIVITY object.
 * The fields are read from and written to org.json objects. Reading and writing the nested
 * activity are left to ACTIVITY's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserModifyActivityApiResponse")

public class com_cmall_newscenter_api_UserModifyActivityApiResponse extends DataBaseModel {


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
            this.resultCode = jsonObject.optLong("resultCode");
            this.resultMessage = jsonObject.optString("resultMessage");
            // An ACTIVITY is created for every non-null input, so after parsing, activity passes
            // the null check in toJson; a missing key hands null to its fromJson.
            ACTIVITY ACTIVITY_model = new ACTIVITY();
            JSONObject ACTIVITY_Json = jsonObject.optJSONObject("activity");
            ACTIVITY_model.fromJson(ACTIVITY_Json);
            this.activity = ACTIVITY_model;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("resultCode",resultCode);
        // A null resultMessage is dropped from the output, because put removes a key given null.
        localItemObject.put("resultMessage",resultMessage);
        if(activity != null){
            localItemObject.put("activity",activity.toJson());
        }
        return localItemObject;
    }

}
