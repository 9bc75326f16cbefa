package com.braneza.liujialing.Model;

import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PAGING;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangeMemberInfoRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangeMemberInfoResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_GetMemberInfoRequest;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_GetMemberInfoResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationShareApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationShareApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageUnReadApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageUnReadApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserChangeAvatarApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserChangeAvatarApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListActivityApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListActivityApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListFavApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListFavApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityTableApiRequest;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityTableApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the data behind one user's profile screen: the user record, the unread message count,
 * favourite feeds, and joined and started activities. Every fetch sends api_key, api_target,
 * api_token and a JSON api_input, then updates the public fields from inside its callback.
 */
public class UserForFansModel extends BaseModel {
    private Context context = null;
    /**
     * Set only by getUserInfo on an OK result; until then it is null.
     */
    public USER user;
    /**
     * The unread message count. It is only set by unreadMsgCount, and only when the result code is
     * OK.
     */
    public int count;
    public ArrayList<ACTIVITY> participateActivities = new ArrayList<ACTIVITY>();
    public ArrayList<ACTIVITY> initiateActivities = new ArrayList<ACTIVITY>();
    public ArrayList<FEED> feedList = new ArrayList<FEED>();
    /**
     * One flag shared by the favourites list and both activity lists. Whichever of those requests
     * answered last sets it, so it only describes the list that was loaded most recently.
     */
    public int more;
    /**
     * This page size is sent as the limit, and the "More" fetches use it again to turn a list size
     * into the next offset. Changing it between a first fetch and a "More" fetch shifts the offset
     * the "More" fetch computes.
     */
    public final int NUMPERPAGE = 10;

    public UserForFansModel(Context context) {
        super(context);
        this.context = context;
    }

    public void fetchFavList() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    // The base-class callback runs before any parsing, in every handler in this
                    // class. It therefore runs even when jo is null or the body holds an error
                    // code.
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_newscenter_api_UserListFavApiResponse response = new com_cmall_newscenter_api_UserListFavApiResponse();
                        response.fromJson(jo);
                        // The list is cleared before the new page is added, so reloading the first
                        // page replaces the contents instead of appending them again.
                        feedList.clear();
                        feedList.addAll(response.feeds);
                        // The first-page fetch overwrites the shared more flag, whatever another
                        // list set before.
                        more = response.paged.more;

