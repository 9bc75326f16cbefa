/*
 * Maps a response with resultCode, resultMessage and a single COMMENT under the key comment to and
 * from JSON, handing the nested object to COMMENT's fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivitySendCommentApiResponse")
public class com_cmall_newscenter_api_ActivitySendCommentApiResponse extends DataBaseModel {

    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "comment")
    public COMMENT comment;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivitySendCommentApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            resultCode = jsonData.optLong("resultCode");
            COMMENT item = new COMMENT();
            // The new COMMENT is assigned even when optJSONObject returns null for a missing or
            // non-object comment key, so this field is set after every non-null call.
            item.fromJson(jsonData.optJSONObject("comment"));
            comment = item;
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("resultCode", resultCode);
        // Skipping a null comment keeps the key out of the output instead of calling toJson on
        // null.
        if (comment != null) {
            localItemObject.put("comment", comment.toJson());
        }
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
