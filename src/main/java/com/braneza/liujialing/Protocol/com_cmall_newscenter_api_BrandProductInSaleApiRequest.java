/*
 * Request holding a category code, a product code, a nested PAGING block and a protocol version,
 * converted both ways with org.json. PAGING parses and writes its own part.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandProductInSaleApiRequest") 
public class com_cmall_newscenter_api_BrandProductInSaleApiRequest extends DataBaseModel{ 

    @Column(name = "version") 
	public int version ;   //版本号
    @Column(name = "product") 
	public String product ;   //商品编码
    /**
     * A nested object whose JSON shape is set entirely by PAGING.
     */
    @Column(name = "paging") 
	public PAGING paging ; 
    @Column(name = "category") 
	public String category ;   //品牌编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			this.category = json.optString("category");  //品牌编码
		{
	    	// paging gets a fresh PAGING even when no paging key is present, replacing any earlier
	    	// value.
	    	PAGING itemData = new PAGING();
	    	itemData.fromJson(json.optJSONObject("paging")); 
	    	this.paging = itemData;
		}
			this.version = json.optInt("version");  //版本号
			this.product = json.optString("product");  //商品编码
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("category", this.category);  //品牌编码
		{
	    	// The paging key is left out only when the field is null.
	    	if (this.paging != null) {
	    		JSONObject itemData = this.paging.toJson();
	    		localItemObject.put("paging", itemData);
	    	}
		}
		localItemObject.put("version", this.version);  //版本号
		localItemObject.put("product", this.product);  //商品编码
		return localItemObject;
	}
}
