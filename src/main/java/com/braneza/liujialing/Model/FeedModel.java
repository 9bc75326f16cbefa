/*
 * Fetches and caches news-center data for the home feed, keyword search, column lists, comments
 * and banners, and sends per-feed and per-product actions (like, favourite, share, publish,
 * unfavourite, detail), keeping the latest results in public fields that screens read after
 * OnMessageResponse fires. Each network method builds a typed request, serialises it to JSON as
 * api_input beside api_key, api_target and, in all but the detail call, the token read from shared
 * under user_token, then hands a BeeCallback to ajaxProgress or ajax. The callback first passes
 * the raw reply to the inherited callback, parses it into a response object, copies data into
 * fields and then notifies. Paged lists pair a first-page call that clears the list with a
 * next-page call that appends and derives its page index from the list's current size, so the
 * first-page call has to run before any next-page call on that list.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.BANNER;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationColumnApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationCommentApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedDetailsApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedDetailsApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedUserApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedUserApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationLikeApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationLikeApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationShareApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationShareApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationStoreApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationStoreApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_PopularSearchApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_PopularSearchApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ProductFavApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ProductFavApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ProductUnFavApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ProductUnFavApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedModel extends BaseModel
{
    /**
     * Page size sent as limit in every PAGING object built here, and also the divisor that turns a
     * list's size into the next page index, so changing it changes which page is asked for with
     * the same number of items held.
     */
    public static final int NUMPERPAGE = 10;
    
    /**
     * Shared by the home-feed pair (fetchPreHomeFeed, fetchNextHomeFeed) and the search pair
     * (fetchPreSearchFeedList, fetchNextFeedList). Because both next-page calls count
     * feedList.size(), a search loaded in between makes the home next-page offset count search
     * items, and the reverse.
     */
    public ArrayList<FEED> feedList = new ArrayList<FEED>();
    /**
     * Replaced as a whole by loadCacheBanner or fetchBanner, never appended to.
     */
    public ArrayList<BANNER> bannerList = new ArrayList<BANNER>();
    /**
     * Copied from the comment response's paged.more after each OK comment load; a failed load
     * leaves the previous value.
     */
    public int more;
    /**
     * Written only by feedStar and productUnFav, and only on an OK reply.
     */
    public int fav_count;
    /**
     * Set from the last OK reply of fetchLike, feedStar or productUnFav; fetchUnLike does not
     * change it, so it can still hold a value from a like.
     */
    public int faved;
    /**
     * Set by feedShare from an OK reply; other codes leave the old count.
     */
    public int share_count;
    /**
     * Holds comments for whichever feed id was last loaded; ids are not stored, so getCommentList
     * has to run first when switching feeds or getCommentListMore would append another feed's page
     * to the old list.
     */
    public ArrayList<COMMENT> comments = new ArrayList<COMMENT>();

    /**
     * Kept apart from feedList so column paging counts only column items and does not disturb the
     * home or search list.
     */
    public ArrayList<FEED> columnFeedList = new ArrayList<FEED>();

    /**
     * Only hands the context to BaseModel; nothing is loaded or sent until one of the methods
     * below is called.
     */
    public FeedModel(Context context)
    {
        super(context);
    }

    //load cache data
    public void loadCacheBanner()
    {
        // Reads the cached banner JSON stored under home_banners; when no value is stored the
        // method returns without touching bannerList.
        String bannerlist = shared.getString("home_banners", null);
        if (bannerlist != null)
        {
            try
            {
                // The cached text is read as a whole response object with a result code, the same
                // shape as a live banner reply, not as a bare banner array.
                JSONObject jsonObject = new JSONObject(bannerlist);
                com_cmall_newscenter_api_AdvertisementBannerApiResponse bannerlistResponse = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();       
                bannerlistResponse.fromJson(jsonObject);
                // Only a cached reply whose result code is OK replaces the list; fetchBanner, by
                // contrast, replaces it without checking the code.
                if (bannerlistResponse.resultCode == ENUM_ERROR_CODE.OK.value())
                {
                    bannerList.clear();
                    bannerList.addAll(bannerlistResponse.banners);
                }
            }
            catch (JSONException e)
            {
                // Malformed cached text leaves bannerList as it was. This method does not call
                // OnMessageResponse on any path, so the caller reads bannerList directly after it
                // returns.
                e.printStackTrace();
            }           
        }       
    }

    /**
     * Requests banners for the INDEX location and replaces bannerList with whatever banners a
     * non-null reply carries.
     */
    public void fetchBanner()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // Qualified with FeedModel.this because inside the anonymous class the bare
                    // name callback would resolve only to BeeCallback's own callback methods. It
                    // runs before parsing, so the raw reply is delivered even when jo is null or
                    // parsing throws.
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_AdvertisementBannerApiResponse response = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();       
                        response.fromJson(jo);
                        // Cleared before adding, so a reply with an empty banner array empties the
                        // list.
                        bannerList.clear();
                        bannerList.addAll(response.banners);
                        // Listeners hear only about replies with a body; a null jo stops after the
                        // raw callback, and a JSONException from parsing is swallowed before this
                        // line, so no notification goes out either.
                        OnMessageResponse(url, jo, status);    
                    }
                }
                catch (JSONException e) {}
            }
        };

        com_cmall_newscenter_api_AdvertisementBannerApiRequest request = new com_cmall_newscenter_api_AdvertisementBannerApiRequest();
        // Location is fixed to INDEX and version to 1; other banner locations would need a
        // different request here.
        request.location = ENUM_BANNER_LOCATION.INDEX.value();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_AdvertisementBannerApi");
        // The token is read again on every call, so a login that stores a new user_token takes
        // effect on the next request; with no stored token an empty string is sent.
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            // If serialising throws, the trace is printed and the request is still sent, just
            // without api_input.
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        // The url handed to the callback is the API target name, the same text as api_target.
        cb.url("com_cmall_newscenter_api_AdvertisementBannerApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);       
    }

    /**
     * First page of a keyword search: sends only the keyword, with no PAGING object, and replaces
     * feedList with the results whatever the result code.
     */
    public void fetchPreSearchFeedList(final String keyword)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_PopularSearchApiResponse response = new com_cmall_newscenter_api_PopularSearchApiResponse();
                        response.fromJson(jo);
                        // Replacing instead of appending starts a fresh list for the new keyword,
                        // which fetchNextFeedList then extends.
                        feedList.clear();
                        feedList.addAll(response.feeds);
                        OnMessageResponse(url, jo, status);    
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_PopularSearchApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            // Unlike fetchNextFeedList, no PAGING is attached, so limit and offset are not sent
            // for this first page.
            com_cmall_newscenter_api_PopularSearchApiRequest request = new com_cmall_newscenter_api_PopularSearchApiRequest();
            request.keyword = keyword;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_PopularSearchApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);     
    }

    /**
     * Loads a further page of the same keyword search. Pass the keyword used with
     * fetchPreSearchFeedList, because the page index is counted from feedList whatever keyword
     * filled it.
     */
    public void fetchNextFeedList(final String keyword)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_PopularSearchApiResponse response = new com_cmall_newscenter_api_PopularSearchApiResponse();
                        response.fromJson(jo);
                        // Appends without clearing; the request asks for the page after those held.
                        feedList.addAll(response.feeds);
                        OnMessageResponse(url, jo, status);    
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_PopularSearchApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_PopularSearchApiRequest request = new com_cmall_newscenter_api_PopularSearchApiRequest();
            request.keyword = keyword;
            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // Offset is a page index, not an item count: 20 items held gives ceil(20/10)=2, the
            // third page; 25 items gives ceil(2.5)=3, so a partial last page moves the index on;
            // an empty list gives 0.
            p.offset =(int)Math.ceil((feedList.size()*1.0)/NUMPERPAGE);
            request.paging = p;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_PopularSearchApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);     
    }

    /**
     * Loads the first page of comments for a feed id and replaces comments with it; non-OK codes
     * go to the three-argument callback instead of OnMessageResponse.
     */
    public void getCommentList(int feed)
    {       
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_InforMationCommentApiResponse response = new com_cmall_newscenter_api_InforMationCommentApiResponse();
                    response.fromJson(jo);
                    // Only an OK result updates comments and more; any other code leaves both as
                    // they were and passes the server's code and message on.
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        comments.clear();
                        comments.addAll(response.comments);
                        more = response.paged.more;
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        // Reports failure through the url, result code and message overload, so a
                        // caller is notified on error as well as on success.
                        FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                    }

                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationCommentApiRequest request = new com_cmall_newscenter_api_InforMationCommentApiRequest();       

            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // Offset 0 asks for the first page, which is why the callback clears the list before
            // adding.
            p.offset = 0; 
            request.paging = p;
            // The numeric feed id is sent as its decimal text.
            request.feed = String.valueOf(feed);
            
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationCommentApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);     
    }

    /**
     * Appends the next page of comments for the feed. The page index comes from comments.size(),
     * so getCommentList for the same feed must have loaded the first page.
     */
    public void getCommentListMore(int feed)
    {       
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_InforMationCommentApiResponse response = new com_cmall_newscenter_api_InforMationCommentApiResponse();
                    response.fromJson(jo);
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {                       
                        // No clear here; more is overwritten, so it reflects only the newest page
                        // the server returned.
                        comments.addAll(response.comments);
                        more = response.paged.more;
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                    }

                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationCommentApiRequest request = new com_cmall_newscenter_api_InforMationCommentApiRequest();       

            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // Same page-index rule as the feed lists: 10 comments held gives offset 1, 11 gives
            // ceil(1.1)=2, and none gives 0.
            p.offset = (int)Math.ceil((comments.size()*1.0)/NUMPERPAGE); 
            request.paging = p;
            request.feed = String.valueOf(feed);
            
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationCommentApi").type(JSONObject.class).params(params);
        // Sent through ajax rather than ajaxProgress; it is the only method in this class that
        // does so.
        ajax(cb);     
    }


    //栏目列表
    public void fetchColumnFirstFeed(String columnId)
    {
        // Loads the first page of a column into columnFeedList, leaving feedList untouched, and
        // notifies for any non-null reply.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationColumnApiResponse response = new com_cmall_newscenter_api_InforMationColumnApiResponse();
                        response.fromJson(jo);
                        // The result code is not checked here, so any parsed reply replaces the
                        // list, including one with an empty feed array.
                        columnFeedList.clear();
                        columnFeedList.addAll(response.feeds);
                        OnMessageResponse(url, jo, status);    
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationColumnApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationColumnApiRequest request = new com_cmall_newscenter_api_InforMationColumnApiRequest();     
            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            p.offset = 0; 
            request.paging = p;

            request.column = columnId;
            // Version 1 is set for this first page; fetchColumnNextFeed does not set version.
            request.version = 1;

            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationColumnApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);  
    }

    public void fetchColumnNextFeed(String columnId)
    {
        // Appends the next page of the column. Only an OK reply changes the list or notifies;
        // other codes are dropped without calling the error callback.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationColumnApiResponse response = new com_cmall_newscenter_api_InforMationColumnApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            columnFeedList.addAll(response.feeds);
                            OnMessageResponse(url, jo, status);    
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationColumnApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationColumnApiRequest request = new com_cmall_newscenter_api_InforMationColumnApiRequest();     
            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // Page index from columnFeedList's own size, e.g. 30 items give offset 3. Called with
            // a different columnId than the first page, it still counts the earlier column's
            // items.
            p.offset =(int)Math.ceil((columnFeedList.size()*1.0)/NUMPERPAGE); 
            request.paging = p;

            request.column = columnId;

            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationColumnApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);  
    }

    //喜欢
    public void fetchLike(final String feedId)
    {
        // Favourites a product using feedId as the product id, and on an OK reply copies the
        // returned faved flag before notifying.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_ProductFavApiResponse response = new com_cmall_newscenter_api_ProductFavApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {   
                            faved = response.faved;
                            OnMessageResponse(url, jo, status);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ProductFavApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_ProductFavApiRequest request = new com_cmall_newscenter_api_ProductFavApiRequest();
            // The feed id is sent in the product field of the favourite request.
            request.product = feedId;
            request.version = 1;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_ProductFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);  
    }

    public void fetchUnLike(final String feedId)
    {
        // Sends feedId to the unfavourite target. On OK it only notifies and leaves faved and
        // fav_count as they were, so the displayed state is not refreshed from this reply.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_ProductFavApiResponse response = new com_cmall_newscenter_api_ProductFavApiResponse();        
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {        
                            OnMessageResponse(url, jo, status);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ProductUnFavApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            // Builds the same request type as fetchLike, without version; only api_target and the
            // url differ from the like call.
            com_cmall_newscenter_api_ProductFavApiRequest request = new com_cmall_newscenter_api_ProductFavApiRequest();
            request.product = feedId;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_ProductUnFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);  
    }

    public void fetchPreHomeFeed()
    {
        // First page of the home feed: offset 0, replacing feedList on OK, otherwise passing the
        // server's code and message to the error callback.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationFeedApiResponse response = new com_cmall_newscenter_api_InforMationFeedApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            feedList.clear();
                            feedList.addAll(response.feeds);
                            OnMessageResponse(url, jo, status);    
                        }
                        else
                        {
                            FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationFeedApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationFeedApiRequest request = new com_cmall_newscenter_api_InforMationFeedApiRequest();
            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // No version is set on this first-page request, while fetchNextHomeFeed sets version
            // 1.
            p.offset = 0; 
            request.paging = p;

            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationFeedApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);        
    }

    public void fetchNextHomeFeed()
    {
        // Appends the next home-feed page to feedList on an OK reply; other codes are dropped
        // without calling the error callback.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);

                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationFeedApiResponse response = new com_cmall_newscenter_api_InforMationFeedApiResponse();
                        response.fromJson(jo);

                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            feedList.addAll(response.feeds);
                            OnMessageResponse(url, jo, status);    
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationFeedApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationFeedApiRequest request = new com_cmall_newscenter_api_InforMationFeedApiRequest();
            PAGING p = new PAGING();
            p.limit = NUMPERPAGE;
            // After a first page of 10 items this is ceil(10/10)=1; if a search replaced feedList
            // in between, the offset counts those search items instead.
            p.offset =(int)Math.ceil((feedList.size()*1.0)/NUMPERPAGE);        
            request.paging = p;
            request.version = 1;

            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationFeedApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);        
    }

    //喜欢的信息文章
    public void feedLike(String feedId)
    {
        // Sends a like for a feed; an OK reply only triggers OnMessageResponse, and no field of
        // this model changes.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationLikeApiResponse response = new com_cmall_newscenter_api_InforMationLikeApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {   
                            OnMessageResponse(url, jo, status);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationLikeApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationLikeApiRequest request = new com_cmall_newscenter_api_InforMationLikeApiRequest();
            request.feed = feedId;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationLikeApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);       
    }

    //收藏 信息文章
    public void feedStar(String feedId)
    {
        // Stores a feed as a favourite and on an OK reply copies both fav_count and faved, the
        // same two fields productUnFav writes.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationStoreApiResponse response = new com_cmall_newscenter_api_InforMationStoreApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {   
                            fav_count = response.fav_count;
                            faved = response.faved;
                            OnMessageResponse(url, jo, status);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationStoreApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationStoreApiRequest request = new com_cmall_newscenter_api_InforMationStoreApiRequest();
            request.feed = feedId;
            request.version = 1;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationStoreApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);        
    }

    //信息分享
    public void feedShare(String feedId)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        // This callback catches every Exception, not only JSONException, so a
                        // runtime error after the raw callback is swallowed here too.
                        com_cmall_newscenter_api_InforMationShareApiResponse response = new com_cmall_newscenter_api_InforMationShareApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {   
                            // share_count changes only on OK; other codes leave the previous count
                            // and report through the error callback.
                            share_count = response.share_count;
                            OnMessageResponse(url, jo, status);
                        }
                        else
                        {
                            FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                }
                catch (Exception e) {}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationShareApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_InforMationShareApiRequest request = new com_cmall_newscenter_api_InforMationShareApiRequest();
            request.feed = feedId;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationShareApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);      
    }

    //信息发布
    public void liuSendFeed(String text, ArrayList<PHOTO> photos, String feedId)
    {
        // Publishes a feed made from text, photos and feedId at version 1; an OK reply only
        // notifies, and other codes report the server's code and message.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);     
                    com_cmall_newscenter_api_InforMationFeedUserApiResponse response = new com_cmall_newscenter_api_InforMationFeedUserApiResponse();
                    response.fromJson(jo);
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationFeedUserApi");
        params.put("api_token", shared.getString("user_token", ""));     
        try
        {
            com_cmall_newscenter_api_InforMationFeedUserApiRequest request = new com_cmall_newscenter_api_InforMationFeedUserApiRequest();
            request.version = 1;
            // The FEED is built here and holds only text, photos and feedId when it is serialised
            // into the request.
            FEED feed = new FEED();
            feed.text = text;
            feed.photos = photos;
            feed.feedId = feedId;
            request.feed = feed;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationFeedUserApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);  
    }

    //取消商品收藏
    public void productUnFav(String product_id)
    {
        // Removes a product favourite; on OK it copies fav_count and faved, overwriting any values
        // set by feedStar or fetchLike.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_ProductUnFavApiResponse response = new com_cmall_newscenter_api_ProductUnFavApiResponse();
                    response.fromJson(jo);
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {   
                        fav_count = response.fav_count;
                        faved = response.faved;
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                }
                catch (JSONException e) {}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ProductUnFavApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            com_cmall_newscenter_api_ProductUnFavApiRequest request = new com_cmall_newscenter_api_ProductUnFavApiRequest();
            request.version = 1;
            request.product = product_id;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_ProductUnFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);        
    }

    //信息详情
    public FEED feed;
    /**
     * Fetches one feed's details into the feed field on OK; non-OK codes go to the error callback
     * and leave feed as it was.
     */
    public void fetchInforMationFeedDetail(String feedId)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    FeedModel.this.callback(this, url, jo, status);
                    if(jo != null)   
                    {
                        com_cmall_newscenter_api_InforMationFeedDetailsApiResponse response = new com_cmall_newscenter_api_InforMationFeedDetailsApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {   
                            // Overwritten on each OK reply; until the first one, feed keeps its
                            // default null.
                            feed = response.feed;
                            OnMessageResponse(url, jo, status);
                        }
                        else
                        {
                            FeedModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                }
                catch (JSONException e) {}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        // No api_token is added here, unlike every other request in this class, so the details
        // call is sent without the user's token.
        params.put("api_target", "com_cmall_newscenter_api_InforMationFeedDetailsApi");
        try
        {
            com_cmall_newscenter_api_InforMationFeedDetailsApiRequest request = new com_cmall_newscenter_api_InforMationFeedDetailsApiRequest();
            request.feed = feedId;
            request.version = 1;
            JSONObject request_json = request.toJson();
            params.put("api_input", request_json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }        
        cb.url("com_cmall_newscenter_api_InforMationFeedDetailsApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);        
    }
}
