/*
 * Keeps the user's shipping addresses in sync with a remote API. Each public method builds a
 * versioned request object and serializes it into the api_input field of a parameter map,
 * alongside api_key, api_target and the user token read from shared preferences. It then hands a
 * BeeCallback to ajaxProgress or ajax from BaseModel. Each callback passes the raw reply to the
 * base callback, then parses it into the matching response type. On an OK result code it updates
 * shared state (addrlist, more or defaultAddress) before calling OnMessageResponse; any other code
 * goes to the three-argument callback with the server's code and message.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressAddApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressAddApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressDeleteApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressDeleteApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressListApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressListApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressSelectApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressSelectApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressUpateApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressUpateApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetDefaultAddressApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetDefaultAddressApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressModel extends BaseModel
{

    /**
     * Address list shared by every list, add and update call. List fetches clear and refill this
     * same object, while addAddress and updateAddress assign the response's list in its place, so
     * a reference taken earlier stops tracking the model after those two calls.
     */
    public ArrayList<ADDRESS> addrlist = new ArrayList<ADDRESS>();

    public AddressModel(Context context)
    {
        super(context);
    }

    /**
     * Page size sent as paging.limit by every list request, and the divisor fetchAddrMore uses to
     * derive its offset.
     */
    public static final int NUMPERPAGE = 10;
    /**
     * Copied from paged.more of the last successful list reply; add, update, select and delete
     * replies leave it unchanged.
     */
    public int more;

    /**
     * Loads the first page (offset 0, at most NUMPERPAGE entries) and replaces addrlist with it;
     * it differs from forManipulatingAddr only by sending through ajaxProgress instead of ajax.
     */
    public void fetchAddr()
    {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // The base callback sees every reply, including a null body, before any
                    // parsing; when jo is null nothing else runs, so no listener is told through
                    // OnMessageResponse.
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressListApiResponse response = new com_cmall_newscenter_api_AddressListApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // Clearing before addAll makes this a full replace, so a reload never
                            // keeps entries from pages appended earlier.
                            addrlist.clear();
                            addrlist.addAll(response.address);
                            more = response.paged.more;
                            // Listeners are notified only after addrlist and more are updated, so
                            // they read the fresh page.
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            // A non-OK result leaves addrlist and more as they were and reports
                            // the server's code and message instead.
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (JSONException e)
                {
                }
            }
        };

        com_cmall_newscenter_api_AddressListApiRequest request = new com_cmall_newscenter_api_AddressListApiRequest();
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressListApi");
        // An empty string is sent as the token when no user_token has been stored.
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            // If serializing fails, the stack trace is printed and the request still goes out,
            // only without api_input.
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The same api_target string is also used as the callback url.
        cb.url("com_cmall_newscenter_api_AddressListApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    /**
     * 重新获取最新的收货地址列表（不显示进度），用于对收货地址进行增删改后刷新
     */
    public void forManipulatingAddr()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressListApiResponse response = new com_cmall_newscenter_api_AddressListApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // Same full replace as fetchAddr, so after an add, update or delete
                            // refresh the list holds only the first page.
                            addrlist.clear();
                            addrlist.addAll(response.address);
                            more = response.paged.more;
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (JSONException e)
                {
                }
            }
        };

        // Paging is fixed at offset 0, so this refresh drops any pages that fetchAddrMore
        // appended.
        com_cmall_newscenter_api_AddressListApiRequest request = new com_cmall_newscenter_api_AddressListApiRequest();
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressListApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressListApi").type(JSONObject.class).params(params);
        // Sent through ajax, the path without a progress display, which is the only difference
        // from fetchAddr.
        ajax(cb);
    }

    /**
     * Requests the next page and appends it; the offset is derived from how many entries addrlist
     * already holds, so it depends on earlier list calls having filled the list.
     */
    public void fetchAddrMore()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressListApiResponse response = new com_cmall_newscenter_api_AddressListApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {

                            // No clear here: the new page is added after whatever addrlist already
                            // holds.
                            addrlist.addAll(response.address);
                            more = response.paged.more;
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (JSONException e)
                {
                }
            }
        };

        com_cmall_newscenter_api_AddressListApiRequest request = new com_cmall_newscenter_api_AddressListApiRequest();
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        // Offset is the number of pages already held, rounded up: 0 entries gives 0, 10 gives 1,
        // and 15 gives ceil(1.5) = 2. The 1.0 factor forces floating division so that ceil has a
        // fraction to round.
        paging.offset = (int) (Math.ceil(addrlist.size() * 1.0 / NUMPERPAGE));
        request.paging = paging;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressListApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressListApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    /**
     * 添加收货地址，成功后用返回的收货地址列表替换当前列表
     */
    public void addAddress(ADDRESS address)
    {
        // Sends the whole address object; on success the server's returned address list becomes
        // addrlist.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressAddApiResponse response = new com_cmall_newscenter_api_AddressAddApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // The response's list object is assigned rather than copied into the
                            // old one, and more is not updated here.
                            addrlist = response.address;
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e)
                {
                    // Any failure in this callback, not only JSON parsing, is printed and dropped,
                    // so listeners receive no message.
                    e.printStackTrace();
                }

            }
        };

        com_cmall_newscenter_api_AddressAddApiRequest request = new com_cmall_newscenter_api_AddressAddApiRequest();
        request.version = 1;
        request.address = address;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressAddApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressAddApi").type(JSONObject.class).params(params).header("", "");
        ajaxProgress(cb);
    }

    /**
     * 设定某收货地址为默认收货地址，传入收货地址的id
     */
    public void isDefault(String aid)
    {
        // Marks one address as the default; the id string is sent in request.address.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressSelectApiResponse response = new com_cmall_newscenter_api_AddressSelectApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {

                            // Success only notifies listeners. addrlist and defaultAddress are
                            // left as they were, so a list or default fetch must follow for the
                            // change to show locally.
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        com_cmall_newscenter_api_AddressSelectApiRequest request = new com_cmall_newscenter_api_AddressSelectApiRequest();
        request.version = 1;
        // The id goes in the same address field that addAddress fills with a full object.
        request.address = aid;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressSelectApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressSelectApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    /**
     * 更新收货地址：传入更新后的整个收货地址对象，成功后用返回的收货地址列表替换当前列表
     */
    public void updateAddress(ADDRESS address)
    {
        // Sends the full edited address; the reply's list then replaces addrlist just as in
        // addAddress.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressUpateApiResponse response = new com_cmall_newscenter_api_AddressUpateApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // Replaces the list object with the server's returned list; more keeps
                            // its previous value.
                            addrlist = response.address;
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        com_cmall_newscenter_api_AddressUpateApiRequest request = new com_cmall_newscenter_api_AddressUpateApiRequest();
        request.address = address;
        request.version = 1;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressUpateApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressUpateApi").type(JSONObject.class).params(params).header("", "");
        ajaxProgress(cb);

    }

    /**
     * 删除收货地址：传入要删除的收货地址的id
     */
    public void deleteAddress(String aid)
    {
        // Deletes by id; the request carries only version and the id string.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_AddressDeleteApiResponse response = new com_cmall_newscenter_api_AddressDeleteApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // Deletion leaves addrlist unchanged locally, so the removed entry
                            // stays there until a list fetch replaces the list.
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        com_cmall_newscenter_api_AddressDeleteApiRequest request = new com_cmall_newscenter_api_AddressDeleteApiRequest();
        request.version = 1;
        request.address = aid;

        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_AddressDeleteApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_AddressDeleteApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);

    }

    /**
     * 默认收货地址，由 getDefaultAddress 获取
     */
    public ADDRESS defaultAddress;

    /**
     * Asks for the default address with a request that carries only version; the reply's single
     * address is stored in defaultAddress.
     */
    public void getDefaultAddress()
    {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    AddressModel.this.callback(this, url, jo, status);
                    if (jo != null)
                    {
                        com_cmall_newscenter_api_GetDefaultAddressApiResponse response = new com_cmall_newscenter_api_GetDefaultAddressApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value())
                        {
                            // Set only on OK; on any other code the previous value stays, which is
                            // null until the first success.
                            defaultAddress = response.address;
                            AddressModel.this.OnMessageResponse(url, jo, status);
                        } else
                        {
                            AddressModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        com_cmall_newscenter_api_GetDefaultAddressApiRequest request = new com_cmall_newscenter_api_GetDefaultAddressApiRequest();
        request.version = 1;


        Map<String, Object> params = new HashMap<>();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("api_target", "com_cmall_newscenter_api_GetDefaultAddressApi");
        params.put("api_token", shared.getString("user_token", ""));
        try
        {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_GetDefaultAddressApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
}
