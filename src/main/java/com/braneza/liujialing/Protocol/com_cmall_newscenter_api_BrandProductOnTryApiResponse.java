/*
 * Holds one page of TRIAL_PRODUCT items, with a PAGED block and a result code and message, and
 * converts them to and from org.json objects. fromJson reads each key and passes the nested blocks
 * to the fromJson of PAGED and TRIAL_PRODUCT, which do the per-item work. toJson rebuilds the same
 * keys by calling those nested toJson methods.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_BrandProductOnTryApiResponse")
public class com_cmall_newscenter_api_BrandProductOnTryApiResponse extends DataBaseModel {

  	@Column(name = "paged")
  	public PAGED paged;
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "resultMessage")
  	public String resultMessage;
	public ArrayList<TRIAL_PRODUCT> products = new ArrayList<TRIAL_PRODUCT>();
/**
 * A null argument leaves every field untouched. A missing key falls back to the org.json default:
 * 0 for resultCode and an empty string for resultMessage.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            PAGED pagedObj;
            pagedObj = new PAGED();
            // optJSONObject yields null when the key is absent or is not an object, and that null
            // is still passed on. paged always gets a fresh PAGED, so after a non-null parse it is
            // never null.
            pagedObj.fromJson(jsonObject.optJSONObject("paged"));
                paged = pagedObj;
            resultCode = jsonObject.optLong("resultCode");
            resultMessage = jsonObject.optString("resultMessage");
            JSONArray subItemArray = jsonObject.optJSONArray("products");
            if(subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which ends the parse after the earlier items were already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    TRIAL_PRODUCT subItem = new TRIAL_PRODUCT();
                    subItem.fromJson(subItemObject);
                    products.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        // Skipped when paged is null, so the key is left out rather than written as null.
        if(paged != null) {
            localItemObject.put("paged", paged.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        // org.json drops a key whose value is null, so a null resultMessage produces no entry.
        localItemObject.put("resultMessage", resultMessage);
        JSONArray itemJSONArray = new JSONArray();
        // Items keep their list order, and an empty list still writes "products" as an empty
        // array.
        for (int i = 0; i < products.size(); i++) {
            TRIAL_PRODUCT itemData = products.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("products", itemJSONArray);
        return localItemObject;
    }
}
