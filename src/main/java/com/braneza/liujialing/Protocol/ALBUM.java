/*
 * Converts an album, made of an identifier, a title and a list of photos, between JSON and the
 * ALBUM table. Each photo element is handed to PHOTO's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ALBUM")
public class ALBUM extends DataBaseModel
{
    @Column(name = "ALBUM_id")
    public String id;
    @Column(name = "title")
    public String title;
    public ArrayList<PHOTO> photos = new ArrayList<PHOTO>();

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject == null) return;
        {
            JSONArray subItemArray = jsonObject.optJSONArray("photos");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // Photos are read before id and title, so an element that is not a JSON object
                    // makes getJSONObject throw and leaves id and title unset. Parsed photos are
                    // appended to the existing list rather than replacing it.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    PHOTO subItem = new PHOTO();
                    subItem.fromJson(subItemObject);
                    photos.add(subItem);
                }
            }
        }
        id = jsonObject.optString("id");
        title = jsonObject.optString("title");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            PHOTO itemData = photos.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("photos", itemJSONArray);
        localItemObject.put("id", id);
        localItemObject.put("title", title);
        return localItemObject;
    }
}
