/*
 * Request that carries only a version number, read from and written to JSON under the key version.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiOrderNumberRequest")
public class com_cmall_familyhas_api_ApiOrderNumberRequest extends DataBaseModel {
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// A missing version key reads as 0, and a null input leaves the field as it was.
        	version = jsonObject.optInt("version");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("version", version);
        return localItemObject;
    }
}
