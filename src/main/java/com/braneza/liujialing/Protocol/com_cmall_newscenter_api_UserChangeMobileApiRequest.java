/*
 * Carries a code, a mobile number and a version, each mapped between a JSON key and a table column
 * of the same name. fromJson and toJson use the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserChangeMobileApiRequest")
public class com_cmall_newscenter_api_UserChangeMobileApiRequest extends DataBaseModel {

	@Column(name = "code")
	public String code;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null input returns before any assignment.
		if (jsonObject == null) {
			return;
		}
		// Missing string keys give the empty string, and a missing or non-numeric version gives 0.
		code = jsonObject.optString("code");
		mobile = jsonObject.optString("mobile");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("code", code);
		// A null code or mobile is omitted from the output, because JSONObject.put removes
		// null-valued keys.
		localItemObject.put("mobile", mobile);
		localItemObject.put("version", version);

		return localItemObject;
	}
}
