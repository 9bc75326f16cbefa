/*
 * Holds an int version for a request and maps it to and from org.json.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_FengCaiColumnApiRequest")
public class com_cmall_newscenter_api_FengCaiColumnApiRequest extends DataBaseModel {

  	@Column(name = "version")
  	public int version;
/**
 * Null input keeps the current version. A missing or non-numeric key sets it to 0.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Always present in the output, and 0 when never set.
        localItemObject.put("version", version);
        return localItemObject;
    }
}
