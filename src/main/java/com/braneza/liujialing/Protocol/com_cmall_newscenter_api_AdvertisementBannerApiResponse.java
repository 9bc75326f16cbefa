/*
 * Reply listing BANNER entries with a result code and message. fromJson reads the code and message
 * first, then turns each element of the banners array into a BANNER through BANNER's fromJson and
 * appends it. toJson writes the scalars and then the array, rebuilt in list order.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AdvertisementBannerApiResponse") 
public class com_cmall_newscenter_api_AdvertisementBannerApiResponse extends DataBaseModel{ 

    /**
     * Appended to but never cleared by fromJson. It starts empty, so toJson always emits an array,
     * which may be empty.
     */
    public ArrayList<BANNER> banners = new ArrayList<BANNER>(); 
    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
		{
			JSONArray jsonArray = json.optJSONArray("banners");
			// A missing banners key leaves the list unchanged, while resultCode and resultMessage
			// are still set.
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemJSONObject = jsonArray.getJSONObject(i);
				    BANNER itemData = new BANNER();
				    itemData.fromJson(itemJSONObject);
					this.banners.add(itemData);
				}
			}
		}
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		{
			// With an empty list this writes banners as an empty array rather than leaving the key
			// out.
			JSONArray itemJSONArray = new JSONArray();
			for ( int i = 0; i < this.banners.size(); i++) {
				BANNER itemData = this.banners.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			localItemObject.put("banners", itemJSONArray);
		}
		return localItemObject;
	}
}
