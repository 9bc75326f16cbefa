/*
 * Maps a response between JSON and fields, holding a long resultCode, a resultMessage and one
 * COMMENT under the key reply, whose parsing and writing COMMENT does itself.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityReplyCommentApiResponse")
public class com_cmall_newscenter_api_ActivityReplyCommentApiResponse extends DataBaseModel {

    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "reply")
    public COMMENT reply;
    @Column(name = "resultMessage")
    public String resultMessage;
    public com_cmall_newscenter_api_ActivityReplyCommentApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            resultCode = jsonData.optLong("resultCode");
            COMMENT item = new COMMENT();
            // A missing or non-object reply still yields a new COMMENT, built from a null
            // argument, so reply is never null after fromJson runs on non-null data.
            item.fromJson(jsonData.optJSONObject("reply"));
            reply = item;
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("resultCode", resultCode);
        // reply is the only key that can be absent from the output; resultCode is always written.
        if (reply != null) {
            localItemObject.put("reply", reply.toJson());
        }
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
