/*
 * Maps a response holding an ADDRESS block, a result code and a result message between JSON and
 * this model, with ADDRESS converting its own nested fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderAddressApiResponse")
public class com_cmall_newscenter_api_OrderAddressApiResponse extends DataBaseModel {
	/**    地址信息
	**/
	@Column(name = "address")  public ADDRESS address;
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
			return ;
		}

		// A new ADDRESS is built and assigned on every non-null parse, and optJSONObject hands it
		// null when "address" is missing or not an object.
		ADDRESS address  = new ADDRESS();
		address.fromJson(jsonObject.optJSONObject("address"));
		this.address=address;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// address is skipped in the output while it is null.
		if (address != null) {
			localItemObject.put("address", address.toJson());
		}
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
		return localItemObject;
	}
}
