/*
 * Converts an unread-message count, together with a result code and message, between JSON and this
 * model, one key per field in each direction.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageUnReadApiResponse")
public class com_cmall_newscenter_api_MessageUnReadApiResponse extends DataBaseModel {
	/**    未读消息数
	**/
	@Column(name = "count") public int count;
	/**    结果代码
	**/
	@Column(name = "resultCode") public long resultCode;
	/**    返回信息
	**/
	@Column(name = "resultMessage") public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Null input is ignored.
		if(jsonObject == null)
		{
			return ;
		}

		// count falls back to 0 when the key is missing, so an absent count and zero unread
		// messages look the same after parsing.
		count = jsonObject.optInt("count");
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("count", count);
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
		return localItemObject;
	}
}
