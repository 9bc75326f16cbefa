/*
 * Holds the message type, code and version of a request and copies them to and from JSON under the
 * same key names, one field per key.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageClearAllApiRequest")
public class com_cmall_newscenter_api_MessageClearAllApiRequest extends DataBaseModel {
	/**    消息类型
	**/
	@Column(name = "message_type") public long message_type;
	/**    标记
	**/
	@Column(name = "message_code") public String message_code;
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

		// Missing keys read as 0 for the numeric fields and as an empty string for message_code,
		// rather than raising an error.
		message_type = jsonObject.optLong("message_type");
		message_code = jsonObject.optString("message_code");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("message_type", message_type);
		// A null message_code is dropped from the output by JSONObject.put.
		localItemObject.put("message_code", message_code);
		localItemObject.put("version", version);
		return localItemObject;
	}
}
