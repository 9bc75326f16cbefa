/*
 * Maps a message record between JSON and the APPLY_MESSAGE table. Plain fields are copied key by
 * key, the user is parsed into a nested USER, and the activity is kept as a plain string. The JSON
 * "id" key is stored in the APPLY_MESSAGE_id column.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "APPLY_MESSAGE")
public class APPLY_MESSAGE extends DataBaseModel
{
    @Column(name = "APPLY_MESSAGE_id")
    public String id;
    @Column(name = "text")
    public String text;
    @Column(name = "link")
    public String link;
    @Column(name = "created_at")
    public String created_at;
    @Column(name = "read")
    public int read;
    @Column(name = "activity_message_type")
    public long activity_message_type;
    @Column(name = "apply_count")
    public int apply_count;
    @Column(name = "user")
    public USER user;
    @Column(name = "activity")
    public String activity;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Null input returns at once. Absent keys give 0 for read, activity_message_type and
        // apply_count, and empty strings for the text fields.
        if(jsonObject == null) return;
        id = jsonObject.optString("id");
        text = jsonObject.optString("text");
        link = jsonObject.optString("link");
        created_at = jsonObject.optString("created_at");
        read = jsonObject.optInt("read");
        activity_message_type = jsonObject.optLong("activity_message_type");
        apply_count = jsonObject.optInt("apply_count");
        // A USER is always created and assigned, even without a "user" key, in which case its
        // fromJson is passed null. user is therefore non-null after this method, so toJson will
        // always include a "user" entry.
        USER user = new USER();
        user.fromJson(jsonObject.optJSONObject("user"));
        this.user = user;
        activity = jsonObject.optString("activity");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("text", text);
        localItemObject.put("link", link);
        localItemObject.put("created_at", created_at);
        localItemObject.put("read", read);
        localItemObject.put("activity_message_type", activity_message_type);
        localItemObject.put("apply_count", apply_count);
        if(user != null)
        localItemObject.put("user", user.toJson());
        localItemObject.put("activity", activity);
        return localItemObject;
    }
}
