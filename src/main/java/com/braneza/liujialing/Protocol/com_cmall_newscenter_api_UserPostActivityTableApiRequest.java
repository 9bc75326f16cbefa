/*
 * Holds a paged request made of a PAGING object and an integer version, and maps it to and from
 * org.json objects. fromJson reads the nested paging through PAGING's own parser, and toJson
 * writes both fields back.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserPostActivityTableApiRequest")

public class com_cmall_newscenter_api_UserPostActivityTableApiRequest extends DataBaseModel {

    @Column(name="paging")
    public PAGING paging ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // For any non-null input, paging ends up non-null; a missing or non-object key gives
            // PAGING.fromJson a null argument.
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
