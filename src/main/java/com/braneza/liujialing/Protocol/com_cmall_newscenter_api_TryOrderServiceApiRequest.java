/*
 * Carries four scalar request fields: amount, product, address and version. Each maps between a
 * JSON key and a table column of the same name, and fromJson and toJson use the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_TryOrderServiceApiRequest")
public class com_cmall_newscenter_api_TryOrderServiceApiRequest extends DataBaseModel {

	@Column(name = "amount")
	public int amount;
	@Column(name = "product")
	public String product;
	@Column(name = "address")
	public String address;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null input returns early without touching any field.
		if (jsonObject == null) {
			return;
		}
		// optInt gives 0 for a missing or non-numeric amount or version; the two string keys give
		// the empty string when missing.
		amount = jsonObject.optInt("amount");
		product = jsonObject.optString("product");
		address = jsonObject.optString("address");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("amount", amount);
		// A null product or address is dropped from the output, because put with a null value
		// removes the key.
		localItemObject.put("product", product);
		localItemObject.put("address", address);
		localItemObject.put("version", version);

		return localItemObject;
	}
}
