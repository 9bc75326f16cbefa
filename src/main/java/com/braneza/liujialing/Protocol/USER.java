/*
 * Carries a user's profile, score and level data between JSON and mapped columns. fromJson copies
 * each key with opt getters and parses "avatar" into a fresh PHOTO. toJson writes the same keys
 * back, nesting the avatar's own JSON.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="USER")
public class USER extends DataBaseModel{

	@Column(name = "level_name")
	public String level_name;
	@Column(name = "score_unit")
	public String score_unit;
	/**
	 * Kept as a string here, whereas SCORED and _LIMIT hold level as an int; optString returns a
	 * numeric JSON value in its text form.
	 */
	@Column(name = "level")
	public String level;
	@Column(name = "nickname")
	public String nickname;
	@Column(name = "create_time")
	public String create_time;
	@Column(name = "score")
	public int score;
	@Column(name = "gender")
	public long gender;
	@Column(name = "avatar")
	public PHOTO avatar;
	/**
	 * The column is named group_id, but the JSON key read and written is "group"; an absent key
	 * reads as zero.
	 */
	@Column(name = "group_id")
	public long group;
	@Column(name = "member_code")
	public String member_code;
	@Column(name = "mobile")
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			level_name = jsonObject.optString("level_name");
			score_unit = jsonObject.optString("score_unit");
			level = jsonObject.optString("level");
			nickname = jsonObject.optString("nickname");
			create_time = jsonObject.optString("create_time");
			score = jsonObject.optInt("score");
			gender = jsonObject.optLong("gender");
			// A PHOTO is always created and given the optJSONObject result, which is null when
			// "avatar" is missing or not an object.
			PHOTO obj_avatar = new PHOTO();
			obj_avatar.fromJson(jsonObject.optJSONObject("avatar"));
			avatar = obj_avatar;
			group = jsonObject.optLong("group");
			member_code = jsonObject.optString("member_code");
			mobile = jsonObject.optString("mobile");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("level_name", level_name);
		itemObject.put("score_unit", score_unit);
		itemObject.put("level", level);
		itemObject.put("nickname", nickname);
		itemObject.put("create_time", create_time);
		itemObject.put("score", score);
		itemObject.put("gender", gender);
		// avatar is null only when fromJson has not run, since fromJson always assigns a PHOTO;
		// the key is then omitted.
		if (avatar != null) {
			itemObject.put("avatar", avatar.toJson());
		}
		itemObject.put("group", group);
		itemObject.put("member_code", member_code);
		itemObject.put("mobile", mobile);

		return itemObject;
	}

}
