/*
 * Wraps only a version number, read from and written to the "version" key of a JSON object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageUnReadApiRequest")
public class com_cmall_newscenter_api_MessageUnReadApiRequest extends DataBaseModel {
	/**    版本标识
	**/
	@Column(name = "version") public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return ;
		}

		// A missing or non-numeric version reads as 0; a null argument returns before this line.
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// version is written even when it is 0.
		localItemObject.put("version", version);
		return localItemObject;
	}
}
