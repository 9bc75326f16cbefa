/*
 * Sends a member registration request and passes the raw reply on without checking a result code.
 * register fills the request object with constant values and encodes it into api_input next to
 * api_key and api_target. It then sends the request through ajaxProgress, and the callback
 * forwards any non-null body to listeners and runs the base callback.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserReginsterRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel
{
	
    public LoginModel(Context context)
    {
        super(context);
    }

    public void register()
    {
    	
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try
                {
                    // Listeners hear from this model only when the reply body is not null, and before
                    // the base callback runs.
                    if(jo != null)
                    	LoginModel.this.OnMessageResponse(url, jo, status);
                    LoginModel.this.callback(this, url, jo, status);
                }catch (JSONException e)
                {
                    // A JSONException thrown by either call is reported as
                    // AjaxStatus.TRANSFORM_ERROR with the exception message.
                    LoginModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_membercenter_api_UserReginster");
        // Every field is set to a constant, so each call sends identical values.
        com_cmall_membercenter_api_UserReginsterRequest request = new com_cmall_membercenter_api_UserReginsterRequest();
        request.verify_code = "123456";
        request.login_name = "10000000000";
        request.client_source = "app";
        request.password = "YOUR_PASSWORD";
        request.nickname = "sample_user";
        try
        {
            params.put("api_input", request.toJson().toString());
        }
        catch (JSONException e)
        {
            // If encoding fails, api_input is omitted and the request still goes out.
            e.printStackTrace();
        }
        cb.url("com_cmall_membercenter_api_UserReginster").type(JSONObject.class).params(params);
        ajaxProgress(cb);
        
        
    }

}
