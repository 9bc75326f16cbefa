/*
 * Keeps a paged list of comments for one feed, and posts new comments and replies through the base
 * model's ajax helpers. Each method fills a params map with the API key, the target name and the
 * user token, puts a serialized request object under "api_input", and attaches a callback that
 * parses the reply. On an OK result the list fetches refill or extend `comments` and `more`, then
 * notify listeners through OnMessageResponse. Other result codes go to callback(url, code,
 * message). fetchFirstCommentList should run before fetchNextCommentList, because the next-page
 * offset comes from how many comments are already held.
 */
package com.braneza.liujialing.Model;

import android.content.Context;
import android.view.Gravity;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationCommentApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationReplyCommentsApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationReplyCommentsApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationSendCommentsApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationSendCommentsApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel extends BaseModel {
	/**
	 * Page size sent as paging.limit, and also the divisor used to work out the next-page offset.
	 */
	public static final int NUMPERPAGE = 10;
	/**
	 * Comments collected across pages: the first-page fetch clears and refills the list, the
	 * next-page fetch appends to it, and both change it only on an OK result.
	 */
	public ArrayList<COMMENT> comments = new ArrayList<COMMENT>();
	/**
	 * Copied from response.paged.more after each successful list fetch, so callers can check it
	 * before asking for another page.
	 */
	public int more;

	public CommentModel(Context context) {
		super(context);
	}

	public void fetchFirstCommentList(final String feed) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The base class gets the raw reply before any parsing, whatever the result
					// code.
					CommentModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_InforMationCommentApiResponse response = new com_cmall_newscenter_api_InforMationCommentApiResponse();
					response.fromJson(jo);
					// Only an OK result code touches the list; any other code sends the code and
					// message to the error callback and leaves the held comments as they were.
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing before adding makes a first-page load replace earlier pages
						// instead of stacking them.
						comments.clear();
						comments.addAll(response.comments);
						more = response.paged.more;
						// Listeners are notified only after `comments` and `more` are updated, so
						// they read the new state.
						CommentModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommentModel.this.callback(url, response.resultCode,
								response.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",
				"com_cmall_newscenter_api_InforMationCommentApi");
		// The token is read from shared preferences under "user_token" and is an empty string when
		// none is stored.
		params.put("api_token", shared.getString("user_token", ""));

		try {
			com_cmall_newscenter_api_InforMationCommentApiRequest request = new com_cmall_newscenter_api_InforMationCommentApiRequest();
			request.version = 1;

			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// Offset 0 requests the first page.
			paging.offset = 0;
			request.paging = paging;
			request.feed = feed;

			// The whole request object travels as one JSON string in a single form field.
			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			// If serialization fails, "api_input" is left out of params but the request is still
			// sent.
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_InforMationCommentApi")
				.type(JSONObject.class).params(params);
		this.ajaxProgress(cb);
	}

	public void fetchNextCommentList(final String feed) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					CommentModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_InforMationCommentApiResponse response = new com_cmall_newscenter_api_InforMationCommentApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Appends without clearing, so each successful call grows the list by one
						// page.
						comments.addAll(response.comments);
						more = response.paged.more;

						CommentModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommentModel.this.callback(url, response.resultCode,
								response.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",
				"com_cmall_newscenter_api_InforMationCommentApi");
		params.put("api_token", shared.getString("user_token", ""));

		try {
			com_cmall_newscenter_api_InforMationCommentApiRequest request = new com_cmall_newscenter_api_InforMationCommentApiRequest();
			request.version = 1;

			PAGING paging = new PAGING();
			paging.limit = NUMPERPAGE;
			// The offset is the number of pages already held, rounded up: 10 comments give 1, 15
			// give ceil(1.5) = 2, and 0 give 0.
			paging.offset = (int) Math.ceil(comments.size() * 1.0 / NUMPERPAGE);
			request.paging = paging;
			request.feed = feed;

			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_InforMationCommentApi")
				.type(JSONObject.class).params(params);
		this.ajaxProgress(cb);
	}

	public void sendComment(final String feed, final String commentStr) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					CommentModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_InforMationSendCommentsApiResponse response = new com_cmall_newscenter_api_InforMationSendCommentsApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// A centered success toast appears before listeners are notified; this
						// call leaves `comments` unchanged.
						ToastView toast = new ToastView(mContext, "评论成功");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						CommentModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommentModel.this.callback(url, response.resultCode,
								response.resultMessage);
					}
				} catch (JSONException e) {
					// A reply that fails to parse shows a failure toast here instead of reaching
					// the error callback.
					ToastView toast = new ToastView(mContext, "评论失败");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",
				"com_cmall_newscenter_api_InforMationSendCommentsApi");
		params.put("api_token", shared.getString("user_token", ""));

		try {
			com_cmall_newscenter_api_InforMationSendCommentsApiRequest request = new com_cmall_newscenter_api_InforMationSendCommentsApiRequest();
			request.version = 1;
			request.feed = feed;
			request.text = commentStr;

			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_InforMationSendCommentsApi")
				.type(JSONObject.class).params(params).header("", "");
		// Sent with plain ajax, while the list fetches and replies use ajaxProgress.
		this.ajax(cb);
	}

	public void replyCommentApi(final String feed, final String text, final String commentId) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					CommentModel.this.callback(this, url, jo, status);

					com_cmall_newscenter_api_InforMationReplyCommentsApiResponse response = new com_cmall_newscenter_api_InforMationReplyCommentsApiResponse();
					response.fromJson(jo);
					if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
						ToastView toast = new ToastView(mContext, "回复评论成功");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						
						CommentModel.this.OnMessageResponse(url, jo, status);
					} else {
						CommentModel.this.callback(url, response.resultCode,
								response.resultMessage);
					}
				} catch (JSONException e) {
					// Parse failures are reported as AjaxStatus.TRANSFORM_ERROR with the exception
					// message, through the same path as non-OK result codes.
					CommentModel.this.callback(url, AjaxStatus.TRANSFORM_ERROR, e.getMessage());
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", "YOUR_API_KEY");
		params.put("api_target",
				"com_cmall_newscenter_api_InforMationReplyCommentsApi");
		params.put("api_token", shared.getString("user_token", ""));

		try {
			com_cmall_newscenter_api_InforMationReplyCommentsApiRequest request = new com_cmall_newscenter_api_InforMationReplyCommentsApiRequest();
			request.version = 1;
			request.feed = feed;
			request.text = text;
			// The id of the comment being replied to goes in the request's comment field, next to
			// the feed and the reply text.
			request.comment = commentId;

			params.put("api_input", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("com_cmall_newscenter_api_InforMationReplyCommentsApi")
				.type(JSONObject.class).params(params).header("", "");
		this.ajaxProgress(cb);
	}
}
