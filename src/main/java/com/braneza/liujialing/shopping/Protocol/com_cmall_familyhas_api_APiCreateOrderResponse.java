/*
 * Holds the reply to creating an order: pay_url, sign_detail, order_code, and a result code and
 * message. Each is mapped to the JSON key of the same name and is a @Column.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_APiCreateOrderResponse")
public class com_cmall_familyhas_api_APiCreateOrderResponse extends
		DataBaseModel {

	@Column(name = "pay_url")
	public String pay_url;
	@Column(name = "sign_detail")
	public String sign_detail;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "order_code")
	public String order_code;

	/**
	 * A null object leaves every field unchanged. Otherwise missing strings become "" and a
	 * missing resultCode becomes 0, so {"order_code":"X"} gives resultCode 0 and pay_url "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		pay_url = jsonObject.optString("pay_url");

		sign_detail = jsonObject.optString("sign_detail");

		resultCode = jsonObject.optLong("resultCode");

		resultMessage = jsonObject.optString("resultMessage");

		order_code = jsonObject.optString("order_code");

	}

	/**
	 * Every key is written. After a fromJson none of the strings is null, so none is dropped from
	 * the output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("pay_url", pay_url);

		localItemObject.put("sign_detail", sign_detail);

		localItemObject.put("resultCode", resultCode);

		localItemObject.put("resultMessage", resultMessage);

		localItemObject.put("order_code", order_code);

		return localItemObject;
	}

}
