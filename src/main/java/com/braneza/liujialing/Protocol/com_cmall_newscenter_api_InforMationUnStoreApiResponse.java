/*
 * Maps a response holding faved, fav_count, resultCode, resultMessage and a nested SCORED between
 * JSON and this DataBaseModel subclass. fromJson fills the fields from a parsed object, and toJson
 * builds a new object with the same keys, leaving the nested part to SCORED's own conversion.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationUnStoreApiResponse")
public class com_cmall_newscenter_api_InforMationUnStoreApiResponse extends DataBaseModel {
	/**    收藏返回数据集
	**/
	@Column(name = "faved") public int faved;
	@Column(name = "scored")  public SCORED scored;
	/**    结果代码
	**/
	@Column(name = "resultCode") public long resultCode;
	/**    收藏返回数据集
	**/
	@Column(name = "fav_count") public int fav_count;
	/**    返回信息
	**/
	@Column(name = "resultMessage") public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return ;
		}

		faved = jsonObject.optInt("faved");

		// A new SCORED replaces the field whenever its fromJson returns, even when "scored" is
		// absent and optJSONObject hands it null.
		SCORED scored  = new SCORED();
		scored.fromJson(jsonObject.optJSONObject("scored"));
		this.scored=scored;
		resultCode = jsonObject.optLong("resultCode");
		fav_count = jsonObject.optInt("fav_count");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("faved", faved);

		if (scored != null) {
			localItemObject.put("scored", scored.toJson());
		}
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("fav_count", fav_count);
		// JSONObject.put drops a key whose value is null, so a null resultMessage is left out of
		// the output.
		localItemObject.put("resultMessage", resultMessage);
		return localItemObject;
	}
}
