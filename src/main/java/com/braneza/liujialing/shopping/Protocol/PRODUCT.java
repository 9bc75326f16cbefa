/*
 * Models a product exchanged as JSON: scalar details plus five nested lists (property pairs, SKU
 * entries, property groups, photos and comments). fromJson reads each scalar with an opt getter,
 * and builds each list by creating one item per array element and letting that item's fromJson
 * fill it. toJson reverses the path, turning each item into JSON with its own toJson and
 * collecting the results in fresh arrays. No field carries @Column and the class has no @Table.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.PHOTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRODUCT extends DataBaseModel {

	public String detail_url;
	public double sale_price;
	public String product_id;
	public int repo_count;
	public String reason;
	/**
	 * Each list starts empty rather than null, so toJson can loop over it even when fromJson never
	 * ran or the key was absent.
	 */
	public ArrayList<PROPERTY_INFO> propertyInfoList = new ArrayList<PROPERTY_INFO>();
	public int sale_count;
	public ArrayList<PRODUCE_SKU_INFO_FOR_API> skuList = new ArrayList<PRODUCE_SKU_INFO_FOR_API>();
	public ArrayList<PROPERTY_INFO_FOR_PRODUCT> propertyList = new ArrayList<PROPERTY_INFO_FOR_PRODUCT>();
	public double orig_price;
	public String intro;
	public String discount;
	public String id;
	public ArrayList<PHOTO> photos = new ArrayList<PHOTO>();
	public String title;
	public int faved;
	public int fav_count;
	public String param_url;
	public ArrayList<COMMENT> comments = new ArrayList<COMMENT>();

	/**
	 * Returns on null without change. Absent keys read as "" for strings, 0 for ints and NaN for
	 * the two prices. An element that is not an object makes getJSONObject throw JSONException,
	 * which stops the parse with earlier fields and items already set.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		detail_url = jsonObject.optString("detail_url");

		sale_price = jsonObject.optDouble("sale_price");

		product_id = jsonObject.optString("product_id");

		repo_count = jsonObject.optInt("repo_count");

		reason = jsonObject.optString("reason");

		JSONArray propertyInfoListArray = jsonObject
				.optJSONArray("propertyInfoList");
		// optJSONArray gives null for an absent key or a non-array value such as
		// "propertyInfoList":"x", so the loop is skipped and the list keeps its contents.
		if (propertyInfoListArray != null) {
			int propertyInfoListLength = propertyInfoListArray.length();
			for (int i = 0; i < propertyInfoListLength; i++) {
				JSONObject itemLocalObject = propertyInfoListArray
						.getJSONObject(i);
				PROPERTY_INFO itemLocalData = new PROPERTY_INFO();
				itemLocalData.fromJson(itemLocalObject);
				propertyInfoList.add(itemLocalData);
			}
		}

		sale_count = jsonObject.optInt("sale_count");

		JSONArray skuListArray = jsonObject.optJSONArray("skuList");
		if (skuListArray != null) {
			int skuListLength = skuListArray.length();
			for (int i = 0; i < skuListLength; i++) {
				JSONObject itemLocalObject = skuListArray.getJSONObject(i);
				PRODUCE_SKU_INFO_FOR_API itemLocalData = new PRODUCE_SKU_INFO_FOR_API();
				itemLocalData.fromJson(itemLocalObject);
				// Items are appended to the existing list, so a second fromJson on the same
				// instance would double them: two SKUs in the input become four.
				skuList.add(itemLocalData);
			}
		}

		// Each property group parses its own nested propertyValueList, so this loop reads two
		// levels of JSON.
		JSONArray propertyListArray = jsonObject.optJSONArray("propertyList");
		if (propertyListArray != null) {
			int propertyListLength = propertyListArray.length();
			for (int i = 0; i < propertyListLength; i++) {
				JSONObject itemLocalObject = propertyListArray
						.getJSONObject(i);
				PROPERTY_INFO_FOR_PRODUCT itemLocalData = new PROPERTY_INFO_FOR_PRODUCT();
				itemLocalData.fromJson(itemLocalObject);
				propertyList.add(itemLocalData);
			}
		}

		orig_price = jsonObject.optDouble("orig_price");

		intro = jsonObject.optString("intro");

		discount = jsonObject.optString("discount");

		id = jsonObject.optString("id");

		JSONArray photosArray = jsonObject.optJSONArray("photos");
		if (photosArray != null) {
			int photosLength = photosArray.length();
			for (int i = 0; i < photosLength; i++) {
				JSONObject itemLocalObject = photosArray.getJSONObject(i);
				PHOTO itemLocalData = new PHOTO();
				itemLocalData.fromJson(itemLocalObject);
				photos.add(itemLocalData);
			}
		}

		title = jsonObject.optString("title");

		faved = jsonObject.optInt("faved");

		fav_count = jsonObject.optInt("fav_count");

		param_url = jsonObject.optString("param_url");

		JSONArray commentsArray = jsonObject.optJSONArray("comments");
		if (commentsArray != null) {
			int commentsLength = commentsArray.length();
			for (int i = 0; i < commentsLength; i++) {
				JSONObject itemLocalObject = commentsArray.getJSONObject(i);
				COMMENT itemLocalData = new COMMENT();
				itemLocalData.fromJson(itemLocalObject);
				comments.add(itemLocalData);
			}
		}
	}

	/**
	 * Every list is always written, as [] when empty, and items keep their list order. A null
	 * string field leaves its key out. A NaN sale_price or orig_price is left out, as it arrived.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// Strings set by fromJson are never null, since an absent key reads as "". After a parse,
		// detail_url and the other strings are therefore written as "" rather than left out.
		localItemObject.put("detail_url", detail_url);

		// JSONObject.put rejects a NaN double with JSONException, so without this guard a product
		// whose sale_price was missing on input would fail the whole toJson.
		if (!Double.isNaN(sale_price))
			localItemObject.put("sale_price", sale_price);

		localItemObject.put("product_id", product_id);

		// Ints are written as they are, so a repo_count missing on input comes back as 0 rather
		// than absent.
		localItemObject.put("repo_count", repo_count);

		localItemObject.put("reason", reason);

		JSONArray propertyInfoListArray = new JSONArray();
		for (int i = 0; i < propertyInfoList.size(); i++) {
			PROPERTY_INFO itemData = propertyInfoList.get(i);
			// An exception from any item's toJson propagates and ends the whole call, with no
			// partial result returned.
			JSONObject itemJSONObject = itemData.toJson();
			propertyInfoListArray.put(itemJSONObject);
		}
		localItemObject.put("propertyInfoList", propertyInfoListArray);

		localItemObject.put("sale_count", sale_count);

		JSONArray skuListArray = new JSONArray();
		for (int i = 0; i < skuList.size(); i++) {
			PRODUCE_SKU_INFO_FOR_API itemData = skuList.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			skuListArray.put(itemJSONObject);
		}
		localItemObject.put("skuList", skuListArray);

		JSONArray propertyListArray = new JSONArray();
		for (int i = 0; i < propertyList.size(); i++) {
			PROPERTY_INFO_FOR_PRODUCT itemData = propertyList.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			propertyListArray.put(itemJSONObject);
		}
		localItemObject.put("propertyList", propertyListArray);

		if (!Double.isNaN(orig_price))
			localItemObject.put("orig_price", orig_price);

		localItemObject.put("intro", intro);

		localItemObject.put("discount", discount);

		localItemObject.put("id", id);

		JSONArray photosArray = new JSONArray();
		for (int i = 0; i < photos.size(); i++) {
			PHOTO itemData = photos.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			photosArray.put(itemJSONObject);
		}
		localItemObject.put("photos", photosArray);

		localItemObject.put("title", title);

		localItemObject.put("faved", faved);

		localItemObject.put("fav_count", fav_count);

		localItemObject.put("param_url", param_url);

		JSONArray commentsArray = new JSONArray();
		for (int i = 0; i < comments.size(); i++) {
			COMMENT itemData = comments.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			commentsArray.put(itemJSONObject);
		}
		localItemObject.put("comments", commentsArray);

		return localItemObject;
	}

}
