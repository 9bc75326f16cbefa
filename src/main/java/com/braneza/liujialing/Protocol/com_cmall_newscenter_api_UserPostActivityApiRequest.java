/*
 * Wraps an ACTIVITY and an integer version as a request and converts them to and from org.json
 * objects. The nested activity is read and written through ACTIVITY's own methods.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserPostActivityApiRequest")

public class com_cmall_newscenter_api_UserPostActivityApiRequest extends DataBaseModel {

    @Column(name="activity")
    public ACTIVITY activity ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // activity is always replaced on non-null input, with null passed to its fromJson when
            // the key is absent.
            ACTIVITY ACTIVITY_model = new ACTIVITY();
            JSONObject ACTIVITY_Json = jsonObject.optJSONObject("activity");
            ACTIVITY_model.fromJson(ACTIVITY_Json);
            this.activity = ACTIVITY_model;
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if(activity != null){
            localItemObject.put("activity",activity.toJson());
        }
        // version is always written; it is 0 if never set or missing from the parsed input.
        localItemObject.put("version",version);
        return localItemObject;
    }

}
