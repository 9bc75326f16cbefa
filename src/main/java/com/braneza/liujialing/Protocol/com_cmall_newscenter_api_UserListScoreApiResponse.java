/*
 * Holds a score-list reply: a list of SCORE_HISTORY entries, a PAGED object, a numeric result code
 * and a message. fromJson reads them from a parsed JSON object and toJson writes them back. Each
 * nested model converts itself through its own fromJson and toJson, so the shapes of the history
 * entries and paging data are defined in those classes.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserListScoreApiResponse")

public class com_cmall_newscenter_api_UserListScoreApiResponse extends DataBaseModel {


    public ArrayList<SCORE_HISTORY> history = new ArrayList();


    @Column(name="paged")
    public PAGED paged ;
    @Column(name="resultCode")
    public long resultCode ;
    @Column(name="resultMessage")
    public String resultMessage ;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null)
        {
            JSONArray JSONArrayhistory = jsonObject.optJSONArray("history");
            if(JSONArrayhistory != null){
                for (int i = 0; i < JSONArrayhistory.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // ends parsing with only the earlier entries added and paged and the result
                    // fields untouched.
                    JSONObject SCORE_HISTORY_json  =  JSONArrayhistory.getJSONObject(i);
                    SCORE_HISTORY SCORE_HISTORY_model = new SCORE_HISTORY();
                    SCORE_HISTORY_model.fromJson(SCORE_HISTORY_json);
                    history.add(SCORE_HISTORY_model);
                }
            }
            PAGED PAGED_model = new PAGED();
            JSONObject PAGED_Json = jsonObject.optJSONObject("paged");
            PAGED_model.fromJson(PAGED_Json);
            this.paged = PAGED_model;
            // Missing keys give 0 for resultCode and an empty string for resultMessage.
            this.resultCode = jsonObject.optLong("resultCode");
            this.resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // The array is always written, as an empty array when history holds nothing.
        JSONArray itemJSONArrayhistory = new JSONArray();
        for (int i = 0; i < history.size(); i++) {
            SCORE_HISTORY itemData = history.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArrayhistory.put(itemJSONObject);
        }
        localItemObject.put("history",itemJSONArrayhistory);
        if(paged != null){
            localItemObject.put("paged",paged.toJson());
        }
        localItemObject.put("resultCode",resultCode);
        localItemObject.put("resultMessage",resultMessage);
        return localItemObject;
    }

}
