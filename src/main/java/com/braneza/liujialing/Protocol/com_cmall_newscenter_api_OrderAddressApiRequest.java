/*
 * Holds an order identifier and a version number and moves them between JSON and this model.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderAddressApiRequest")
public class com_cmall_newscenter_api_OrderAddressApiRequest extends DataBaseModel {
	/**    订单ID
	**/
	@Column(name = "order_id") public String order;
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

		// The JSON key is "order" while the field's @Column name is "order_id"; only the JSON key
		// is read here and written by toJson.
		order = jsonObject.optString("order");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order", order);
		localItemObject.put("version", version);
		return localItemObject;
	}
}
