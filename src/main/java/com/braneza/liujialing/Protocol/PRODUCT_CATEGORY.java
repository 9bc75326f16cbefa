/*
 * Holds a category id, name and PHOTO icon, converts them to and from JSON, and passes the icon
 * through PHOTO's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCT_CATEGORY")
public class PRODUCT_CATEGORY extends DataBaseModel
{
    /**
     * Holds the JSON key id under the column name PRODUCT_CATEGORY_id.
     */
    @Column(name = "PRODUCT_CATEGORY_id")
    public String id;
    @Column(name = "icon")
    public PHOTO icon;
    @Column(name = "name")
    public String name;
    public PRODUCT_CATEGORY() {
        super();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        id = jsonObject.optString("id");

        // A new PHOTO is made and given the icon object, or null when the key is absent. Either
        // way, icon is non-null after this step.
        JSONObject iconJSON = jsonObject.optJSONObject("icon");
        PHOTO iconObject = new PHOTO();
        iconObject.fromJson(iconJSON);
        icon = iconObject;

        name = jsonObject.optString("name");

    }
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        // icon is null only if fromJson has not run on this instance or it was assigned null; the
        // key is then omitted.
        if (icon != null)
        {
            localItemObject.put("icon", icon.toJson());
        }
        localItemObject.put("name", name);
        return localItemObject;
    }

}
