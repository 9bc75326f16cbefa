/*
 * Models a product line stored under the SALE_PRODUCT table name, which PRODUCT also declares. It
 * adds linkUrl and product_id to the fields PRODUCT has. fromJson fills fields through the opt
 * getters and appends PHOTO and COMMENT items to lists created by the constructor.
 * SALE_PRODUCT_GROUP calls fromJson for each nested product. toJson writes the same keys back and
 * turns the two lists into arrays.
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
public class SALE_PRODUCT extends DataBaseModel
{
    @Column(name = "detail_url")
    public String detail_url;
    /**
     * A price missing from a present object becomes NaN through optDouble. put refuses NaN, so
     * toJson leaves such a price out, as it arrived.
     */
    @Column(name = "sale_price")
    public double sale_price;
    @Column(name = "repo_count")
    public int repo_count;
    @Column(name = "reason")
    public String reason;
    @Column(name = "linkUrl")
    public String linkUrl;
    @Column(name = "sale_count")
    public int sale_count;
    /**
     * Read with optDouble like sale_price, so a missing key also leaves NaN here, and toJson
     * checks it in the same way.
     */
    @Column(name = "orig_price")
    public double orig_price;
    @Column(name = "intro")
    public String intro;
    /**
     * Stored as text, unlike the two prices.
     */
    @Column(name = "discount")
    public String discount;
    /**
     * Holds the JSON key id, stored under the same column name that PRODUCT uses for its id.
     */
    @Column(name = "SALE_PRODUCT_id")
    public String id;
    /**
     * Read from its own key, product_id, and kept separate from id.
     */
    @Column(name = "product_id")
    public String product_id;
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
    /**
     * Has no column annotation; fromJson fills it from the comments array.
     */
    public ArrayList<COMMENT> comments;
    /**
     * Both lists start empty, so toJson can loop over them without null checks.
     */
    public SALE_PRODUCT() {
        super();
        photos = new ArrayList<PHOTO>();
        comments = new ArrayList<COMMENT>();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Returns with every field at its default. The prices then stay 0.0, not NaN, and toJson
        // writes them.
        if (jsonObject == null)
            return;

        detail_url = jsonObject.optString("detail_url");

        // Example: {"sale_price": "12.5"} gives 12.5 because optDouble parses numeric strings,
        // while {} gives NaN.
        sale_price = jsonObject.optDouble("sale_price");

        repo_count = jsonObject.optInt("repo_count");

        reason = jsonObject.optString("reason");

        linkUrl = jsonObject.optString("linkUrl");

        sale_count = jsonObject.optInt("sale_count");

        orig_price = jsonObject.optDouble("orig_price");

        intro = jsonObject.optString("intro");

        discount = jsonObject.optString("discount");

        id = jsonObject.optString("id");

        product_id = jsonObject.optString("product_id");

        // A missing or non-array key skips the loop. Photos are appended after any already in the
        // list, so a second call adds them again.
        JSONArray photosArray = jsonObject.optJSONArray("photos");
        if (photosArray != null)
        {
            int count = photosArray.length();
            for (int i = 0; i < count; i++)
            {
                // getJSONObject throws JSONException for a non-object element, which ends parsing
                // with the earlier fields already set.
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

        // Handled like photos: a missing key skips the loop, and parsed comments are added after
        // existing ones.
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
  * Writes every key fromJson reads, including linkUrl and product_id. A NaN price is left out.
  */
 public JSONObject toJson() throws JSONException
    {
        // Builds a new object on each call. Strings still null are dropped by put, and the int
        // fields are always written.
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("detail_url", detail_url);
        // Example: a product parsed from {"orig_price": 50} has a NaN sale_price, which is skipped
        // here, while orig_price is written as 50.0.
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
        localItemObject.put("linkUrl", linkUrl);
        localItemObject.put("product_id", product_id);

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
