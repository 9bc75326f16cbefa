/*
 * Loads paged lists of system messages, reply messages, apply messages and users who applied to an
 * activity, and sends mark-read and clear-all actions, all against one JSON API. Each public
 * method builds a typed request, packs it with api_key, api_target, api_token and the request's
 * JSON as api_input into a parameter map, and sends it through the inherited ajax helpers with an
 * anonymous BeeCallback. On an OK result code the callback replaces (first page) or extends
 * ("More" calls) the matching public list, copies the server's paged.more value into the matching
 * counter, then calls OnMessageResponse; any other code goes to callback(url, code, message). A
 * "More" call depends on its list still holding the pages loaded before it, because its offset
 * comes from the list's size.
 */
package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.APPLY_USER;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.REPLY_MESSAGE;
import com.braneza.liujialing.Protocol.SYSTEM_MESSAGE;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityApplyApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityApplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageApplyApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageApplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageClearAllApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageClearAllApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReadAllApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReadAllApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReadApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReadApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReplyApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageSystemApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageSystemApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the four lists and their counters for the life of the instance, so results from successive
 * calls build up until a first-page load clears the list again.
 */
public class MessageModel extends BaseModel {

	/**
	 * Page size sent as paging.limit in every paged request and also the divisor that turns a list
	 * size into the next offset in the "More" methods.
	 */
	public static final int NUMPERPAGE = 10;
	
	public ArrayList<SYSTEM_MESSAGE> systemMessages;	//系统消息列表
	public ArrayList<REPLY_MESSAGE> replyMessages;	//回复列表
	public ArrayList<APPLY_MESSAGE> applyMessages;	//申请列表
	public ArrayList<APPLY_USER> applyUsers;	//申请用户列表

	/**
	 * Each counter copies paged.more from the latest successful response for its list; it stays 0,
	 * the int default, until such a response arrives, and its meaning is set by the server.
	 */
	public int sys_more;
	public int reply_more;
	public int apply_more;
	public int apply_user_more;
	
	public MessageModel(Context context) {
		
		super(context);
		// The lists are created once here and only ever cleared or appended to afterwards, never
		// replaced, so a view that holds a reference to one sees later changes in place.
		systemMessages = new ArrayList<SYSTEM_MESSAGE>();
		replyMessages = new ArrayList<REPLY_MESSAGE>();
		applyMessages = new ArrayList<APPLY_MESSAGE>();
		applyUsers = new ArrayList<APPLY_USER>();

	}
	
	
	/**
	 * Requests the first page of system messages; when the server answers OK, the previous
	 * contents of systemMessages are dropped and replaced by that page.
	 */
	public void getSysMessages() {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The inherited callback gets the raw url, JSON and status before any parsing,
					// so the base handling runs even if parsing fails below.
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageSystemApiResponse response = new com_cmall_newscenter_api_MessageSystemApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing before adding makes a repeated first-page load a refresh rather
						// than a duplicate of the rows already shown.
						systemMessages.clear();
						systemMessages.addAll(response.messages);
						sys_more = response.paged.more;
						// Listeners are notified only after the list and sys_more are updated, so
						// a listener reading them sees the new page.
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {
					// In this callback and in getSysMessagesMore a JSON parse failure is passed on
					// as AjaxStatus.TRANSFORM_ERROR with the exception text; the other callbacks
					// in this class catch the exception and report nothing.
					MessageModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
				
			}
		};
		
		com_cmall_newscenter_api_MessageSystemApiRequest request = new com_cmall_newscenter_api_MessageSystemApiRequest();
		// Every request built in this class carries version 1.
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// Offset 0 asks for the first page.
		paging.offset = 0;
		request.paging = paging;
		
