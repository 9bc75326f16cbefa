/*
 * Carries a nested PAGING object and a version integer. The paging part is parsed and written by
 * PAGING's own fromJson and toJson, and version maps directly to its key.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserListActivityApiRequest")
public class com_cmall_newscenter_api_UserListActivityApiRequest extends DataBaseModel {

	@Column(name = "paging")
	public PAGING paging;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A missing or non-object "paging" yields null, yet a new PAGING is still created, so
		// paging is non-null after parsing.
		JSONObject pagingObject = jsonObject.optJSONObject("paging");
		PAGING pagingItem0 = new PAGING();
		pagingItem0.fromJson(pagingObject);
		paging = pagingItem0;
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// The "paging" key is emitted only for a non-null paging, while version is always written.
		if (paging != null) {
			localItemObject.put("paging", paging.toJson());
		}

		localItemObject.put("version", version);

		return localItemObject;
	}
}
