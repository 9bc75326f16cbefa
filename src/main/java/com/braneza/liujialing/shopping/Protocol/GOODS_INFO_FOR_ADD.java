/*
 * A flat record of product_code, sku_code and sku_num, mapped to and from a three-key JSON object
 * with no nested lists.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_INFO_FOR_ADD")
public class GOODS_INFO_FOR_ADD extends DataBaseModel{

	@Column(name = "sku_num")
	public int sku_num;  

	@Column(name = "product_code")
	public String product_code;  

	@Column(name = "sku_code")
	public String sku_code;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	// sku_num is 0 when the key is absent or non-numeric, and a numeric string such as "2"
    	// becomes 2.
    	this.sku_num = jsonObject.optInt("sku_num");  
    	this.product_code = jsonObject.optString("product_code");  
    	this.sku_code = jsonObject.optString("sku_code");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // put of an int never drops the key, while a null String removes its key. sku_num is
        // therefore the one key toJson emits in every case.
        localItemObject.put("sku_num", this.sku_num);  
        localItemObject.put("product_code", this.product_code);  
        localItemObject.put("sku_code", this.sku_code);  
        return localItemObject;
    }

}
