/*
 * Holds the reply to adding goods to the cart: the resulting cart contents as GOODS_INFO_FOR_QUERY
 * items plus a result code and message. fromJson fills the list one item at a time through each
 * item's fromJson and reads the code with optLong. toJson writes the same three keys back, the
 * list as [] when empty.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_APiAddSkuToShopCartResponse")
public class com_cmall_familyhas_api_APiAddSkuToShopCartResponse extends
		DataBaseModel {

	/**
	 * Appended to by fromJson without clearing, so each reply should be parsed into a new
	 * instance. Parsing two replies of three items each into one object leaves six.
	 */
	public ArrayList<GOODS_INFO_FOR_QUERY> shoppingCartList = new ArrayList<GOODS_INFO_FOR_QUERY>();
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		JSONArray shoppingCartListArray = jsonObject
				.optJSONArray("shoppingCartList");
		if (shoppingCartListArray != null) {
			int shoppingCartListLength = shoppingCartListArray.length();
			for (int i = 0; i < shoppingCartListLength; i++) {
				// An element that is not an object makes getJSONObject throw JSONException. That
				// leaves the items already read in the list and resultCode and resultMessage
				// unset.
				JSONObject itemLocalObject = shoppingCartListArray
						.getJSONObject(i);
				GOODS_INFO_FOR_QUERY itemLocalData = new GOODS_INFO_FOR_QUERY();
				itemLocalData.fromJson(itemLocalObject);
				shoppingCartList.add(itemLocalData);
			}
		}

		// optLong gives 0 for a missing key and coerces numeric strings, so "resultCode":"12" and
		// 12 both read as 12.
		resultCode = jsonObject.optLong("resultCode");

		resultMessage = jsonObject.optString("resultMessage");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		JSONArray shoppingCartListArray = new JSONArray();
		for (int i = 0; i < shoppingCartList.size(); i++) {
			GOODS_INFO_FOR_QUERY itemData = shoppingCartList.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			shoppingCartListArray.put(itemJSONObject);
		}
		localItemObject.put("shoppingCartList", shoppingCartListArray);

		localItemObject.put("resultCode", resultCode);

		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}

}
