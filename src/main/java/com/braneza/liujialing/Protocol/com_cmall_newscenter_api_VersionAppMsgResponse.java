/*
 * Holds a version-check reply made of five strings (appUrl, upgradeSelect, appVersion,
 * upgradeContent, resultMessage) and a long resultCode. fromJson reads each field from a parsed
 * JSON object, and toJson writes them back under the same key names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_VersionAppMsgResponse")

public class com_cmall_newscenter_api_VersionAppMsgResponse extends DataBaseModel {


    @Column(name="appUrl")
    public String appUrl ;
    @Column(name="upgradeSelect")
    public String upgradeSelect ;
    @Column(name="appVersion")
    public String appVersion ;
    @Column(name="resultCode")
    public long resultCode ;
    @Column(name="upgradeContent")
    public String upgradeContent ;
    @Column(name="resultMessage")
    public String resultMessage ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // Each absent key becomes an empty string, or 0 for resultCode, so a parsed reply has
            // no null fields.
            this.appUrl = jsonObject.optString("appUrl");
            this.upgradeSelect = jsonObject.optString("upgradeSelect");
            this.appVersion = jsonObject.optString("appVersion");
            this.resultCode = jsonObject.optLong("resultCode");
            this.upgradeContent = jsonObject.optString("upgradeContent");
            this.resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException {
        // A field left null is omitted, because put drops null values. A parsed reply therefore
        // writes all six keys, using empty strings for the ones that were missing.
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("appUrl",appUrl);
        localItemObject.put("upgradeSelect",upgradeSelect);
        localItemObject.put("appVersion",appVersion);
        localItemObject.put("resultCode",resultCode);
        localItemObject.put("upgradeContent",upgradeContent);
        localItemObject.put("resultMessage",resultMessage);
        return localItemObject;
    }

}
