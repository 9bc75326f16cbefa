/*
 * Converts an activity record, with its nested limit, location, user and photo list, between JSON
 * and the ACTIVITY table. fromJson reads flat counters and strings with org.json's opt getters and
 * passes each nested object to that type's own fromJson. toJson mirrors it, calling each nested
 * toJson. The identifier travels as "id" in JSON but lives in the ACTIVITY_id column, and "limit"
 * maps to the _limit column, so the two naming schemes must be kept apart when adding fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ACTIVITY")
public class ACTIVITY extends DataBaseModel
{
    @Column(name = "comment_count")
    public int comment_count;
    @Column(name = "_limit")
    public _LIMIT limit;
    @Column(name = "shared")
    public int shared;
    @Column(name = "text")
    public String text;
    @Column(name = "linkUrl")
    public String linkUrl;
    @Column(name = "location")
    public LOCATION location;
    @Column(name = "share_count")
    public int share_count;
    @Column(name = "liked")
    public int liked;
    @Column(name = "commented")
    public int commented;
    /**
     * Created at construction so fromJson can append to it and toJson can iterate it without a
     * null check.
     */
    @Column(name = "photo")
    public ArrayList<PHOTO> photo = new ArrayList<PHOTO>();
    @Column(name = "ACTIVITY_id")
    public String id;
    @Column(name = "can_join")
    public int can_join;
    @Column(name = "level_name")
    public String level_name;
    @Column(name = "title")
    public String title;
    @Column(name = "joined")
    public int joined;
    @Column(name = "level")
    public String level;
    @Column(name = "faved")
    public int faved;
    @Column(name = "like_count")
    public int like_count;
    @Column(name = "joined_at")
    public String joined_at;
    @Column(name = "created_at")
    public String created_at;
    @Column(name = "fav_count")
    public int fav_count;
    @Column(name = "apply_count")
    public int apply_count;
    @Column(name = "user")
    public USER user;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input returns at once and leaves the object as it was. An absent key yields 0 for
        // the int flags and counters and an empty string for text fields.
        if(jsonObject == null) return;
        comment_count = jsonObject.optInt("comment_count");
        // A new _LIMIT is built and assigned even when "limit" is missing, in which case its
        // fromJson receives null. Either way limit is non-null afterwards, so toJson will emit a
        // "limit" entry. The same holds for location and user below.
        _LIMIT limit = new _LIMIT();
        limit.fromJson(jsonObject.optJSONObject("limit"));
        this.limit = limit;
        shared = jsonObject.optInt("shared");
        text = jsonObject.optString("text");
        linkUrl = jsonObject.optString("linkUrl");
        LOCATION location = new LOCATION();
        location.fromJson(jsonObject.optJSONObject("location"));
        this.location = location;
        share_count = jsonObject.optInt("share_count");
        liked = jsonObject.optInt("liked");
        commented = jsonObject.optInt("commented");
        {
            // Parsed photos are appended to whatever the list already holds, and nothing clears it
            // first, so a second fromJson call on the same object adds to the earlier entries.
            JSONArray subItemArray = jsonObject.optJSONArray("photo");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, for example ["x"]. The
                    // fields read above are then already set, while id and every field after it
                    // stay untouched.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    PHOTO subItem = new PHOTO();
                    subItem.fromJson(subItemObject);
                    photo.add(subItem);
                }
            }
        }
        id = jsonObject.optString("id");
        can_join = jsonObject.optInt("can_join");
        level_name = jsonObject.optString("level_name");
        title = jsonObject.optString("title");
        joined = jsonObject.optInt("joined");
        level = jsonObject.optString("level");
        faved = jsonObject.optInt("faved");
        like_count = jsonObject.optInt("like_count");
        joined_at = jsonObject.optString("joined_at");
        created_at = jsonObject.optString("created_at");
        fav_count = jsonObject.optInt("fav_count");
        apply_count = jsonObject.optInt("apply_count");
        USER user = new USER();
        user.fromJson(jsonObject.optJSONObject("user"));
        this.user = user;
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("comment_count", comment_count);
        // These null guards only matter for objects not filled by fromJson, since fromJson always
        // assigns limit, location and user.
        if(limit != null)
        localItemObject.put("limit", limit.toJson());
        localItemObject.put("shared", shared);
        localItemObject.put("text", text);
        localItemObject.put("linkUrl", linkUrl);
        if(location != null)
        localItemObject.put("location", location.toJson());
        localItemObject.put("share_count", share_count);
        localItemObject.put("liked", liked);
        localItemObject.put("commented", commented);
        // The photo array is always written, even when empty, so the key is always present.
        // Element order follows the list: two photos give a two-element array in insertion order.
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < photo.size(); i++) {
            PHOTO itemData = photo.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("photo", itemJSONArray);
        localItemObject.put("id", id);
        localItemObject.put("can_join", can_join);
        localItemObject.put("level_name", level_name);
        localItemObject.put("title", title);
        localItemObject.put("joined", joined);
        localItemObject.put("level", level);
        localItemObject.put("faved", faved);
        localItemObject.put("like_count", like_count);
        localItemObject.put("joined_at", joined_at);
        localItemObject.put("created_at", created_at);
        localItemObject.put("fav_count", fav_count);
        localItemObject.put("apply_count", apply_count);
        if(user != null)
        localItemObject.put("user", user.toJson());
        return localItemObject;
    }
}
