/*
 * Models a trial product: counts, price, text and URL fields plus lists of PHOTO and COMMENT
 * items. fromJson reads the scalars with opt getters and appends one parsed item per element of
 * "photos" and "comments". toJson emits the same keys in the same order, always writing both
 * arrays, even when the lists are empty. The two lists carry no @Column annotation, unlike the
 * other fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="TRIAL_PRODUCT")
public class TRIAL_PRODUCT extends DataBaseModel{

	@Column(name = "detail_url")
	public String detail_url;
	@Column(name = "trial_expires")
	public String trial_expires;
	@Column(name = "success_count")
	public int success_count;
	@Column(name = "repo_count")
	public int repo_count;
	@Column(name = "reason")
	public String reason;
	@Column(name = "intro")
	public String intro;
	/**
	 * Stored in column TRIAL_PRODUCT_id, while the JSON key read and written stays "id".
	 */
	@Column(name = "TRIAL_PRODUCT_id")
	public String id;
	@Column(name = "linkUrl")
	public String linkUrl;
	@Column(name = "title")
	public String title;
	@Column(name = "trial_price")
	public double trial_price;
	@Column(name = "apply_count")
	public int apply_count;
	@Column(name = "param_url")
	public String param_url;
	/**
	 * Both lists are filled by appending and never cleared, so a second fromJson on the same
	 * instance adds to the items already held.
	 */
	public ArrayList<PHOTO> photos = new ArrayList<PHOTO>();
	public ArrayList<COMMENT> comments = new ArrayList<COMMENT>();

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			detail_url = jsonObject.optString("detail_url");
			trial_expires = jsonObject.optString("trial_expires");
			success_count = jsonObject.optInt("success_count");
			repo_count = jsonObject.optInt("repo_count");
			reason = jsonObject.optString("reason");
			intro = jsonObject.optString("intro");
			id = jsonObject.optString("id");
			linkUrl = jsonObject.optString("linkUrl");
			// An absent or non-array "photos" gives null and skips the loop, leaving the list as
			// it was. An element that is not an object makes getJSONObject throw after earlier
			// photos are already added.
			JSONArray jsonArray = jsonObject.optJSONArray("photos");
			if (jsonArray != null) {
			    for (int i = 0; i < jsonArray.length(); i++) {
			        JSONObject subObject = jsonArray.getJSONObject(i);
			        PHOTO subItem = new PHOTO();
			        subItem.fromJson(subObject);
			        photos.add(subItem);
			    }
			}
			title = jsonObject.optString("title");
			// A missing or non-numeric trial_price parses as NaN, and put in toJson rejects NaN
			// with a JSONException.
			trial_price = jsonObject.optDouble("trial_price");
			apply_count = jsonObject.optInt("apply_count");
			param_url = jsonObject.optString("param_url");
			// jsonArray is reused for the comments array, and the same null and element rules
			// apply as for photos.
			jsonArray = jsonObject.optJSONArray("comments");
			if (jsonArray != null) {
			    for (int i = 0; i < jsonArray.length(); i++) {
			        JSONObject subObject = jsonArray.getJSONObject(i);
			        COMMENT subItem = new COMMENT();
			        subItem.fromJson(subObject);
			        comments.add(subItem);
			    }
			}
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("detail_url", detail_url);
		itemObject.put("trial_expires", trial_expires);
		itemObject.put("success_count", success_count);
		itemObject.put("repo_count", repo_count);
		itemObject.put("reason", reason);
		itemObject.put("intro", intro);
		itemObject.put("id", id);
		itemObject.put("linkUrl", linkUrl);
		JSONArray itemJSONArray = new JSONArray();
		for(int i = 0; i < photos.size(); i++) {
			PHOTO itemData = photos.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		itemObject.put("photos", itemJSONArray);
		itemObject.put("title", title);
		itemObject.put("trial_price", trial_price);
		itemObject.put("apply_count", apply_count);
		itemObject.put("param_url", param_url);
		// A fresh array is needed here, since adding comments to the photos array would also
		// change the array already stored under "photos".
		itemJSONArray = new JSONArray();
		for(int i = 0; i < comments.size(); i++) {
			COMMENT itemData = comments.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		itemObject.put("comments", itemJSONArray);

		return itemObject;
	}

}
