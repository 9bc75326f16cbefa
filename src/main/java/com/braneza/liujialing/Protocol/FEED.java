/*
 * Holds one feed entry, converts it between a JSON object and its fields, and maps its scalar
 * fields to columns of the FEED table. fromJson reads each key with the opt getters, so a missing
 * key gives a default instead of an exception. It appends VIDEO and PHOTO items to the lists the
 * constructor created, and wraps the nested product, user and activity objects in new model
 * instances. toJson writes the same keys back, turning each list into a JSON array and each nested
 * object into the result of its own toJson. The two lists have no @Column annotation, unlike the
 * other fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FEED")
public class FEED extends DataBaseModel
{
    @Column(name = "comment_count")
    public int comment_count;
    @Column(name = "shared")
    public int shared;
    @Column(name = "text")
    public String text;
    /**
     * Has no column annotation; fromJson fills it from the videos array.
     */
    public ArrayList<VIDEO> videos;
    @Column(name = "share_count")
    public int share_count;
    @Column(name = "linkUrl")
    public String linkUrl;
    @Column(name = "link")
    public String link;
    @Column(name = "liked")
    public int liked;
    @Column(name = "feed_type")
    public long feed_type;
    @Column(name = "commented")
    public int commented;
    /**
     * Holds the JSON key id, stored under the column name FEED_id.
     */
    @Column(name = "FEED_id")
    public String id;
    /**
     * Has no column annotation; fromJson fills it from the photos array.
     */
    public ArrayList<PHOTO> photos;
    @Column(name = "product")
    public PRODUCT product;
    @Column(name = "feedId")
    public String feedId;
    @Column(name = "title")
    public String title;
    @Column(name = "faved")
    public int faved;
    @Column(name = "like_count")
    public int like_count;
    @Column(name = "created_at")
    public String created_at;
    @Column(name = "fav_count")
    public int fav_count;
    @Column(name = "user")
    public USER user;
    @Column(name = "activity")
    public ACTIVITY activity;
    /**
     * Creating both lists here lets fromJson append to them and toJson loop over them without null
     * checks.
     */
    public FEED() {
        super();
        videos = new ArrayList<VIDEO>();
        photos = new ArrayList<PHOTO>();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null object leaves every field as it was, including whatever the lists already hold.
        if (jsonObject == null)
            return;

        comment_count = jsonObject.optInt("comment_count");

        shared = jsonObject.optInt("shared");

        text = jsonObject.optString("text");

        share_count = jsonObject.optInt("share_count");

        linkUrl = jsonObject.optString("linkUrl");

        // optJSONArray yields null when the key is missing or is not an array, and then the loop
        // is skipped. Items are appended, so a second fromJson call on the same object adds the
        // new videos after the ones already there.
        JSONArray videosArray = jsonObject.optJSONArray("videos");
        if (videosArray != null)
        {
            int count = videosArray.length();
            for (int i = 0; i < count; i++)
            {
                // getJSONObject throws JSONException when an element is not an object; parsing
                // then stops, and the fields read before it stay set.
                JSONObject itemJSONObject = videosArray.getJSONObject(i);

                VIDEO dataItem = new VIDEO();
                dataItem.fromJson(itemJSONObject);
                videos.add(dataItem);
            }
        }

        link = jsonObject.optString("link");

        liked = jsonObject.optInt("liked");

        // optLong gives 0 when the key is missing or its value can't be read as a number.
        feed_type = jsonObject.optLong("feed_type");

        commented = jsonObject.optInt("commented");

        id = jsonObject.optString("id");

        JSONArray photosArray = jsonObject.optJSONArray("photos");
        if (photosArray != null)
        {
            int count = photosArray.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject itemJSONObject = photosArray.getJSONObject(i);

                PHOTO dataItem = new PHOTO();
                dataItem.fromJson(itemJSONObject);
                photos.add(dataItem);
            }
        }

        // A new PRODUCT is made even when the key is absent. PRODUCT.fromJson returns at once on
        // null, so product then holds an object with default fields, not null.
        JSONObject productJSON = jsonObject.optJSONObject("product");
        PRODUCT productObject = new PRODUCT();
        productObject.fromJson(productJSON);
        product = productObject;

        feedId = jsonObject.optString("feedId");

        title = jsonObject.optString("title");

        faved = jsonObject.optInt("faved");

        like_count = jsonObject.optInt("like_count");

        created_at = jsonObject.optString("created_at");

        fav_count = jsonObject.optInt("fav_count");

        // As with product, user is non-null once this step runs, whether or not the key was
        // present.
        JSONObject userJSON = jsonObject.optJSONObject("user");
        USER userObject = new USER();
        userObject.fromJson(userJSON);
        user = userObject;

        JSONObject activityJSON = jsonObject.optJSONObject("activity");
        ACTIVITY activityObject = new ACTIVITY();
        activityObject.fromJson(activityJSON);
        activity = activityObject;

    }
 /**
  * Builds a new object on each call. JSONObject.put drops a key whose value is null, so String
  * fields that were never set are left out, while the int and long fields are always written.
  */
 public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("comment_count", comment_count);
        localItemObject.put("shared", shared);
        localItemObject.put("text", text);
        localItemObject.put("linkUrl", linkUrl);
        localItemObject.put("share_count", share_count);

        JSONArray videosArray = new JSONArray();
        // An empty list still yields an empty array, so videos and photos are always present in
        // the output.
        for (int i = 0; i < videos.size(); i++)
        {
            VIDEO videosData = (VIDEO) videos.get(i);
            JSONObject videosDataJSONObject = videosData.toJson();
            videosArray.put(videosDataJSONObject);
        }
        localItemObject.put("videos", videosArray);

        localItemObject.put("link", link);
        localItemObject.put("liked", liked);
        localItemObject.put("feed_type", feed_type);
        localItemObject.put("commented", commented);
        localItemObject.put("id", id);

        JSONArray photosArray = new JSONArray();
        for (int i = 0; i < photos.size(); i++)
        {
            PHOTO photosData = (PHOTO) photos.get(i);
            JSONObject photosDataJSONObject = photosData.toJson();
            photosArray.put(photosDataJSONObject);
        }
        localItemObject.put("photos", photosArray);

        // product, user and activity are null only when fromJson has not reached them on this
        // instance or they were assigned null; the key is then omitted.
        if (product != null)
        {
            localItemObject.put("product", product.toJson());
        }

        localItemObject.put("feedId", feedId);
        localItemObject.put("title", title);
        localItemObject.put("faved", faved);
        localItemObject.put("like_count", like_count);
        localItemObject.put("created_at", created_at);
        localItemObject.put("fav_count", fav_count);
        if (user != null)
        {
            localItemObject.put("user", user.toJson());
        }
        if (activity != null)
            localItemObject.put("activity", activity.toJson());
        return localItemObject;
    }

}
