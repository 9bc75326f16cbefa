/*
 * Holds a column string, a PAGING block and an int version for a request, and converts them to and
 * from an org.json object. PAGING converts its own fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationColumnApiRequest")
public class com_cmall_newscenter_api_InforMationColumnApiRequest extends DataBaseModel {

  	@Column(name = "column")
  	public String column;
  	@Column(name = "paging")
  	public PAGING paging;
  	@Column(name = "version")
  	public int version;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // A missing key gives an empty string. Null input to fromJson leaves all fields
            // unchanged.
            column = jsonObject.optString("column");
            PAGING pagingObj;
            pagingObj = new PAGING();
            // paging always gets a new PAGING, even if the key is absent and null is handed on.
            pagingObj.fromJson(jsonObject.optJSONObject("paging"));
                paging = pagingObj;
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("column", column);
        // Left out when paging is null, as it is before any parse, while version is written
        // unconditionally.
        if(paging != null) {
            localItemObject.put("paging", paging.toJson());
        }
        localItemObject.put("version", version);
        return localItemObject;
    }
}
