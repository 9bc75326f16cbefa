/*
 * Holds one product entry of a seller list together with its spec entries, and maps it to and from
 * JSON. API_SELLER_ORDER_LIST_RESULT builds these from its apiSellerList array. Every scalar here
 * is kept as a String, sell_price and product_number included. A numeric 12.5 in the input is
 * therefore stored as "12.5" and written back as a JSON string. Spec entries are parsed and
 * serialized by API_SELLER_STANDARD_AND_STYLE_RESULT, one per array element, in array order.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "API_SELLER_LIST_RESULT")
public class API_SELLER_LIST_RESULT extends DataBaseModel{

	@Column(name = "sell_price")
	public String sell_price;  

	public ArrayList<API_SELLER_STANDARD_AND_STYLE_RESULT> standardAndStyleList = new ArrayList<API_SELLER_STANDARD_AND_STYLE_RESULT>();

	@Column(name = "mainpic_url")
	public String mainpic_url;  

	@Column(name = "product_code")
	public String product_code;  

	@Column(name = "labels")
	public String labels;  

	@Column(name = "product_name")
	public String product_name;  

	@Column(name = "warehouseCity")
	public String warehouseCity;  

	@Column(name = "product_number")
	public String product_number;  

	@Column(name = "productType")
	public String productType;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	this.sell_price = jsonObject.optString("sell_price");  
    	// optJSONArray returns null when the key is absent or holds a non-array. The loop is then
    	// skipped and the list keeps whatever it held before.
    	JSONArray standardAndStyleListArray = jsonObject.optJSONArray("standardAndStyleList");
    	if ( standardAndStyleListArray != null){
    		for (int i = 0; i < standardAndStyleListArray.length(); i++) {
    			JSONObject item = standardAndStyleListArray.getJSONObject(i);
    			API_SELLER_STANDARD_AND_STYLE_RESULT vo = new API_SELLER_STANDARD_AND_STYLE_RESULT();
    			vo.fromJson(item);
    			this.standardAndStyleList.add(vo);
    		}
    	}
    	this.mainpic_url = jsonObject.optString("mainpic_url");  
    	this.product_code = jsonObject.optString("product_code");  
    	this.labels = jsonObject.optString("labels");  
    	this.product_name = jsonObject.optString("product_name");  
    	this.warehouseCity = jsonObject.optString("warehouseCity");  
    	this.product_number = jsonObject.optString("product_number");  
    	this.productType = jsonObject.optString("productType");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // A String field that is still null, as on an object never passed through fromJson, makes
        // put remove the key. The output then lacks that key instead of holding null.
        localItemObject.put("sell_price", this.sell_price);  
        JSONArray standardAndStyleListArray = new JSONArray();
        for (int i = 0; i < this.standardAndStyleList.size(); i++) {
        	API_SELLER_STANDARD_AND_STYLE_RESULT vo = this.standardAndStyleList.get(i);
        	JSONObject item = vo.toJson();
        	standardAndStyleListArray.put(item);
        }
        localItemObject.put("standardAndStyleList", standardAndStyleListArray);  
        localItemObject.put("mainpic_url", this.mainpic_url);  
        localItemObject.put("product_code", this.product_code);  
        localItemObject.put("labels", this.labels);  
        localItemObject.put("product_name", this.product_name);  
        localItemObject.put("warehouseCity", this.warehouseCity);  
        localItemObject.put("product_number", this.product_number);  
        localItemObject.put("productType", this.productType);  
        return localItemObject;
    }

}
