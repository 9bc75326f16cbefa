/*
 * Pairs a quantity with one SALE_PRODUCT and converts the pair to and from JSON. SALE_ORDER builds
 * one of these for each element of its products array.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SALE_PRODUCT_GROUP")
public class SALE_PRODUCT_GROUP extends DataBaseModel
{
    @Column(name = "amount")
    public int amount;
    @Column(name = "product")
    public SALE_PRODUCT product;
    public SALE_PRODUCT_GROUP() {
        super();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves both fields unchanged.
        if (jsonObject == null)
            return;

        // optInt sets amount to 0 when the key is missing.
        amount = jsonObject.optInt("amount");

        // A SALE_PRODUCT is made even without a product key. Its fromJson returns at once on null,
        // so product holds defaults, not null.
        JSONObject productJSON = jsonObject.optJSONObject("product");
        SALE_PRODUCT productObject = new SALE_PRODUCT();
        productObject.fromJson(productJSON);
        product = productObject;

    }
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("amount", amount);
        // product is null only if fromJson has not run on this instance or it was assigned null;
        // the key is then omitted.
        if (product != null)
        {
            localItemObject.put("product", product.toJson());
        }
        return localItemObject;
    }

}
