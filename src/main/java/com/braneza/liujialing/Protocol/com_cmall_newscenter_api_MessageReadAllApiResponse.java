/*
 * Reads a result code and message from a parsed response and can serialize them again under the
 * same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageReadAllApiResponse")
public class com_cmall_newscenter_api_MessageReadAllApiResponse extends DataBaseModel {
	/**    结果代码
	**/
	@Column(name = "resultCode") public long resultCode;
	/**    返回信息
	**/
	@Column(name = "resultMessage") public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			// Returning on null leaves resultCode and resultMessage as they were, 0 and null on a
			// new instance.
			return ;
		}

		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		// If resultMessage is null the key is left out, since JSONObject.put removes a key given
		// null.
		localItemObject.put("resultMessage", resultMessage);
		return localItemObject;
	}
}
