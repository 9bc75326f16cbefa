/*
 * Holds a column string and an int version for a request, and converts them to and from an
 * org.json object.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetColumnDetailUrlApiRequest")
public class com_cmall_newscenter_api_GetColumnDetailUrlApiRequest extends DataBaseModel {

  	@Column(name = "column")
  	public String column;
  	@Column(name = "version")
  	public int version;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // A missing column becomes an empty string and a missing version becomes 0. Null input
            // leaves both as they were.
            column = jsonObject.optString("column");
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // org.json drops a null column from the output, while version is always written.
        localItemObject.put("column", column);
        localItemObject.put("version", version);
        return localItemObject;
    }
}