		Map<String, Object> params = new HashMap<String, Object>();
		// The same four keys are sent by every method here; only api_target and api_input change
		// from one endpoint to another.
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageSystemApi");
		// Reads the stored user token, falling back to the given default when none is stored.
		params.put("api_token", shared.getString("user_token", ""));
		try {
			// If toJson throws, the stack trace is printed and api_input is left out of the map,
			// but the request is still sent without it.
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The endpoint name doubles as the request url, and the response is read as a JSONObject
		// for the callback.
		cb.url("com_cmall_newscenter_api_MessageSystemApi").type(JSONObject.class).params(params);
		// First-page loads and the bulk read and clear actions go through ajaxProgressNoAnima with
		// a wait text, while "More" loads and the single read use plain ajax.
		this.ajaxProgressNoAnima(cb, "请稍后...");
	}
	
	
	/**
	 * Requests the next page of system messages and appends it to systemMessages without clearing,
	 * so it should follow getSysMessages.
	 */
	public void getSysMessagesMore() {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageSystemApiResponse response = new com_cmall_newscenter_api_MessageSystemApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// No clear here: new rows go after the ones already held.
						systemMessages.addAll(response.messages);
						sys_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {
					MessageModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
				
			}
		};
		
		com_cmall_newscenter_api_MessageSystemApiRequest request = new com_cmall_newscenter_api_MessageSystemApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// The offset is the number of pages already held, rounded up, not an item count: 20 items
		// give ceil(2.0) = 2, 25 items give ceil(2.5) = 3, and an empty list gives 0.
		paging.offset = (int)Math.ceil(systemMessages.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageSystemApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageSystemApi").type(JSONObject.class).params(params);
		// Sent without a progress text, unlike the first-page load.
		this.ajax(cb);
	}
	
	
	/**
	 * Marks one message read on the server by its id; no local list or counter is changed, so the
	 * caller must update or reload whatever it shows.
	 */
	public void messageReadApi(String messageId) {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// As in every callback here, the base handler runs first, then the response is
					// parsed and the result code decides which listener is called.
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageReadApiResponse response = new com_cmall_newscenter_api_MessageReadApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageReadApiRequest request = new com_cmall_newscenter_api_MessageReadApiRequest();
		request.version = 1;
		
		// The message id is sent as given; no check is made here for null or empty.
		request.message = messageId;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageReadApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageReadApi").type(JSONObject.class).params(params);
		this.ajax(cb);
	}
	

	
	/**
	 * Marks all messages of the given type read on the server; the local lists are left as they
	 * are until a reload.
	 */
	public void messageReadAllApi(long message_type) {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageReadAllApiResponse response = new com_cmall_newscenter_api_MessageReadAllApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageReadAllApiRequest request = new com_cmall_newscenter_api_MessageReadAllApiRequest();
		request.version = 1;
		// The type value is passed through unchanged; which number means which kind of message is
		// decided by the server.
		request.message_type = message_type;
		
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageReadAllApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageReadAllApi").type(JSONObject.class).params(params);
		this.ajaxProgressNoAnima(cb, "请稍后...");
	}
	
