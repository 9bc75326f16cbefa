/*
 * Copies a message type and version number between JSON and this model, with fromJson reading both
 * keys and toJson writing them to a new object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageReadAllApiRequest")
public class com_cmall_newscenter_api_MessageReadAllApiRequest extends DataBaseModel {
	/**    消息类型
	**/
	@Column(name = "message_type") public long message_type;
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

		// optLong and optInt yield 0 for a missing or non-numeric value, and a numeric string such
		// as "3" reads as 3.
		message_type = jsonObject.optLong("message_type");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("message_type", message_type);
		localItemObject.put("version", version);
		return localItemObject;
	}
}
