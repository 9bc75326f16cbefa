/*
 * Wraps the shopping order endpoints of a remote API for the Android client: order preview, order
 * creation, payment-type lookup, order details, cancelation, receipt confirmation, per-state order
 * counts and paged order lists. Each public method builds a typed request object and serializes it
 * to JSON under api_input. It adds api_key, api_target and the api_token read from the "user_info"
 * preferences, then passes a BeeCallback to ajaxProgress. Each callback parses the reply into the
 * matching response type. On an OK result code it stores any returned data in the public fields
 * and calls OnMessageResponse; otherwise it forwards the server's code and message through
 * callback.
 */
package com.braneza.liujialing.shopping.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_STATE_NUMBER_RESULT;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_ORDER_LIST_RESULT;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiCreateOrderRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiCreateOrderResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiOrderConfirmRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiOrderConfirmResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiConfirmReceiveForFamilyRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiForGetPayTypeRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiForGetPayTypeResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderDetailsRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderDetailsResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderListRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderListResponse;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderNumberRequest;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderNumberResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State in the public fields is written only from the request callbacks and only on an OK result,
 * so it reflects the last successful reply of each kind and stays as it was when a request fails.
 */
public class ShoppingCartOrderModel extends BaseModel {

    /**
     * Preferences file "user_info", opened once in the constructor; it supplies both the stored
     * user JSON and the user_token that is read again for each request.
     */
    private SharedPreferences shared;
    /**
     * Member parsed from the "user" preference; stays null when that entry is missing or empty,
     * and getOrderDetail, orderList and orderListMore read its member_code, so they need it set.
     */
    private USER user;
    
    /**
     * Code of the order created by the last successful orderSubmit; set only when the create call
     * returns OK.
     */
    public String orderCode;
    /**
     * Payment type string from the last successful getPayType reply.
     */
    public String payType;
    
    /**
     * Per-state order counts, replaced in full on each successful orderNumber reply.
     */
    public ArrayList<API_ORDER_STATE_NUMBER_RESULT> numList = new ArrayList<API_ORDER_STATE_NUMBER_RESULT>();
    /**
     * Loaded order pages: orderList replaces the content and orderListMore appends to it.
     */
    public ArrayList<API_SELLER_ORDER_LIST_RESULT> sellerOrderList = new ArrayList<API_SELLER_ORDER_LIST_RESULT>();
    /**
     * Page number the server reported for the last loaded page; it starts at 0, so orderListMore
     * called before any orderList asks for page 1.
     */
    public int nowPage;
    /**
     * Total page count as reported by the last successful list reply.
     */
    public int countPage;
    
