/*
 * Maps a postal address record between JSON and the ADDRESS table, reading each key in fromJson
 * and writing the same keys back in toJson. The identifier travels as "id" in JSON but is stored
 * in the ADDRESS_id column.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADDRESS")
public class ADDRESS extends DataBaseModel
{
    @Column(name = "ADDRESS_id")
    public String id;
    @Column(name = "county")
    public String county;
    @Column(name = "county_code")
    public String county_code;
    @Column(name = "street")
    public String street;
    @Column(name = "zipcode")
    public String zipcode;
    @Column(name = "name")
    public String name;
    @Column(name = "province")
    public String province;
    @Column(name = "is_default")
    public int is_default;
    @Column(name = "city")
    public String city;
    @Column(name = "mobile")
    public String mobile;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Null input returns without touching any field. For {"id":"7","is_default":1} the result
        // has id "7" and is_default 1, while the other eight string fields are empty because their
        // keys are absent.
        if(jsonObject == null) return;
        id = jsonObject.optString("id");
        county = jsonObject.optString("county");
        county_code = jsonObject.optString("county_code");
        street = jsonObject.optString("street");
        zipcode = jsonObject.optString("zipcode");
        name = jsonObject.optString("name");
        province = jsonObject.optString("province");
        is_default = jsonObject.optInt("is_default");
        city = jsonObject.optString("city");
        mobile = jsonObject.optString("mobile");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // org.json drops a key whose value is null. A String field left null, as on an object
        // never filled by fromJson, is therefore omitted rather than written as null.
        localItemObject.put("id", id);
        localItemObject.put("county", county);
        localItemObject.put("county_code", county_code);
        localItemObject.put("street", street);
        localItemObject.put("zipcode", zipcode);
        localItemObject.put("name", name);
        localItemObject.put("province", province);
        localItemObject.put("is_default", is_default);
        localItemObject.put("city", city);
        localItemObject.put("mobile", mobile);
        return localItemObject;
    }
}
