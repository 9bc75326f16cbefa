/*
 * Maps a response of resultCode, resultMessage and an array of ADDRESS entries between JSON and
 * fields, with each entry converted by ADDRESS's own fromJson and toJson and the list order kept
 * on both paths.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_AddressAddApiResponse")
public class com_cmall_newscenter_api_AddressAddApiResponse extends DataBaseModel {

    @Column(name = "resultCode")
    public long resultCode;
    @Column(name = "resultMessage")
    public String resultMessage;
    /**
     * Has no column annotation, and fromJson never clears it, so reusing one object for two
     * responses leaves both sets of addresses in it.
     */
    public ArrayList<ADDRESS> address = new ArrayList<ADDRESS>();
    public com_cmall_newscenter_api_AddressAddApiResponse(){
        super();
    }

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null)
        {
            JSONArray itemJSONArray = jsonData.optJSONArray("address");
            // A missing or non-array address key skips the loop and leaves the list as it was.
            if (itemJSONArray != null) {
                for (int i = 0; i < itemJSONArray.length(); i++) {
                    // A non-object element makes getJSONObject throw JSONException after the
                    // earlier entries have already been added.
                    JSONObject itemJSONObject = itemJSONArray.getJSONObject(i);
                    ADDRESS itemData = new ADDRESS();
                    itemData.fromJson(itemJSONObject);
                    address.add(itemData);
                }
            }
            resultCode = jsonData.optLong("resultCode");
            resultMessage = jsonData.optString("resultMessage");
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < address.size(); i++) {
            ADDRESS itemData = address.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Always written, so an empty list serializes as [] rather than being omitted.
        localItemObject.put("address", itemJSONArray);

        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);

        return localItemObject;
    }
}
