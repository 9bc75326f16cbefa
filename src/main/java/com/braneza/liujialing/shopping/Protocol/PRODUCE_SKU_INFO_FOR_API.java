/*
 * Holds one SKU entry of a product, read from and written back to JSON under the same seven key
 * names. fromJson fills the fields and toJson writes them back. The class extends DataBaseModel
 * and marks every field with @Column under its own name.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCE_SKU_INFO_FOR_API")
public class PRODUCE_SKU_INFO_FOR_API extends DataBaseModel {

	@Column(name = "sellPrice")
	public double sellPrice;
	@Column(name = "marketPrice")
	public double marketPrice;
	@Column(name = "skuName")
	public String skuName;
	@Column(name = "disMoney")
	public double disMoney;
	@Column(name = "skuCode")
	public String skuCode;
	@Column(name = "keyValue")
	public String keyValue;
	@Column(name = "stockNumSum")
	public int stockNumSum;

	/**
	 * Returns without touching any field on a null object. A missing or non-numeric price key
	 * leaves NaN, and a missing stockNumSum leaves 0. For example, {"skuCode":"A1"} gives skuCode
	 * A1, skuName "" and stockNumSum 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		sellPrice = jsonObject.optDouble("sellPrice");

		marketPrice = jsonObject.optDouble("marketPrice");

		skuName = jsonObject.optString("skuName");

		disMoney = jsonObject.optDouble("disMoney");

		skuCode = jsonObject.optString("skuCode");

		keyValue = jsonObject.optString("keyValue");

		stockNumSum = jsonObject.optInt("stockNumSum");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("sellPrice", sellPrice);

		localItemObject.put("marketPrice", marketPrice);

		localItemObject.put("skuName", skuName);

		localItemObject.put("disMoney", disMoney);

		localItemObject.put("skuCode", skuCode);

		localItemObject.put("keyValue", keyValue);

		localItemObject.put("stockNumSum", stockNumSum);

		return localItemObject;
	}

}