	/**
	 * Clears all messages on the server for the given type and code; the local lists still hold
	 * their old rows until the matching first-page load runs again.
	 */
	public void messageClearAllApi(long message_type, String message_code) {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageClearAllApiResponse response = new com_cmall_newscenter_api_MessageClearAllApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageClearAllApiRequest request = new com_cmall_newscenter_api_MessageClearAllApiRequest();
		request.version = 1;
		request.message_type = message_type;
		// Both the type and the code are sent exactly as the caller passed them.
		request.message_code = message_code;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageClearAllApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageClearAllApi").type(JSONObject.class).params(params);
		this.ajaxProgressNoAnima(cb, "请稍后...");
	}

	
	/**
	 * Requests the first page of reply messages and, on OK, replaces replyMessages with it and
	 * stores reply_more.
	 */
	public void getReplyMessages(){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageReplyApiResponse response = new com_cmall_newscenter_api_MessageReplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing first keeps a reload from repeating rows that are already in
						// the list.
						replyMessages.clear();
						replyMessages.addAll(response.messages);
						reply_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageReplyApiRequest request = new com_cmall_newscenter_api_MessageReplyApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = 0;
		request.paging = paging;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageReplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageReplyApi").type(JSONObject.class).params(params);
		this.ajaxProgressNoAnima(cb, "请稍后...");
	}
	
	
	/**
	 * Requests the next page of reply messages and appends it to replyMessages, so it should
	 * follow getReplyMessages.
	 */
	public void getReplyMessagesMore(){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageReplyApiResponse response = new com_cmall_newscenter_api_MessageReplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Appends without clearing, so the list keeps the pages loaded earlier.
						replyMessages.addAll(response.messages);
						reply_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageSystemApiRequest request = new com_cmall_newscenter_api_MessageSystemApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// Offset counts pages already in replyMessages: 10 items give 1, 11 items give ceil(1.1) =
		// 2.
		paging.offset = (int)Math.ceil(replyMessages.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		// The api_target and url name the reply endpoint, so the server routes the call as a
		// reply-message request.
		params.put("api_target", "com_cmall_newscenter_api_MessageReplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageReplyApi").type(JSONObject.class).params(params);
		this.ajax(cb);
	}
	
	
	/**
	 * Requests the first page of users who applied to the given activity and, on OK, replaces
	 * applyUsers with it and stores apply_user_more.
	 */
	public void getActivityUserList(String activity_id){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityApplyApiResponse response = new com_cmall_newscenter_api_ActivityApplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						applyUsers.clear();
						applyUsers.addAll(response.users);
						apply_user_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}

			}
		};
		
		com_cmall_newscenter_api_ActivityApplyApiRequest request = new com_cmall_newscenter_api_ActivityApplyApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = 0;
		request.paging = paging;
		// The activity id filters the list on the server side.
		request.activity = activity_id;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_ActivityApplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_ActivityApplyApi").type(JSONObject.class).params(params);
		this.ajaxProgressNoAnima(cb, "请稍后...");
		
	}
	
	
	/**
	 * Requests the next page of applicants for an activity and appends it to applyUsers; the list
	 * is not keyed by activity, so the caller must pass the same activity_id used for the first
	 * page or rows from two activities end up mixed.
	 */
	public void getActivityUserListMore(String activity_id){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityApplyApiResponse response = new com_cmall_newscenter_api_ActivityApplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Appends without clearing, so the list keeps the pages loaded earlier.
						applyUsers.addAll(response.users);
						apply_user_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}

			}
		};
		
		com_cmall_newscenter_api_ActivityApplyApiRequest request = new com_cmall_newscenter_api_ActivityApplyApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// Offset is the page count of applyUsers, whichever activity filled it: 30 users give 3.
		paging.offset = (int)Math.ceil(applyUsers.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;
		request.activity = activity_id;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_ActivityApplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_ActivityApplyApi").type(JSONObject.class).params(params);
		this.ajax(cb);
		
	}
	
	
	/**
	 * Requests the first page of apply messages and, on OK, replaces applyMessages with it and
	 * stores apply_more.
	 */
	public void getApplyMessages() {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageApplyApiResponse response = new com_cmall_newscenter_api_MessageApplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing first makes a repeated first-page load a refresh rather than a
						// duplicate.
						applyMessages.clear();
						applyMessages.addAll(response.messages);
						apply_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageApplyApiRequest request = new com_cmall_newscenter_api_MessageApplyApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		paging.offset = 0;
		request.paging = paging;		
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageApplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageApplyApi").type(JSONObject.class).params(params);
		this.ajaxProgressNoAnima(cb, "请稍后...");
	}
	
	
	/**
	 * Requests the next page of apply messages and appends it to applyMessages, so it should
	 * follow getApplyMessages.
	 */
	public void getApplyMessagesMore() {
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_MessageApplyApiResponse response = new com_cmall_newscenter_api_MessageApplyApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Appends without clearing, so the list keeps the pages loaded earlier.
						applyMessages.addAll(response.messages);
						apply_more = response.paged.more;
						OnMessageResponse(url, jo, status);
					} else {
						MessageModel.this.callback(url, response.resultCode, response.resultMessage);
					}
				} catch (JSONException e) {}
				
			}
		};
		
		com_cmall_newscenter_api_MessageApplyApiRequest request = new com_cmall_newscenter_api_MessageApplyApiRequest();
		request.version = 1;
		PAGING paging = new PAGING();
		paging.limit = NUMPERPAGE;
		// Offset is the page count of applyMessages rounded up: 7 items give ceil(0.7) = 1, so the
		// second page is requested.
		paging.offset = (int)Math.ceil(applyMessages.size() * 1.0 / NUMPERPAGE);
		request.paging = paging;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target", "com_cmall_newscenter_api_MessageApplyApi");
		params.put("api_token", shared.getString("user_token", ""));
		try {
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("com_cmall_newscenter_api_MessageApplyApi").type(JSONObject.class).params(params);
		// Plain ajax with no progress text, as in the other "More" loads.
		this.ajax(cb);
	}

}
