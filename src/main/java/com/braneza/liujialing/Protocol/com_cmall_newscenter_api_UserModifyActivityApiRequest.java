/*
 * Carries the fields for modifying an activity: text, title, level, a LOCATION, a list of PHOTO
 * entries, an activity string and a version. fromJson reads each key, falling back to defaults
 * when it is missing, and hands location and photos to the nested models. toJson writes the fields
 * back through each nested model's toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserModifyActivityApiRequest")

public class com_cmall_newscenter_api_UserModifyActivityApiRequest extends DataBaseModel {


    /**
     * Starts empty and fromJson only appends to it, so reusing an instance for a second parse
     * keeps the earlier photos.
     */
    @Column(name="photo")
    public ArrayList<PHOTO> photo = new ArrayList();

    @Column(name="text")
    public String text ;
    @Column(name="title")
    public String title ;
    @Column(name="level")
    public String level ;
    @Column(name="location")
    public LOCATION location ;
    @Column(name="activity")
    public String activity ;
    @Column(name="version")
    public int version ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            // optString returns an empty string for an absent key, so these three strings are
            // non-null after any non-null input.
            this.text = jsonObject.optString("text");
            this.title = jsonObject.optString("title");
            this.level = jsonObject.optString("level");
            // location is always replaced with a fresh LOCATION; when the key is absent its
            // fromJson receives null.
            LOCATION LOCATION_model = new LOCATION();
            JSONObject LOCATION_Json = jsonObject.optJSONObject("location");
            LOCATION_model.fromJson(LOCATION_Json);
            this.location = LOCATION_model;
            JSONArray JSONArrayphoto = jsonObject.optJSONArray("photo");
            if(JSONArrayphoto != null){
                for (int i = 0; i < JSONArrayphoto.length(); i++) {
                    // A non-object element makes getJSONObject throw, leaving text, title, level,
                    // location and any earlier photos set but activity and version untouched.
                    JSONObject PHOTO_json  =  JSONArrayphoto.getJSONObject(i);
                    PHOTO PHOTO_model = new PHOTO();
                    PHOTO_model.fromJson(PHOTO_json);
                    photo.add(PHOTO_model);
                }
            }
            this.activity = jsonObject.optString("activity");
            this.version = jsonObject.optInt("version");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // put removes the key when given null, so a string that was never set is left out rather
        // than written as null.
        localItemObject.put("text",text);
        localItemObject.put("title",title);
        localItemObject.put("level",level);
        if(location != null){
            localItemObject.put("location",location.toJson());
        }
        // photo is always written, as an empty array when the list has no entries.
        JSONArray itemJSONArrayphoto = new JSONArray();
        for (int i = 0; i < photo.size(); i++) {
            PHOTO itemData = photo.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArrayphoto.put(itemJSONObject);
        }
        localItemObject.put("photo",itemJSONArrayphoto);
        localItemObject.put("activity",activity);
        localItemObject.put("version",version);
        return localItemObject;
    }

}
