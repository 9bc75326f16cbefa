/*
 * Converts a four-field object of text, comment, info_code and version to and from JSON under the
 * same names; comment here is a plain string, not a COMMENT object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityReplyCommentApiRequest")
public class com_cmall_newscenter_api_ActivityReplyCommentApiRequest extends DataBaseModel {

    @Column(name = "text")
    public String text;
    @Column(name = "comment")
    public String comment;
    @Column(name = "info_code")
    public String info_code;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_ActivityReplyCommentApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Each string defaults to empty when its key is absent and version to 0, so none of
            // the three strings is null after a non-null jsonData.
            text = jsonData.optString("text");
            comment = jsonData.optString("comment");
            info_code = jsonData.optString("info_code");
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Any string field still null at this point is left out of the result, since put removes a
        // key given null.
        localItemObject.put("text", text);
        localItemObject.put("comment", comment);
        localItemObject.put("info_code", info_code);
        localItemObject.put("version", version);

        return localItemObject;
    }
}
