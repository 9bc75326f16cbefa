/*
 * Maps a feed column between JSON and its id, name and type fields, using the same keys in both
 * directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A column of feeds (type is an ENUM_COLUMN_TYPE value).
 */
@Table(name = "COLUMN")
public class COLUMN extends DataBaseModel
{
    @Column(name = "id")
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "type")
    public int type;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves every field as it was.
        if (jsonObject == null)
            return;

        // optString gives "" for a missing key and optInt gives 0, so a partial object parses
        // without an exception.
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        type = jsonObject.optInt("type");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("name", name);
        localItemObject.put("type", type);
        return localItemObject;
    }
}
