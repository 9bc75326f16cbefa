/*
 * Holds a page of ALBUM entries with a PAGED block and a result code and message, and converts
 * them to and from org.json objects. fromJson hands each nested object to the matching type's
 * fromJson. toJson collects their toJson output, so ALBUM and PAGED decide the inner key layout.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse")
public class com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse extends DataBaseModel {

  	@Column(name = "paged")
  	public PAGED paged;
	public ArrayList<ALBUM> albums = new ArrayList<ALBUM>();
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
/**
 * Null input changes nothing. A missing resultCode becomes 0 and a missing resultMessage an empty
 * string.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            PAGED pagedObj;
            pagedObj = new PAGED();
            // Every non-null parse assigns a new PAGED, whether or not the key exists.
            pagedObj.fromJson(jsonObject.optJSONObject("paged"));
                paged = pagedObj;
            JSONArray subItemArray = jsonObject.optJSONArray("albums");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // An element that is not an object throws JSONException partway through. The
                    // earlier albums stay added, and resultCode and resultMessage are not yet
                    // read.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    ALBUM subItem = new ALBUM();
                    subItem.fromJson(subItemObject);
                    albums.add(subItem);
                }
            }
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Omitted when null, so the output never carries a null "paged".
        if(paged != null) {
            localItemObject.put("paged", paged.toJson());
        }
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < albums.size(); i++) {
            ALBUM itemData = albums.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("albums", itemJSONArray);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
