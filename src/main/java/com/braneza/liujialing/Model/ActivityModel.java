/*
 * Wraps the activity server calls and keeps their results in public fields that screens read:
 * registering, liking, favouriting, share counts, the paged comment list, posting comments and
 * replies, creating and editing an activity, and fetching one activity's details. Each public
 * method builds a parameter map (api_key, api_target, an api_token read from the stored
 * user_token, and api_input holding the request object serialized to JSON) and hands a BeeCallback
 * to ajaxProgress. Every callback first passes the raw response to the base callback and parses it
 * into the matching response type. On the OK result code it updates any fields it owns and calls
 * OnMessageResponse; otherwise it reports the code and message through callback(url, code,
 * message). Results arrive asynchronously, so fields such as comments, more or like_count only
 * hold new values once the success branch has run, and activityCommentApiMore works out its page
 * from the comments already held.
 */
package com.braneza.liujialing.Model;

import android.content.Context;
import android.view.Gravity;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.LOCATION;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityFavApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityFavApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityGetCommentApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityGetCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityLikeApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityLikeApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityRegisterApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityRegisterApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityReplyCommentApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityReplyCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivitySendCommentApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivitySendCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityShareApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityUnFavApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserModifyActivityApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserModifyActivityApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityTableDetailsApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse;
import com.braneza.liujialing.component.ScoreToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityModel extends BaseModel {
	
	/**
	 * Page size for comment requests: sent as the limit, and used as the divisor when
	 * activityCommentApiMore works out the next page index.
	 */
	private static final int NUMPERPAGE = 10;
	
	/**
	 * Comments loaded so far: activityCommentApi replaces its contents and activityCommentApiMore
	 * appends to them. This class creates the list once in the constructor and only changes its
	 * contents, so anything holding the same list object sees each update.
	 */
	public ArrayList<COMMENT> comments;
	/**
	 * Set only by fetchUserPostActivityTableDetail, from the activitie field of a successful
	 * response; it stays null until then.
	 */
	public ACTIVITY activity;

	//分页
	public int more;

	/**
	 * Overwritten with the like total from a successful activityLike response; zero until one
	 * arrives.
	 */
	public int like_count;
	/**
	 * Written together with faved by a successful activityFav response.
	 */
	public int fav_count;
	/**
	 * Overwritten with the server's share total from a successful activityShare response.
	 */
	public int share_count;
	/**
	 * Copied from the favourite response along with fav_count. activityFav never reads it before
	 * sending, so the request is the same whatever its current value.
	 */
	public int faved;
	public int comment_count;
    private Context context ;
    
    /**
     * The toasts in apply use the inherited mContext rather than the context field. The comment
     * list is created here so that activityCommentApiMore can read its size even before any list
     * has been loaded.
     */
    public ActivityModel(Context context) {
        super(context);
        this.comments = new ArrayList<COMMENT>();
        this.context = context ;
    }

    //活动报名
    public void apply(String activity){
    	// Registration callback. It is the only one in this class that shows feedback to the user
    	// itself, and it does so before notifying listeners.
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The base callback sees every response, failed ones included, before any
					// parsing happens.
					ActivityModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityRegisterApiResponse rsp1 = new com_cmall_newscenter_api_ActivityRegisterApiResponse();
					rsp1.fromJson(jo);
					// Any code other than OK skips the toast and the listener notification
					// entirely.
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
						//判断积分是否为0
						if (rsp1.scored.score == 0) {
							ToastView toast = new ToastView(ActivityModel.this.mContext, "报名成功");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							ScoreToastView toast = new ScoreToastView(ActivityModel.this.mContext, "报名成功","恭喜您获得积分" + rsp1.scored.score + "分");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

                        // Listeners get the raw JSON after the toast is shown, not the parsed
                        // response object.
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        // Error path: no field changes, and the result code and message go to the
                        // three-argument callback.
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
    	};
    	
    	// Same map shape in every method: api_target repeats the url string, and api_token falls
    	// back to an empty string when no user_token is stored.
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityRegisterApi");
        params.put("api_token", shared.getString("user_token", ""));

    	try {
    		com_cmall_newscenter_api_ActivityRegisterApiRequest req = new com_cmall_newscenter_api_ActivityRegisterApiRequest();
    		req.activity = activity;
    		req.version = 1;
			// If toJson throws, the stack trace is printed and the request still goes out without
			// an api_input entry.
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
    	
    	// The url is the API name itself, and the JSONObject type means the callback receives
    	// parsed JSON.
    	cb.url("com_cmall_newscenter_api_ActivityRegisterApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);	
    }
    
    //点赞
    public void activityLike(String activity) {
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ActivityModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityLikeApiResponse rsp1 = new com_cmall_newscenter_api_ActivityLikeApiResponse();
					rsp1.fromJson(jo);
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// The field takes the server's total rather than being incremented
						// locally, so it matches what the server reports.
						like_count = rsp1.like_count;
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
    	};
    	
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityLikeApi");
        params.put("api_token", shared.getString("user_token", ""));

    	try {
    		com_cmall_newscenter_api_ActivityLikeApiRequest req = new com_cmall_newscenter_api_ActivityLikeApiRequest();
    		req.activity = activity;
    		req.version = 1;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
    	
    	cb.url("com_cmall_newscenter_api_ActivityLikeApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);	
    }
    
    //收藏
    public void activityFav(String activity) {
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ActivityModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityFavApiResponse rsp1 = new com_cmall_newscenter_api_ActivityFavApiResponse();
					rsp1.fromJson(jo);
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// The flag and the count come from the same response, so they change
						// together or not at all.
						faved = rsp1.faved;
						fav_count = rsp1.fav_count;
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
    	};
    	
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityFavApi");
        params.put("api_token", shared.getString("user_token", ""));

    	try {
    		com_cmall_newscenter_api_ActivityFavApiRequest req = new com_cmall_newscenter_api_ActivityFavApiRequest();
    		req.activity = activity;
    		req.version = 1;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
    	
    	cb.url("com_cmall_newscenter_api_ActivityFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);	
    }
    
    //分享统计
    public void activityShare(String activity) {
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ActivityModel.this.callback(this, url, jo, status);
					com_cmall_newscenter_api_ActivityShareApiResponse rsp1 = new com_cmall_newscenter_api_ActivityShareApiResponse();
					rsp1.fromJson(jo);
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Only the count is kept; the rest of the share response is dropped after
						// listeners see the raw JSON.
						share_count = rsp1.share_count; 
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
					}
				} catch (JSONException e) {
				}
			}
    	};
    	
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityShareApi");
        params.put("api_token", shared.getString("user_token", ""));

    	try {
    		com_cmall_newscenter_api_ActivityUnFavApiRequest req = new com_cmall_newscenter_api_ActivityUnFavApiRequest();
    		req.activity = activity;
    		req.version = 1;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
    	
    	cb.url("com_cmall_newscenter_api_ActivityShareApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);	
    }
    
 // 活动评论列表
    public void activityCommentApi(String activity) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_ActivityGetCommentApiResponse rsp = new com_cmall_newscenter_api_ActivityGetCommentApiResponse();
                    rsp.fromJson(jo);
					if (rsp.resultCode == ENUM_ERROR_CODE.OK.value()) {
						// Clearing before addAll makes a reload replace the list instead of
						// duplicating rows. Listeners are notified only after both steps are done.
						comments.clear();
                        comments.addAll(rsp.comments);
                        // Copied straight from the response's paging block. What its values mean
                        // is decided by the server.
                        more = rsp.paged.more;
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp.resultCode, rsp.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityGetCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			com_cmall_newscenter_api_ActivityGetCommentApiRequest req = new com_cmall_newscenter_api_ActivityGetCommentApiRequest();
			req.version = 1;
			PAGING paged = new PAGING();
			paged.limit = NUMPERPAGE;
			// The first load always asks for page index 0 with a limit of 10.
			paged.offset = 0;
			req.paging = paged;
			// The activity identifier travels as info_code in the comment requests, not as an
			// activity field.
			req.info_code = activity;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }

        cb.url("com_cmall_newscenter_api_ActivityGetCommentApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

	//更多评论
	public void activityCommentApiMore(String activity) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_ActivityGetCommentApiResponse rsp = new com_cmall_newscenter_api_ActivityGetCommentApiResponse();
                    rsp.fromJson(jo);
					if (rsp.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // Appends without clearing, so a repeated call with the same offset would
                        // add the same rows again.
                        comments.addAll(rsp.comments);
                        more = rsp.paged.more;
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp.resultCode, rsp.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityGetCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			com_cmall_newscenter_api_ActivityGetCommentApiRequest req = new com_cmall_newscenter_api_ActivityGetCommentApiRequest();
            req.info_code = activity;
            req.version = 1;
            PAGING paged = new PAGING();
            paged.limit = NUMPERPAGE;
            // The offset is a page index, not a row count: ceil(size / 10). For example, 10
            // comments give 1, 20 give 2, and 15 give ceil(1.5) = 2. Multiplying by 1.000 forces
            // floating-point division; plain int division would have truncated 15/10 to 1 before
            // ceil could round it up.
            paged.offset = (int) Math.ceil((comments.size()*1.000)/(NUMPERPAGE*1.000)); //计算当前列表页页码,当前列表中的评论数除以每页的评论数的值
            req.paging = paged;
            params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }

        cb.url("com_cmall_newscenter_api_ActivityGetCommentApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
    
	//评论
	public void sendCommentApi(String activity, String text) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_ActivitySendCommentApiResponse rsp1 = new com_cmall_newscenter_api_ActivitySendCommentApiResponse();
                    rsp1.fromJson(jo);
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // On success, comments is left unchanged. The list only changes through
                        // activityCommentApi or activityCommentApiMore.
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivitySendCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			com_cmall_newscenter_api_ActivitySendCommentApiRequest req = new com_cmall_newscenter_api_ActivitySendCommentApiRequest();
            req.version = 1;
            // The text goes to the server exactly as given, and info_code carries the activity
            // identifier.
            req.text = text;
            req.info_code = activity;
            params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_ActivitySendCommentApi").type(JSONObject.class).params(params).header("","");
        ajaxProgress(cb);
    }
    
	// 回复
	public void replyCommentApi(String activity, final String text, String comment) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_ActivityReplyCommentApiResponse rsp1 = new com_cmall_newscenter_api_ActivityReplyCommentApiResponse();
                    rsp1.fromJson(jo);
					if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // As with sendCommentApi, a successful reply only notifies listeners and
                        // stores nothing.
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_ActivityReplyCommentApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			com_cmall_newscenter_api_ActivityReplyCommentApiRequest req = new com_cmall_newscenter_api_ActivityReplyCommentApiRequest();
            req.info_code = activity;
            req.version = 1;
            req.text = text;
            // The comment argument goes into the request's comment field, alongside the activity
            // in info_code and the reply text.
            req.comment = comment;
            params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_ActivityReplyCommentApi").type(JSONObject.class).params(params).header("","");
        ajaxProgress(cb);
    }
    
    // 创建活动
    public void createActivity(String title, String text, String level, String locationName, ArrayList<PHOTO> photo, double lat, double lon) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_UserPostActivityApiResponse rsp = new com_cmall_newscenter_api_UserPostActivityApiResponse();
                    rsp.fromJson(jo);
					if (rsp.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // A successful post stores nothing in this model; listeners get the raw
                        // JSON only.
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp.resultCode, rsp.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserPostActivityApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			com_cmall_newscenter_api_UserPostActivityApiRequest req = new com_cmall_newscenter_api_UserPostActivityApiRequest();
			req.version = 1;
			// Builds a new ACTIVITY with a nested LOCATION. The caller's photo list is set on it
			// as is, and the request carries only this object and the version.
			ACTIVITY activitie = new ACTIVITY();
			LOCATION location = new LOCATION();
			activitie.title = title;
			activitie.text = text;
			activitie.level = level;
			location.name = locationName;
			location.lat = lat;
			location.lon = lon;
			activitie.location = location;
			activitie.photo = photo;
			req.activity = activitie;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserPostActivityApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    // 修改活动
    public void modifyActivity(String activity_out, String title, String text, String level, String locationName, ArrayList<PHOTO> photo, double lat, double lon) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
                    ActivityModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_UserModifyActivityApiResponse rsp = new com_cmall_newscenter_api_UserModifyActivityApiResponse();
                    rsp.fromJson(jo);
					if (rsp.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // Like createActivity, a successful edit only notifies listeners, and the
                        // activity field is not refreshed.
                        ActivityModel.this.OnMessageResponse(url, jo, status);
                    } else {
                        ActivityModel.this.callback(url, rsp.resultCode, rsp.resultMessage);
                    }
				} catch (JSONException e) {
				}
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserModifyActivityApi");
        params.put("api_token", shared.getString("user_token", ""));
        
        try {
			// Unlike createActivity, the fields go directly on the request, and activity_out fills
			// req.activity as a plain string next to them.
			com_cmall_newscenter_api_UserModifyActivityApiRequest req = new com_cmall_newscenter_api_UserModifyActivityApiRequest();
			req.version = 1;
			LOCATION location = new LOCATION();
			req.activity = activity_out;
			req.title = title;
			req.text = text;
			req.level = level;
			location.name = locationName;
			location.lat = lat;
			location.lon = lon;
			req.location = location;
			req.photo = photo;
			params.put("api_input", req.toJson().toString());
        } catch (JSONException e) {
			e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserModifyActivityApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
    
    //表格详情
    public void fetchUserPostActivityTableDetail(String activity) {
    	// Detail fetch callback. It is the only one here that stores a whole activity object.
    	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					ActivityModel.this.callback(this, url, jo, status);
					// A null response stops after the base callback: no parsing, no
					// OnMessageResponse and no error callback.
					if (jo != null) {
						com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse rsp1 = new com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse();
						rsp1.fromJson(jo);
						if (rsp1.resultCode == ENUM_ERROR_CODE.OK.value()) {
							// The parsed activity is stored before listeners are notified, so they
							// can read ActivityModel.activity straight away.
							ActivityModel.this.activity = rsp1.activitie;
							ActivityModel.this.OnMessageResponse(url, jo, status);
						} else {
							ActivityModel.this.callback(url, rsp1.resultCode, rsp1.resultMessage);
						}
					}
				} catch (JSONException e) {
				}
			}
    	};
    	
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserPostActivityTableDetailsApi");
        params.put("api_token", shared.getString("user_token", ""));
    	
    	try {
    		com_cmall_newscenter_api_UserPostActivityTableDetailsApiRequest req = new com_cmall_newscenter_api_UserPostActivityTableDetailsApiRequest();
    		// Only the activity identifier and the version are sent; no paging applies to this
    		// call.
    		req.activity = activity;
    		req.version = 1;
    		params.put("api_input", req.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	// The url again matches api_target; the response is handled only through the callback
    	// above.
    	cb.url("com_cmall_newscenter_api_UserPostActivityTableDetailsApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
}
