/*
 * Converts an activity string and an int version to and from a JSONObject with keys of the same
 * names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityShareApiRequest")
public class com_cmall_newscenter_api_ActivityShareApiRequest extends DataBaseModel {

    @Column(name = "activity")
    public String activity;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_ActivityShareApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Missing keys yield an empty string and 0, and the fields are untouched when jsonData
            // is null.
            activity = jsonData.optString("activity");
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // A null activity is not written, as put removes the key for a null value.
        localItemObject.put("activity", activity);
        localItemObject.put("version", version);

        return localItemObject;
    }
}
