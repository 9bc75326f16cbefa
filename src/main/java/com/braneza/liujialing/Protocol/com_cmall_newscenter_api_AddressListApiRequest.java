/*
 * Converts a request of a PAGING object and an int version to and from JSON, leaving the nested
 * paging fields to PAGING's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressListApiRequest")
public class com_cmall_newscenter_api_AddressListApiRequest extends DataBaseModel {

    @Column(name = "paging")
    public PAGING paging;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_AddressListApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            PAGING item = new PAGING();
            // PAGING.fromJson gets null when paging is absent or not an object, and paging is
            // replaced by the new instance regardless.
            item.fromJson(jsonData.optJSONObject("paging"));
            paging = item;
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // paging is left out of the output when null, while version is always written.
        if (paging != null) {
            localItemObject.put("paging", paging.toJson());
        }
        localItemObject.put("version", version);

        return localItemObject;
    }
}
