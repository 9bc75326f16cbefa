/*
 * Maps a schedule entry between a JSON object and a database-mapped model. fromJson copies title,
 * begin_at and end_at as raw strings, without parsing them as times. It hands the "icon" and
 * "location" sub-objects to fresh PHOTO and LOCATION instances, and toJson rebuilds the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SCHEDULE")
public class SCHEDULE extends DataBaseModel{

	@Column(name = "icon")
	public PHOTO icon;
	@Column(name = "title")
	public String title;
	@Column(name = "end_at")
	public String end_at;
	@Column(name = "location")
	public LOCATION location;
	@Column(name = "begin_at")
	public String begin_at;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			// A new PHOTO is always built and given whatever optJSONObject returns, which is null
			// when "icon" is absent or not an object, so icon is replaced on every call.
			PHOTO obj_icon = new PHOTO();
			obj_icon.fromJson(jsonObject.optJSONObject("icon"));
			icon = obj_icon;
			title = jsonObject.optString("title");
			end_at = jsonObject.optString("end_at");
			LOCATION obj_location = new LOCATION();
			obj_location.fromJson(jsonObject.optJSONObject("location"));
			location = obj_location;
			begin_at = jsonObject.optString("begin_at");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// icon and location stay null only when fromJson has not run, because fromJson always
		// assigns both; in that case their keys are left out.
		if (icon != null) {
			itemObject.put("icon", icon.toJson());
		}
		itemObject.put("title", title);
		itemObject.put("end_at", end_at);
		if (location != null) {
			itemObject.put("location", location.toJson());
		}
		itemObject.put("begin_at", begin_at);

		return itemObject;
	}

}
