/*
 * Holds a detail reply: a result code, a message and one ACTIVITY stored under the key
 * "activitie", read from and written to org.json objects. The same key is used in both directions,
 * so a parsed object written back keeps that name.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse extends DataBaseModel {


    @Column(name="activitie")
    public ACTIVITY activitie ;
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
            // The model is created for every non-null input, so after parsing, toJson always
            // writes "activitie"; when the key is absent, ACTIVITY.fromJson receives null.
            ACTIVITY ACTIVITY_model = new ACTIVITY();
            JSONObject ACTIVITY_Json = jsonObject.optJSONObject("activitie");
            ACTIVITY_model.fromJson(ACTIVITY_Json);
            this.activitie = ACTIVITY_model;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // resultCode is always written; a null resultMessage is dropped because put removes
        // null-valued keys.
        localItemObject.put("resultCode",resultCode);
        localItemObject.put("resultMessage",resultMessage);
        if(activitie != null){
            localItemObject.put("activitie",activitie.toJson());
        }
        return localItemObject;
    }

}
