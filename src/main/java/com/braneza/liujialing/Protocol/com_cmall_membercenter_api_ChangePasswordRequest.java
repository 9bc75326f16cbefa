/*
 * Request body carrying old and new password strings and a version. fromJson copies them from the
 * matching keys, giving an empty string or zero when a key is absent, and toJson writes the same
 * three keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_membercenter_api_ChangePasswordRequest")
public class com_cmall_membercenter_api_ChangePasswordRequest extends DataBaseModel{

	@Column(name = "old_password")
	public String old_password;
	@Column(name = "new_password")
	public String new_password;
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			old_password = jsonObject.optString("old_password");
			new_password = jsonObject.optString("new_password");
			version = jsonObject.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// Both password strings are put as held, and one that is null is left out of the output.
		itemObject.put("old_password", old_password);
		itemObject.put("new_password", new_password);
		itemObject.put("version", version);

		return itemObject;
	}

}
