/*
 * Sends product-related requests to the same JSON API: it submits or pre-checks an order review,
 * applies for a product trial, and loads on-sale and on-trial product details. Each method fills a
 * versioned request and puts its JSON, with api_key, api_target and the saved user token, into a
 * parameter map. It then sends the map with ajaxProgress through a BeeCallback. Replies are parsed
 * into response objects; results land in the public lists and counters, and the listener is told
 * through OnMessageResponse. The review and trial methods check the result code, while the two
 * detail loaders update their lists whenever a reply body exists.
 */
package com.braneza.liujialing.Model;

import android.content.Context;
import android.view.Gravity;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ApplyProductTrialApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ApplyProductTrialApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductOnTryApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductOnTryApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderRateApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderRateApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel extends BaseModel
{
	/**
	 * Used as paging.limit for both detail requests, which always ask for offset 0.
	 */
	public final static int NUMPERPAGE = 10;
	/**
	 * Each list is replaced wholesale, by fetchProductOnSalesDetail and fetchProductOnTryDetail
	 * respectively.
	 */
	public ArrayList<SALE_PRODUCT> saleProductList = new ArrayList<SALE_PRODUCT>();
	public ArrayList<TRIAL_PRODUCT> onTryProductList = new ArrayList<TRIAL_PRODUCT>();
	
	/**
	 * Copied from the first product of a successful applyProductTrial reply (its apply_count and
	 * repo_count); kept as before when that reply lists no products.
	 */
	public int apply_count;
	public int reop_count;

	public int fav_count;
	public int faved;

	
	public ProductModel(Context context)
	{
		super(context);
	}
	
    /**
     * Posts a review for one order and sku; the text and photos are optional.
     */
    public void createReviews(String content, ArrayList<PHOTO> photos, String order_id,String skuid)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {		
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) 
            {
            	try 
            	{
	            	// The base model gets the raw reply first, then the body is parsed.
	            	ProductModel.this.callback(this, url, jo, status);
	           
					com_cmall_newscenter_api_OrderRateApiResponse response = new com_cmall_newscenter_api_OrderRateApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
					{
						OnMessageResponse(url, jo, status);
					} 
					else
					{
						ProductModel.this.callback(url, response.resultCode, response.resultMessage);
					}
            	}
				catch (JSONException e)
				{	
					// A parse failure is reported as AjaxStatus.TRANSFORM_ERROR with the exception
					// message, so the caller still hears of the reply.
					e.printStackTrace();
					ProductModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}	
            }
            
        };
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_OrderRateApi");      
		params.put("api_token", shared.getString("user_token", ""));
		
		try
		{
			com_cmall_newscenter_api_OrderRateApiRequest request = new com_cmall_newscenter_api_OrderRateApiRequest();
			request.version = 1;
			
			// A null content or photos argument leaves the request's own default in place instead
			// of assigning null.
			if(content != null)
			{
				request.text = content;
			}
			
			if(photos != null)
			{
				request.photos = photos;
			}
			
			// The order id and skuid are set unconditionally, even when null.
			request.order = order_id;
			request.skuid = skuid;
			
            params.put("api_input", request.toJson().toString());
            
		}catch (JSONException e){
			e.printStackTrace();
		}	
		
		cb.url("com_cmall_newscenter_api_OrderRateApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
    }
	
    /**
     * Uses the same rate endpoint without text or photos to learn whether this order and sku were
     * already reviewed.
     */
    public void verifyReviews( String order_id,String skuid)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {		
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) 
            {
            	try 
            	{
	            	ProductModel.this.callback(this, url, jo, status);
	           
					com_cmall_newscenter_api_OrderRateApiResponse response = new com_cmall_newscenter_api_OrderRateApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
					{
						// A commented value of 0 means not yet reviewed, so the listener is
						// notified to go on; any other value shows a centered toast to the user,
						// and the listener is not called.
						if(response.commented == 0){
							OnMessageResponse(url, jo, status);
						}else{
							ToastView toast = new ToastView(mContext,"您已评价，无需再次评价");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
		            	}						
					} 
					else
					{
						ProductModel.this.callback(url, response.resultCode, response.resultMessage);
					}
            	}
				catch (JSONException e)
				{	
					ProductModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}	
            }
            
        };
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_OrderRateApi");  
		
		params.put("api_token", shared.getString("user_token", ""));
		
		try
		{
			com_cmall_newscenter_api_OrderRateApiRequest request = new com_cmall_newscenter_api_OrderRateApiRequest();
			request.version = 1;
			request.order = order_id;
			request.skuid = skuid;
			JSONObject obj = request.toJson();
			// Drops any photos entry that toJson produced, so the check sends no photo list
			// alongside the order and skuid.
			obj.remove("photos");
            params.put("api_input", obj.toString());
            
		}catch (JSONException e){
			e.printStackTrace();
		}	
		
		cb.url("com_cmall_newscenter_api_OrderRateApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
    }
    
    /**
     * Applies for a trial of product_id delivered to address_id, with amount and areaCode; the
     * reply is parsed with the ApplyProductTrial response type.
     */
    public void applyProductTrial(String product_id, String address_id,int amount,String areaCode)
    {
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {		
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) 
            {
            	try 
            	{
	            	ProductModel.this.callback(this, url, jo, status);
	           
					com_cmall_newscenter_api_ApplyProductTrialApiResponse response = new com_cmall_newscenter_api_ApplyProductTrialApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
					{
						
						// The counters are read only from the first product, and only when the
						// list is present and non-empty.
						if(response.trial_ORDER.products !=null && response.trial_ORDER.products.size() > 0)
						{
							apply_count = response.trial_ORDER.products.get(0).product.apply_count;
							reop_count = response.trial_ORDER.products.get(0).product.repo_count;
						}
						
						
						OnMessageResponse(url, jo, status);
					} 
					else
					{
						ProductModel.this.callback(url, response.resultCode, response.resultMessage);
					}
            	}
				catch (JSONException e)
				{	
				}	
            }	            
        };
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		// The target differs from the request class name; both api_target and the URL use
		// TryOrderServiceApi.
		params.put("api_target", "com_cmall_newscenter_api_TryOrderServiceApi");      
		params.put("api_token", shared.getString("user_token", ""));
		
		try
		{
			com_cmall_newscenter_api_ApplyProductTrialApiRequest request = new com_cmall_newscenter_api_ApplyProductTrialApiRequest();
			request.version = 1;
			request.address = address_id;
			request.product = product_id;
			request.amount = amount;
			request.areaCode = areaCode;
			
            params.put("api_input", request.toJson().toString());
            
		}catch (JSONException e){
			e.printStackTrace();
		}	
		
		cb.url("com_cmall_newscenter_api_TryOrderServiceApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
    	
    }
    
    /**
     * Loads the on-trial product for the given id, which is sent as skuid, and replaces
     * onTryProductList with the result.
     */
    public void fetchProductOnTryDetail(String onTryId)
	{
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {		
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) 
            {
            	try 
            	{
	            	ProductModel.this.callback(this, url, jo, status);
	            	
	            	// With no body, the list is left unchanged; the listener is still notified
	            	// below, and neither path checks the result code.
	            	if(jo != null)
	            	{
		            	com_cmall_newscenter_api_BrandProductOnTryApiResponse response = new com_cmall_newscenter_api_BrandProductOnTryApiResponse();
		            	response.fromJson(jo);
		            	onTryProductList.clear();
		            	onTryProductList.addAll(response.products);
		            	
	            	}
	            	OnMessageResponse(url, jo, status);
            	}
				catch (JSONException e)
				{	
				}	
            }
            
        };
        
        com_cmall_newscenter_api_BrandProductOnTryApiRequest request = new com_cmall_newscenter_api_BrandProductOnTryApiRequest();
        request.skuid = onTryId;
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandProductOnTryApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try
		{
            params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_BrandProductOnTryApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
    
    /**
     * Loads on-sale product details for productId into saleProductList, asking for the first page.
     */
    public void fetchProductOnSalesDetail(String productId)
	{
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {		
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) 
            {
            	try 
            	{
	            	ProductModel.this.callback(this, url, jo, status);
	            	
	            	// Same rule as the trial loader: a null body leaves saleProductList as it was,
	            	// and the listener is called in both cases.
	            	if(jo != null)
	            	{
		            	com_cmall_newscenter_api_BrandProductInSaleApiResponse response = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
		            	response.fromJson(jo);
		            	saleProductList.clear();
		            	saleProductList.addAll(response.products);
	            	}
	            	OnMessageResponse(url, jo, status);
            	}
				catch (JSONException e)
				{	
				}	
            }
            
        };
        
        com_cmall_newscenter_api_BrandProductInSaleApiRequest request = new com_cmall_newscenter_api_BrandProductInSaleApiRequest();
        request.product = productId;
        // The category is always sent as an empty string alongside the product id.
        request.category = "";
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_BrandProductInSaleApi");      
		params.put("api_token", shared.getString("user_token", ""));
		
		try
		{
            params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_BrandProductInSaleApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}  
}
