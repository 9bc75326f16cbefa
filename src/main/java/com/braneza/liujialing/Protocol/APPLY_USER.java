/*
 * Copies three string fields, apply_time, nickname and mobile, between a JSON object and the
 * APPLY_USER table, using the same key names in both directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "APPLY_USER")
public class APPLY_USER extends DataBaseModel
{
    @Column(name = "apply_time")
    public String apply_time;
    @Column(name = "nickname")
    public String nickname;
    @Column(name = "mobile")
    public String mobile;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves the fields as they were, and any absent key becomes an empty
        // string.
        if(jsonObject == null) return;
        apply_time = jsonObject.optString("apply_time");
        nickname = jsonObject.optString("nickname");
        mobile = jsonObject.optString("mobile");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // A null field is left out of the result, since org.json removes keys given null.
        localItemObject.put("apply_time", apply_time);
        localItemObject.put("nickname", nickname);
        localItemObject.put("mobile", mobile);
        return localItemObject;
    }
}
