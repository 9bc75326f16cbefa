/*
 * Holds a list request made of a PAGING object and an integer version, and converts it to and from
 * org.json objects. fromJson fills the fields from a parsed object, and toJson builds a new object
 * from whatever the fields hold at that moment.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserListFavApiRequest")

public class com_cmall_newscenter_api_UserListFavApiRequest extends DataBaseModel {

    @Column(name="paging")
    public PAGING paging ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // A fresh PAGING is assigned for any non-null input, even when the key is missing or
            // not an object; in that case its fromJson receives null.
            PAGING PAGING_model = new PAGING();
            JSONObject PAGING_Json = jsonObject.optJSONObject("paging");
            PAGING_model.fromJson(PAGING_Json);
            this.paging = PAGING_model;
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if(paging != null){
            localItemObject.put("paging",paging.toJson());
        }
        localItemObject.put("version",version);
        return localItemObject;
    }

}
