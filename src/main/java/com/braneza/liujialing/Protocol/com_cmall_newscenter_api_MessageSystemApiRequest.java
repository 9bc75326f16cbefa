/*
 * Holds the paging block and version for a request and converts them to and from JSON, leaving the
 * nested paging fields to PAGING.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_MessageSystemApiRequest")
public class com_cmall_newscenter_api_MessageSystemApiRequest extends DataBaseModel {
	/**    分页信息
	**/
	@Column(name = "paging")  public PAGING paging;
	/**    版本标识
	**/
	@Column(name = "version") public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			// Null input returns at once without touching paging or version.
			return ;
		}

		PAGING paging  = new PAGING();
		paging.fromJson(jsonObject.optJSONObject("paging"));
		this.paging=paging;
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// paging is written only when set; version is always written, as 0 if never assigned.
		if (paging != null) {
			localItemObject.put("paging", paging.toJson());
		}
		localItemObject.put("version", version);
		return localItemObject;
	}
}
