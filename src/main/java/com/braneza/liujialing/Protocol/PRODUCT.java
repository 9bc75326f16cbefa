/*
 * Models a product stored under the table name SALE_PRODUCT, which SALE_PRODUCT also declares, and
 * converts it to and from JSON. fromJson fills the scalar fields with the opt getters and appends
 * PHOTO and COMMENT items to the lists the constructor created. toJson writes the same keys back,
 * with both lists as arrays. Prices are doubles and are left out of the output when NaN, so a
 * product read from an object that lacks a price is written without one.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SALE_PRODUCT")
public class PRODUCT extends DataBaseModel
{
    @Column(name = "detail_url")
    public String detail_url;
    /**
     * optDouble yields NaN when the key is missing from a present object. put rejects non-finite
     * numbers, so toJson leaves such a price out, as it arrived.
     */
    @Column(name = "sale_price")
    public double sale_price;
    @Column(name = "repo_count")
    public int repo_count;
    @Column(name = "reason")
    public String reason;
    @Column(name = "sale_count")
    public int sale_count;
    /**
     * Set by optDouble like sale_price, so it too is NaN when its key is missing, and toJson
     * checks it the same way.
     */
    @Column(name = "orig_price")
    public double orig_price;
    @Column(name = "intro")
    public String intro;
    /**
     * Kept as text, unlike the two prices.
     */
    @Column(name = "discount")
    public String discount;
    /**
     * Holds the JSON key id under the column name SALE_PRODUCT_id, the same column name
     * SALE_PRODUCT uses for its id.
     */
    @Column(name = "SALE_PRODUCT_id")
    public String id;
    /**
     * Has no column annotation; fromJson fills it from the photos array.
     */
    public ArrayList<PHOTO> photos;
    @Column(name = "title")
    public String title;
    @Column(name = "faved")
    public int faved;
    @Column(name = "fav_count")
    public int fav_count;
    @Column(name = "param_url")
    public String param_url;
    public ArrayList<COMMENT> comments;
    /**
     * Both lists start empty, so toJson can loop over them even if fromJson never ran.
     */
    public PRODUCT() {
        super();
        photos = new ArrayList<PHOTO>();
        comments = new ArrayList<COMMENT>();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Returns with every field at its default. The prices are then 0.0, not NaN, so toJson
        // writes them as 0.
        if (jsonObject == null)
            return;

        detail_url = jsonObject.optString("detail_url");

        // Example: {"sale_price": 19.9} gives 19.9, while {} and a non-numeric string both give
        // NaN.
        sale_price = jsonObject.optDouble("sale_price");

        repo_count = jsonObject.optInt("repo_count");

        reason = jsonObject.optString("reason");

        sale_count = jsonObject.optInt("sale_count");

        orig_price = jsonObject.optDouble("orig_price");

        intro = jsonObject.optString("intro");

        discount = jsonObject.optString("discount");

        id = jsonObject.optString("id");

        // A missing or non-array photos key skips the loop. Items are appended after any already
        // in the list.
        JSONArray photosArray = jsonObject.optJSONArray("photos");
        if (photosArray != null)
        {
            int count = photosArray.length();
            for (int i = 0; i < count; i++)
            {
                // A non-object element makes getJSONObject throw JSONException, which ends parsing
                // partway through.
                JSONObject itemJSONObject = photosArray.getJSONObject(i);

                PHOTO dataItem = new PHOTO();
                dataItem.fromJson(itemJSONObject);
                photos.add(dataItem);
            }
        }

        title = jsonObject.optString("title");

        faved = jsonObject.optInt("faved");

        fav_count = jsonObject.optInt("fav_count");

        param_url = jsonObject.optString("param_url");

        // Follows the photos pattern: a missing key skips the loop, and new comments are appended
        // to the existing list.
        JSONArray commentsArray = jsonObject.optJSONArray("comments");
        if (commentsArray != null)
        {
            int count = commentsArray.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject itemJSONObject = commentsArray.getJSONObject(i);

                COMMENT dataItem = new COMMENT();
                dataItem.fromJson(itemJSONObject);
                comments.add(dataItem);
            }
        }

    }
 /**
  * Builds a new object on each call. Strings still null are dropped by put, and the ints are
  * always written.
  */
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("detail_url", detail_url);
        // Example: after fromJson({"orig_price": 30}), sale_price is NaN and is skipped here,
        // while orig_price is written as 30.0.
        if (!Double.isNaN(sale_price))
            localItemObject.put("sale_price", sale_price);
        localItemObject.put("repo_count", repo_count);
        localItemObject.put("reason", reason);
        localItemObject.put("sale_count", sale_count);
        if (!Double.isNaN(orig_price))
            localItemObject.put("orig_price", orig_price);
        localItemObject.put("intro", intro);
        localItemObject.put("discount", discount);
        localItemObject.put("id", id);

        // An empty list still yields an empty array, so photos and comments are always present.
        JSONArray photosArray = new JSONArray();
        for (int i = 0; i < photos.size(); i++)
        {
            PHOTO photosData = (PHOTO) photos.get(i);
            JSONObject photosDataJSONObject = photosData.toJson();
            photosArray.put(photosDataJSONObject);
        }
        localItemObject.put("photos", photosArray);

        localItemObject.put("title", title);
        localItemObject.put("faved", faved);
        localItemObject.put("fav_count", fav_count);
        localItemObject.put("param_url", param_url);

        JSONArray commentsArray = new JSONArray();
        for (int i = 0; i < comments.size(); i++)
        {
            COMMENT commentsData = (COMMENT) comments.get(i);
            JSONObject commentsDataJSONObject = commentsData.toJson();
            commentsArray.put(commentsDataJSONObject);
        }
        localItemObject.put("comments", commentsArray);

        return localItemObject;
    }

}
