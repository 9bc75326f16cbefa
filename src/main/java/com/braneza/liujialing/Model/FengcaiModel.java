/*
 * Fetches a column's photo albums, schedule list and detail URL from a remote API and keeps the
 * results in public fields that listeners read once notified. Every request method builds a
 * parameter map holding api_key, api_target and the request encoded as JSON in api_input, then
 * hands a BeeCallback to the inherited ajax or ajaxProgress helper. Each callback first runs the
 * base callback and parses the reply. On an OK result code it updates the fields and calls
 * OnMessageResponse; other codes go to callback with the code and message. First-page loads
 * replace the lists, while the More variants append and derive their offset from the current list
 * size, so a More call should follow a first-page load for the same column.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ALBUM;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.SCHEDULE;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetColumnDetailUrlApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetColumnDetailUrlApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ScheduleListApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ScheduleListApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FengcaiModel extends BaseModel
{
    /**
     * Page size sent as paging.limit on every list request; the More methods also divide the
     * current list size by it to get paging.offset.
     */
    public static final int NUMPERPAGE = 10;
    private Context context;
    /**
     * Albums in server order: replaced by getPhotoAlbum, extended by getPhotoAlbumMore.
     */
    public List<ALBUM> albums = new ArrayList<ALBUM>();
    /**
     * Holds the same albums as albums, followed by one blank ALBUM when the count is odd, so its
     * size is even after every successful load.
     */
    public List<ALBUM> albums_sort = new ArrayList<ALBUM>();
    public List<SCHEDULE>  schedules = new ArrayList<SCHEDULE>();
    /**
     * Latest URL returned by getColumnDetailUrl; null until a successful reply arrives.
     */
    public String column_detail_url;
    /**
     * Copied from response.paged.more of the last successful album page; schedulesMore does the
     * same for schedules.
     */
    public int alumMore = 0;
    public int schedulesMore = 0;

    public FengcaiModel(Context context)
    {
        super(context);
        this.context = context;
    }
    
  //获取相册列表
    public void getPhotoAlbum(String column_id)
    {
    	
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try
                {
	                // The base callback receives the raw reply before any parsing, on failures as
	                // well as successes.
	                FengcaiModel.this.callback(this, url, jo, status);
	                com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse response = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse();
                    response.fromJson(jo);
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                    	// Both lists are cleared before refilling, so a repeated first-page load
                    	// replaces rather than accumulates, and any earlier padding album is
                    	// dropped.
                    	albums.clear();
                    	albums_sort.clear();
                    	albums.addAll(response.albums);
                    	albums_sort.addAll(response.albums);
                    	alumMore = response.paged.more;
                    	//album数量为奇数时补一个空album，使数量成为偶数
                    	sortList();
                        // Listeners are notified only after albums, albums_sort and alumMore are
                        // all updated, so they read a consistent state.
                        FengcaiModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                    	// On a non-OK code the lists and alumMore keep their previous contents.
                    	FengcaiModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                }catch (JSONException e)
                {

                }
            	
            }
        };
        // api_key and api_target pick the remote operation; api_input carries the request body as
        // a JSON string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ColumnGetPhotoAlbumApi");
        try
        {
        	com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest request = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest();
        	PAGING paging = new PAGING();
        	paging.limit = NUMPERPAGE;
        	// A first-page request always starts at offset 0.
        	paging.offset = 0;
        	request.paging = paging;
        	request.column = column_id;
            params.put("api_input", request.toJson().toString());
        }
        catch (JSONException e)
        {
            // If encoding fails, api_input is left out of params and the request is still sent.
            e.printStackTrace();
        }

        cb.url("com_cmall_newscenter_api_ColumnGetPhotoAlbumApi").type(JSONObject.class).params(params);
        // First-page loads go through ajaxProgress, the More variants through ajax.
        ajaxProgress(cb);
        
    }
    
   public void getPhotoAlbumMore(String column_id)
   {
   	
       BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
       {
           public void callback(String url, JSONObject jo, AjaxStatus status)
           {
           	try
               {
	                FengcaiModel.this.callback(this, url, jo, status);
	                com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse response = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse();
	                response.fromJson(jo);
	                if (response.resultCode == ENUM_ERROR_CODE.OK.value())
	                {
	                   	// Load-more appends to albums and rebuilds albums_sort from it.
	                   	albums.addAll(response.albums);
	                   	// albums_sort is rebuilt from the whole of albums instead of appended to,
	                   	// so the pad from the previous load does not end up mid-list. With 11
	                   	// albums it was 12 long; after 10 more, albums holds 21 and albums_sort
	                   	// becomes those 21 plus a new pad, 22.
	                   	albums_sort.clear();
	                   	albums_sort.addAll(albums);
	                   	alumMore = response.paged.more;
	                   	sortList();
	                    FengcaiModel.this.OnMessageResponse(url, jo, status);
	                }
	                else
	                {
	                   	FengcaiModel.this.callback(url, response.resultCode, response.resultMessage);
	                }
               }catch (JSONException e)
               {
	
               }
           	
           }
       };
       Map<String, Object> params = new HashMap<String, Object>();
       params.put("api_key", "YOUR_API_KEY");
       params.put("api_target", "com_cmall_newscenter_api_ColumnGetPhotoAlbumApi");
       try
       {
       	com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest request = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest();
       	PAGING paging = new PAGING();
       	paging.limit = NUMPERPAGE;
       	// Offset is the count of loaded pages rounded up: with 10 albums loaded, ceil(10/10) gives
       	// 1, and with 15 it gives 2.
       	paging.offset = (int) (Math.ceil(albums.size()*1.0/NUMPERPAGE));
       	request.paging = paging;
       	request.column = column_id;
           params.put("api_input", request.toJson().toString());
       }
       catch (JSONException e)
       {
           e.printStackTrace();
       }

       cb.url("com_cmall_newscenter_api_ColumnGetPhotoAlbumApi").type(JSONObject.class).params(params);
       ajax(cb);
       
   }
   
  //album数量为奇数时补一个空album，使数量成为偶数
   private void sortList()
   {
	   // Parity is taken from albums, which albums_sort mirrors at this point. For example, 7
	   // albums give tag 1 and albums_sort grows to 8, while 8 albums give tag 0 and nothing is
	   // added.
	   int tag = albums.size()%2;
	   ALBUM album = new ALBUM();
	   if(tag==1)
	   {
		   albums_sort.add(album);
	   }
	   
   }
  //获取日程列表
   public void getSchduleList(String column_id)
   {
   	
       BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
       {
           public void callback(String url, JSONObject jo, AjaxStatus status)
           {
           	try
               {
	                FengcaiModel.this.callback(this, url, jo, status);
	                com_cmall_newscenter_api_ScheduleListApiResponse response = new com_cmall_newscenter_api_ScheduleListApiResponse();
	                response.fromJson(jo);
	                if (response.resultCode == ENUM_ERROR_CODE.OK.value())
	                {
	                	// Same replace-then-notify pattern as the album load, but with no padding
	                	// list.
	                	schedules.clear();
	                	schedulesMore = response.paged.more;
	                	schedules.addAll(response.schedules);
	                    FengcaiModel.this.OnMessageResponse(url, jo, status);
	                }
	                else
	                {
	                	FengcaiModel.this.callback(url, response.resultCode, response.resultMessage);
	                }
               }catch (JSONException e)
               {
	
               }
           	
           }
       };
       Map<String, Object> params = new HashMap<String, Object>();
       params.put("api_key", "YOUR_API_KEY");
       params.put("api_target", "com_cmall_newscenter_api_ScheduleListApi");
       try
       {
       	com_cmall_newscenter_api_ScheduleListApiRequest request = new com_cmall_newscenter_api_ScheduleListApiRequest();
       	PAGING paging = new PAGING();
       	paging.limit = NUMPERPAGE;
       	paging.offset = 0;
       	request.paging = paging;
       	request.column = column_id;
           params.put("api_input", request.toJson().toString());
       }
       catch (JSONException e)
       {
           e.printStackTrace();
       }

       cb.url("com_cmall_newscenter_api_ScheduleListApi").type(JSONObject.class).params(params);
       ajaxProgress(cb);
       
   }
   
  public void getSchduleListMore(String column_id)
  {
  	
      BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
      {
          public void callback(String url, JSONObject jo, AjaxStatus status)
          {
          	try
              {
	              FengcaiModel.this.callback(this, url, jo, status);
	              com_cmall_newscenter_api_ScheduleListApiResponse response = new com_cmall_newscenter_api_ScheduleListApiResponse();
	              response.fromJson(jo);
	              if (response.resultCode == ENUM_ERROR_CODE.OK.value())
	              {
	               	// Appends without clearing, so the fetched page follows the existing
	               	// schedules.
	               	schedulesMore = response.paged.more;
	               	schedules.addAll(response.schedules);
	               	FengcaiModel.this.OnMessageResponse(url, jo, status);
	              }
	              else
	              {
	                FengcaiModel.this.callback(url, response.resultCode, response.resultMessage);
	              }
              }catch (JSONException e)
              {
	
              }
          	
          }
      };
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("api_key", "YOUR_API_KEY");
      params.put("api_target", "com_cmall_newscenter_api_ScheduleListApi");
      try
      {
      	com_cmall_newscenter_api_ScheduleListApiRequest request = new com_cmall_newscenter_api_ScheduleListApiRequest();
      	PAGING paging = new PAGING();
      	paging.limit = NUMPERPAGE;
      	// Same page arithmetic as the album More call: 20 loaded schedules give offset 2.
      	paging.offset = (int) (Math.ceil(schedules.size()*1.0/NUMPERPAGE));
      	request.paging = paging;
      	request.column = column_id;
          params.put("api_input", request.toJson().toString());
      }
      catch (JSONException e)
      {
          e.printStackTrace();
      }

      cb.url("com_cmall_newscenter_api_ScheduleListApi").type(JSONObject.class).params(params);
      ajax(cb);
      
  }
  
  //得到栏目介绍的URL，有变化时才通知
  public void getColumnDetailUrl(String column_id)
  {
  	
      BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
      {
          public void callback(String url, JSONObject jo, AjaxStatus status)
          {
          	try
              {
	              FengcaiModel.this.callback(this, url, jo, status);
	              com_cmall_newscenter_api_GetColumnDetailUrlApiResponse response = new com_cmall_newscenter_api_GetColumnDetailUrlApiResponse();
	              response.fromJson(jo);
	              if (response.resultCode == ENUM_ERROR_CODE.OK.value())
	              {
	            	  	// The new URL is compared with the value stored under the
	            	  	// columen_detail_url key, and listeners are notified only when they
	            	  	// differ; an unchanged URL still updates column_detail_url but stays
	            	  	// silent.
	            	  	column_detail_url =  response.column_detail_url;  
	            	  	if(!shared.getString("columen_detail_url", "").equals(column_detail_url))
	            	  	{
	            	  		FengcaiModel.this.OnMessageResponse(url, jo, status);
	            	  	}
	            	  	// The value is written after the comparison, so the next call compares
	            	  	// against this reply.
	            	  	editor.putString("columen_detail_url", column_detail_url);
	            	  	editor.commit();
	                
	              }
	              else
	              {
	            	  	// On failure column_detail_url and the stored value are left as they were.
	            	  	FengcaiModel.this.callback(url, response.resultCode, response.resultMessage);
	              }
              }catch (JSONException e)
              {
	
              }
          	
          }
      };
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("api_key", "YOUR_API_KEY");
      // No paging is sent here; api_target and cb.url name the same API.
      params.put("api_target", "com_cmall_newscenter_api_MienIntroductionApi");
      try
      {
      	com_cmall_newscenter_api_GetColumnDetailUrlApiRequest request = new com_cmall_newscenter_api_GetColumnDetailUrlApiRequest();
      	request.version=1;
      	request.column = column_id;
          params.put("api_input", request.toJson().toString());
      }
      catch (JSONException e)
      {
          e.printStackTrace();
      }

      cb.url("com_cmall_newscenter_api_MienIntroductionApi").type(JSONObject.class).params(params);
      // Sent through ajax, like the More variants.
      ajax(cb);
      
  }
  
}
