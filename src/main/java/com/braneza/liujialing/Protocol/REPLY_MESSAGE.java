/*
 * Represents a reply notice: its text, the original comment, a read flag, a creation time and two
 * users, converted between JSON and fields. fromJson always makes new USER objects for reply and
 * user, even when those keys are absent, and toJson writes them back through USER.toJson. url and
 * reply_type are read and written like the other fields but have no column annotation.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "REPLY_MESSAGE")
public class REPLY_MESSAGE extends DataBaseModel
{
    /**
     * Has no column annotation; it exists only on the JSON path.
     */
    public String url;
    /**
     * Holds the JSON key id under the column name REPLY_MESSAGE_id.
     */
    @Column(name = "REPLY_MESSAGE_id")
    public String id;
    @Column(name = "orig_comment")
    public String orig_comment;
    @Column(name = "text")
    public String text;
    @Column(name = "created_at")
    public String created_at;
    @Column(name = "read")
    public int read;
    @Column(name = "reply")
    public USER reply;
    @Column(name = "user")
    public USER user;
    /**
     * Has no column annotation; optInt sets it to 0 when the key is missing.
     */
    public int reply_type;
    public REPLY_MESSAGE() {
        super();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves every field as it was.
        if (jsonObject == null)
            return;

        id = jsonObject.optString("id");

        orig_comment = jsonObject.optString("orig_comment");

        text = jsonObject.optString("text");

        created_at = jsonObject.optString("created_at");

        read = jsonObject.optInt("read");

        // Each USER is built before its fromJson call, so reply and user are non-null once these
        // steps run, whether or not the keys were present.
        JSONObject replyJSON = jsonObject.optJSONObject("reply");
        USER replyObject = new USER();
        replyObject.fromJson(replyJSON);
        reply = replyObject;

        JSONObject userJSON = jsonObject.optJSONObject("user");
        USER userObject = new USER();
        userObject.fromJson(userJSON);
        user = userObject;

        url = jsonObject.optString("url");

        reply_type = jsonObject.optInt("reply_type");

    }
 /**
  * Writes url and reply_type after the scalar keys, and the two users last. put drops any key
  * whose String value is still null.
  */
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("orig_comment", orig_comment);
        localItemObject.put("text", text);
        localItemObject.put("created_at", created_at);
        localItemObject.put("read", read);
        localItemObject.put("url", url);
        localItemObject.put("reply_type", reply_type);

        // The key is written only when reply is set. After fromJson has run, reply is always set.
        if (reply != null)
        {
            localItemObject.put("reply", reply.toJson());
        }

        if (user != null)
        {
            localItemObject.put("user", user.toJson());
        }
        return localItemObject;
    }

}
