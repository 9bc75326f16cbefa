/*
 * Holds an order-confirm request: the order type, a version number and the goods, each a
 * GOODS_INFO_FOR_ADD that converts itself to and from JSON. toJson builds the body under the keys
 * order_type, version and goods, and fromJson reads the same shape back.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods to confirm an order for.
 */
@Table(name = "com_cmall_familyhas_api_APiOrderConfirmRequest")
public class com_cmall_familyhas_api_APiOrderConfirmRequest extends DataBaseModel
{
    @Column(name = "order_type")
    public String order_type;
    @Column(name = "version")
    public int version;
    /**
     * Initialised empty, so toJson always writes a "goods" array, which is [] when no goods were
     * added.
     */
    public ArrayList<GOODS_INFO_FOR_ADD> goods = new ArrayList<GOODS_INFO_FOR_ADD>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        order_type = jsonObject.optString("order_type");
        // A missing version reads as 0.
        version = jsonObject.optInt("version");

        JSONArray goodsArray = jsonObject.optJSONArray("goods");
        if (goodsArray != null)
        {
            for (int i = 0; i < goodsArray.length(); i++)
            {
                GOODS_INFO_FOR_ADD item = new GOODS_INFO_FOR_ADD();
                // Throws JSONException if an entry is not an object. The goods read before that
                // entry stay in the list.
                item.fromJson(goodsArray.getJSONObject(i));
                goods.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // A null order_type leaves its key out, because put with a null value removes the mapping.
        localItemObject.put("order_type", order_type);
        localItemObject.put("version", version);

        JSONArray goodsArray = new JSONArray();
        for (GOODS_INFO_FOR_ADD item : goods)
        {
            goodsArray.put(item.toJson());
        }
        localItemObject.put("goods", goodsArray);
        return localItemObject;
    }
}
