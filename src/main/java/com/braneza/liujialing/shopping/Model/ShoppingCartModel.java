/*
 * Sends shopping-cart requests to a remote API and keeps the cart contents the server returns in
 * goodsList. Each public method builds a request object and serializes it into the api_input
 * parameter. It sends that alongside a key, a target name and the user token read from shared
 * preferences, then hands a callback to ajaxProgress. When the reply arrives, the callback first
 * passes it to the base model and then parses it. On a success code the list is replaced wholesale
 * and listeners are notified through OnMessageResponse; a JSON parse failure is reported as a
 * transform error.
 */
package com.braneza.liujialing.shopping.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiAddSkuToShopCartRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiAddSkuToShopCartResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartModel extends BaseModel {
	/**
	 * Holds the cart as last reported by the server; it is cleared and refilled in place, never
	 * reassigned, so references held elsewhere see each update.
	 */
	public ArrayList<GOODS_INFO_FOR_QUERY> goodsList;

	public ShoppingCartModel(Context context) {
		super(context);

		goodsList = new ArrayList<GOODS_INFO_FOR_QUERY>();
	}

	/*添加购物车*/
	public void addShoppingCart(int sku_num, String product_code, String sku_code) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The base model receives the raw reply before any parsing, so this runs even
					// when fromJson later throws.
					ShoppingCartModel.this.callback(this, url, jo, status);
					com_cmall_familyhas_api_APiAddSkuToShopCartResponse response = new com_cmall_familyhas_api_APiAddSkuToShopCartResponse();
					response.fromJson(jo);
					// Only the OK code touches goodsList; any other code leaves the previous cart
					// intact and forwards the server's code and message instead.
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing before addAll makes the list mirror the server reply rather
						// than accumulate entries across calls.
						goodsList.clear();
						goodsList.addAll(response.shoppingCartList);
						OnMessageResponse(url, jo, status); 
					} else {
						ShoppingCartModel.this.callback(url, response.resultCode, response.resultMessage); 
					}
				} catch (JSONException e) {
					ShoppingCartModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		com_cmall_familyhas_api_APiAddSkuToShopCartRequest request = new com_cmall_familyhas_api_APiAddSkuToShopCartRequest();
		request.version = 1;
		GOODS_INFO_FOR_ADD goodsinfo_for_add = new GOODS_INFO_FOR_ADD();
		goodsinfo_for_add.sku_num = sku_num;
		goodsinfo_for_add.product_code = product_code;
		goodsinfo_for_add.sku_code = sku_code;
		// The request carries a one-item list, so each call adds exactly one SKU with the given
		// quantity.
		request.goodsList.add(goodsinfo_for_add);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_familyhas_api_APiAddSkuToShopCart");
		// An empty string is sent as the token when no user_token is stored.
		params.put("api_token", shared.getString("user_token", ""));
		try {
			// If serialization fails, the stack trace is printed and the request still goes out,
			// just without api_input.
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_familyhas_api_APiAddSkuToShopCart").type(JSONObject.class).params(params);
		// ajaxProgress issues the call and returns; the reply arrives later through cb.callback.
		ajaxProgress(cb);
	}
	
	/*删除购物车*/
	public void deleteShoppingCart(ArrayList<GOODS_INFO_FOR_ADD> goodsInfoForAddList) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ShoppingCartModel.this.callback(this, url, jo, status);
					com_cmall_familyhas_api_APiAddSkuToShopCartResponse response = new com_cmall_familyhas_api_APiAddSkuToShopCartResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						goodsList.clear();
						goodsList.addAll(response.shoppingCartList);
						OnMessageResponse(url, jo, status); 
					} else {
						ShoppingCartModel.this.callback(url, response.resultCode, response.resultMessage); 
					}
				} catch (JSONException e) {
					ShoppingCartModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		com_cmall_familyhas_api_APiAddSkuToShopCartRequest request = new com_cmall_familyhas_api_APiAddSkuToShopCartRequest();
		request.version = 1;
		// The caller's list is assigned directly rather than copied, so later changes to it before
		// serialization would be sent.
		request.goodsList = goodsInfoForAddList;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_familyhas_api_APiAddSkuToShopCart");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_familyhas_api_APiAddSkuToShopCart").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/*购物车列表*/
	public void shoppingCartList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ShoppingCartModel.this.callback(this, url, jo, status);
					com_cmall_familyhas_api_APiAddSkuToShopCartResponse response = new com_cmall_familyhas_api_APiAddSkuToShopCartResponse();
					response.fromJson(jo);
					// A non-OK code is not forwarded here: goodsList keeps its previous contents
					// and no error callback is made.
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						goodsList.clear();
						goodsList.addAll(response.shoppingCartList);
						OnMessageResponse(url, jo, status); 
					} 
				} catch (JSONException e) {
					ShoppingCartModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		com_cmall_familyhas_api_APiAddSkuToShopCartRequest request = new com_cmall_familyhas_api_APiAddSkuToShopCartRequest();
		// Nothing is added to the request's goods list, so only the version and the list created
		// by the request object are serialized.
		request.version = 1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_familyhas_api_APiAddSkuToShopCart");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_familyhas_api_APiAddSkuToShopCart").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
