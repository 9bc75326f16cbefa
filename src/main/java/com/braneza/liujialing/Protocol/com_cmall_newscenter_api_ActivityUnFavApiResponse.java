/*
 * Maps a response of faved, scored, resultCode, fav_count and resultMessage to and from JSON:
 * fromJson copies the plain values and builds scored through SCORED.fromJson, and toJson writes
 * all five keys, leaving out scored only when it is null.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityUnFavApiResponse")
public class com_cmall_newscenter_api_ActivityUnFavApiResponse extends DataBaseModel {

    @Column(name = "faved")
    public int faved;
    @Column(name = "scored")
    public SCORED scored;
    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "fav_count")
    public int fav_count;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivityUnFavApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // faved and fav_count default to 0 when absent, and resultCode does likewise as a
            // long, so a response lacking it reads as code 0.
            faved = jsonData.optInt("faved");
            SCORED item = new SCORED();
            item.fromJson(jsonData.optJSONObject("scored"));
            // Assigned whether or not optJSONObject found an object, so toJson will include scored
            // after any fromJson on non-null data.
            scored = item;
            resultCode = jsonData.optLong("resultCode");
            fav_count = jsonData.optInt("fav_count");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("faved", faved);
        if (scored != null) {
            localItemObject.put("scored", scored.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("fav_count", fav_count);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
