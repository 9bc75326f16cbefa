/*
 * Holds a reply carrying a list of ADDRESS entries, a PAGED block, a result code and a message,
 * and converts it both ways with org.json. fromJson reads the nested PAGED first, then appends
 * each array element as a new ADDRESS, then reads the scalars. toJson writes them back under the
 * same keys, handing the nested parts to their own toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressListApiResponse") 
public class com_cmall_newscenter_api_AddressListApiResponse extends DataBaseModel{ 

    public ArrayList<ADDRESS> address = new ArrayList<ADDRESS>(); 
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
	    	PAGED itemData = new PAGED();
	    	// paged is assigned a new PAGED even when the key is absent, so after a non-null parse
	    	// it is never null.
	    	itemData.fromJson(json.optJSONObject("paged")); 
	    	this.paged = itemData;
		}
		{
			JSONArray jsonArray = json.optJSONArray("address");
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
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
	    	if (this.paged != null) {
	    		JSONObject itemData = this.paged.toJson();
	    		localItemObject.put("paged", itemData);
	    	}
		}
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
