/*
 * Request for one page of a buyer's orders. It carries the paging marker, buyer code, status
 * filter and version, each mapped to and from a JSON key with the same name as its field.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiOrderListRequest")
public class com_cmall_familyhas_api_ApiOrderListRequest extends DataBaseModel {
	/**
	 * 下一页标识
	 */
	@Column(name = "nextPage")
	public String nextPage;
	/**
	 * 用户编号
	 */
	@Column(name = "buyer_code")
	public String buyer_code;
	/**
	 * 订单状态
	 */
	@Column(name = "order_status")
	public String order_status;
	/**
	 * version has no initializer, so it is sent as 0 unless it is set before toJson.
	 */
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// Absent keys become empty strings, so a field that was null before toJson comes back
        	// empty after a round trip through fromJson.
        	nextPage = jsonObject.optString("nextPage");
        	buyer_code = jsonObject.optString("buyer_code");
        	order_status = jsonObject.optString("order_status");
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // Null String fields are omitted by put, so the body lists only the fields that were set,
        // plus version.
        localItemObject.put("nextPage", nextPage);
        localItemObject.put("buyer_code", buyer_code);
        localItemObject.put("order_status", order_status);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
