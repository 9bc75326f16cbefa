/*
 * Maps a place between JSON and its name, lat and lon fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place: its name, latitude and longitude.
 */
@Table(name = "LOCATION")
public class LOCATION extends DataBaseModel
{
    @Column(name = "name")
    public String name;
    @Column(name = "lat")
    public double lat;
    @Column(name = "lon")
    public double lon;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
            return;

        name = jsonObject.optString("name");
        // optDouble gives NaN for a missing or non-numeric value, so an absent coordinate stays
        // NaN instead of becoming 0.
        lat = jsonObject.optDouble("lat");
        lon = jsonObject.optDouble("lon");
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("name", name);
        // JSONObject.put rejects NaN with a JSONException, so a coordinate read as missing is left
        // out. For example, {"name":"x"} parses and writes back with no lat or lon.
        if (!Double.isNaN(lat))
            localItemObject.put("lat", lat);
        if (!Double.isNaN(lon))
            localItemObject.put("lon", lon);
        return localItemObject;
    }
}
