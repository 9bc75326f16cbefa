/*
 * Holds a column string, a PAGING block and a version for a request, and converts them to and from
 * org.json objects. PAGING does its own nested conversion through its fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest")
public class com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest extends DataBaseModel {

  	@Column(name = "column")
  	public String column;
  	@Column(name = "paging")
  	public PAGING paging;
  	@Column(name = "version")
  	public int version;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // optString gives an empty string when the key is missing, never null.
            column = jsonObject.optString("column");
            PAGING pagingObj;
            pagingObj = new PAGING();
            // A fresh PAGING is always assigned, even when "paging" is absent and null is passed
            // to its fromJson.
            pagingObj.fromJson(jsonObject.optJSONObject("paging"));
                paging = pagingObj;
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // org.json drops a null column rather than writing it as null. A paging set to null is
        // skipped below.
        localItemObject.put("column", column);
        if(paging != null) {
            localItemObject.put("paging", paging.toJson());
        }
        localItemObject.put("version", version);
        return localItemObject;
    }
}
