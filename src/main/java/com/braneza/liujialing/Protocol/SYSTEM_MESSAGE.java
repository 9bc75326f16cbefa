/*
 * Converts a system message, its read flag and its sending user between JSON and a mapped table.
 * The nested user is parsed through USER.fromJson and written back through USER.toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="SYSTEM_MESSAGE")
public class SYSTEM_MESSAGE extends DataBaseModel{

	/**
	 * Stored in column SYSTEM_MESSAGE_id, while the JSON key read and written stays "id".
	 */
	@Column(name = "SYSTEM_MESSAGE_id")
	public String id;
	@Column(name = "text")
	public String text;
	@Column(name = "link")
	public String link;
	@Column(name = "created_at")
	public String created_at;
	@Column(name = "read")
	public int read;
	@Column(name = "user")
	public USER user;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			id = jsonObject.optString("id");
			text = jsonObject.optString("text");
			link = jsonObject.optString("link");
			created_at = jsonObject.optString("created_at");
			read = jsonObject.optInt("read");
			// USER.fromJson ignores a null argument, so a missing or non-object "user" leaves a
			// USER with empty and zero fields, and toJson will then still emit a "user" object.
			USER obj_user = new USER();
			obj_user.fromJson(jsonObject.optJSONObject("user"));
			user = obj_user;
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("id", id);
		itemObject.put("text", text);
		itemObject.put("link", link);
		itemObject.put("created_at", created_at);
		itemObject.put("read", read);
		if (user != null) {
			itemObject.put("user", user.toJson());
		}

		return itemObject;
	}

}
