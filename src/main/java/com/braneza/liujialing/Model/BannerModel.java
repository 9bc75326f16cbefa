/*
 * Provides banner lists per location, either from a shared-preferences cache or from the banner
 * API, and holds them in one shared bannerList. fetchBanner stores each non-null raw reply under a
 * location-specific key. loadCacheHomeBanner later parses that stored text, so a list can be shown
 * without a network call.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.BANNER;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel extends BaseModel 
{
	/**
	 * Filled by both the cache load and the network fetch; each one clears it first, so it holds
	 * only one location's banners at a time.
	 */
	public ArrayList<BANNER> bannerList = new ArrayList<BANNER>();
    public FEED feed;
    public ACTIVITY activity;

	public BannerModel(Context context)
    {
		super(context);
	}

    /**
     * 从缓存加载指定位置的Banner
     */
    public void loadCacheHomeBanner(ENUM_BANNER_LOCATION location)
    {
    	// The key is home_banners followed by the location's toString, matching the key
    	// fetchBanner writes. Null means nothing is cached yet, and bannerList is left untouched.
    	String bannerlistStr = shared.getString("home_banners" + location.toString(), null);
        if (bannerlistStr != null)
        {
            {
                try {
                    JSONObject jsonObject = new JSONObject(bannerlistStr);

                    com_cmall_newscenter_api_AdvertisementBannerApiResponse bannerlistResponse = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
                    bannerlistResponse.fromJson(jsonObject);
                    // A cached reply with a non-OK code is ignored and leaves bannerList as it
                    // was.
                    if (bannerlistResponse.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        bannerList.clear();
                        bannerList.addAll(bannerlistResponse.banners);
                    }
                } catch (JSONException e)
                {
                    // Malformed cached text is printed and skipped.
                    e.printStackTrace();
                }

            }
        }
    }
    
    /**
     * 请求指定位置的Banner，并缓存返回结果
     */
    public void fetchBanner(ENUM_BANNER_LOCATION location)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) 
			{
				
				try 
				{
					BannerModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
                        com_cmall_newscenter_api_AdvertisementBannerApiResponse response = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
                        response.fromJson(jo);
						// The list is replaced from whatever banners the reply holds; resultCode
						// is checked only when the cached copy is read back.
						bannerList.clear();
						bannerList.addAll(response.banners);
						// commit writes synchronously, so the entry is stored before
						// OnMessageResponse runs.
						editor.putString("home_banners" + location.toString(), jo.toString());
			            editor.commit();
						BannerModel.this.OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e) 
				{

				}
			}
		};
		
        // Unlike the address calls, no api_token is added, so this request does not depend on a
        // stored user token.
        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AdvertisementBannerApi");

        com_cmall_newscenter_api_AdvertisementBannerApiRequest request = new com_cmall_newscenter_api_AdvertisementBannerApiRequest();
        // The location's value() is what gets sent, while its toString() forms the cache key.
        request.location = location.value();
        request.version = 1;

        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AdvertisementBannerApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
    }
}
