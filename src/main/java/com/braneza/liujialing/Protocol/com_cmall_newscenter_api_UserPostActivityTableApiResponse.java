/*
 * Holds a paged list of activities: an ACTIVITY list, a PAGED object, a result code and a message,
 * read from and written to org.json objects. Parsing sets paged and resultCode before walking the
 * array and sets resultMessage last. A failure inside the loop therefore leaves the message
 * unread. Each nested model converts itself through its own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_newscenter_api_UserPostActivityTableApiResponse")

public class com_cmall_newscenter_api_UserPostActivityTableApiResponse extends DataBaseModel {


    public ArrayList<ACTIVITY> activities = new ArrayList();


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
            // paged is always replaced with a new model, which receives null when the key is
            // missing.
            PAGED PAGED_model = new PAGED();
            JSONObject PAGED_Json = jsonObject.optJSONObject("paged");
            PAGED_model.fromJson(PAGED_Json);
            this.paged = PAGED_model;
            this.resultCode = jsonObject.optLong("resultCode");
            JSONArray JSONArrayactivities = jsonObject.optJSONArray("activities");
            if(JSONArrayactivities != null){
                for (int i = 0; i < JSONArrayactivities.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, ending the
                    // parse with the activities read so far.
                    JSONObject ACTIVITY_json  =  JSONArrayactivities.getJSONObject(i);
                    ACTIVITY ACTIVITY_model = new ACTIVITY();
                    ACTIVITY_model.fromJson(ACTIVITY_json);
                    activities.add(ACTIVITY_model);
                }
            }
            this.resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if(paged != null){
            localItemObject.put("paged",paged.toJson());
        }
        localItemObject.put("resultCode",resultCode);
        // activities is always written, as an empty array when the list is empty.
        JSONArray itemJSONArrayactivities = new JSONArray();
        for (int i = 0; i < activities.size(); i++) {
            ACTIVITY itemData = activities.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArrayactivities.put(itemJSONObject);
        }
        localItemObject.put("activities",itemJSONArrayactivities);
        localItemObject.put("resultMessage",resultMessage);
        return localItemObject;
    }

}
