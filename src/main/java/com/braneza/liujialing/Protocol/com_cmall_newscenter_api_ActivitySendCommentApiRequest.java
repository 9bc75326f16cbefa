/*
 * Converts an object of text, info_code and an int version to and from JSON, using the field names
 * as keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivitySendCommentApiRequest")
public class com_cmall_newscenter_api_ActivitySendCommentApiRequest extends DataBaseModel {

    @Column(name = "text")
    public String text;
    @Column(name = "info_code")
    public String info_code;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_ActivitySendCommentApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Absent keys give empty strings and 0 rather than null, and a null jsonData leaves
            // the fields as they were.
            text = jsonData.optString("text");
            info_code = jsonData.optString("info_code");
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Unset strings are left out because put drops a key whose value is null; version is
        // always present, since an int cannot be null.
        localItemObject.put("text", text);
        localItemObject.put("info_code", info_code);
        localItemObject.put("version", version);

        return localItemObject;
    }
}
