/*
 * Represents one seller order: order-level fields plus a list of product entries. Each entry is an
 * API_SELLER_LIST_RESULT, which in turn holds its own spec entries. fromJson walks this two-level
 * tree from the top down and passes each array element to the child's fromJson. toJson rebuilds
 * the same shape by calling each child's toJson.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "API_SELLER_ORDER_LIST_RESULT")
public class API_SELLER_ORDER_LIST_RESULT extends DataBaseModel{

	public ArrayList<API_SELLER_LIST_RESULT> apiSellerList = new ArrayList<API_SELLER_LIST_RESULT>();

	@Column(name = "alipaySign")
	public String alipaySign;  

	@Column(name = "create_time")
	public String create_time;  

	@Column(name = "orderStatusNumber")
	public int orderStatusNumber;  

	@Column(name = "ifFlashSales")
	public String ifFlashSales;  

	@Column(name = "order_status")
	public String order_status;  

	@Column(name = "due_money")
	public String due_money;  

	@Column(name = "order_code")
	public String order_code;  

	@Column(name = "alipayUrl")
	public String alipayUrl;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	JSONArray apiSellerListArray = jsonObject.optJSONArray("apiSellerList");
    	if ( apiSellerListArray != null){
    		for (int i = 0; i < apiSellerListArray.length(); i++) {
    			// A non-object element throws JSONException. The list keeps the entries parsed
    			// before it, and none of the scalar fields below have been assigned by this call
    			// yet.
    			JSONObject item = apiSellerListArray.getJSONObject(i);
    			API_SELLER_LIST_RESULT vo = new API_SELLER_LIST_RESULT();
    			vo.fromJson(item);
    			this.apiSellerList.add(vo);
    		}
    	}
    	this.alipaySign = jsonObject.optString("alipaySign");  
    	this.create_time = jsonObject.optString("create_time");  
    	// orderStatusNumber is the only int field here. An absent key yields 0, "5" yields 5 and
    	// "5.8" yields 5.
    	this.orderStatusNumber = jsonObject.optInt("orderStatusNumber");  
    	this.ifFlashSales = jsonObject.optString("ifFlashSales");  
    	this.order_status = jsonObject.optString("order_status");  
    	this.due_money = jsonObject.optString("due_money");  
    	this.order_code = jsonObject.optString("order_code");  
    	this.alipayUrl = jsonObject.optString("alipayUrl");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray apiSellerListArray = new JSONArray();
        // Children are serialized in list order, so each output array index matches its list
        // index.
        for (int i = 0; i < this.apiSellerList.size(); i++) {
        	API_SELLER_LIST_RESULT vo = this.apiSellerList.get(i);
        	JSONObject item = vo.toJson();
        	apiSellerListArray.put(item);
        }
        localItemObject.put("apiSellerList", apiSellerListArray);  
        localItemObject.put("alipaySign", this.alipaySign);  
        localItemObject.put("create_time", this.create_time);  
        localItemObject.put("orderStatusNumber", this.orderStatusNumber);  
        localItemObject.put("ifFlashSales", this.ifFlashSales);  
        localItemObject.put("order_status", this.order_status);  
        localItemObject.put("due_money", this.due_money);  
        localItemObject.put("order_code", this.order_code);  
        localItemObject.put("alipayUrl", this.alipayUrl);  
        return localItemObject;
    }

}
