/*
 * Reply to an address update that returns the resulting ADDRESS list with a result code and
 * message. fromJson turns each element of the address array into an ADDRESS and appends it, then
 * reads the scalars. toJson rebuilds the array in list order and writes the scalars after it.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressUpateApiResponse") 
public class com_cmall_newscenter_api_AddressUpateApiResponse extends DataBaseModel{ 

    public ArrayList<ADDRESS> address = new ArrayList<ADDRESS>(); 
    @Column(name = "resultMessage") 
	public String resultMessage ;   //返回信息
    @Column(name = "resultCode") 
	public long resultCode ;   //返回编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
		{
			JSONArray jsonArray = json.optJSONArray("address");
			// An absent or non-array address key skips the loop and leaves the list as it was.
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object, which
					// stops the parse after earlier items were already appended.
					JSONObject itemJSONObject = jsonArray.getJSONObject(i);
				    ADDRESS itemData = new ADDRESS();
				    itemData.fromJson(itemJSONObject);
					this.address.add(itemData);
				}
			}
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		{
			JSONArray itemJSONArray = new JSONArray();
			for ( int i = 0; i < this.address.size(); i++) {
				ADDRESS itemData = this.address.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			localItemObject.put("address", itemJSONArray);
		}
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		return localItemObject;
	}
}
