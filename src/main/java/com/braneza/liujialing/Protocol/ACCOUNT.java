/*
 * Maps one account record between a JSON object and the ACCOUNT table. fromJson fills the five
 * column fields from keys of the same names, and toJson writes them back under those names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ACCOUNT")
public class ACCOUNT extends DataBaseModel
{
    @Column(name = "expires")
    public String expires;
    @Column(name = "name")
    public String name;
    @Column(name = "app_key")
    public String app_key;
    @Column(name = "app_id")
    public String app_id;
    @Column(name = "type")
    public long type;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves every field untouched and skips the base class call as well.
        // Otherwise the base class reads the object first, then the fields below. An absent key
        // gives an empty string, or 0 for type.
        if(jsonObject == null) return;
        super.fromJson(jsonObject);
        expires = jsonObject.optString("expires");
        name = jsonObject.optString("name");
        app_key = jsonObject.optString("app_key");
        app_id = jsonObject.optString("app_id");
        type = jsonObject.optLong("type");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("expires", expires);
        localItemObject.put("name", name);
        localItemObject.put("app_key", app_key);
        localItemObject.put("app_id", app_id);
        localItemObject.put("type", type);
        return localItemObject;
    }
}
