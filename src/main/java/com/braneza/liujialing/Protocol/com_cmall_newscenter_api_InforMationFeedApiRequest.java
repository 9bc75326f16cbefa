/*
 * Holds the request for one page of the feed list: only paging and version. fromJson reads them
 * and toJson writes them back under the same keys, with paging going through PAGING's own methods.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationFeedApiRequest")
public class com_cmall_newscenter_api_InforMationFeedApiRequest extends DataBaseModel {
	
	@Column(name = "paging")
	public PAGING paging;
	
	@Column(name = "version")
	public int version;
	
	
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// A new PAGING replaces any earlier one even when the key is absent, so toJson will later
		// emit "paging". A missing "version" leaves the field at 0 through optInt.
		PAGING subPaging = new PAGING();
		subPaging.fromJson(jsonObject.optJSONObject("paging"));
		paging = subPaging;
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (paging != null) {
			localItemObject.put("paging", paging.toJson());
		}
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	

}
