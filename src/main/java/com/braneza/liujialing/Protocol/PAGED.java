/*
 * Carries the paging counters total, more and count, copied from JSON by fromJson, written back by
 * toJson, and mapped to columns of the PAGED table.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGED")
public class PAGED extends DataBaseModel
{
    @Column(name = "total")
    public int total;
    @Column(name = "more")
    public int more;
    @Column(name = "count")
    public int count;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves the counters at their current values. Otherwise optInt sets each
        // missing key to 0.
        if (jsonObject == null)
            return;

        total = jsonObject.optInt("total");

        more = jsonObject.optInt("more");

        count = jsonObject.optInt("count");

    }
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("total", total);
        localItemObject.put("more", more);
        localItemObject.put("count", count);
        return localItemObject;
    }

}
