/*
 * Holds a ranking entry made of a title, an order and a change value, converted to and from JSON
 * under those keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "RANK")
public class RANK extends DataBaseModel
{
    @Column(name = "title")
    public String title;
    /**
     * The JSON key order is stored in a column named order_id.
     */
    @Column(name = "order_id")
    public int order;
    @Column(name = "change")
    public int change;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves all three fields unchanged.
        if (jsonObject == null)
            return;

        title = jsonObject.optString("title");

        order = jsonObject.optInt("order");

        // optInt gives 0 when the key is missing or not numeric, so an absent change reads as 0.
        change = jsonObject.optInt("change");

    }
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("title", title);
        localItemObject.put("order", order);
        localItemObject.put("change", change);
        return localItemObject;
    }

}
