/*
 * Holds the community page's banner list and a paged list of activities. Banners come from a
 * cached reply in shared preferences or from the server; activities come from the server. Each
 * fetch builds a params map with a serialized request and hands a BeeCallback to the base model's
 * ajax helpers. The callback updates the public lists and `more`, then calls OnMessageResponse.
 * getCommunityActivityList resets activities to the first page, and getCommunityActivityListMore
 * appends the next page, whose offset comes from the current list size.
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
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_CommunityListActivityApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_CommunityListActivityApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFeedModel extends BaseModel {
	public static final int NUMPERPAGE = 10;
	/**
	 * Replaced as a whole by either the cache load or a server fetch; it is never appended to.
	 */
	public ArrayList<BANNER> bannerList = new ArrayList<BANNER>();
	public ArrayList<ACTIVITY> activities = new ArrayList<ACTIVITY>();
	/**
	 * Taken from paged.more of the last successful activity fetch.
	 */
	public int more;

	public CommunityFeedModel(Context context) {
		super(context);
	}

	public void loadCommunityCacheBanner() {
		// A null value means nothing is cached, and the banner list is left untouched.
		String bannerlistStr = shared.getString("community_banners", null);
		if (bannerlistStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(bannerlistStr);
				com_cmall_newscenter_api_AdvertisementBannerApiResponse bannerlistResponse = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
				bannerlistResponse.fromJson(jsonObject);
				// The cached string is parsed as a full banner API response, so it is used only if
				// its stored result code is OK.
				if (bannerlistResponse.resultCode == ENUM_ERROR_CODE.OK
						.value()) {
					bannerList.clear();
					bannerList.addAll(bannerlistResponse.banners);					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the community banners. Unlike the other loads, the result code is not checked: any
	 * non-null reply that parses replaces the list.
	 */
	public void getCommunityBanner() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				try {

					CommunityFeedModel.this.callback(this, url, jo, status);
					// A null reply skips parsing, but listeners are still notified below.
					if (jo != null) {
						com_cmall_newscenter_api_AdvertisementBannerApiResponse response = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
						// The inner try keeps a malformed reply from skipping notification:
						// bannerList stays as it was and OnMessageResponse still runs.
						try {
							response.fromJson(jo);
							bannerList.clear();
							bannerList.addAll(response.banners);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// Runs for every reply, including null or unparsable ones, so listeners may
					// see an unchanged bannerList.
					CommunityFeedModel.this.OnMessageResponse(url, jo, status);

				} catch (JSONException e) {

				}
			}
		};

		com_cmall_newscenter_api_AdvertisementBannerApiRequest request = new com_cmall_newscenter_api_AdvertisementBannerApiRequest();
		// The location value tells the server which banner slot to return, here the community one.
		request.location = ENUM_BANNER_LOCATION.COMMUNITY.value();
		request.version = 1;

		// This request carries no api_token, unlike the activity requests.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_AdvertisementBannerApi");

		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_AdvertisementBannerApi")
				.type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}

	public void getCommunityActivityList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				try {

					CommunityFeedModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_CommunityListActivityApiResponse response = new com_cmall_newscenter_api_CommunityListActivityApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clear then add, so a first-page load replaces any pages loaded earlier.
						activities.clear();
						activities.addAll(response.activities);
						more = response.paged.more;
						
						CommunityFeedModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommunityFeedModel.this.callback(url,
								response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {
					// Parse failures are reported as AjaxStatus.TRANSFORM_ERROR through the same
					// error path as non-OK codes.
					CommunityFeedModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		com_cmall_newscenter_api_CommunityListActivityApiRequest request = new com_cmall_newscenter_api_CommunityListActivityApiRequest();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_target", "com_cmall_newscenter_api_CommunityListActivityApi");
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_token", shared.getString("user_token", ""));

		try {
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// Offset 0 requests the first page.
			paging.offset = 0;
			request.paging = paging;					
			request.version = 1;
			
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_CommunityListActivityApi").type(
				JSONObject.class).params(params);
		ajaxProgress(cb);
	}

	public void getCommunityActivityListMore() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				try {

					CommunityFeedModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_CommunityListActivityApiResponse response = new com_cmall_newscenter_api_CommunityListActivityApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Appends without clearing, so each successful call adds one page of
						// activities.
						activities.addAll(response.activities);
						more = response.paged.more;
						
						CommunityFeedModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommunityFeedModel.this.callback(url,
								response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommunityFeedModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR,
							e.getMessage());
				}
			}
		};

		com_cmall_newscenter_api_CommunityListActivityApiRequest request = new com_cmall_newscenter_api_CommunityListActivityApiRequest();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_target", "com_cmall_newscenter_api_CommunityListActivityApi");
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_token", shared.getString("user_token", ""));

		try {
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// The offset is the count of pages already held, rounded up: 20 activities give 2, 25
			// give ceil(2.5) = 3.
			paging.offset = (int) Math.ceil(activities.size() * 1.0 / NUMPERPAGE);
			request.paging = paging;					
			request.version = 1;
			
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_CommunityListActivityApi").type(
				JSONObject.class).params(params);
		// Uses plain ajax, while the first-page load goes through ajaxProgress.
		ajax(cb);
	}

}
