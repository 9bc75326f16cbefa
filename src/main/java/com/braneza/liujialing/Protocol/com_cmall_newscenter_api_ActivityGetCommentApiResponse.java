/*
 * Maps a comment-list response between JSON and public fields: fromJson reads paged, resultCode,
 * resultMessage and the comments array, and toJson writes them back under the same keys. Parsing
 * of the nested paged object and of each array entry is left to PAGED and COMMENT.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityGetCommentApiResponse")
public class com_cmall_newscenter_api_ActivityGetCommentApiResponse extends DataBaseModel {

    @Column(name = "paged")
    public PAGED paged;
    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    /**
     * Carries no column annotation, and fromJson only appends to it, so a second call on the same
     * object adds its entries after those already held.
     */
    public ArrayList<COMMENT> comments = new ArrayList<COMMENT>();
    public com_cmall_newscenter_api_ActivityGetCommentApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            PAGED item = new PAGED();
            // optJSONObject yields null when paged is absent or not an object, and that null goes
            // straight to PAGED.fromJson; paged is replaced by a new instance in every case.
            item.fromJson(jsonData.optJSONObject("paged"));
            paged = item;
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
            JSONArray itemJSONArray = jsonData.optJSONArray("comments");
            if (itemJSONArray != null) {
                for (int i = 0; i < itemJSONArray.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, and the entries
                    // before it stay in the list.
                    JSONObject itemJSONObject = itemJSONArray.getJSONObject(i);
                    COMMENT itemData = new COMMENT();
                    itemData.fromJson(itemJSONObject);
                    comments.add(itemData);
                }
            }
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (paged != null) {
            localItemObject.put("paged", paged.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < comments.size(); i++) {
            COMMENT itemData = comments.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Written even when the list is empty, as [], unlike paged, which is left out when null.
        localItemObject.put("comments", itemJSONArray);

        return localItemObject;
    }
}
