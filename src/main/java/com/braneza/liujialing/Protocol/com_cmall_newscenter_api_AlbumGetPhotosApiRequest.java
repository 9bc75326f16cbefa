/*
 * Request naming a photo album by its number, with a protocol version, converted both ways as a
 * flat JSON object with album and version keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AlbumGetPhotosApiRequest") 
public class com_cmall_newscenter_api_AlbumGetPhotosApiRequest extends DataBaseModel{ 

    @Column(name = "version") 
	public int version ;   //版本号
    @Column(name = "album") 
	public String album ;   //相册编号


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			// Missing keys give defaults rather than errors, so an empty object parses to a zero
			// version.
			this.album = json.optString("album");  //相册编号
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("album", this.album);  //相册编号
		localItemObject.put("version", this.version);  //版本号
		return localItemObject;
	}
}
