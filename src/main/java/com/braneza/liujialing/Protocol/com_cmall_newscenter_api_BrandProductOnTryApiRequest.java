/*
 * Request holding a category code, a nested PAGING block, a protocol version and a SKU id,
 * converted both ways with org.json under keys named after the fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandProductOnTryApiRequest") 
public class com_cmall_newscenter_api_BrandProductOnTryApiRequest extends DataBaseModel{ 

    @Column(name = "category") 
	public String category ;   //品牌编码
    @Column(name = "paging") 
	public PAGING paging ; 
    @Column(name = "version") 
	public int version ;   //版本号
    /**
     * The field is skuid, but its column and JSON key are skuId, and both methods use the JSON key
     * skuId.
     */
    @Column(name = "skuId") 
	public String skuid ;   //skuId


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			this.category = json.optString("category");  //品牌编码
		{
	    	// A new PAGING replaces paging on each non-null parse, even when the key is missing.
	    	PAGING itemData = new PAGING();
	    	itemData.fromJson(json.optJSONObject("paging")); 
	    	this.paging = itemData;
		}
			this.version = json.optInt("version");  //版本号
			this.skuid = json.optString("skuId");  //skuId
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("category", this.category);  //品牌编码
		{
	    	if (this.paging != null) {
	    		JSONObject itemData = this.paging.toJson();
	    		localItemObject.put("paging", itemData);
	    	}
		}
		localItemObject.put("version", this.version);  //版本号
		// Written under skuId so the output reads back through fromJson; a null skuid drops the
		// key.
		localItemObject.put("skuId", this.skuid);  //skuId
		return localItemObject;
	}
}
