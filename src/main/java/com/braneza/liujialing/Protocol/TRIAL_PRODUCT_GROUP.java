/*
 * Pairs a TRIAL_PRODUCT with an amount and converts both to and from JSON, with the product
 * handled by TRIAL_PRODUCT's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TRIAL_PRODUCT_GROUP")
public class TRIAL_PRODUCT_GROUP extends DataBaseModel{

	@Column(name = "amount")
	public int amount;
	@Column(name = "product")
	public TRIAL_PRODUCT product;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			amount = jsonObject.optInt("amount");
			// TRIAL_PRODUCT.fromJson ignores null, so a missing or non-object "product" still
			// yields an empty product, which toJson then writes out.
			TRIAL_PRODUCT obj_product = new TRIAL_PRODUCT();
			obj_product.fromJson(jsonObject.optJSONObject("product"));
			product = obj_product;
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("amount", amount);
		if (product != null) {
			itemObject.put("product", product.toJson());
		}

		return itemObject;
	}

}
