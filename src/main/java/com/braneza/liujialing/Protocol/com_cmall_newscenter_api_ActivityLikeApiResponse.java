/*
 * Maps a response between JSON and fields: fromJson fills scored through SCORED.fromJson and
 * copies like_count, liked, resultCode and resultMessage, while toJson writes the same keys and
 * skips scored when it is null.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityLikeApiResponse")
public class com_cmall_newscenter_api_ActivityLikeApiResponse extends DataBaseModel {

    @Column(name = "scored")
    public SCORED scored;
    @Column(name = "like_count")
    public int like_count;
    @Column(name = "liked")
    public int liked;
    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivityLikeApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            SCORED item = new SCORED();
            // Whatever optJSONObject returns, including null for a missing or non-object key, is
            // passed to SCORED.fromJson, and scored is always given the new instance.
            item.fromJson(jsonData.optJSONObject("scored"));
            scored = item;
            // Counts and flags default to 0 when absent or not numeric, and resultMessage defaults
            // to an empty string.
            like_count = jsonData.optInt("like_count");
            liked = jsonData.optInt("liked");
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (scored != null) {
            localItemObject.put("scored", scored.toJson());
        }
        localItemObject.put("like_count", like_count);
        localItemObject.put("liked", liked);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
