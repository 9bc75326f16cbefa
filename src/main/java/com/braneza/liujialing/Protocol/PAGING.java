/*
 * Holds a limit and offset pair that is read from and written to JSON under those keys, with limit
 * stored in a column named _limit.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGING")
public class PAGING extends DataBaseModel
{
    /**
     * Only the column name differs; fromJson and toJson use the key limit.
     */
    @Column(name = "_limit")
    public int limit;
    @Column(name = "offset")
    public int offset;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Null input leaves both values unchanged.
        if (jsonObject == null)
            return;

        limit = jsonObject.optInt("limit");

        offset = jsonObject.optInt("offset");

    }
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("limit", limit);
        localItemObject.put("offset", offset);
        return localItemObject;
    }

}
