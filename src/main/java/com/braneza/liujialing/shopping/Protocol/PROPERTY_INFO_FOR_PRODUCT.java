/*
 * Holds one property group of a product: a key name and code plus the list of values it can take.
 * fromJson reads the two strings and builds one PROPERRY_VALUE_INFO per element of
 * propertyValueList, each filled by its own fromJson. toJson turns each value back with its toJson
 * into a new array. The two strings carry @Column; the value list does not.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PROPERTY_INFO_FOR_PRODUCT")
public class PROPERTY_INFO_FOR_PRODUCT extends DataBaseModel {

	@Column(name = "propertyKeyName")
	public String propertyKeyName;
	/**
	 * Starts empty and is only appended to by fromJson, so a second call on the same instance
	 * repeats every value.
	 */
	public ArrayList<PROPERRY_VALUE_INFO> propertyValueList = new ArrayList<PROPERRY_VALUE_INFO>();
	@Column(name = "propertyKeyCode")
	public String propertyKeyCode;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		propertyKeyName = jsonObject.optString("propertyKeyName");

		JSONArray propertyValueListArray = jsonObject
				.optJSONArray("propertyValueList");
		if (propertyValueListArray != null) {
			int propertyValueListLength = propertyValueListArray.length();
			for (int i = 0; i < propertyValueListLength; i++) {
				JSONObject itemLocalObject = propertyValueListArray
						.getJSONObject(i);
				PROPERRY_VALUE_INFO itemLocalData = new PROPERRY_VALUE_INFO();
				itemLocalData.fromJson(itemLocalObject);
				propertyValueList.add(itemLocalData);
			}
		}

		propertyKeyCode = jsonObject.optString("propertyKeyCode");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("propertyKeyName", propertyKeyName);

		JSONArray propertyValueListArray = new JSONArray();
		for (int i = 0; i < propertyValueList.size(); i++) {
			PROPERRY_VALUE_INFO itemData = propertyValueList.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			propertyValueListArray.put(itemJSONObject);
		}
		// Written even when empty, as [], so the key is present after toJson whether or not any
		// values were read.
		localItemObject.put("propertyValueList", propertyValueListArray);

		localItemObject.put("propertyKeyCode", propertyKeyCode);

		return localItemObject;
	}

}
