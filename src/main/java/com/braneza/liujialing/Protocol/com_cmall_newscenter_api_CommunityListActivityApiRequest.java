/*
 * Holds a PAGING block and a version for a request, and converts both to and from org.json
 * objects, leaving the paging fields to PAGING.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_CommunityListActivityApiRequest")
public class com_cmall_newscenter_api_CommunityListActivityApiRequest extends DataBaseModel {

  	@Column(name = "paging")
  	public PAGING paging;
  	@Column(name = "version")
  	public int version;
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // paging is always replaced with a new PAGING here, even when the key is absent and
            // optJSONObject returns null.
            PAGING pagingObj;
            pagingObj = new PAGING();
            pagingObj.fromJson(jsonObject.optJSONObject("paging"));
                paging = pagingObj;
            version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Only a paging set to null in code is left out, since after fromJson it is never null.
        if(paging != null) {
            localItemObject.put("paging", paging.toJson());
        }
        // Written unconditionally, and 0 when never set.
        localItemObject.put("version", version);
        return localItemObject;
    }
}
