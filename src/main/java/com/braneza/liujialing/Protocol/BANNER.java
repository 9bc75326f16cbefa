/*
 * Maps an advertisement banner between its JSON form and its fields. fromJson reads photo, url and
 * urlType, and toJson writes them back under the same keys, nesting the photo's own JSON.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An advertisement banner: its picture and what a tap opens (urlType is an ENUM_URL_TYPE value).
 */
@Table(name = "BANNER")
public class BANNER extends DataBaseModel
{
    public PHOTO photo;
    @Column(name = "url")
    public String url;
    @Column(name = "urlType")
    public int urlType;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        // A PHOTO is always created, so photo is never null after fromJson, even when the JSON has
        // no "photo". PHOTO.fromJson then leaves its fields at their defaults.
        photo = new PHOTO();
        photo.fromJson(jsonObject.optJSONObject("photo"));
        url = jsonObject.optString("url");
        // A missing urlType reads as 0.
        urlType = jsonObject.optInt("urlType");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        if (photo != null)
            localItemObject.put("photo", photo.toJson());
        localItemObject.put("url", url);
        localItemObject.put("urlType", urlType);
        return localItemObject;
    }
}
