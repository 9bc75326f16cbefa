/*
 * Decodes the reply to a comment reply: result code, result message and the new reply as a
 * COMMENT. fromJson delegates the nested object to COMMENT.fromJson. toJson writes it back under
 * "reply" only when it is set.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationReplyCommentsApiResponse")
public class com_cmall_newscenter_api_InforMationReplyCommentsApiResponse extends DataBaseModel {
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "reply")
	public COMMENT reply;
	
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		resultCode = jsonObject.optLong("resultCode");
		
		// The COMMENT is built even if "reply" is missing, and COMMENT.fromJson then receives
		// null. The field is replaced on every call, so an earlier reply is not kept.
		COMMENT subComment = new COMMENT();
		subComment.fromJson(jsonObject.optJSONObject("reply"));
		reply = subComment;
		
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		// Needed because reply can be null when the object was filled in code rather than by
		// fromJson. Calling toJson on a null reply would throw.
		if (reply != null) {
			localItemObject.put("reply", reply.toJson());
		}
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
	

}
