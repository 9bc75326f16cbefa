/*
 * Holds one comment read from JSON: its id, text, state code and timestamp, two nested USER
 * objects under reply and user, and a photo list. Each nested object is built with its own
 * fromJson and written back with its toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COMMENT")
public class COMMENT extends DataBaseModel {
    public ArrayList<PHOTO> photos = new ArrayList<>();
    @Column(name = "COMMENT_id")
    public String id;
    @Column(name = "text")
    public String text;
    @Column(name = "state")
    public long state;
    @Column(name = "created_at")
    public String created_at;
    @Column(name = "reply")
    public USER reply;
    @Column(name = "user")
    public USER user;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // Photos are appended to whatever the list already holds, so calling fromJson twice on one
        // object repeats them.
        JSONArray jsonArray = json.optJSONArray("photos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // getJSONObject throws JSONException when an array entry is not an object.
                JSONObject itemObject = jsonArray.getJSONObject(i);
                PHOTO itemData = new PHOTO();
                itemData.fromJson(itemObject);
                photos.add(itemData);
            }
        }
        id = json.optString("id");
        text = json.optString("text");
        state = json.optLong("state");
        created_at = json.optString("created_at");
        // A new USER is assigned even when the key is absent, in which case its fromJson receives
        // null. After this method, reply and user are therefore never null.
        USER user = new USER();
        user.fromJson(json.optJSONObject("reply"));
        reply = user;
        // The local user shadows the field, which is why the assignment below uses this.user.
        user = new USER();
        user.fromJson(json.optJSONObject("user"));
        this.user = user;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < photos.size(); ++i) {
            PHOTO itemData = photos.get(i);
            JSONObject itemObject = itemData.toJson();
            jsonArray.put(itemObject);
        }
        json.put("photos", jsonArray);
        json.put("id", id);
        json.put("text", text);
        json.put("state", state);
        json.put("created_at", created_at);
        if (reply != null) {
            json.put("reply", reply.toJson());
        }
        if (user != null) {
            json.put("user", user.toJson());
        }
        return json;
    }
}
