/*
 * Keeps two paged product lists (on sale and on trial) and a list of sale categories, each filled
 * from a JSON API reply. Each fetch method builds a request object and puts its JSON into a
 * parameter map with the API target and the stored user token. It then hands a BeeCallback to
 * ajaxProgress; the callback parses the reply into the public lists and calls OnMessageResponse so
 * listeners can read them. The "First" methods clear their list and ask for offset 0, while the
 * "Next" methods append and derive the offset from the current list size, so a First call is
 * expected before any Next call.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.PRODUCT_CATEGORY;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandCategoryApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandCategoryApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductOnTryApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductOnTryApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandModel extends BaseModel {
	
	/**
	 * Page size: sent as paging.limit in every paged request and used as the divisor that turns a
	 * list size into the next offset.
	 */
	public static final int NUMPERPAGE = 10;
	
	public ArrayList<SALE_PRODUCT> saleProductList = new ArrayList<SALE_PRODUCT>();
	public ArrayList<TRIAL_PRODUCT> onTryProductList = new ArrayList<TRIAL_PRODUCT>();
	public ArrayList<PRODUCT_CATEGORY> saleProductCategory = new ArrayList<PRODUCT_CATEGORY>();
	
	/**
	 * The paged.more value from the latest on-sale reply; set by both fetchFirstOnSales and
	 * fetchNextOnSales.
	 */
	public int saleMore;	
	/**
	 * The paged.more value from the latest on-trial reply; set by both fetchFirstOnTry and
	 * fetchNextOnTry.
	 */
	public int onTryMore;	
	
	public BrandModel(Context context) {
		super(context);
	}
	
	public void fetchFirstOnSales(){
		
		// The base callback runs first and the reply is parsed only when jo is non-null.
		// OnMessageResponse runs even for a null reply, so listeners are notified with the lists
		// unchanged. A JSONException thrown while parsing skips OnMessageResponse.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					BrandModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_BrandProductInSaleApiResponse response = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
						response.fromJson(jo);
						
						saleMore = response.paged.more;
						// Clearing before addAll makes the first page replace whatever an earlier
						// First or Next call left in the list.
						saleProductList.clear();
						saleProductList.addAll(response.products);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {

				}
			}
		};
				
		com_cmall_newscenter_api_BrandProductInSaleApiRequest request = new com_cmall_newscenter_api_BrandProductInSaleApiRequest();
		
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = 0;
		request.paging = paging;		
				
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandProductInSaleApi");
		// The token comes from shared preferences under "user_token", with an empty string when
		// none is stored.
		params.put("api_token", shared.getString("user_token", ""));
		
		// If toJson throws, api_input is left out of the map and the request is still sent without
		// it.
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		// The url name is the same string as api_target, so both identify the same API.
		cb.url("com_cmall_newscenter_api_BrandProductInSaleApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	
	
	/**
	 * Loads the next page of on-sale products for one category and appends it to saleProductList.
	 */
	public void fetchNextOnSales(String cat_id){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					BrandModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_BrandProductInSaleApiResponse response = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
						response.fromJson(jo);
						
						saleMore = response.paged.more;
						// Appends without clearing; if the same page arrives twice, its products
						// are added twice.
						saleProductList.addAll(response.products);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {

				}
			}
		};
				
		com_cmall_newscenter_api_BrandProductInSaleApiRequest request = new com_cmall_newscenter_api_BrandProductInSaleApiRequest();
		// String concatenation turns a null cat_id into the text "null".
		request.category = ""+cat_id;
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// The offset is the number of pages already held, rounded up: 0 items gives 0, 20 items
		// gives 2, and 25 items gives ceil(2.5) = 3.
		paging.offset = (int)Math.ceil((saleProductList.size()*1.0)/NUMPERPAGE);
		request.paging = paging;		
				
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandProductInSaleApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_BrandProductInSaleApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
		
	}
	

	/**
	 * Requests the on-sale categories. The reply replaces the category list, then the whole
	 * list is reversed.
	 */
	public void fetchOnSalesCategory(){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					BrandModel.this.callback(this,url,jo,status);
					if (jo != null) {
						com_cmall_newscenter_api_BrandCategoryApiResponse response = new com_cmall_newscenter_api_BrandCategoryApiResponse();
						response.fromJson(jo);
						saleProductCategory.clear();
						saleProductCategory.addAll(response.categories);
						Collections.reverse(saleProductCategory);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {

				}
			}
		};
		
		// Unlike the product requests, this request carries no paging, only the version.
		com_cmall_newscenter_api_BrandCategoryApiRequest request = new com_cmall_newscenter_api_BrandCategoryApiRequest();
		request.version = 1;
			
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandCategoryApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_BrandCategoryApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	

	 /**
	  * Same flow as fetchFirstOnSales, but for trial products: it sets onTryMore and replaces
	  * onTryProductList with the first page.
	  */
	 public void fetchFirstOnTry(){
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					try {
						BrandModel.this.callback(this,url,jo,status);
						
						if (jo != null) {
							com_cmall_newscenter_api_BrandProductOnTryApiResponse response = new com_cmall_newscenter_api_BrandProductOnTryApiResponse();
							response.fromJson(jo);
							onTryMore = response.paged.more;
							onTryProductList.clear();
							onTryProductList.addAll(response.products);
						}
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {

					}
				}
			};
					
			com_cmall_newscenter_api_BrandProductOnTryApiRequest request = new com_cmall_newscenter_api_BrandProductOnTryApiRequest();
			
			request.version = 1;
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			paging.offset = 0;
			request.paging = paging;		
					
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("api_key", "YOUR_API_KEY");
			params.put("api_target", "com_cmall_newscenter_api_BrandProductOnTryApi");
			params.put("api_token", shared.getString("user_token", ""));
			
			try {
				params.put("api_input", request.toJson().toString());
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			cb.url("com_cmall_newscenter_api_BrandProductOnTryApi").type(JSONObject.class).params(params);
			ajaxProgress(cb);
		}
		
		
		/**
		 * Appends the next page of trial products. Unlike fetchNextOnSales, it takes no category,
		 * so the request has only version and paging.
		 */
		public void fetchNextOnTry(){
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					try {
						BrandModel.this.callback(this,url,jo,status);
						
						if (jo != null) {
							com_cmall_newscenter_api_BrandProductOnTryApiResponse response = new com_cmall_newscenter_api_BrandProductOnTryApiResponse();
							response.fromJson(jo);
							
							onTryMore = response.paged.more;
							// Appends to the existing list, so the size read when the request was
							// built determines which page this reply fills.
							onTryProductList.addAll(response.products);
						}
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {

					}
				}
			};
					
			com_cmall_newscenter_api_BrandProductOnTryApiRequest request = new com_cmall_newscenter_api_BrandProductOnTryApiRequest();
			
			request.version = 1;
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// Uses the same page count as fetchNextOnSales, taken from onTryProductList: for
			// example, 10 items gives offset 1.
			paging.offset = (int)Math.ceil((onTryProductList.size()*1.0)/NUMPERPAGE);
			request.paging = paging;	
					
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("api_key", "YOUR_API_KEY");
			params.put("api_target", "com_cmall_newscenter_api_BrandProductOnTryApi");
			params.put("api_token", shared.getString("user_token", ""));
			
			try {
				params.put("api_input", request.toJson().toString());
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			cb.url("com_cmall_newscenter_api_BrandProductOnTryApi").type(JSONObject.class).params(params);
			ajaxProgress(cb);
		}
}
