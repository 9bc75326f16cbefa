/*
 * Reads a paged response from JSON: a nested PAGED block, a long result code, a message and an
 * array of SALE_ORDER entries. fromJson passes the nested block and each array element to that
 * type's own fromJson. toJson goes the other way, calling each nested toJson, and always writes an
 * "orders" array, even an empty one. Scalars are read with opt getters, so a missing key decodes
 * as 0 or an empty string instead of throwing.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderListPaidApiResponse")
public class com_cmall_newscenter_api_OrderListPaidApiResponse extends  DataBaseModel{

        public ArrayList<SALE_ORDER>orders = new ArrayList<SALE_ORDER>();
        @Column(name = "paged")
        public PAGED paged;
        @Column(name = "resultCode")
        public long resultCode;
        @Column(name = "resultMessage")
        public String resultMessage;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	                                                      		{
                // paged is replaced with a new PAGED on every call, even when the key is missing.
                PAGED subItem = new PAGED();
                subItem.fromJson(jsonObject.optJSONObject("paged"));
                this.paged = subItem;
            	}
            	        		// optLong yields 0 when "resultCode" is absent or not numeric, so
            	        		// a missing code looks the same as a code of 0.
            	        		this.resultCode = jsonObject.optLong("resultCode");
             			{
		        JSONArray jsonArray = jsonObject.optJSONArray("orders");
		        if (jsonArray != null) {
		            int size = jsonArray.length();
		            // Elements are appended to whatever orders already holds, so decoding twice
		            // into one object doubles the list. getJSONObject throws JSONException on an
		            // element that is not an object, and the elements before it stay added.
		            for (int i = 0; i < size; i++) {
		                JSONObject subItemObject = jsonArray.getJSONObject(i);
		                SALE_ORDER subItem = new SALE_ORDER();
		                subItem.fromJson(subItemObject);
		                this.orders.add(subItem);
		            }
		        }
	        }
            	        		this.resultMessage = jsonObject.optString("resultMessage");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        	{
	        PAGED itemData = this.paged;
	        if (itemData != null) {
	        JSONObject subItemObject = itemData.toJson();
	        localItemObject.put("paged", subItemObject);
	        	}
        } {
        localItemObject.put("resultCode", this.resultCode);
        	}
         {
        // Fails with a NullPointerException if orders has been set to null; an empty list gives
        // "orders": [].
        JSONArray itemJSONArray = new JSONArray();
        ArrayList<SALE_ORDER> listData = this.orders;
            for (int i = 0; i < listData.size(); i++) {
                SALE_ORDER itemData = (SALE_ORDER) listData.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
        localItemObject.put("orders", itemJSONArray);
        } {
        // A null resultMessage is dropped from the output, because put removes a key whose value
        // is null.
        localItemObject.put("resultMessage", this.resultMessage);
        	}
        return localItemObject;
    }
}
