/*
 * Carries an app-version query made of three strings (versionApp, versionCode, iosAndriod) and an
 * integer version, converting them to and from org.json objects with matching key names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_VersionAppMsgRequest")

public class com_cmall_newscenter_api_VersionAppMsgRequest extends DataBaseModel {

    @Column(name="versionApp")
    public String versionApp ;
    @Column(name="versionCode")
    public String versionCode ;
    @Column(name="iosAndriod")
    public String iosAndriod ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // optString gives an empty string for an absent key and optInt gives 0, so after
            // non-null input none of the strings is null.
            this.versionApp = jsonObject.optString("versionApp");
            this.versionCode = jsonObject.optString("versionCode");
            this.iosAndriod = jsonObject.optString("iosAndriod");
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Any string still null is omitted, since put removes a key given null; after a parse they
        // are at least empty, so all four keys appear.
        localItemObject.put("versionApp",versionApp);
        localItemObject.put("versionCode",versionCode);
        localItemObject.put("iosAndriod",iosAndriod);
        localItemObject.put("version",version);
        return localItemObject;
    }

}
