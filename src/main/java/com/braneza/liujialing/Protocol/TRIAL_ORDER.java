/*
 * Represents a trial order with its total, state, identifiers and a list of TRIAL_PRODUCT_GROUP
 * entries. fromJson fills the scalars and appends one parsed group per element of "products".
 * toJson writes the scalars and rebuilds "products" from the list in order, always emitting the
 * array, even when it is empty. The group list is the only field here without a @Column
 * annotation.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="TRIAL_ORDER")
public class TRIAL_ORDER extends DataBaseModel{

	@Column(name = "TRIAL_ORDER_id")
	public String id;
	@Column(name = "order_description")
	public String order_description;
	@Column(name = "create_time")
	public String create_time;
	@Column(name = "state")
	public long state;
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "total")
	public double total;
	/**
	 * fromJson appends here without clearing, so parsing twice into the same instance keeps the
	 * groups of both calls.
	 */
	public ArrayList<TRIAL_PRODUCT_GROUP> products = new ArrayList<TRIAL_PRODUCT_GROUP>();

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			// optDouble yields NaN when "total" is absent or not numeric, and put in toJson throws
			// JSONException for NaN, so total must hold a finite number before serializing.
			total = jsonObject.optDouble("total");
			id = jsonObject.optString("id");
			order_description = jsonObject.optString("order_description");
			create_time = jsonObject.optString("create_time");
			state = jsonObject.optLong("state");
			order_id = jsonObject.optString("order_id");
			JSONArray jsonArray = jsonObject.optJSONArray("products");
			if (jsonArray != null) {
			    for (int i = 0; i < jsonArray.length(); i++) {
			        // getJSONObject throws JSONException if an element is not an object, ending
			        // the parse with the groups before it already appended.
			        JSONObject subObject = jsonArray.getJSONObject(i);
			        TRIAL_PRODUCT_GROUP group = new TRIAL_PRODUCT_GROUP();
			        group.fromJson(subObject);
			        products.add(group);
			    }
			}
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("total", total);
		itemObject.put("id", id);
		itemObject.put("order_description", order_description);
		itemObject.put("create_time", create_time);
		itemObject.put("state", state);
		itemObject.put("order_id", order_id);
		JSONArray itemJSONArray = new JSONArray();
		for(int i = 0; i < products.size(); i++) {
			TRIAL_PRODUCT_GROUP itemData = products.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		itemObject.put("products", itemJSONArray);

		return itemObject;
	}

}
