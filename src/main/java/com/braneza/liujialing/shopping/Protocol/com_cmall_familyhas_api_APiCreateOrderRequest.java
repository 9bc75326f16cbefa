/*
 * Describes an order to create: check_pay_money, buyer_name, buyer_mobile, buyer_address with
 * buyer_address_code, pay_type, order_type, app_vision, version, and the goods to buy as
 * GOODS_INFO_FOR_ADD items. fromJson and toJson map each field to the JSON key of the same name.
 * The goods list goes through each item's own fromJson and toJson in list order. Every scalar
 * field is a @Column; goods is not.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_APiCreateOrderRequest")
public class com_cmall_familyhas_api_APiCreateOrderRequest extends
		DataBaseModel {

	@Column(name = "check_pay_money")
	public double check_pay_money;
	@Column(name = "buyer_mobile")
	public String buyer_mobile;
	public ArrayList<GOODS_INFO_FOR_ADD> goods = new ArrayList<GOODS_INFO_FOR_ADD>();
	@Column(name = "pay_type")
	public String pay_type;
	@Column(name = "buyer_address")
	public String buyer_address;
	@Column(name = "buyer_address_code")
	public String buyer_address_code;
	@Column(name = "app_vision")
	public String app_vision;
	@Column(name = "buyer_name")
	public String buyer_name;
	@Column(name = "order_type")
	public String order_type;
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		// A missing or non-numeric check_pay_money reads as NaN, not 0, while a missing version
		// further down reads as 0.
		check_pay_money = jsonObject.optDouble("check_pay_money");

		buyer_mobile = jsonObject.optString("buyer_mobile");

		pay_type = jsonObject.optString("pay_type");

		buyer_address = jsonObject.optString("buyer_address");

		buyer_address_code = jsonObject.optString("buyer_address_code");

		// An absent goods key, or one that is not an array, leaves goods as it was. An element
		// that is not an object throws JSONException after the fields above are already set, and
		// before app_vision, buyer_name, order_type and version are read.
		JSONArray goodsArray = jsonObject.optJSONArray("goods");
		if (goodsArray != null) {
			int goodsLength = goodsArray.length();
			for (int i = 0; i < goodsLength; i++) {
				JSONObject itemLocalObject = goodsArray.getJSONObject(i);
				GOODS_INFO_FOR_ADD itemLocalData = new GOODS_INFO_FOR_ADD();
				itemLocalData.fromJson(itemLocalObject);
				// Items are appended, so reusing one instance for two parses keeps the first
				// order's goods ahead of the second's.
				goods.add(itemLocalData);
			}
		}

		app_vision = jsonObject.optString("app_vision");

		buyer_name = jsonObject.optString("buyer_name");

		order_type = jsonObject.optString("order_type");

		version = jsonObject.optInt("version");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("check_pay_money", check_pay_money);

		localItemObject.put("buyer_mobile", buyer_mobile);

		localItemObject.put("pay_type", pay_type);

		localItemObject.put("buyer_address", buyer_address);

		localItemObject.put("buyer_address_code", buyer_address_code);

		JSONArray goodsArray = new JSONArray();
		for (int i = 0; i < goods.size(); i++) {
			GOODS_INFO_FOR_ADD itemData = goods.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			goodsArray.put(itemJSONObject);
		}
		localItemObject.put("goods", goodsArray);

		// Strings filled by fromJson are never null, so keys such as buyer_name are written even
		// when absent on input, as "".
		localItemObject.put("app_vision", app_vision);

		localItemObject.put("buyer_name", buyer_name);

		localItemObject.put("order_type", order_type);

		localItemObject.put("version", version);

		return localItemObject;
	}

}
