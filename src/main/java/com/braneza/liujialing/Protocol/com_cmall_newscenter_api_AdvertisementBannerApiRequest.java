/*
 * Request for the banners of one advertising slot, identified by a numeric location code, plus a
 * protocol version. It is converted both ways as a flat two-key JSON object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AdvertisementBannerApiRequest") 
public class com_cmall_newscenter_api_AdvertisementBannerApiRequest extends DataBaseModel{ 

    @Column(name = "version") 
	public int version ;   //版本号
    @Column(name = "location") 
	public long location ;   //广告位编码


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			// location is read as a long, so codes past the int range are kept; a missing key
			// yields 0.
			this.location = json.optLong("location");  //广告位编码
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("location", this.location);  //广告位编码
		localItemObject.put("version", this.version);  //版本号
		return localItemObject;
	}
}
