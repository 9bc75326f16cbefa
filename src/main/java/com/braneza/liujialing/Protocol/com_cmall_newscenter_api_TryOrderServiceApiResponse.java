/*
 * Reads and writes a reply with a nested TRIAL_ORDER, a result code and a message. The nested
 * object is handled by TRIAL_ORDER's own fromJson and toJson, and this class maps only the two
 * scalar keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_TryOrderServiceApiResponse")
public class com_cmall_newscenter_api_TryOrderServiceApiResponse extends DataBaseModel {

	/**
	 * The table column is named order_id, while fromJson and toJson both use the JSON key "order".
	 */
	@Column(name = "order_id")
	public TRIAL_ORDER order;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// optJSONObject gives null when "order" is missing or not an object. A new TRIAL_ORDER is
		// created and assigned regardless, so order is non-null after parsing.
		JSONObject orderObject = jsonObject.optJSONObject("order");
		TRIAL_ORDER orderItem0 = new TRIAL_ORDER();
		orderItem0.fromJson(orderObject);
		order = orderItem0;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// The "order" key appears only when order is non-null.
		if (order != null) {
			localItemObject.put("order", order.toJson());
		}

		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
