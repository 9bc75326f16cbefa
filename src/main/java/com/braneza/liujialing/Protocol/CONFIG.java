/*
 * Holds configuration read from JSON: an ACCOUNT list and a push integer, of which only push is a
 * table column. fromJson fills both, and toJson writes both back.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONFIG")
public class CONFIG extends DataBaseModel
{
    public ArrayList<ACCOUNT> accounts = new ArrayList<ACCOUNT>();

    @Column(name = "push")
    public int push;

    public void fromJson(JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return;
        }
        // Accounts are appended, not replaced, so a second fromJson call on the same object keeps
        // the earlier entries.
        JSONArray jsonArray = json.optJSONArray("accounts");
        if(jsonArray != null){
            for (int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                ACCOUNT itemData = new ACCOUNT();
                itemData.fromJson(itemObject);
                accounts.add(itemData);
            }
        }

        // optInt gives 0 when push is absent or not numeric.
        push = json.optInt("push");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        // The accounts array is always written, and it is empty when the list is.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < accounts.size(); ++i)
        {
            ACCOUNT itemData = accounts.get(i);
            JSONObject itemObject = itemData.toJson();
            jsonArray.put(itemObject);
        }
        json.put("accounts", jsonArray);
        json.put("push", push);
        return json;
    }
}
