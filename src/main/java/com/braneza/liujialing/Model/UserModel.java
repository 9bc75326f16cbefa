/*
 * Wraps each account and settings call of the remote API in one method that fills a typed request
 * object, turns it into JSON under "api_input", adds "api_key" and "api_target", and sends it
 * through the BaseModel ajax helpers with an anonymous BeeCallback. Calls made after login also
 * send the stored user_token as "api_token". Each callback first passes the raw reply to
 * BaseModel's four-argument callback, then parses a typed response. Accepted result codes go to
 * OnMessageResponse, and other codes are usually reported through callback(url, code, message). A
 * few results are kept in public fields: the SMS code, the score history list with its "more"
 * flag, and the "push" preference. getListScore must run before getListScoreMore, because the
 * first resets the list and the second appends to it and pages from its size.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.CONFIG;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.SCORE_HISTORY;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangePasswordRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangePasswordResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ForgetPasswordApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ForgetPasswordApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ForgetVerifyPasswordRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ForgetVerifyPasswordResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserLoginRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserLoginResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserReginsterRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserReginsterResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingCheckUpdateApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingCheckUpdateApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingFeedBackApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingFeedBackApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingSwitchPushApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingSwitchPushApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListScoreApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListScoreApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_VersionAppMsgRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_VersionAppMsgResponse;
import com.braneza.liujialing.Protocol.com_cmall_systemcenter_api_MsgSendRequest;
import com.braneza.liujialing.Protocol.com_cmall_systemcenter_api_MsgSendResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel

{
	/**
	 * Page size, sent as paging.limit by both score list requests and used as the divisor when
	 * getListScoreMore works out its next offset.
	 */
	private static final int	NUMPERPAGE = 10;
	
	/**
	 * Set only on the success path of getVetifyCode, from the response's resultMessage rather than
	 * from a dedicated field. It stays null until that call succeeds and is overwritten by each
	 * later success.
	 */
	public String register_vertify_code;
	/**
	 * This list object is created once and never reassigned, so a view holding a reference to it
	 * sees updates. getListScore replaces its contents, and getListScoreMore appends to it. Its
	 * size sets the paging offset of the next getListScoreMore request.
	 */
	public ArrayList<SCORE_HISTORY> score_histories = new ArrayList<SCORE_HISTORY>();
	/**
	 * Copied from response.paged.more after each successful score page. It stays 0 until the first
	 * page arrives.
	 */
	public int score_more;
	
	public CONFIG messageConfig;
	
	/**
	 * Kept for update(), which needs it to read the installed app version name.
	 */
	private Context context;
    
    public UserModel(Context context)
    {
        super(context);
        this.context = context;
    }
    

	/**
	 * Sends the login name and password with client_source "app" and version 1. No api_token is
	 * sent, because it is used before a token exists. Success and failure both reach the view
	 * through the shared callback path described for the class.
	 */
	public void login(String phone, String psd)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					// The raw reply reaches BaseModel before any parsing. This way the base class
					// sees it even when fromJson throws or the result code is an error.
					UserModel.this.callback(this, url, jo, status);
					com_cmall_membercenter_api_UserLoginResponse response = new com_cmall_membercenter_api_UserLoginResponse();
					response.fromJson(jo);
					// Besides OK, the code 934105102 is also accepted as success. Any other code
					// is forwarded together with the server's message.
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()  || response.resultCode == 934105102 ) 
					{
						OnMessageResponse(url, jo, status);
					}
					else
					{
						UserModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {
					// A parse failure is reported as AjaxStatus.TRANSFORM_ERROR with the exception
					// text, so the caller gets an error callback instead of nothing.
					UserModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_membercenter_api_UserLogin");
		
		com_cmall_membercenter_api_UserLoginRequest request = new com_cmall_membercenter_api_UserLoginRequest();
		request.login_name = phone;
		request.client_source = "app";
		request.version = 1;
		request.password = psd;
		
		try
		{
			// If serialization fails, only the stack trace is printed and "api_input" is left out
			// of params. The request is still sent below.
			params.put("api_input", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		// The same API name goes into both the url and "api_target"; the reply is typed as
		// JSONObject.
		cb.url("com_cmall_membercenter_api_UserLogin").type(JSONObject.class).params(params);
		
		// Sent through ajaxProgressNoAnima with the progress text "登录中" ("logging in").
		ajaxProgressNoAnima(cb, "登录中");
	}
	
	/**
	 * 获取手机验证码
	 * @param phone
	 */
	public void getVetifyCode(String phone)
	{
		// Asks the server to send a registration SMS code to phone. On success the code from the
		// reply is kept in register_vertify_code.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					// When jo is null, only the base callback above has run: neither
					// OnMessageResponse nor the error callback is called.
					if (jo != null)
					{
						com_cmall_systemcenter_api_MsgSendResponse response = new com_cmall_systemcenter_api_MsgSendResponse();
						response.fromJson(jo);
						// OK and 969905920 are both accepted here. Any other code goes to the
						// error callback.
						if (response.resultCode == ENUM_ERROR_CODE.OK.value() || response.resultCode == 969905920) 
						{
							// Stored before OnMessageResponse so a listener reacting to it can
							// already read the new code.
							register_vertify_code = response.resultMessage;
							OnMessageResponse(url, jo, status);
						}
						else
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {}
			}
		};

		// send_type "reginster" selects the registration message. forgetPasswordVertifycode sends
		// the same request type with "forgetpassword".
		com_cmall_systemcenter_api_MsgSendRequest request = new com_cmall_systemcenter_api_MsgSendRequest();
		request.mobile = phone;
		request.send_type = "reginster";
		request.version =1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_systemcenter_api_MsgSend");
		try
		{
			params.put("api_input", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_systemcenter_api_MsgSend").type(JSONObject.class).params(params);
		ajaxProgressNoAnima(cb, "正在获取验证码");
	}
	
	/**
	 * 注册
	 * @param phone
	 * @param psd
	 * @param verify_code
	 */
	public void register(String phone, String psd, String verify_code, String nickname)
	{
		// Submits phone, nickname, SMS code and password with client_source "app". Like login, it
		// sends no api_token.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_membercenter_api_UserReginsterResponse response = new com_cmall_membercenter_api_UserReginsterResponse();
						response.fromJson(jo);
						// Five codes count as success: OK plus four others. All of them reach
						// OnMessageResponse the same way, so a listener that needs to tell them
						// apart has to read the JSON itself.
						if (response.resultCode == ENUM_ERROR_CODE.OK.value() || response.resultCode == 969905924 || response.resultCode == 949702102 || response.resultCode == 934105104 || response.resultCode == 949702101) 
						{
							OnMessageResponse(url, jo, status);
						}
						else if(response.resultMessage != null && !"".equals(response.resultMessage))
						{
							// A failure whose resultMessage is null or empty gets no error
							// callback. Only the base callback above has seen it.
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {}
			}
		};

		
		com_cmall_membercenter_api_UserReginsterRequest request = new com_cmall_membercenter_api_UserReginsterRequest();
		request.login_name = phone;
		request.nickname = nickname;
		request.verify_code = verify_code;
		request.client_source = "app";
		request.password = psd;
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_membercenter_api_UserReginster");
		
		try
		{
			params.put("api_input", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		cb.url("com_cmall_membercenter_api_UserReginster").type(JSONObject.class).params(params).header("", "");
		
		ajaxProgressNoAnima(cb, "正在验证");
	}
	
	/**
	 *忘记密码--获取手机验证码
	 * @param phone
	 */
	public void forgetPasswordVertifycode(String phone)
	{
		// Requests the SMS code for the forgotten-password flow. Unlike getVetifyCode, only OK
		// counts as success and the returned message is not stored.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_systemcenter_api_MsgSendResponse response = new com_cmall_systemcenter_api_MsgSendResponse();
						response.fromJson(jo);
						// Any code other than OK, including the extra code that getVetifyCode
						// accepts, is reported as an error here.
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {}
			}
		};

		com_cmall_systemcenter_api_MsgSendRequest request = new com_cmall_systemcenter_api_MsgSendRequest();
		request.mobile = phone;
		request.send_type = "forgetpassword";
		request.version =1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_systemcenter_api_MsgSend");
		try
		{
			params.put("api_input", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		cb.url("com_cmall_systemcenter_api_MsgSend").type(JSONObject.class).params(params);
		ajaxProgressNoAnima(cb, "正在获取验证码");
	}
	

	/**
	 * 忘记密码
	 * @param phone
	 * @param psd
	 * @param verify_code
	 */
	public void forgetPassword(String phone, String psd, String verify_code)
	{
		// Resets the password for phone, using the SMS code obtained through
		// forgetPasswordVertifycode. No api_token is sent.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_membercenter_api_ForgetPasswordApiResponse response = new com_cmall_membercenter_api_ForgetPasswordApiResponse();
						response.fromJson(jo);
						// Only OK is accepted. Every other code, even with a null message, is
						// forwarded to the error callback.
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {}
			}
		};

		
		com_cmall_membercenter_api_ForgetPasswordApiRequest request = new com_cmall_membercenter_api_ForgetPasswordApiRequest();
		request.client_source = "app";
		request.verify_code = verify_code;
		request.password = psd;
		request.login_name = phone;
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_membercenter_api_ForgetPassword");
		
		try
		{
			params.put("api_input", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		cb.url("com_cmall_membercenter_api_ForgetPassword").type(JSONObject.class).params(params);
		
		ajaxProgressNoAnima(cb, "正在验证");
	}
	
	
	/**
	 * 修改密码
	 * @param old_password 旧密码
	 * @param new_password 新密码
	 */
	public void updatePassword(String old_password, String new_password)
	{
		// Changes the password of the logged-in user. The user is identified only by the api_token
		// added below, since the request holds just the old and new passwords.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_membercenter_api_ChangePasswordResponse response = new com_cmall_membercenter_api_ChangePasswordResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					// This catches any Exception, not just JSON errors, and only prints it. No
					// error callback reaches the caller on this path.
					e.printStackTrace();
				}
			}
		};
		
		com_cmall_membercenter_api_ChangePasswordRequest request = new com_cmall_membercenter_api_ChangePasswordRequest();
		request.old_password = old_password;
		request.new_password = new_password;
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_membercenter_api_ChangePassword");
		// The token comes from the stored "user_token", with "" as the fallback passed to
		// getString when none is saved.
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_membercenter_api_ChangePassword").type(JSONObject.class).params(params);
		
		ajaxProgressNoAnima(cb, "正在修改密码");
	}
	
	/**
	 * 推送设置
	 * @param push_switch 0 关闭消息推送  1 开启消息推送
	 */
	
	public void messagePushSwitch(int push_switch)
	{
		// Turns push messages on or off on the server (per the Javadoc, 0 = off, 1 = on). It then
		// mirrors the server's resulting setting into the local "push" flag.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_SettingSwitchPushApiResponse response = new com_cmall_newscenter_api_SettingSwitchPushApiResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							// The stored flag follows the config.push value the server returns,
							// not the push_switch argument. For example, push 1 is stored as true,
							// and 0 or any other value as false.
							if(response.config.push == 1){
								editor.putBoolean("push",true);
							}else{
								editor.putBoolean("push",false);
							}
							// Committed before OnMessageResponse so listeners that read "push" see
							// the new value.
							editor.commit();
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		com_cmall_newscenter_api_SettingSwitchPushApiRequest request = new com_cmall_newscenter_api_SettingSwitchPushApiRequest();
		request.push_switch = push_switch;
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_SettingSwitchPushApi");
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_SettingSwitchPushApi").type(JSONObject.class).params(params);
		
		ajaxProgressNoAnima(cb, "请稍后···");
	}
	
	
	/**
	 * 升级
	 */
	public void checkUpdate()
	{
		// Asks for update information for platform "android". It goes through plain ajax, so
		// unlike most calls here no progress text is given.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					// As in the other callbacks, any exception thrown after this point is only
					// printed.
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_SettingCheckUpdateApiResponse response = new com_cmall_newscenter_api_SettingCheckUpdateApiResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		com_cmall_newscenter_api_SettingCheckUpdateApiRequest request = new com_cmall_newscenter_api_SettingCheckUpdateApiRequest();
		request.platform = "android";
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_SettingCheckUpdateApi");
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_SettingCheckUpdateApi").type(JSONObject.class).params(params);
		// The reply is handled only by the callback above; this method returns before it arrives.
		ajax(cb);
	}
	/**
	 * 版本更新
	 */
	public void update()
	{
		// Sends the installed version to the server and hands the reply to the listener on
		// success. It uses ajaxProgress without a custom text.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_VersionAppMsgResponse response = new com_cmall_newscenter_api_VersionAppMsgResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		com_cmall_newscenter_api_VersionAppMsgRequest request = new com_cmall_newscenter_api_VersionAppMsgRequest();
		// iosAndriod and versionCode are fixed strings sent unchanged with every update request.
		request.iosAndriod = "2";
		request.versionCode = "SI2001";
		// Prefixes "V" to the version name read through LiujialingApp; for example, a version name
		// of 1.2.0 is sent as "V1.2.0".
		request.versionApp = "V"+LiujialingApp.getAppVersionName(context);
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_VersionAppMsg");
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_VersionAppMsg").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	/**
	 * 意见反馈
	 * @param text
	 */
	public void feedback(String text)
	{
		// Submits the user's feedback text with the current api_token. On success the listener is
		// told through OnMessageResponse, and nothing is stored locally.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_SettingFeedBackApiResponse response = new com_cmall_newscenter_api_SettingFeedBackApiResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		com_cmall_newscenter_api_SettingFeedBackApiRequest request = new com_cmall_newscenter_api_SettingFeedBackApiRequest();
		request.text = text;
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_SettingFeedBackApi");
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_SettingFeedBackApi").type(JSONObject.class).params(params);
		
		ajaxProgressNoAnima(cb, "请稍后···");
	}
	
	
	/**
	 * 获取积分列表
	 */
	public void getListScore()
	{
		// Loads the first page of score history (offset 0, NUMPERPAGE items) and replaces whatever
		// the list held before.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_UserListScoreApiResponse response = new com_cmall_newscenter_api_UserListScoreApiResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							// Clearing before addAll leaves the list holding only this page, while
							// keeping the same list object.
							score_histories.clear();
							score_histories.addAll(response.history);
							// The listener is called only after both the list and score_more are
							// updated, so it reads a consistent pair.
							score_more = response.paged.more;
							OnMessageResponse(url, jo, status);
						}
						else if(response.resultMessage != null){
							// An error code with a null resultMessage gets no error callback.
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {
					// Parse failures become TRANSFORM_ERROR callbacks, matching login and
					// getListScoreMore.
					UserModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_UserListScoreApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try {
			com_cmall_newscenter_api_UserListScoreApiRequest request = new com_cmall_newscenter_api_UserListScoreApiRequest();
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// The first request always starts at offset 0, whatever the list currently holds.
			paging.offset = 0;
			request.paging = paging;
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_UserListScoreApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * 获取积分列表更多
	 */
	public void getListScoreMore()
	{
		// Loads the next page of score history and appends it to score_histories, so getListScore
		// must have filled the list first.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_newscenter_api_UserListScoreApiResponse response = new com_cmall_newscenter_api_UserListScoreApiResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							// Items are appended without any duplicate check. A page that arrives
							// twice is added twice.
							score_histories.addAll(response.history);
							score_more = response.paged.more;
							OnMessageResponse(url, jo, status);
						}
						else 
						{
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (JSONException e) {
					UserModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_UserListScoreApi");
		params.put("api_token", shared.getString("user_token", ""));
		
		try {
			com_cmall_newscenter_api_UserListScoreApiRequest request = new com_cmall_newscenter_api_UserListScoreApiRequest();
			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// next page index from the number of items already loaded
			paging.offset = (int) Math.ceil(1.0 * score_histories.size() / NUMPERPAGE);
			// Worked example: with 10 items loaded, the offset is ceil(10/10) = 1. With 15 loaded
			// it is ceil(1.5) = 2, and with an empty list it is 0, the same as getListScore's
			// first request.
			request.paging = paging;
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url("com_cmall_newscenter_api_UserListScoreApi").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * 忘记密码 验证码验证
	 * @param login_name 手机号
	 * @param verify_code 验证码
	 */
	public void ForgetVerifyPassword(String login_name, String verify_code)
	{
		// Checks the SMS code for phone login_name before the forgotten-password reset. Only OK is
		// accepted.
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UserModel.this.callback(this, url, jo, status);
					if (jo != null)
					{
						com_cmall_membercenter_api_ForgetVerifyPasswordResponse response = new com_cmall_membercenter_api_ForgetVerifyPasswordResponse();
						response.fromJson(jo);
						if (response.resultCode == ENUM_ERROR_CODE.OK.value()) 
						{
							OnMessageResponse(url, jo, status);
						}
						else  if(!"".equals(response.resultMessage)){
							// The guard skips only an exactly empty message. A null resultMessage
							// still passes, because "".equals(null) is false.
							UserModel.this.callback(url, response.resultCode, response.resultMessage);
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
		com_cmall_membercenter_api_ForgetVerifyPasswordRequest request = new com_cmall_membercenter_api_ForgetVerifyPasswordRequest();
		request.login_name = login_name;
		request.verify_code = verify_code;
		request.client_source = "app";
		request.version = 1;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_membercenter_api_ForgetVerifyPassword");
		// The stored token is sent here too, or "" when none is saved, even though this step
		// belongs to the forgotten-password flow.
		params.put("api_token", shared.getString("user_token", ""));
		try 
		{
			params.put("api_input", request.toJson().toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		cb.url("com_cmall_membercenter_api_ForgetVerifyPassword").type(JSONObject.class).params(params);
		
		// Shown with the progress text "请稍后···" ("please wait").
		ajaxProgressNoAnima(cb, "请稍后···");
	}
}
