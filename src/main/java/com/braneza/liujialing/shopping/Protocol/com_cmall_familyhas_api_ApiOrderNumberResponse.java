/*
 * Parses the reply that counts the user's orders by state: a result code and message plus a list
 * of API_ORDER_STATE_NUMBER_RESULT entries, each parsed by its own fromJson. toJson writes the
 * same keys back.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many orders the user has in each state.
 */
@Table(name = "com_cmall_familyhas_api_ApiOrderNumberResponse")
public class com_cmall_familyhas_api_ApiOrderNumberResponse extends DataBaseModel
{
    @Column(name = "resultMessage")
    public String resultMessage;
    /**
     * Read with optLong, so a reply without "resultCode" gives 0.
     */
    @Column(name = "resultCode")
    public long resultCode;
    /**
     * Never null. It stays empty when the reply has no "list".
     */
    public ArrayList<API_ORDER_STATE_NUMBER_RESULT> list = new ArrayList<API_ORDER_STATE_NUMBER_RESULT>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        resultMessage = jsonObject.optString("resultMessage");
        resultCode = jsonObject.optLong("resultCode");

        JSONArray listArray = jsonObject.optJSONArray("list");
        if (listArray != null)
        {
            // Entries are appended without clearing first, so parsing twice into one object
            // repeats them. For example, a two-entry list parsed twice leaves four entries.
            for (int i = 0; i < listArray.length(); i++)
            {
                API_ORDER_STATE_NUMBER_RESULT item = new API_ORDER_STATE_NUMBER_RESULT();
                item.fromJson(listArray.getJSONObject(i));
                list.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("resultMessage", resultMessage);
        localItemObject.put("resultCode", resultCode);

        JSONArray listArray = new JSONArray();
        for (API_ORDER_STATE_NUMBER_RESULT item : list)
        {
            listArray.put(item.toJson());
        }
        // "list" is always written, as [] when empty. A null resultMessage leaves its key out,
        // because put with null removes the mapping.
        localItemObject.put("list", listArray);
        return localItemObject;
    }
}
