/*
 * Carries one message identifier string and a version number to and from JSON, mapping each field
 * to the key of the same name.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageReadApiRequest")
public class com_cmall_newscenter_api_MessageReadApiRequest extends DataBaseModel {
	/**    消息ID
	**/
	@Column(name = "message") public String message;
	/**    版本标识
	**/
	@Column(name = "version") public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return ;
		}

		// An absent "message" key yields an empty string here, not null, while version falls back
		// to 0.
		message = jsonObject.optString("message");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("message", message);
		localItemObject.put("version", version);
		return localItemObject;
	}
}
