/*
 * Carries an activity string, a version and a nested PAGING block, stored as a table row. PAGING
 * parses and serializes its own part.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityApplyApiRequest")
public class com_cmall_newscenter_api_ActivityApplyApiRequest extends DataBaseModel {
	@Column(name = "paging")
	public PAGING paging;
	@Column(name = "activity")
	public String activity;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			// A PAGING is always instantiated and receives null when paging is missing, so paging
			// is non-null after parsing.
			PAGING subItem = new PAGING();
			subItem.fromJson(object.optJSONObject("paging"));
			this.paging = subItem;
			this.activity = object.optString("activity");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Paging is written only when set, so a request that was never parsed leaves it out.
		if(this.paging !=null){
		localItemObject.put("paging", this.paging.toJson());
		}
		localItemObject.put("activity", this.activity);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
