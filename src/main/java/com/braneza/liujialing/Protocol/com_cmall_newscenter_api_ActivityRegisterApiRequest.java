/*
 * Converts an object with an activity string and an int version to and from JSON, using the field
 * names as keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityRegisterApiRequest")
public class com_cmall_newscenter_api_ActivityRegisterApiRequest extends DataBaseModel {

    @Column(name = "activity")
    public String activity;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_ActivityRegisterApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Absent keys leave activity as an empty string and version as 0; when jsonData is
            // null neither field is touched.
            activity = jsonData.optString("activity");
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // A null activity is dropped by put rather than written as a JSON null.
        localItemObject.put("activity", activity);
        localItemObject.put("version", version);

        return localItemObject;
    }
}
