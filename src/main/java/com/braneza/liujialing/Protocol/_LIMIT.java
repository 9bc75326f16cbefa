/*
 * Holds the same four fields as SCORED: level_name, score_unit, an integer level and an integer
 * score. They are moved between JSON and mapped columns under identical keys, with empty strings
 * and zeros for absent values.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "_LIMIT")
public class _LIMIT extends DataBaseModel{

	@Column(name = "level_name")
	public String level_name;
	@Column(name = "score_unit")
	public String score_unit;
	@Column(name = "level")
	public int level;
	@Column(name = "score")
	public int score;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			level_name = jsonObject.optString("level_name");
			score_unit = jsonObject.optString("score_unit");
			level = jsonObject.optInt("level");
			score = jsonObject.optInt("score");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// Unset string fields are omitted from the output, while level and score always appear.
		itemObject.put("level_name", level_name);
		itemObject.put("score_unit", score_unit);
		itemObject.put("level", level);
		itemObject.put("score", score);

		return itemObject;
	}

}
