/*
 * Converts a request holding one ADDRESS object and an int version to and from JSON, with ADDRESS
 * parsing and writing its own nested fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressAddApiRequest")
public class com_cmall_newscenter_api_AddressAddApiRequest extends DataBaseModel {

    @Column(name = "address")
    public ADDRESS address;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_AddressAddApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            ADDRESS item = new ADDRESS();
            // A missing or non-object address passes null to ADDRESS.fromJson, yet address is
            // still set to the new instance.
            item.fromJson(jsonData.optJSONObject("address"));
            address = item;
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // The null check lets a request built in code without an address serialize with only
        // version.
        if (address != null) {
            localItemObject.put("address", address.toJson());
        }
        localItemObject.put("version", version);

        return localItemObject;
    }
}
