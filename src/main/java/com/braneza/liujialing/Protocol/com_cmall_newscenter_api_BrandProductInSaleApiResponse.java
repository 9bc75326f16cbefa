/*
 * Reply listing SALE_PRODUCT entries with a PAGED block, a result code and a message. fromJson
 * parses paged first, then the scalars, then appends one SALE_PRODUCT per element of the products
 * array. toJson follows the same order, writing paged only when it is non-null and always writing
 * products as an array.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandProductInSaleApiResponse") 
public class com_cmall_newscenter_api_BrandProductInSaleApiResponse extends DataBaseModel{ 

    /**
     * Grows by appends in fromJson and is never cleared there.
     */
    public ArrayList<SALE_PRODUCT> products = new ArrayList<SALE_PRODUCT>(); 
    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息
    @Column(name = "paged") 
	public PAGED paged ; 
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
		{
	    	// Replaced by a new PAGED on every non-null parse, whether or not the key exists.
	    	PAGED itemData = new PAGED();
	    	itemData.fromJson(json.optJSONObject("paged")); 
	    	this.paged = itemData;
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
		{
			JSONArray jsonArray = json.optJSONArray("products");
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
					// An element that is not an object makes getJSONObject throw after the scalars
					// are already set.
					JSONObject itemJSONObject = jsonArray.getJSONObject(i);
				    SALE_PRODUCT itemData = new SALE_PRODUCT();
				    itemData.fromJson(itemJSONObject);
					this.products.add(itemData);
				}
			}
		}
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		{
	    	if (this.paged != null) {
	    		JSONObject itemData = this.paged.toJson();
	    		localItemObject.put("paged", itemData);
	    	}
		}
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		{
			// An empty list still yields a products key holding an empty array.
			JSONArray itemJSONArray = new JSONArray();
			for ( int i = 0; i < this.products.size(); i++) {
				SALE_PRODUCT itemData = this.products.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			localItemObject.put("products", itemJSONArray);
		}
		return localItemObject;
	}
}
