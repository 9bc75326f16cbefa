/*
 * Maps a channel's icon and chnanel strings between JSON and a table row. fromJson fills the
 * fields and toJson writes them back under the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CHANNEL")
public class CHANNEL extends DataBaseModel
{
    @Column(name = "icon")
    public String icon;

    @Column(name = "chnanel")
    public String chnanel;

    /**
     * On null input the fields are left untouched, and optString turns missing keys into empty
     * strings.
     */
    public void fromJson(JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return;
        }
        icon = json.optString("icon");
        chnanel = json.optString("chnanel");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("icon", icon);
        json.put("chnanel", chnanel);
        return json;
    }
}
