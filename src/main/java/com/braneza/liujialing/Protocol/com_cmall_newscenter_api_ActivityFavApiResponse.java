/*
 * Holds a faved value, a favourite count, a result code and a message, plus a nested SCORED
 * record. The SCORED record is parsed and written through its own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityFavApiResponse")
public class com_cmall_newscenter_api_ActivityFavApiResponse extends DataBaseModel {
	@Column(name = "faved")
	public int faved;
	@Column(name = "scored")
	public SCORED scored;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "fav_count")
	public int fav_count;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			this.faved = object.optInt("faved");
			// A SCORED is created even when the key is absent, so scored is non-null after
			// parsing.
			SCORED subItem2 = new SCORED();
			subItem2.fromJson(object.optJSONObject("scored"));
			this.scored = subItem2;
			this.resultCode = object.optLong("resultCode");
			this.fav_count = object.optInt("fav_count");
			this.resultMessage = object.optString("resultMessage");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// faved and fav_count are ints and are always written; values missing from the input were
		// read as 0. scored is written only when set.
		localItemObject.put("faved", this.faved);
		if(this.scored !=null){
		localItemObject.put("scored", this.scored.toJson());
		}
		localItemObject.put("resultCode", this.resultCode);
		localItemObject.put("fav_count", this.fav_count);
		localItemObject.put("resultMessage", this.resultMessage);
		return localItemObject;
	}
}
