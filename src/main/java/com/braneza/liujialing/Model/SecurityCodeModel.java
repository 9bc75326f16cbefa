/*
 * Requests a security code from the server for a given equipment id and code value, and routes the
 * reply by its result code. The reply first goes to the inherited callback. An OK result code is
 * then passed on through OnMessageResponse, while any other code is reported with the server's
 * code and message through the three-argument callback.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetSecurityCodeApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetSecurityCodeApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCodeModel extends BaseModel {
	
	private Context context;

	public SecurityCodeModel(Context context) {
		super(context);
		this.context = context;
	}

	public void getSecurityCode(String securityCode, String equipmentId) {
		BeeCallback<JSONObject> myListener = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					SecurityCodeModel.this.callback(this, url, jo, status);

					// A null response notifies nothing beyond the base callback; a JSONException
					// while parsing is reported through callback as an error.
					if (jo != null) {
						com_cmall_newscenter_api_GetSecurityCodeApiResponse msg = new com_cmall_newscenter_api_GetSecurityCodeApiResponse();
						msg.fromJson(jo);
						if (msg.resultCode == ENUM_ERROR_CODE.OK.value()) {
							SecurityCodeModel.this.OnMessageResponse(url, jo,
									status);
						} else {
							// A non-OK code never reaches OnMessageResponse; listeners see only
							// the code and the server's message.
							SecurityCodeModel.this.callback(url, msg.resultCode,
									msg.resultMessage);
						}
					}
				} catch (JSONException e) {
					SecurityCodeModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR,
							e.getMessage());
				}
			}
		};
		com_cmall_newscenter_api_GetSecurityCodeApiRequest request = new com_cmall_newscenter_api_GetSecurityCodeApiRequest();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_GetSecurityCodeApi");
		request.equipmentId = equipmentId;
		request.securityCode = securityCode;
		// The protocol version is fixed at 1 for every request.
		request.version = 1;
		try {
			// If serializing fails, the exception is only printed and the request goes out without
			// api_input.
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myListener
				.url("com_cmall_newscenter_api_GetSecurityCodeApi")
				.type(JSONObject.class).params(params);
		ajaxProgress(myListener);
	}

}
