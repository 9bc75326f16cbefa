/*
 * Reply listing PRODUCT_CATEGORY entries with a result code and message. fromJson reads
 * resultCode, then appends one category per array element through PRODUCT_CATEGORY's fromJson,
 * then reads resultMessage. toJson writes the same three keys in that order, rebuilding the array
 * from the list.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandCategoryApiResponse") 
public class com_cmall_newscenter_api_BrandCategoryApiResponse extends DataBaseModel{ 

    public ArrayList<PRODUCT_CATEGORY> categories = new ArrayList<PRODUCT_CATEGORY>(); 
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码
    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
		{
			JSONArray jsonArray = json.optJSONArray("categories");
			// Without a categories array the list keeps its previous contents, and parsing moves
			// on to resultMessage.
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemJSONObject = jsonArray.getJSONObject(i);
				    PRODUCT_CATEGORY itemData = new PRODUCT_CATEGORY();
				    itemData.fromJson(itemJSONObject);
					this.categories.add(itemData);
				}
			}
		}
			this.resultMessage = json.optString("resultMessage");  //返回信息
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		{
			// Writes each category with its own toJson in list index order, so the order survives
			// a round trip.
			JSONArray itemJSONArray = new JSONArray();
			for ( int i = 0; i < this.categories.size(); i++) {
				PRODUCT_CATEGORY itemData = this.categories.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			localItemObject.put("categories", itemJSONArray);
		}
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		return localItemObject;
	}
}
