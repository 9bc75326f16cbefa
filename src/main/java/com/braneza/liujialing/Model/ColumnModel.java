/*
 * Loads three column lists from the API and keeps a copy of the last good reply for two of them in
 * shared preferences, so those lists can be filled before the network answers. fetchShareColumn
 * and fetchFengcaiColumn write the reply JSON under "SHARED_COLLUMN" and "fengcai_collumn".
 * loadCacheSharedColumn and loadCacheFengcaiColumn parse those keys back into the same lists. A
 * fetch replaces its list only when resultCode equals ENUM_ERROR_CODE.OK. Brand story columns are
 * fetched but never cached.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandStoryColumnApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandStoryColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_FengCaiColumnApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_FengCaiColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ShareColumnApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ShareColumnApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnModel extends BaseModel {
	/**
	 * Share columns, filled both from the cache by loadCacheSharedColumn and from the network by
	 * fetchShareColumn.
	 */
	public ArrayList<COLUMN> columnArrayList = new ArrayList<COLUMN>();
	public ArrayList<COLUMN> fengcaiColumnArrayList = new ArrayList<COLUMN>();
	public ArrayList<COLUMN> brandStoryColumnArrayList = new ArrayList<COLUMN>();

	public ColumnModel(Context context) {
		super(context);
	}
	
	public void loadCacheSharedColumn()
	{
		// The null default marks a missing cache; in that case the list is left as it is.
		String bannerlistStr = shared.getString("SHARED_COLLUMN", null);
		if(bannerlistStr != null)
		{
			try {
				JSONObject jsonObject = new JSONObject(bannerlistStr);				
				com_cmall_newscenter_api_ShareColumnApiResponse response = new com_cmall_newscenter_api_ShareColumnApiResponse();
				response.fromJson(jsonObject);	
				// Only a cached reply whose resultCode is OK refills the list; the fetch methods
				// store only OK replies.
				if(response.resultCode == ENUM_ERROR_CODE.OK.value()){								
					columnArrayList.clear();
					columnArrayList.addAll(response.columns);
				}	
			} catch (JSONException e) {
				
				e.printStackTrace();
			}	
		}
	}
	
	public void fetchShareColumn() {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ColumnModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_ShareColumnApiResponse response = new com_cmall_newscenter_api_ShareColumnApiResponse();
						response.fromJson(jo);
						
						if(response.resultCode == ENUM_ERROR_CODE.OK.value()){
							columnArrayList.clear();
							columnArrayList.addAll(response.columns);					
							
							// Stores the response re-serialized with toJson rather than the raw
							// jo; loadCacheSharedColumn reads it back through fromJson.
							editor.putString("SHARED_COLLUMN", response.toJson().toString());
							editor.commit();
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure is reported through callback with TRANSFORM_ERROR and skips
					// OnMessageResponse.
					ColumnModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		// This request sends no api_token, unlike fetchFengcaiColumn.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_ShareColumnApi");
		
		try {
			com_cmall_newscenter_api_ShareColumnApiRequest request = new com_cmall_newscenter_api_ShareColumnApiRequest();			
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_ShareColumnApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	public void fetchFengcaiColumn(){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ColumnModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_FengCaiColumnApiResponse response = new com_cmall_newscenter_api_FengCaiColumnApiResponse();
						response.fromJson(jo);
						
						// On a non-OK result, the code and message are passed to callback and the
						// method returns before OnMessageResponse. The list and the cache keep
						// their earlier contents.
						if(response.resultCode != ENUM_ERROR_CODE.OK.value()){
							ColumnModel.this.callback(url, response.resultCode,response.resultMessage);
							return;
						}
						fengcaiColumnArrayList.clear();
						fengcaiColumnArrayList.addAll(response.columns);	
						// This key must match the one read in loadCacheFengcaiColumn.
						editor.putString("fengcai_collumn", response.toJson().toString());
						editor.commit();						
					}
					
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
					ColumnModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};
	
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_FengCaiColumnApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try {
			com_cmall_newscenter_api_FengCaiColumnApiRequest request = new com_cmall_newscenter_api_FengCaiColumnApiRequest();
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_FengCaiColumnApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Refills fengcaiColumnArrayList from the reply last stored by fetchFengcaiColumn; it does
	 * nothing when no reply has been stored.
	 */
	public void loadCacheFengcaiColumn()
	{
		String bannerlistStr = shared.getString("fengcai_collumn", null);
		if(bannerlistStr != null)
		{
			try {
				JSONObject jsonObject = new JSONObject(bannerlistStr);				
				com_cmall_newscenter_api_FengCaiColumnApiResponse response = new com_cmall_newscenter_api_FengCaiColumnApiResponse();
				response.fromJson(jsonObject);	
				if(response.resultCode == ENUM_ERROR_CODE.OK.value()){								
					fengcaiColumnArrayList.clear();
					fengcaiColumnArrayList.addAll(response.columns);
				}	
			} catch (JSONException e) {
				
				e.printStackTrace();
			}	
		}		
	}
	
	/**
	 * Fetches brand story columns with neither a token nor a cache.
	 */
	public void fetchBrandStoryColumn()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ColumnModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_BrandStoryColumnApiResponse response = new com_cmall_newscenter_api_BrandStoryColumnApiResponse();
						response.fromJson(jo);
						
						// On a non-OK result, the previous list is kept, but OnMessageResponse is
						// still called below.
						if(response.resultCode == ENUM_ERROR_CODE.OK.value()){
							brandStoryColumnArrayList.clear();
							brandStoryColumnArrayList.addAll(response.columns);					
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
					ColumnModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandStoryColumnApi");
		
		try {
			com_cmall_newscenter_api_BrandStoryColumnApiRequest request = new com_cmall_newscenter_api_BrandStoryColumnApiRequest();			
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_BrandStoryColumnApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
}
