package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the home feed, with the paging, result code and message.
 */
@Table(name = "com_cmall_newscenter_api_InforMationFeedApiResponse")
public class com_cmall_newscenter_api_InforMationFeedApiResponse extends DataBaseModel
{
    public PAGED paged;
    @Column(name = "resultMessage")
    public String resultMessage;
    @Column(name = "resultCode")
    public long resultCode;
    public ArrayList<FEED> feeds = new ArrayList<FEED>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
        resultMessage = jsonObject.optString("resultMessage");
        resultCode = jsonObject.optLong("resultCode");

        JSONArray feedsArray = jsonObject.optJSONArray("feeds");
        if (feedsArray != null)
        {
            for (int i = 0; i < feedsArray.length(); i++)
            {
                FEED item = new FEED();
                item.fromJson(feedsArray.getJSONObject(i));
                feeds.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        if (paged != null)
            localItemObject.put("paged", paged.toJson());
        localItemObject.put("resultMessage", resultMessage);
        localItemObject.put("resultCode", resultCode);

        JSONArray feedsArray = new JSONArray();
        for (FEED item : feeds)
        {
            feedsArray.put(item.toJson());
        }
        localItemObject.put("feeds", feedsArray);
        return localItemObject;
    }
}