    /**
     * Loads the stored member once, at construction; later changes to the "user" preference are
     * not seen by this instance.
     */
    public ShoppingCartOrderModel(Context context) {
        super(context); 
        shared = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String mem = shared.getString("user", "");
        // An empty string is the default for a missing key, so both a missing and an empty entry
        // skip parsing and leave user null.
        if(!"".equals(mem))
        {
            // user is assigned before parsing, so if the stored JSON is malformed it remains a new
            // USER object rather than null, and the exception is only printed.
            try {
                user = new USER();
                user.fromJson(new JSONObject(mem));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } 
    }

    /**
     * Asks the server to check the given goods before an order is created; the reply is only
     * handed on through OnMessageResponse, and no field of this model is changed.
     */
    public void orderConfirm(ArrayList<GOODS_INFO_FOR_ADD> goods)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    // The base model's callback sees the raw reply first, before the result code
                    // is examined.
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_APiOrderConfirmResponse response = new com_cmall_familyhas_api_APiOrderConfirmResponse();
                    response.fromJson(jo);
                    // Success is decided by the resultCode in the parsed body matching
                    // ENUM_ERROR_CODE.OK.
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        // Server-side failures are passed on with the server's own code and
                        // message.
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_APiOrderConfirmRequest request= new com_cmall_familyhas_api_APiOrderConfirmRequest();
        request.version = 1;
        // Fixed order type value, the same one orderSubmit sends.
        request.order_type = "449715200005";
        request.goods = goods;
        // Every request in this class uses this envelope: the key, the target name (identical to
        // the path given to cb.url), the current token, and the request as a JSON string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_APiOrderConfirm");
        // The token is read at send time, so a token saved after this model was built is still
        // used; a missing token is sent as an empty string.
        map.put("api_token", shared.getString("user_token", ""));
        try {
            // If serializing the request fails, api_input is left out and the request still goes
            // to ajaxProgress with the other three parameters.
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The target name doubles as the URL, the reply is parsed as a JSONObject, and the map
        // becomes the request parameters.
        cb.url("com_cmall_familyhas_api_APiOrderConfirm").type(JSONObject.class).params(map);
        // The configured callback is handed to BaseModel's ajaxProgress; fields change only inside
        // the callback, never in this method body.
        ajaxProgress(cb);

    }
    
    /**
     * Creates an order from the goods, buyer name, address code, address, mobile, payment type and
     * the amount the client expects to pay; on success the new order code is kept in orderCode.
     */
    public void orderSubmit(ArrayList<GOODS_INFO_FOR_ADD> goods,String buyer_name,String buyer_address_code,String buyer_address,String buyer_mobile,String pay_type,double check_pay_money)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_APiCreateOrderResponse response = new com_cmall_familyhas_api_APiCreateOrderResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        // orderCode is set before OnMessageResponse, so listeners that read it
                        // during that call see the new value.
                        orderCode = response.order_code;
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reported as AjaxStatus.TRANSFORM_ERROR with
                    // the exception message.
                    ShoppingCartOrderModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
                }
            }
        };
        com_cmall_familyhas_api_APiCreateOrderRequest request= new com_cmall_familyhas_api_APiCreateOrderRequest();
        request.version = 1;
        request.order_type = "449715200005";
        request.goods = goods;
        request.buyer_name = buyer_name;
        request.buyer_address_code = buyer_address_code;
        request.buyer_address = buyer_address;
        request.buyer_mobile = buyer_mobile;
        request.pay_type = pay_type;
        // check_pay_money is passed through as given; no rounding or checking happens here.
        request.check_pay_money = check_pay_money;
        // Fixed app version string, sent with every create call.
        request.app_vision = "1.0.0";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_APiCreateOrder");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_APiCreateOrder").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Looks up the payment types available for a district code and keeps the result in payType.
     */
    public void getPayType(String county_code)
    {
        // Fall back to district code "0" when none is given
        if(county_code == null || "".equals(county_code))
        {
            county_code = "0";
        }
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiForGetPayTypeResponse response = new com_cmall_familyhas_api_ApiForGetPayTypeResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        // payType is stored before listeners are notified, so they can read it
                        // from this model.
                        payType = response.pay_type;
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiForGetPayTypeRequest request= new com_cmall_familyhas_api_ApiForGetPayTypeRequest();
        request.version = 1;
        request.district_code = county_code;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiForGetPayType");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiForGetPayType").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Fetches the details of one order for the current member; the parsed details are not kept in
     * this model, so listeners read them from the JSON passed to OnMessageResponse.
     */
    public void getOrderDetail(String order_code)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiOrderDetailsResponse response = new com_cmall_familyhas_api_ApiOrderDetailsResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiOrderDetailsRequest request= new com_cmall_familyhas_api_ApiOrderDetailsRequest();
        request.version = 1;
        request.order_code = order_code;
        // buyer_code comes from the stored member, so user must be non-null here, or this line
        // throws NullPointerException.
        request.buyer_code = user.member_code;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiOrderDetails");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiOrderDetails").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Sends a cancel request for one order code; only the version and order code are set, with no
     * buyer code.
     */
    public void orderCancel(String order_code)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse response = new com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest request= new com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest();
        request.version = 1;
        request.order_code = order_code;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiCancelOrderForFamily");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiCancelOrderForFamily").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Fetches order counts per state; the request sets only the version, so the user is identified
     * by api_token alone.
     */
    public void orderNumber()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiOrderNumberResponse response = new com_cmall_familyhas_api_ApiOrderNumberResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        // Clearing before addAll replaces the counts instead of adding to them; on
                        // a failed reply the previous counts stay.
                        numList.clear();
                        numList.addAll(response.list);
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiOrderNumberRequest request= new com_cmall_familyhas_api_ApiOrderNumberRequest();
        request.version = 1;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiOrderNumber");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiOrderNumber").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Loads the first page of orders in the given state and replaces sellerOrderList with it,
     * taking nowPage and countPage from the reply.
     */
    public void orderList(String order_state)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiOrderListResponse response = new com_cmall_familyhas_api_ApiOrderListResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        // The list is cleared only after a successful reply, so a failed refresh
                        // keeps the previously loaded orders.
                        sellerOrderList.clear();
                        nowPage = response.nowPage;
                        // nowPage and countPage come straight from the reply; orderListMore adds
                        // one to nowPage to choose its page.
                        countPage = response.countPage;
                        sellerOrderList.addAll(response.sellerOrderList);
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                    ShoppingCartOrderModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
                }
            }
        };
        com_cmall_familyhas_api_ApiOrderListRequest request= new com_cmall_familyhas_api_ApiOrderListRequest();
        request.version = 1;
        // The page is always "1" here; later pages come from orderListMore.
        request.nextPage = "1";
        // Same precondition as getOrderDetail: user must have been loaded, since member_code is
        // read from it.
        request.buyer_code = user.member_code;
        request.order_status = order_state;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiOrderList");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiOrderList").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Loads the next page of orders in the given state and appends it; only nowPage links it to
     * the previous call, so it is meant to follow orderList with the same order_state.
     */
    public void orderListMore(String order_state)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiOrderListResponse response = new com_cmall_familyhas_api_ApiOrderListResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        nowPage = response.nowPage;
                        countPage = response.countPage;
                        // Appending without clearing keeps the earlier pages in the list.
                        sellerOrderList.addAll(response.sellerOrderList);
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                    ShoppingCartOrderModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
                }
            }
        };
        com_cmall_familyhas_api_ApiOrderListRequest request= new com_cmall_familyhas_api_ApiOrderListRequest();
        request.version = 1;
        request.buyer_code = user.member_code;
        request.order_status = order_state;
        // Request the page after the current one
        String page = String.valueOf(nowPage + 1);
        // With nowPage at 2 after the last reply, the string "3" is sent; nowPage advances only
        // when a reply succeeds, so after a failure the same page is requested again.
        request.nextPage = page;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiOrderList");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiOrderList").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Tells the server that the order with this code has been received; nothing is stored on
     * success.
     */
    public void confirmReceiveForFamily(String order_code)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse response = new com_cmall_familyhas_api_ApiConfirmReceiveForFamilyResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiConfirmReceiveForFamilyRequest request= new com_cmall_familyhas_api_ApiConfirmReceiveForFamilyRequest();
        request.version = 1;
        request.order_code = order_code;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiConfirmReceiveForFamily");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiConfirmReceiveForFamily").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }
    
    /**
     * Sends the same target and the same request fields as orderCancel, so both methods cancel an
     * order in the same way.
     */
    public void cancelOrderForFamily(String order_code)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    ShoppingCartOrderModel.this.callback(this, url, jo, status);
                    
                    com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse response = new com_cmall_familyhas_api_ApiCancelOrderForFamilyResponse();
                    response.fromJson(jo);
                    if(response.resultCode == ENUM_ERROR_CODE.OK.value())
                    {
                        ShoppingCartOrderModel.this.OnMessageResponse(url, jo, status);
                    }
                    else
                    {
                        ShoppingCartOrderModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                }
            }
        };
        com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest request= new com_cmall_familyhas_api_ApiCancelOrderForFamilyRequest();
        request.version = 1;
        request.order_code = order_code;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_target", "com_cmall_familyhas_api_ApiCancelOrderForFamily");
        map.put("api_token", shared.getString("user_token", ""));
        try {
            map.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_familyhas_api_ApiCancelOrderForFamily").type(JSONObject.class).params(map);
        ajaxProgress(cb);
    }

}
