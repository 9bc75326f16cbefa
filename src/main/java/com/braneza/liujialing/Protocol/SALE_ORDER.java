/*
 * Represents an order: a text total, an id, an order id, a description, a creation time, a numeric
 * state and a list of SALE_PRODUCT_GROUP entries. fromJson reads the scalar keys with the opt
 * getters, then builds one group for each element of the products array, and each group in turn
 * parses its SALE_PRODUCT. toJson reverses this and writes products as an array even when the list
 * is empty.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SALE_ORDER")
public class SALE_ORDER extends DataBaseModel
{
    /**
     * Kept as a String, so optString takes the total as given, including a JSON number.
     */
    @Column(name = "total")
    public String total;
    /**
     * Holds the JSON key id under the column name SALE_ORDER_id, separate from order_id below.
     */
    @Column(name = "SALE_ORDER_id")
    public String id;
    @Column(name = "order_description")
    public String order_description;
    @Column(name = "create_time")
    public String create_time;
    /**
     * Has no column annotation; fromJson fills it from the products array.
     */
    public ArrayList<SALE_PRODUCT_GROUP> products;
    @Column(name = "state")
    public long state;
    @Column(name = "order_id")
    public String order_id;
    /**
     * Starting with an empty list lets toJson run before any parsing.
     */
    public SALE_ORDER() {
        super();
        products = new ArrayList<SALE_PRODUCT_GROUP>();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves every field unchanged.
        if (jsonObject == null)
            return;

        total = jsonObject.optString("total");

        id = jsonObject.optString("id");

        order_description = jsonObject.optString("order_description");

        create_time = jsonObject.optString("create_time");

        // optLong gives 0 when state is missing or not numeric.
        state = jsonObject.optLong("state");

        order_id = jsonObject.optString("order_id");

        // A missing or non-array products key skips the loop. New groups are appended after any
        // already held.
        JSONArray productsArray = jsonObject.optJSONArray("products");
        if (productsArray != null)
        {
            int count = productsArray.length();
            for (int i = 0; i < count; i++)
            {
                // getJSONObject throws JSONException for a non-object element, which leaves the
                // earlier groups in the list.
                JSONObject itemJSONObject = productsArray.getJSONObject(i);

                SALE_PRODUCT_GROUP dataItem = new SALE_PRODUCT_GROUP();
                dataItem.fromJson(itemJSONObject);
                products.add(dataItem);
            }
        }

    }
 /**
  * put drops keys whose String value is still null. state is always written.
  */
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("total", total);
        localItemObject.put("id", id);
        localItemObject.put("order_description", order_description);
        localItemObject.put("create_time", create_time);
        localItemObject.put("state", state);
        localItemObject.put("order_id", order_id);

        // Each group writes its amount and product, so the output nests products under each group.
        JSONArray productsArray = new JSONArray();
        for (int i = 0; i < products.size(); i++)
        {
            SALE_PRODUCT_GROUP productsData = (SALE_PRODUCT_GROUP) products.get(i);
            JSONObject productsDataJSONObject = productsData.toJson();
            productsArray.put(productsDataJSONObject);
        }
        localItemObject.put("products", productsArray);

        return localItemObject;
    }

}
