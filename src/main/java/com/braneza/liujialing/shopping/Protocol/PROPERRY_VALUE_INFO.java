/*
 * Holds one name/code value pair for a product property, kept in two @Column fields and converted
 * to and from JSON under the same key names.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PROPERRY_VALUE_INFO")
public class PROPERRY_VALUE_INFO extends DataBaseModel {

	@Column(name = "propertyValueName")
	public String propertyValueName;
	@Column(name = "propertyValueCode")
	public String propertyValueCode;

	/**
	 * A missing key reads as "". For example, {"propertyValueCode":"R"} leaves propertyValueName
	 * as "", which toJson then writes back as an empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		propertyValueName = jsonObject.optString("propertyValueName");

		propertyValueCode = jsonObject.optString("propertyValueCode");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("propertyValueName", propertyValueName);

		localItemObject.put("propertyValueCode", propertyValueCode);

		return localItemObject;
	}

}
