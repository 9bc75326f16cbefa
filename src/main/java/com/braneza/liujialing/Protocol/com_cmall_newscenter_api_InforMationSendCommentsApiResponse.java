/*
 * Decodes the reply to posting a comment: result code, result message and the created COMMENT. The
 * nested comment goes through COMMENT.fromJson and COMMENT.toJson. toJson skips "comment" when the
 * field is null.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationSendCommentsApiResponse")
public class com_cmall_newscenter_api_InforMationSendCommentsApiResponse extends DataBaseModel {
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "comment")
	public COMMENT comment;
	
	@Column(name = "resultMessage")
	public String resultMessage;
	

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		resultCode = jsonObject.optLong("resultCode");
		
		// Always assigns a newly decoded COMMENT, even when "comment" is absent, in which case
		// COMMENT.fromJson is handed null. The field is never left null by this method.
		COMMENT subComment = new COMMENT();
		subComment.fromJson(jsonObject.optJSONObject("comment"));
		comment = subComment;
		
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		// The guard matters only for objects built in code. After fromJson the field is always
		// set, so the key is written.
		if (comment != null) {
			localItemObject.put("comment", comment.toJson());
		}
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
	

}
