/*
 * Decodes a list response into a nested PAGED block, a long result code, a message and a list of
 * TRIAL_ORDER items, and encodes the same shape back with the same keys. Nested values go through
 * PAGED and TRIAL_ORDER fromJson/toJson, so each element type controls its own fields. Scalars use
 * opt getters, so missing keys read as 0 or an empty string. toJson writes "orders" even when the
 * list is empty.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_OrderListTrialApiResponse")
public class com_cmall_newscenter_api_OrderListTrialApiResponse extends  DataBaseModel{

        public ArrayList<TRIAL_ORDER>orders = new ArrayList<TRIAL_ORDER>();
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
                // A PAGED object is assigned whether or not "paged" exists.
                PAGED subItem = new PAGED();
                subItem.fromJson(jsonObject.optJSONObject("paged"));
                this.paged = subItem;
            	}
            	        		this.resultCode = jsonObject.optLong("resultCode");
             			{
		        // optJSONArray returns null for a missing key or a non-array value, and then the
		        // list is left untouched.
		        JSONArray jsonArray = jsonObject.optJSONArray("orders");
		        if (jsonArray != null) {
		            int size = jsonArray.length();
		            // Each element is decoded and appended in array order, after any items already
		            // present, so a second fromJson call adds the same orders again. A non-object
		            // element makes getJSONObject throw partway through.
		            for (int i = 0; i < size; i++) {
		                JSONObject subItemObject = jsonArray.getJSONObject(i);
		                TRIAL_ORDER subItem = new TRIAL_ORDER();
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
        // Copies the list in index order, giving [] when it is empty; a null orders field would
        // throw.
        JSONArray itemJSONArray = new JSONArray();
        ArrayList<TRIAL_ORDER> listData = this.orders;
            for (int i = 0; i < listData.size(); i++) {
                TRIAL_ORDER itemData = (TRIAL_ORDER) listData.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
        localItemObject.put("orders", itemJSONArray);
        } {
        // put drops the key when resultMessage is null.
        localItemObject.put("resultMessage", this.resultMessage);
        	}
        return localItemObject;
    }
}
