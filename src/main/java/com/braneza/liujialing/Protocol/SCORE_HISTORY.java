/*
 * Holds one score-history entry, with score, target, action and created_at all kept as strings.
 * fromJson fills each from the matching key, using an empty string when it is absent, and toJson
 * writes them back under the same names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SCORE_HISTORY")
public class SCORE_HISTORY extends DataBaseModel{

	@Column(name = "score")
	public String score;
	@Column(name = "target")
	public String target;
	@Column(name = "action")
	public String action;
	@Column(name = "created_at")
	public String created_at;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			score = jsonObject.optString("score");
			target = jsonObject.optString("target");
			action = jsonObject.optString("action");
			created_at = jsonObject.optString("created_at");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// A field still null, as before any fromJson call, is left out because put with a null
		// value removes the key.
		itemObject.put("score", score);
		itemObject.put("target", target);
		itemObject.put("action", action);
		itemObject.put("created_at", created_at);

		return itemObject;
	}

}
