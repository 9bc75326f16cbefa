/*
 * Converts an address string and an int version to and from JSON; here address is a plain string,
 * unlike the ADDRESS object in the add request.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressDeleteApiRequest")
public class com_cmall_newscenter_api_AddressDeleteApiRequest extends DataBaseModel {

    @Column(name = "address")
    public String address;
    @Column(name = "version")
    public int version;
    public com_cmall_newscenter_api_AddressDeleteApiRequest(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            // Absent keys yield an empty string and 0, and a null jsonData leaves both fields
            // unchanged.
            address = jsonData.optString("address");
            version = jsonData.optInt("version");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // A null address is omitted, since put removes a key given null.
        localItemObject.put("address", address);
        localItemObject.put("version", version);

        return localItemObject;
    }
}
