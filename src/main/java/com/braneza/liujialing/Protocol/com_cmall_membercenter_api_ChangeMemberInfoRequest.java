/*
 * Request body for changing a member's nickname and gender, together with a version number.
 * fromJson copies the three keys with opt getters, giving an empty string or zero when a key is
 * absent, and toJson writes them back under the same names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_membercenter_api_ChangeMemberInfoRequest")
public class com_cmall_membercenter_api_ChangeMemberInfoRequest extends DataBaseModel{

	@Column(name = "nickname")
	public String nickname;
	@Column(name = "gender")
	public long gender;
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			nickname = jsonObject.optString("nickname");
			gender = jsonObject.optLong("gender");
			version = jsonObject.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// A null nickname is left out of the output, while gender and version are always written.
		itemObject.put("nickname", nickname);
		itemObject.put("gender", gender);
		itemObject.put("version", version);

		return itemObject;
	}

}
