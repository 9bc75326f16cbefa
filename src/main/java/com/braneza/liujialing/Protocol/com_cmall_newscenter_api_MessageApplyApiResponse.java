/*
 * Converts a page of APPLY_MESSAGE items, plus paging, result code, result message and unread
 * count, between JSON and this model. fromJson reads the scalar keys, then turns each element of
 * the "messages" array into an APPLY_MESSAGE. toJson writes the scalars and rebuilds the array by
 * calling each item's toJson in list order.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageApplyApiResponse")
public class com_cmall_newscenter_api_MessageApplyApiResponse extends DataBaseModel {
	/**    分页信息
	**/
	@Column(name = "paged")  public PAGED paged;
	/**    结果代码
	**/
	@Column(name = "resultCode") public long resultCode;
	/**    消息集合
	**/
	public ArrayList<APPLY_MESSAGE> messages = new ArrayList<APPLY_MESSAGE>();
	/**    返回信息
	**/
	@Column(name = "resultMessage") public String resultMessage;
	/**    未读的申请消息数
	**/
	@Column(name = "unread_count") public int unread_count;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return ;
		}

		PAGED paged  = new PAGED();
		paged.fromJson(jsonObject.optJSONObject("paged"));
		this.paged=paged;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		unread_count = jsonObject.optInt("unread_count");
		// Items are appended to messages without clearing it first, so a second fromJson on the
		// same instance keeps the earlier entries; a missing key leaves the list as is.
		JSONArray subItemArray = jsonObject.optJSONArray("messages");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, which stops
				// the parse after the items already added.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				APPLY_MESSAGE subItem = new APPLY_MESSAGE();
				subItem.fromJson(subItemObject);
				messages.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		if (paged != null) {
			localItemObject.put("paged", paged.toJson());
		}
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
		localItemObject.put("unread_count", unread_count);
		// The array is written even when messages is empty, giving "messages": [].
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < messages.size(); i++) {
			APPLY_MESSAGE itemData = messages.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("messages", itemJSONArray);
		return localItemObject;
	}
}
