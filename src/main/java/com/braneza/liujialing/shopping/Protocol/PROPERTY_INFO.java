/*
 * Holds one key/value pair describing a product, read from and written to JSON under the keys
 * propertykey and propertyValue.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PROPERTY_INFO")
public class PROPERTY_INFO extends DataBaseModel {

	@Column(name = "propertykey")
	public String propertykey;
	@Column(name = "propertyValue")
	public String propertyValue;

	/**
	 * The key is spelled propertykey with a lower-case k, so an object carrying "propertyKey"
	 * instead leaves the field as "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		propertykey = jsonObject.optString("propertykey");

		propertyValue = jsonObject.optString("propertyValue");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("propertykey", propertykey);

		localItemObject.put("propertyValue", propertyValue);

		return localItemObject;
	}

}
