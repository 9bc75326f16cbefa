/*
 * Backs a search screen: it keeps a keyword history in shared preferences, fetches a top-ranking
 * list, and fetches keyword search results either as a fresh request or as a further page appended
 * to earlier ones. History is held in searchHistory and written back as one #-separated string on
 * every add or clear, while loadHistory reads it back. Each fetch builds a parameter map and sends
 * it through ajaxProgress. Its callback first passes the raw reply to the inherited callback, then
 * fills ranklist or searchFeedResult, and only then calls OnMessageResponse, so listeners read the
 * updated list.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.RANK;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_PopularSearchApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_PopularSearchApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_TopRankingApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel extends BaseModel {
	
	/**
	 * Page size for fetchNextHotSearch, and also the divisor that turns the number of results
	 * already held into the next offset.
	 */
	public static final int NUMPERPAGE = 10;
//	参阅排行
    public ArrayList<RANK> ranklist = new ArrayList<RANK>();
    
    /**
     * Replaced by fetchHotSearch and appended to by fetchNextHotSearch; its size drives the next
     * page's offset.
     */
    public ArrayList<FEED> searchFeedResult = new ArrayList<FEED>();

    /**
     * In-memory copy of the stored history, in insertion order; duplicate keywords are kept.
     */
    public ArrayList<String> searchHistory = new ArrayList<String>();
    
    public SearchModel(Context context) {
        super(context);
    }

    /**
     * Replaces the list only when stored entries exist; an absent or empty stored string leaves
     * searchHistory as it was.
     */
    public void loadHistory() {
        String [] strArray = getSharedPreference("SEARCHHISTORY");
		if(strArray != null && strArray.length > 0){
			searchHistory.clear();
			for(int i=0;i<strArray.length ;i++){
				String str = strArray[i];
				searchHistory.add(str);
			}
		}
    }
    
    /**
     * Returns null, not an empty array, when the key is missing or holds an empty string. Because
     * String.split drops trailing empty strings, the trailing # written by setSharedPreference
     * adds no extra element: a#b# gives [a, b].
     */
    public String [] getSharedPreference(String preferenceName) {
    	String regularEx = "#";
		String str = "";
		String [] values = null;
		str = shared.getString(preferenceName, null);
		if (str != null&&!"".equals(str)) {
			values = str.split(regularEx);
		}
		return values;
    }
    
    public void setSharedPreference(String preferenceName, ArrayList<String> list) {
    	String regularEx = "#";
    	String str = "";
    	// A null or empty list stores an empty string, which getSharedPreference then reads as no
    	// history.
    	if(list !=null && list.size()>0){//如果有搜索历史时
	    	for(String keyword:list){
	    		// Every keyword, including the last, is followed by #, so [a, b] is stored as
	    		// a#b#.
	    		str +=keyword;
	    		str +=regularEx;
	    	}
    	}
		editor.putString(preferenceName, str);
		editor.commit();
    }
    
    /***
     * 热门排行
     */
    public void fetchHotRank() {
        BeeCallback<JSONObject> myListener
                = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    // Base handling runs for every reply, including a null one, before any
                    // parsing.
                    SearchModel.this.callback(this, url, jo, status);

                    if (jo != null) {
                        com_cmall_newscenter_api_TopRankingApiResponse mresultList = new com_cmall_newscenter_api_TopRankingApiResponse();
                        mresultList.fromJson(jo);
                        // The old ranking is dropped only after fromJson succeeds; a JSONException
                        // leaves ranklist untouched and skips OnMessageResponse.
                        ranklist.clear();
                        ranklist.addAll(mresultList.ranks);
                    }
                    SearchModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_TopRankingApi");

        myListener.url("com_cmall_newscenter_api_TopRankingApi").type(JSONObject.class).params(params);
        ajaxProgress(myListener);
    }

    /**
     * Appends without checking for duplicates, then rewrites the whole stored string.
     */
    public void addKeywordToHistory(String keyword) {
        searchHistory.add(keyword);
        setSharedPreference("SEARCHHISTORY", searchHistory);
    }

    public void clearSearchHistory() {
        searchHistory.clear();
        setSharedPreference("SEARCHHISTORY", searchHistory);
    }

    public void fetchHotSearch(String keyword) {
        BeeCallback<JSONObject> myListener
                = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    SearchModel.this.callback(this, url, jo, status);

                    if (jo != null) {
                        com_cmall_newscenter_api_PopularSearchApiResponse mresultList = new com_cmall_newscenter_api_PopularSearchApiResponse();
                        mresultList.fromJson(jo);
                        // A fresh search replaces earlier results rather than adding to them.
                        searchFeedResult.clear();
                        searchFeedResult.addAll(mresultList.feeds);
                    }
                    SearchModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    // On a parse failure listeners are still notified, with a null object in place
                    // of the reply.
                    try {
                        SearchModel.this.OnMessageResponse(url, null, status);
                    } catch (JSONException ignored) {
                    }
                }
            }
        };

        com_cmall_newscenter_api_PopularSearchApiRequest request = new com_cmall_newscenter_api_PopularSearchApiRequest();
        request.keyword = keyword;
        // The first request asks for up to 100 items from offset 0, not NUMPERPAGE.
        PAGING paging= new PAGING();
        paging.limit = 100;
        paging.offset = 0;
        request.paging = paging;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_PopularSearchApi");
        try {
            // If serializing fails, the exception is only printed and the request is still sent
            // without api_input.
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myListener.url("com_cmall_newscenter_api_PopularSearchApi").type(JSONObject.class).params(params);
        ajaxProgress(myListener);
    }

    public void fetchNextHotSearch(String keyword) {
        BeeCallback<JSONObject> myListener
                = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    SearchModel.this.callback(this, url, jo, status);

                    if (jo != null) {
                        com_cmall_newscenter_api_PopularSearchApiResponse mresultList = new com_cmall_newscenter_api_PopularSearchApiResponse();
                        mresultList.fromJson(jo);
                        // Appends to the existing results so pages accumulate in order of arrival.
                        searchFeedResult.addAll(mresultList.feeds);
                    }
                    SearchModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    try {
                        SearchModel.this.OnMessageResponse(url, null, status);
                    } catch (JSONException ignored) {
                    }
                }
            }
        };

        com_cmall_newscenter_api_PopularSearchApiRequest request = new com_cmall_newscenter_api_PopularSearchApiRequest();
        request.keyword = keyword;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_PopularSearchApi");
        try {
            PAGING paging= new PAGING();
            paging.limit = NUMPERPAGE;
            // Offset is ceil(size / NUMPERPAGE) + 1: with 20 results held, ceil(2.0) + 1 = 3; with
            // 25, ceil(2.5) + 1 = 4. The size is read when the request is built, so results
            // arriving later do not change it.
            paging.offset = (int) Math.ceil(searchFeedResult.size()*1.0/NUMPERPAGE)+1;
            request.paging = paging;
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myListener.url("com_cmall_newscenter_api_PopularSearchApi").type(JSONObject.class).params(params);
        ajaxProgress(myListener);
    }
}
