/*
 * Holds an activity string and a version for a detail request, read from and written to org.json
 * objects; unlike its neighbours it carries no @Table annotation.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cmall_newscenter_api_UserPostActivityTableDetailsApiRequest extends DataBaseModel {

    @Column(name="activity")
    public String activity ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // A missing activity becomes an empty string and a missing version becomes 0.
            this.activity = jsonObject.optString("activity");
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // put removes a key given null, so an unset activity is left out of the output.
        localItemObject.put("activity",activity);
        localItemObject.put("version",version);
        return localItemObject;
    }

}
