/*
 * Maps a response between JSON and fields: fromJson reads shared, scored, share_count, resultCode
 * and resultMessage, passing the scored object to SCORED.fromJson, and toJson writes them back
 * under the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityShareApiResponse")
public class com_cmall_newscenter_api_ActivityShareApiResponse extends DataBaseModel {

    @Column(name = "shared")
    public int shared;
    @Column(name = "scored")
    public SCORED scored;
    @Column(name = "share_count")
    public int share_count;
    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivityShareApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Numeric fields take 0 when their key is absent or not a number, so a missing shared
            // cannot be told apart from an explicit 0.
            shared = jsonData.optInt("shared");
            SCORED item = new SCORED();
            // SCORED.fromJson receives null when scored is missing or not an object, and the field
            // still gets the new instance.
            item.fromJson(jsonData.optJSONObject("scored"));
            scored = item;
            share_count = jsonData.optInt("share_count");
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("shared", shared);
        if (scored != null) {
            localItemObject.put("scored", scored.toJson());
        }
        localItemObject.put("share_count", share_count);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
