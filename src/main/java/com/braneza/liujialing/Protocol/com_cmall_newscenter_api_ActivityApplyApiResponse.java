/*
 * Holds a page of applicant users along with paging info, an unread count, a result code and a
 * message. fromJson fills a PAGED record and appends one APPLY_USER per array element. toJson
 * rebuilds the array from the list in list order.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityApplyApiResponse")
public class com_cmall_newscenter_api_ActivityApplyApiResponse extends DataBaseModel {
	@Column(name = "paged")
	public PAGED paged;
	public ArrayList<APPLY_USER> users = new ArrayList<APPLY_USER>();;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "unread_count")
	public int unread_count;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			PAGED subItem0 = new PAGED();
			subItem0.fromJson(object.optJSONObject("paged"));
			this.paged = subItem0;
			// A missing users key leaves the list unchanged. An array of three objects appends
			// three APPLY_USER entries in array order.
			JSONArray subItemArray = object.optJSONArray("users");
			if (subItemArray != null) {
				// Entries are appended, not replaced, so parsing twice doubles the list.
				// getJSONObject throws JSONException if an element is not an object.
				for (int i = 0; i < subItemArray.length(); i++) {
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					APPLY_USER subItem = new APPLY_USER();
					subItem.fromJson(subItemObject);
					this.users.add(subItem);
				}
			}
			this.resultCode = object.optLong("resultCode");
			this.resultMessage = object.optString("resultMessage");
			this.unread_count = object.optInt("unread_count");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if(this.paged !=null){
		localItemObject.put("paged", this.paged.toJson());
		}
		// An empty list still writes an empty users array.
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < this.users.size(); i++) {
			APPLY_USER itemData = this.users.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("users", itemJSONArray);
		localItemObject.put("resultCode", this.resultCode);
		localItemObject.put("resultMessage", this.resultMessage);
		localItemObject.put("unread_count", this.unread_count);
		return localItemObject;
	}
}
