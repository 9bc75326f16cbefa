/*
 * Fetches a user's paid and trial order lists, and the delivery address of one order, from a JSON
 * API. Results are kept in public fields that views read after a success notification. Each public
 * method builds a versioned request object and puts its JSON in a parameter map with the API
 * target and the saved user token. It then sends the map through a BeeCallback, whose handler
 * parses the reply. Only an OK result code updates the shared lists or address and calls
 * OnMessageResponse; other codes go to the base model's error callback. The first-page methods
 * replace a list, while the More methods append to it and derive their offset from its current
 * size.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.SALE_ORDER;
import com.braneza.liujialing.Protocol.TRIAL_ORDER;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderAddressApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderAddressApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListPaidApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListPaidApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListTrialApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListTrialApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel extends BaseModel 
{
	/**
	 * Page size sent as paging.limit by every list request; the More methods also divide the held
	 * list size by it to find the next offset.
	 */
	public final static int NUMPERPAGE = 10;
	
	/**
	 * Paid orders gathered so far; orderListPaid replaces the contents and orderListPaidMore
	 * appends, so the list grows only across More calls.
	 */
	public ArrayList<SALE_ORDER> sale_orders = new ArrayList<SALE_ORDER>();
	public ArrayList<TRIAL_ORDER> trial_orders = new ArrayList<TRIAL_ORDER>();

	/**
	 * Copied from paged.more of the latest successful paid or trial list reply, respectively; left
	 * unchanged when a request fails.
	 */
	public int sale_more;
	public int trial_more;
	/**
	 * Set from the last successful getOrderAddress reply; stays null until one succeeds.
	 */
	public ADDRESS address;
	
	public OrderModel(Context context)
	{
		super(context);
	}
	
    /**
     * Loads the first page of paid orders (offset 0, NUMPERPAGE items) and replaces sale_orders
     * with it.
     */
    public void orderListPaid()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // The raw reply goes to the base model's handler before parsing, on every
                    // path.
                    OrderModel.this.callback(this, url, jo, status);

                    com_cmall_newscenter_api_OrderListPaidApiResponse response = new com_cmall_newscenter_api_OrderListPaidApiResponse();
                    response.fromJson(jo);

                    // Only an OK result code touches shared state, and the listener is notified
                    // after the list and sale_more are updated, so it reads the new values.
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                    	// Clearing first makes a refresh replace older pages rather than duplicate
                    	// them.
                    	sale_orders.clear();
                    	sale_orders.addAll(response.orders);
                    	sale_more = response.paged.more;
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        // Non-OK codes are passed with the server's message to the base model's
                        // error callback; sale_orders keeps its old contents.
                        OrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                }
                catch (JSONException e)
                {
                }
            }
        };

        com_cmall_newscenter_api_OrderListPaidApiRequest request = new com_cmall_newscenter_api_OrderListPaidApiRequest();
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",  "com_cmall_newscenter_api_OrderListPaidApi");
		// The token comes from the user_token entry in shared preferences and is an empty string
		// when none is stored.
		params.put("api_token", shared.getString("user_token", ""));
		try
		{
            // If the request fails to serialise, the stack trace is printed and the call still
            // goes out without api_input.
            params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// The same target name serves as the URL key and as api_target in the parameters.
		cb.url("com_cmall_newscenter_api_OrderListPaidApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
    }

	/**
	 * Requests the next page of paid orders and appends it to sale_orders, so orderListPaid should
	 * have filled the list first.
	 */
	public void orderListPaidMore()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					OrderModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_OrderListPaidApiResponse response = new com_cmall_newscenter_api_OrderListPaidApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value())
					{
						// No clear here: the new page is appended behind the orders already held.
						sale_orders.addAll(response.orders);
						sale_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					}
					else
					{
						OrderModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				}
				catch (JSONException e)
				{
				}
			}
		};

		com_cmall_newscenter_api_OrderListPaidApiRequest request = new com_cmall_newscenter_api_OrderListPaidApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// The offset is the number of pages held, with a partial page rounded up: 20 orders give
		// 2, 15 orders give ceil(1.5) = 2, and an empty list gives 0.
		paging.offset = (int) Math.ceil(sale_orders.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_OrderListPaidApi");
		params.put("api_token", shared.getString("user_token", ""));
		try
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_OrderListPaidApi").type(JSONObject.class).params(params);
		ajax(cb);
	}

	/**
	 * Same flow as orderListPaid for trial orders: it requests the first page at offset 0,
	 * replaces trial_orders and sets trial_more.
	 */
	public void orderListTrial()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					OrderModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_OrderListTrialApiResponse response = new com_cmall_newscenter_api_OrderListTrialApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value())
					{
						trial_orders.clear();
						trial_orders.addAll(response.orders);
						trial_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					}
					else
					{
						OrderModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				}
				catch (JSONException e)
				{
				}
			}
		};

		com_cmall_newscenter_api_OrderListTrialApiRequest request = new com_cmall_newscenter_api_OrderListTrialApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = 0;
		request.paging = paging;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",  "com_cmall_newscenter_api_OrderListTrialApi");
		params.put("api_token", shared.getString("user_token", ""));
		try
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_OrderListTrialApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Appends the next page of trial orders; the offset follows the same rule as for paid orders,
	 * so 30 held trial orders request offset 3.
	 */
	public void orderListTrialMore()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					OrderModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_OrderListTrialApiResponse response = new com_cmall_newscenter_api_OrderListTrialApiResponse();
					response.fromJson(jo);

					if (response.resultCode == ENUM_ERROR_CODE.OK.value())
					{
						trial_orders.addAll(response.orders);
						trial_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					}
					else
					{
						OrderModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				}
				catch (JSONException e)
				{
				}
			}
		};

		com_cmall_newscenter_api_OrderListTrialApiRequest request = new com_cmall_newscenter_api_OrderListTrialApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = (int) Math.ceil(trial_orders.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_OrderListTrialApi");
		params.put("api_token", shared.getString("user_token", ""));
		try
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_OrderListTrialApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Fetches the address of the given order id and stores it in address before notifying the
	 * listener.
	 */
	public void getOrderAddress(String order)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    OrderModel.this.callback(this, url, jo, status);

                    com_cmall_newscenter_api_OrderAddressApiResponse response = new com_cmall_newscenter_api_OrderAddressApiResponse();
                    response.fromJson(jo);

                    if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                    	address = response.address;
                        OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        OrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                }
                catch (JSONException e)
                {
                }
            }
        };

        com_cmall_newscenter_api_OrderAddressApiRequest request = new com_cmall_newscenter_api_OrderAddressApiRequest();
        request.version = 1;
        // The order id is sent as given; nothing here checks it for null or empty.
        request.order = order;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",  "com_cmall_newscenter_api_OrderAddressApi");
		params.put("api_token", shared.getString("user_token", ""));
		try
		{
            params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_OrderAddressApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
