/*
 * Carries an info_code string, a version and a nested PAGING block, stored as a table row and
 * converted to and from JSON.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityGetCommentApiRequest")
public class com_cmall_newscenter_api_ActivityGetCommentApiRequest extends DataBaseModel {
	@Column(name = "paging")
	public PAGING paging;
	@Column(name = "info_code")
	public String info_code;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			// A new PAGING always replaces the old one and receives null when paging is missing.
			// Paging is therefore non-null after parsing.
			PAGING subItem = new PAGING();
			subItem.fromJson(object.optJSONObject("paging"));
			this.paging = subItem;
			this.info_code = object.optString("info_code");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Paging is left out only when it was never set.
		if(this.paging !=null){
		localItemObject.put("paging", this.paging.toJson());
		}
		localItemObject.put("info_code", this.info_code);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
