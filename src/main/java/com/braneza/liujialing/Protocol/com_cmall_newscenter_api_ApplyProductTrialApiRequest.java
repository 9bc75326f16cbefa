/*
 * Request to apply for a product trial, holding a quantity, a product code, an area code, address
 * text and a protocol version. fromJson and toJson map each field to a JSON key of the same name,
 * with no nesting.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ApplyProductTrialApiRequest") 
public class com_cmall_newscenter_api_ApplyProductTrialApiRequest extends DataBaseModel{ 

    @Column(name = "amount") 
	public int amount ;   //数量
    @Column(name = "product") 
	public String product ;   //商品编码
    @Column(name = "version") 
	public int version ;   //版本号
    @Column(name = "areaCode") 
	public String areaCode ;   //地址编码
    @Column(name = "address") 
	public String address ;   //地址信息


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			// Each opt call puts a default in place of a missing key, so a request lacking amount
			// parses with amount 0 rather than failing.
			this.address = json.optString("address");  //地址信息
			this.amount = json.optInt("amount");  //数量
			this.areaCode = json.optString("areaCode");  //地址编码
			this.product = json.optString("product");  //商品编码
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		// Integers go in as JSON numbers and strings as given; a null product, address or areaCode
		// drops that key from the output.
		localItemObject.put("amount", this.amount);  //数量
		localItemObject.put("product", this.product);  //商品编码
		localItemObject.put("address", this.address);  //地址信息
		localItemObject.put("version", this.version);  //版本号
		localItemObject.put("areaCode", this.areaCode);  //地址编码
		return localItemObject;
	}
}
