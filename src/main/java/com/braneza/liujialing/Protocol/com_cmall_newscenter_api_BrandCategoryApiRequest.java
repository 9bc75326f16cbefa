/*
 * Request for the brand category list that carries nothing but a protocol version, read and
 * written as a one-key JSON object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandCategoryApiRequest") 
public class com_cmall_newscenter_api_BrandCategoryApiRequest extends DataBaseModel{ 

    @Column(name = "version") 
	public int version ;   //版本号


	@Override
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null) {
			return;
		}
			// A missing or non-numeric version key yields 0 instead of an exception.
			this.version = json.optInt("version");  //版本号
	}

    
	public JSONObject toJson() throws JSONException{
	    JSONObject localItemObject = new JSONObject();
		localItemObject.put("version", this.version);  //版本号
		return localItemObject;
	}
}
