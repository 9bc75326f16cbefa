/*
 * Carries a request to add goods to the shopping cart: a list of GOODS_INFO_FOR_ADD items plus a
 * version number. Each item is read and written through its own fromJson and toJson, in list
 * order. Only version carries @Column.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_APiAddSkuToShopCartRequest")
public class com_cmall_familyhas_api_APiAddSkuToShopCartRequest extends
		DataBaseModel {

	public ArrayList<GOODS_INFO_FOR_ADD> goodsList = new ArrayList<GOODS_INFO_FOR_ADD>();
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		// An absent goodsList, or one that is not an array, leaves goodsList unchanged. Items
		// found are appended, never replacing earlier ones.
		JSONArray goodsListArray = jsonObject.optJSONArray("goodsList");
		if (goodsListArray != null) {
			int goodsListLength = goodsListArray.length();
			for (int i = 0; i < goodsListLength; i++) {
				JSONObject itemLocalObject = goodsListArray.getJSONObject(i);
				GOODS_INFO_FOR_ADD itemLocalData = new GOODS_INFO_FOR_ADD();
				itemLocalData.fromJson(itemLocalObject);
				goodsList.add(itemLocalData);
			}
		}

		// A missing or non-numeric version reads as 0, and toJson then writes "version":0 rather
		// than leaving it out.
		version = jsonObject.optInt("version");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		JSONArray goodsListArray = new JSONArray();
		for (int i = 0; i < goodsList.size(); i++) {
			GOODS_INFO_FOR_ADD itemData = goodsList.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			goodsListArray.put(itemJSONObject);
		}
		// goodsList is written as [] when empty, so a request built without items still has the
		// key.
		localItemObject.put("goodsList", goodsListArray);

		localItemObject.put("version", version);

		return localItemObject;
	}

}
