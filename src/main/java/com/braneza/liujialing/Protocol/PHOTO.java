/*
 * Maps a picture between JSON and its thumb and large URLs and its pixel size, using the same keys
 * in both directions. The photo pagers display its large URL.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture: its thumbnail and large URLs, and its size.
 */
@Table(name = "PHOTO")
public class PHOTO extends DataBaseModel
{
    @Column(name = "thumb")
    public String thumb;
    @Column(name = "large")
    public String large;
    @Column(name = "width")
    public int width;
    @Column(name = "height")
    public int height;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // With a null object nothing is read. BANNER depends on this when its JSON has no "photo".
        if (jsonObject == null)
            return;

        thumb = jsonObject.optString("thumb");
        large = jsonObject.optString("large");
        // A missing width or height reads as 0, so 0 means the size is unknown.
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("thumb", thumb);
        localItemObject.put("large", large);
        localItemObject.put("width", width);
        localItemObject.put("height", height);
        return localItemObject;
    }
}