                        OnMessageResponse(url, jo, status);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        };

        com_cmall_newscenter_api_UserListFavApiRequest request = new com_cmall_newscenter_api_UserListFavApiRequest();
        request.version = 1;
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserListFavApi");
        // If no user_token has been stored, an empty string is sent as the token.
        params.put("api_token", shared.getString("user_token", ""));
        // If toJson throws, the trace is printed and the request is still sent, with no api_input
        // entry.
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserListFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    public void fetchFavListMore() {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_UserListFavApiResponse response = new com_cmall_newscenter_api_UserListFavApiResponse();
                    response.fromJson(jo);

                    if (jo != null) {
                        // This appends without clearing and without removing duplicates. The
                        // caller must run the first-page fetch before this one, because the next
                        // offset depends on how many items are already held.
                        feedList.addAll(response.feeds);
                        more = response.paged.more;
                        OnMessageResponse(url, jo, status);
                    } else {
                        // This branch only runs when jo is null, so the code and message passed on
                        // come from a response that parsed nothing.
                        UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

        };

        com_cmall_newscenter_api_UserListFavApiRequest request = new com_cmall_newscenter_api_UserListFavApiRequest();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserListFavApi");
        params.put("api_token", shared.getString("user_token", ""));

        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        // The offset sent is a page count, not an item count: the list size divided by NUMPERPAGE
        // and rounded up. With 0 items it is 0, with 10 it is 1, with 15 it is ceil(1.5) = 2. The
        // "* 1.0" forces floating-point division; without it 15 / 10 would truncate to 1 before
        // ceil runs.
        paging.offset = (int) Math.ceil(feedList.size() * 1.0 / NUMPERPAGE);

        request.paging = paging;
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserListFavApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    public void updateHeadPortrait(String avatar) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_newscenter_api_UserChangeAvatarApiResponse response = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();
                        response.fromJson(jo);

                        // Only an OK result code raises OnMessageResponse. Any other code goes to
                        // the error callback with the server's message.
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
                            OnMessageResponse(url, jo, status);
                        } else {
                            UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        com_cmall_newscenter_api_UserChangeAvatarApiRequest request = new com_cmall_newscenter_api_UserChangeAvatarApiRequest();
        request.version = 1;
        // The avatar string is passed through unchanged. Nothing in this model updates user after
        // a successful change.
        request.avatar = avatar;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserChangeAvatarApi");
        params.put("api_token", shared.getString("user_token", ""));
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }

        cb.url("com_cmall_newscenter_api_UserChangeAvatarApi").type(JSONObject.class).params(params);
        ajax(cb);
    }

    public void getUserInfo() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {

                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_membercenter_api_GetMemberInfoResponse response = new com_cmall_membercenter_api_GetMemberInfoResponse();
                        response.fromJson(jo);

                        // On a non-OK code the handler returns without calling OnMessageResponse,
                        // and the user field keeps its old value. If resultMessage is null, no
                        // error callback is raised either, so the failure goes unreported.
                        if (response.resultCode != ENUM_ERROR_CODE.OK.value()) {

                            if (response.resultMessage != null) {
                                UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);

                            }
                            return;
                        }

                        user = response.user;

                    }
                    // This also runs when jo is null. Listeners are then told of a response while
                    // user still holds whatever it held before.
                    OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        };
        com_cmall_membercenter_api_GetMemberInfoRequest request = new com_cmall_membercenter_api_GetMemberInfoRequest();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_membercenter_api_GetMemberInfo");
        params.put("api_token", shared.getString("user_token", ""));

        try {
            params.put("api_input", request.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        cb.url("com_cmall_membercenter_api_GetMemberInfo").type(JSONObject.class).params(params);

        ajax(cb);
    }

    public void updateUserInfo(long gender, String nickname) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_membercenter_api_ChangeMemberInfoResponse response = new com_cmall_membercenter_api_ChangeMemberInfoResponse();
                        response.fromJson(jo);

                        // Only an OK code notifies listeners. The nickname and gender sent are not
                        // stored in this model, so the caller has to refresh user, for example
                        // through getUserInfo, to see the change.
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {

                            OnMessageResponse(url, jo, status);
                        } else {
                            UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        com_cmall_membercenter_api_ChangeMemberInfoRequest request = new com_cmall_membercenter_api_ChangeMemberInfoRequest();
        request.version = 1;
        request.gender = gender;
        request.nickname = nickname;

        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_membercenter_api_ChangeMemberInfo");
        params.put("api_token", shared.getString("user_token", ""));
        try {
            params.put("api_input", request.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_membercenter_api_ChangeMemberInfo").type(JSONObject.class).params(params).header("", "");
        ajaxProgressNoAnima(cb, "正在修改...");
    }

    public void unreadMsgCount() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_newscenter_api_MessageUnReadApiResponse response = new com_cmall_newscenter_api_MessageUnReadApiResponse();
                        response.fromJson(jo);

                        // On a non-OK code the error callback is raised and count is left
                        // unchanged.
                        if (response.resultCode != ENUM_ERROR_CODE.OK.value()) {
                            UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                            return;
                        }
                        count = response.count;
                    }
                    // When jo is null, listeners are still notified and count keeps its previous
                    // value.
                    OnMessageResponse(url, jo, status);
                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

        };
        com_cmall_newscenter_api_MessageUnReadApiRequest request = new com_cmall_newscenter_api_MessageUnReadApiRequest();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_MessageUnReadApi");
        params.put("api_token", shared.getString("user_token", ""));

        try {
            params.put("api_input", request.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        cb.url("com_cmall_newscenter_api_MessageUnReadApi").type(JSONObject.class).params(params);

        ajax(cb);
    }

    public void fetchParticipateActivitiesList() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_UserListActivityApiResponse response = new com_cmall_newscenter_api_UserListActivityApiResponse();
                    response.fromJson(jo);
                    // Only an OK result replaces the list and updates more. Any other code leaves
                    // participateActivities as it was and reports through the error callback.
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {

                        // Clearing first keeps a reload from stacking the same activities twice.
                        participateActivities.clear();
                        participateActivities.addAll(response.activities);
                        more = response.paged.more;
                        OnMessageResponse(url, jo, status);

                    } else {

                        UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        com_cmall_newscenter_api_UserListActivityApiRequest request = new com_cmall_newscenter_api_UserListActivityApiRequest();
        request.version = 1;

        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserListActivityApi");
        params.put("api_token", shared.getString("user_token", ""));
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserListActivityApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    public void fetchParticipateActivitiesListMore() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    com_cmall_newscenter_api_UserListActivityApiResponse response = new com_cmall_newscenter_api_UserListActivityApiResponse();
                    response.fromJson(jo);
                    if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
                        // This appends to the list the first-page fetch filled. Here, and in the
                        // first-page activity fetch, the response is parsed before any null check
                        // on jo, unlike the initiated-activity handlers.
                        participateActivities.addAll(response.activities);
                        more = response.paged.more;
                        OnMessageResponse(url, jo, status);
                    } else {
                        UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        com_cmall_newscenter_api_UserListActivityApiRequest request = new com_cmall_newscenter_api_UserListActivityApiRequest();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserListActivityApi");
        params.put("api_token", shared.getString("user_token", ""));
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        // Same page-count offset as the favourites list, taken from participateActivities alone.
        // For example, 23 loaded activities give ceil(2.3) = 3.
        paging.offset = (int) Math.ceil(participateActivities.size() * 1.0 / NUMPERPAGE);
        request.paging = paging;
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserListActivityApi").type(JSONObject.class).params(params);
        ajax(cb);
    }

    public void fetchInitiateActivitiesList() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_newscenter_api_UserPostActivityTableApiResponse response = new com_cmall_newscenter_api_UserPostActivityTableApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
                            // Clearing first keeps a reload from stacking the same activities
                            // twice.
                            initiateActivities.clear();
                            initiateActivities.addAll(response.activities);
                            more = response.paged.more;
                            OnMessageResponse(url, jo, status);
                        } else {
                            UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                            // On a non-OK code the list and more keep their old values, and the
                            // handler returns before anything else runs.
                            return;
                        }


                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

        };

        com_cmall_newscenter_api_UserPostActivityTableApiRequest request = new com_cmall_newscenter_api_UserPostActivityTableApiRequest();
        request.version = 1;

        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        paging.offset = 0;
        request.paging = paging;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserPostActivityTableApi");
        params.put("api_token", shared.getString("user_token", ""));
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserPostActivityTableApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }

    public void fetchInitiateActivitiesListMore() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserForFansModel.this.callback(this, url, jo, status);
                    if (jo != null) {
                        com_cmall_newscenter_api_UserPostActivityTableApiResponse response = new com_cmall_newscenter_api_UserPostActivityTableApiResponse();
                        response.fromJson(jo);
                        if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {
                            // This appends to the list the first-page fetch filled. The list only
                            // grows when the result code is OK.
                            initiateActivities.addAll(response.activities);
                            more = response.paged.more;
                            OnMessageResponse(url, jo, status);
                        } else {
                            UserForFansModel.this.callback(url, response.resultCode, response.resultMessage);
                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

        };

        com_cmall_newscenter_api_UserPostActivityTableApiRequest request = new com_cmall_newscenter_api_UserPostActivityTableApiRequest();
        request.version = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_UserPostActivityTableApi");
        params.put("api_token", shared.getString("user_token", ""));
        PAGING paging = new PAGING();
        paging.limit = NUMPERPAGE;
        // Same page-count offset, taken from initiateActivities alone. An empty list gives 0, the
        // same offset the first-page fetch sends.
        paging.offset = (int) Math.ceil(initiateActivities.size() * 1.0 / NUMPERPAGE);
        request.paging = paging;
        try {
            params.put("api_input", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_UserPostActivityTableApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }


    public void feedShare(String feedId) {

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {


                try {
                    UserForFansModel.this.callback(this, url, jo, status);

                    if (jo != null) {
                        com_cmall_newscenter_api_InforMationShareApiResponse response = new com_cmall_newscenter_api_InforMationShareApiResponse();
                        response.fromJson(jo);


                        if (response.resultCode == ENUM_ERROR_CODE.OK.value()) {

                        } else {

                        }

                    }
                    // Listeners are notified whether or not jo is null, and whatever the result
                    // code. Both branches of the result-code check do nothing.
                    OnMessageResponse(url, jo, status);
                } catch (Exception e) {

                }


            }

        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_target", "com_cmall_newscenter_api_InforMationShareApi");
        params.put("api_token", shared.getString("user_token", ""));

        try {
            com_cmall_newscenter_api_InforMationShareApiRequest request = new com_cmall_newscenter_api_InforMationShareApiRequest();
            // Only the feed id is set on this request; version keeps the request's default value.
            request.feed = feedId;
            params.put("api_input", request.toJson().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("com_cmall_newscenter_api_InforMationShareApi").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
}
