/*
 * Holds one item of an order detail response, with flat fields and a nested list of spec entries,
 * and converts it to and from org.json objects. fromJson reads each scalar with the lenient opt
 * getters. It builds one API_SELLER_STANDARD_AND_STYLE_RESULT per array element and hands each
 * element to that class's own fromJson. toJson walks the same fields back out and calls each
 * entry's toJson. The two methods share only the instance fields, so toJson emits whatever
 * fromJson or a caller last stored.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "API_ORDER_SELLER_DETAILS_RESULT")
public class API_ORDER_SELLER_DETAILS_RESULT extends DataBaseModel{

	@Column(name = "region")
	public String region;  

	@Column(name = "promotionType")
	public String promotionType;  

	@Column(name = "price")
	public double price;  

	@Column(name = "productCode")
	public String productCode;  

	public ArrayList<API_SELLER_STANDARD_AND_STYLE_RESULT> standardAndStyleList = new ArrayList<API_SELLER_STANDARD_AND_STYLE_RESULT>();

	@Column(name = "mainpicUrl")
	public String mainpicUrl;  

	@Column(name = "number")
	public int number;  

	@Column(name = "productName")
	public String productName;  

	@Column(name = "promotionDescribe")
	public String promotionDescribe;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	this.region = jsonObject.optString("region");  
    	this.promotionType = jsonObject.optString("promotionType");  
    	// optDouble returns NaN when the key is absent or not numeric. JSONObject.put rejects NaN
    	// with a JSONException, so toJson then throws on the price key.
    	this.price = jsonObject.optDouble("price");  
    	this.productCode = jsonObject.optString("productCode");  
    	JSONArray standardAndStyleListArray = jsonObject.optJSONArray("standardAndStyleList");
    	if ( standardAndStyleListArray != null){
    		for (int i = 0; i < standardAndStyleListArray.length(); i++) {
    			// getJSONObject throws JSONException if an element is not an object. Parsing then
    			// stops with region, promotionType, price, productCode and the earlier list
    			// entries already set.
    			JSONObject item = standardAndStyleListArray.getJSONObject(i);
    			API_SELLER_STANDARD_AND_STYLE_RESULT vo = new API_SELLER_STANDARD_AND_STYLE_RESULT();
    			vo.fromJson(item);
    			this.standardAndStyleList.add(vo);
    		}
    	}
    	this.mainpicUrl = jsonObject.optString("mainpicUrl");  
    	// optInt gives 0 when the key is absent and truncates a numeric string, so "3.9" becomes
    	// 3.
    	this.number = jsonObject.optInt("number");  
    	this.productName = jsonObject.optString("productName");  
    	this.promotionDescribe = jsonObject.optString("promotionDescribe");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("region", this.region);  
        localItemObject.put("promotionType", this.promotionType);  
        localItemObject.put("price", this.price);  
        localItemObject.put("productCode", this.productCode);  
        JSONArray standardAndStyleListArray = new JSONArray();
        for (int i = 0; i < this.standardAndStyleList.size(); i++) {
        	API_SELLER_STANDARD_AND_STYLE_RESULT vo = this.standardAndStyleList.get(i);
        	JSONObject item = vo.toJson();
        	standardAndStyleListArray.put(item);
        }
        localItemObject.put("standardAndStyleList", standardAndStyleListArray);  
        localItemObject.put("mainpicUrl", this.mainpicUrl);  
        localItemObject.put("number", this.number);  
        localItemObject.put("productName", this.productName);  
        localItemObject.put("promotionDescribe", this.promotionDescribe);  
        return localItemObject;
    }

}
