/*
 * Converts a score-and-level record between JSON and its mapped table columns. The opt getters
 * leave level_name and score_unit as empty strings and level and score as zero when their keys are
 * absent.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SCORED")
public class SCORED extends DataBaseModel{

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

		// put removes the key for a null value, so string fields never set are left out, while
		// level and score are always written, as zero if unset.
		itemObject.put("level_name", level_name);
		itemObject.put("score_unit", score_unit);
		itemObject.put("level", level);
		itemObject.put("score", score);

		return itemObject;
	}

}
