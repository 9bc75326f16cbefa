/*
 * Parses and rebuilds a reply made of a list of RANK entries, a result code and a message. Each
 * array element goes through RANK.fromJson on the way in and RANK.toJson on the way out. The list
 * keeps array order in both directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_TopRankingApiResponse")
public class com_cmall_newscenter_api_TopRankingApiResponse extends DataBaseModel {

	@Column(name = "resultCode")
	public long resultCode;
	public ArrayList<RANK> ranks = new ArrayList<RANK>();
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A missing or non-array "ranks" skips the loop and leaves the list unchanged.
		JSONArray ranksArray = jsonObject.optJSONArray("ranks");
		if (ranksArray != null) {
			for (int i = 0; i < ranksArray.length(); i++) {
				// A non-object element makes getJSONObject throw JSONException. The parse then
				// stops with resultCode and resultMessage still at their old values.
				JSONObject rankObject = ranksArray.getJSONObject(i);
				RANK rankItem0 = new RANK();
				rankItem0.fromJson(rankObject);
				// Parsed items are added after any existing ones, so reusing an instance
				// accumulates entries across calls.
				ranks.add(rankItem0);
			}
		}
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray ranksJSONArray = new JSONArray();
		for (int i = 0; i < ranks.size(); i++) {
			RANK rankItem0 = ranks.get(i);
			JSONObject rankJSONObject = rankItem0.toJson();
			ranksJSONArray.put(rankJSONObject);
		}
		// The "ranks" key is always present in the output, for example [] when nothing was parsed.
		localItemObject.put("ranks", ranksJSONArray);
		localItemObject.put("resultCode", resultCode);

		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
