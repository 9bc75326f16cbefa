/*
 * Parses and rebuilds a reply that combines a nested PAGED object, a result code, a list of
 * ACTIVITY entries and a message. PAGED and each ACTIVITY are converted by their own fromJson and
 * toJson. The list keeps array order in both directions, and fields are read and written in the
 * same order: paged, resultCode, activities, resultMessage.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserListActivityApiResponse")
public class com_cmall_newscenter_api_UserListActivityApiResponse extends DataBaseModel {

	@Column(name = "paged")
	public PAGED paged;
	@Column(name = "resultCode")
	public long resultCode;
	public ArrayList<ACTIVITY> activities = new ArrayList<ACTIVITY>();
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A new PAGED is built even when "paged" is missing, so paged is non-null after parsing.
		JSONObject pagedObject = jsonObject.optJSONObject("paged");
		PAGED pagedItem0 = new PAGED();
		pagedItem0.fromJson(pagedObject);
		paged = pagedItem0;
		resultCode = jsonObject.optLong("resultCode");
		// A missing or non-array "activities" skips the loop and keeps the existing list.
		JSONArray activitiesArray = jsonObject.optJSONArray("activities");
		if (activitiesArray != null) {
			for (int i = 0; i < activitiesArray.length(); i++) {
				// getJSONObject throws JSONException for a non-object element. That stops the
				// parse after paged and resultCode are set but before resultMessage is read.
				JSONObject activitiesObject = activitiesArray.getJSONObject(i);
				ACTIVITY activityItem0 = new ACTIVITY();
				activityItem0.fromJson(activitiesObject);
				// Items are appended, so a second fromJson on the same instance with three
				// elements leaves six entries.
				activities.add(activityItem0);
			}
		}
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		if (paged != null) {
			localItemObject.put("paged", paged.toJson());
		}

		localItemObject.put("resultCode", resultCode);
		// "activities" is always written, as [] when the list is empty, while "paged" appears only
		// when non-null.
		JSONArray activitiesJSONArray = new JSONArray();
		for (int i = 0; i < activities.size(); i++) {
			ACTIVITY activityItem0 = activities.get(i);
			JSONObject activityJSONObject = activityItem0.toJson();
			activitiesJSONArray.put(activityJSONObject);
		}
		localItemObject.put("activities", activitiesJSONArray);

		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
