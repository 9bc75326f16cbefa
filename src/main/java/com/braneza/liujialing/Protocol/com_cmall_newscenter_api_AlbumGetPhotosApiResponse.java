/*
 * Reply carrying the photos of an album as PHOTO entries plus a result code and message. fromJson
 * appends one PHOTO per array element, each filled by PHOTO's fromJson, and then reads the
 * scalars. toJson writes the list back in order before adding the code and message.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AlbumGetPhotosApiResponse") 
public class com_cmall_newscenter_api_AlbumGetPhotosApiResponse extends DataBaseModel{ 

    /**
     * Starts empty and is only appended to; parsing the same instance twice doubles the entries.
     */
    public ArrayList<PHOTO> photos = new ArrayList<PHOTO>(); 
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
			JSONArray jsonArray = json.optJSONArray("photos");
			if ( jsonArray != null) {
				for ( int i = 0; i < jsonArray.length(); i++) {
					// A non-object element makes getJSONObject throw, leaving the photos parsed so
					// far in the list.
					JSONObject itemJSONObject = jsonArray.getJSONObject(i);
				    PHOTO itemData = new PHOTO();
				    itemData.fromJson(itemJSONObject);
					this.photos.add(itemData);
				}
			}
		}
			this.resultCode = json.optLong("resultCode");  //返回编码
			this.resultMessage = json.optString("resultMessage");  //返回信息
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		{
			// Always written, so an empty list yields an empty photos array.
			JSONArray itemJSONArray = new JSONArray();
			for ( int i = 0; i < this.photos.size(); i++) {
				PHOTO itemData = this.photos.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			localItemObject.put("photos", itemJSONArray);
		}
		localItemObject.put("resultCode", this.resultCode);  //返回编码
		localItemObject.put("resultMessage", this.resultMessage);  //返回信息
		return localItemObject;
	}
}
