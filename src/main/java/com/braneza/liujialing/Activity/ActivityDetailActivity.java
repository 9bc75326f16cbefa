/*
 * Shows one activity record as a header above a paginated comment list, with a text box for
 * posting a comment or replying to one. The record comes either as a serialized ACTIVITY extra or
 * as an id that triggers a detail fetch. ActivityModel makes the network calls and reports back
 * through OnMessageResponse. That method branches on the URL suffix, updates the local activity
 * copy and the header views, and posts an EventBus Message carrying a code, a count and the
 * activity id. Most actions first check the "isLogin" flag in preferences and show a login dialog
 * to guests. Touches outside the focused input hide the soft keyboard.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.EmojiEditText;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.CommentListAdapter;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LocationManager;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles three kinds of callback: clicks from the header and the input bar, model responses by
 * URL, and pull-to-refresh and load-more from the XListView registered with id 0.
 */
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, IXListViewListener {

    /**
     * Intent extra key for a full serialized ACTIVITY. When this extra is present, it takes
     * precedence over ACTIVITY_ID.
     */
    public static final String ACTIVITY = "activity";
    /**
     * Intent extra key for a bare id, used only when no ACTIVITY extra was passed. In that case
     * the record is fetched before anything is bound.
     */
    public static final String ACTIVITY_ID = "activity_id";

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Stays null until it arrives from the intent or from the detail response. Every click branch
     * except back dereferences it.
     */
    private ACTIVITY activity;
    /**
     * The id kept for pull-to-refresh and load-more, which both work from the id rather than from
     * the record.
     */
    String activityId;
    /**
     * Holds the comment list shown by the adapter, plus the counters (like_count, fav_count,
     * share_count), faved and more that the response handler reads after each call.
     */
    private ActivityModel activityModel;
    private CommentListAdapter commentAdapter;

    private View headView;

    private Button feed_detail_comment_send;
    private EmojiEditText feed_detail_comment_cont;

    private LinearLayout top_view_back;
    private TextView top_view_title, edit_activity;
    private RelativeLayout apply;

    private TextView activity_title, activity_time, activity_city, activity_distance, activity_text, activity_people,
            activity_create_time, apply_state, level;
    private ImageView activity_photo;

    private LinearLayout like, comment, share, collect;
    private ImageView acitivty_like, activity_comment, acitivty_share, acitivty_collect;
    private TextView activity_like_count, activity_comment_count, activity_share_count, activity_collect_count;
    private XListView listView;
    private SharedPreferences shared;
    /**
     * Reply mode flag. When it is true, a send goes to the reply API for the comment at
     * reply_positon instead of posting a new comment.
     */
    private Boolean isReply=false;
    /**
     * An index into activityModel.comments, already adjusted for header rows, not a raw list
     * position.
     */
    private int reply_positon;
    /**
     * Parsed from the stored "user" JSON, both in bindData for the edit-button check and again on
     * each apply click.
     */
    private USER user;
    /**
     * Parameter map for analytics events. It is replaced with a new HashMap before each event.
     */
    Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail);

        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        listView = (XListView) findViewById(R.id.comment_list);

        // May be null when the caller passed only ACTIVITY_ID. The branch below chooses where
        // activityId comes from.
        activity = (ACTIVITY) this.getIntent().getSerializableExtra(ACTIVITY);

        if (activity == null) {
            activityId = this.getIntent().getStringExtra(ACTIVITY_ID);
        } else {
            activityId = activity.id;
        }
        listView.setAdapter(null);
        activityModel = new ActivityModel(this);
        activityModel.addResponseListener(this);

        // Inflated with no parent and added as a list header, so the whole activity description
        // scrolls together with the comments.
        headView = getLayoutInflater().inflate(R.layout.activity_detail_headview, null);
        listView.addHeaderView(headView);

        top_view_back.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        // The 0 passed here is the id handed back to onRefresh and onLoadMore. Both ignore it.
        listView.setXListViewListener(this, 0);
        edit_activity = (TextView) findViewById(R.id.edit_activity);
        // The "isLogin" flag and the "user" JSON string are read from this file on every click and
        // bind.
        shared = this.getSharedPreferences("user_info", MODE_PRIVATE);
        activity_title = (TextView) headView.findViewById(R.id.activity_title);
        activity_time = (TextView) headView.findViewById(R.id.activity_time);
        activity_city = (TextView) headView.findViewById(R.id.activity_city);
        activity_distance = (TextView) headView.findViewById(R.id.activity_distance);
        activity_photo = (ImageView) headView.findViewById(R.id.activity_photo);
        activity_text = (TextView) headView.findViewById(R.id.activity_text);
        activity_people = (TextView) headView.findViewById(R.id.activity_people);
        activity_create_time = (TextView) headView.findViewById(R.id.activity_create_time);
        apply = (RelativeLayout) headView.findViewById(R.id.apply);
        apply_state = (TextView) headView.findViewById(R.id.apply_state);
        level = (TextView) headView.findViewById(R.id.level);

        like = (LinearLayout) headView.findViewById(R.id.like);
        acitivty_like = (ImageView) headView.findViewById(R.id.acitivty_like);
        activity_like_count = (TextView) headView.findViewById(R.id.activity_like_count);

        comment = (LinearLayout) headView.findViewById(R.id.comment);
        activity_comment = (ImageView) headView.findViewById(R.id.activity_comment);
        activity_comment_count = (TextView) headView.findViewById(R.id.activity_comment_count);

        share = (LinearLayout) headView.findViewById(R.id.share);
        acitivty_share = (ImageView) headView.findViewById(R.id.activity_share);
        activity_share_count = (TextView) headView.findViewById(R.id.activity_share_count);

        collect = (LinearLayout) headView.findViewById(R.id.collect);
        acitivty_collect = (ImageView) headView.findViewById(R.id.activity_collect);
        activity_collect_count = (TextView) headView.findViewById(R.id.activity_collect_count);

        apply.setOnClickListener(this);

        // The adapter reads activityModel.comments, and notifyDataSetChanged in the response
        // handler redraws the list from that data.
        commentAdapter = new CommentListAdapter(this, activityModel.comments);
        listView.setAdapter(commentAdapter);

        like.setOnClickListener(this);
        comment.setOnClickListener(this);
        share.setOnClickListener(this);
        collect.setOnClickListener(this);
        feed_detail_comment_send = (Button) findViewById(R.id.feed_detail_comment_send);
        feed_detail_comment_send.setOnClickListener(this);
        feed_detail_comment_cont = (EmojiEditText) findViewById(R.id.feed_detail_comment_cont);
        // Tapping a comment row switches the input into reply mode for that comment.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows first, so they are subtracted. With two
                // headers, position 3 maps to comment 1, and positions 0 and 1 give negative
                // indexes and are ignored.
                int headCount = listView.getHeaderViewsCount();
                // The bounds check keeps taps on header rows and on any footer row from indexing
                // past the comment list.
                if ((position - headCount) < activityModel.comments.size() && (position - headCount) >= 0) {
                    reply_positon = position - listView.getHeaderViewsCount();
                    feed_detail_comment_cont.setHint("回复：" + activityModel.comments.get(position - listView.getHeaderViewsCount()).user.nickname);
                    isReply = true;
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    feed_detail_comment_cont.requestFocus();
                }
            }
        });
        // bindData does nothing while activity is null. In that case the detail fetch below
        // supplies the record, and its response calls bindData again.
        bindData();
        if (activity == null) {
            activityModel.fetchUserPostActivityTableDetail(activityId);
        }


    }

    /**
     * Copies the current activity into the header views, requests its comments, and shows the edit
     * button to the matching organizer. It returns without effect if activity is null, so it is
     * safe to call before the detail fetch completes.
     */
    public void bindData() {

        if (activity != null) {
            top_view_title.setText(activity.title);
            activity_title.setText(activity.title);
            activity_time.setText(activity.created_at);
            activity_city.setText("城市：" + activity.location.name);
            // The distance text is computed by LocationManager from the activity's stored latitude
            // and longitude.
            activity_distance.setText("与我的距离：" + LocationManager.getLocation(activity.location.lat, activity.location.lon));
            activity_text.setText(activity.text);
            activity_people.setText("发起人：" + activity.user.nickname);
            activity_create_time.setText(activity.created_at);
            // Only the first photo's thumbnail is shown. When there are no photos, the image view
            // is removed from the layout with GONE.
            if (activity.photo != null && activity.photo.size() > 0) {
                imageLoader.displayImage(activity.photo.get(0).thumb, activity_photo, LiujialingApp.options);
            } else {
                activity_photo.setVisibility(View.GONE);
            }

            // Once joined is 1, the apply button is greyed out and made unclickable, and the level
            // requirement is hidden.
            if (activity.joined == 1) {
                apply.setClickable(false);
                apply.setBackgroundResource(R.drawable.btn_bac_hui_03);
                apply_state.setText("已报名");
                level.setVisibility(View.GONE);
            } else {
                // A level greater than 0 adds the required-level note. Level 0 means no
                // requirement, which matches the unrestricted branch in the apply click.
                int levelInt = Utils.getLevel(activity.level);
                if (levelInt > 0) {
                    apply_state.setText("点击报名");
                    level.setText("(需" + levelInt + "星以上级别)");
                } else {
                    apply_state.setText("点击报名");
                    level.setVisibility(View.GONE);

                }

            }

            // Each of the four icons uses its selected drawable when the matching flag (liked,
            // commented, shared, faved) equals 1.
            if (activity.liked == 1) {
                acitivty_like.setImageResource(R.drawable.b2_barcode_zan_xz);
            } else {
                acitivty_like.setImageResource(R.drawable.b2_barcode_zan);
            }

            if (activity.commented == 1) {
                activity_comment.setImageResource(R.drawable.ico_review_selected);
            } else {
                activity_comment.setImageResource(R.drawable.b2_barcode_ly);
            }

            if (activity.shared == 1) {
                acitivty_share.setImageResource(R.drawable.ico_share_selected);
            } else {
                acitivty_share.setImageResource(R.drawable.b2_barcode_fx);
            }

            if (activity.faved == 1) {
                acitivty_collect.setImageResource(R.drawable.b2_barcode_sc_xz);
            } else {
                acitivty_collect.setImageResource(R.drawable.b2_barcode_sc);
            }

            // Each counter label is hidden at zero and shown with its number otherwise. For
            // example, comment_count 0 hides the label and 4 shows "4".
            if (activity.comment_count == 0) {
                activity_comment_count.setVisibility(View.GONE);
            } else {
                activity_comment_count.setVisibility(View.VISIBLE);
                activity_comment_count.setText(activity.comment_count + "");
            }

            if (activity.like_count == 0) {
                activity_like_count.setVisibility(View.GONE);
            } else {
                activity_like_count.setVisibility(View.VISIBLE);
                activity_like_count.setText(activity.like_count + "");
            }

            if (activity.share_count == 0) {
                activity_share_count.setVisibility(View.GONE);
            } else {
                activity_share_count.setVisibility(View.VISIBLE);
                activity_share_count.setText(activity.share_count + "");
            }

            if (activity.fav_count == 0) {
                activity_collect_count.setVisibility(View.GONE);
            } else {
                activity_collect_count.setVisibility(View.VISIBLE);
                activity_collect_count.setText(activity.fav_count + "");
            }

            // Comments are requested on every bind, so the initial load, the detail response and
            // each refresh all reload the comment list.
            activityModel.activityCommentApi(activity.id);
            String userStr = shared.getString("user", "");
            // An empty stored user string skips the check, so the edit button keeps its layout
            // visibility.
            if (!"".equals(userStr)) {
                try {
                    user = new USER();
                    user.fromJson(new JSONObject(userStr));
                    // The edit button appears only when the stored user created this activity and
                    // belongs to the ORGANIZER group.
                    if (activity.user.member_code.equals(user.member_code) && user.group == ENUM_USER_GROUP.ORGANIZER.value()) {
                        edit_activity.setVisibility(View.VISIBLE);
                        edit_activity.setOnClickListener(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart and onPageEnd, so page tracking brackets the
        // time the screen is in front.
        MobclickAgent.onPageStart("1047");
        MobclickAgent.onResume(this);
        // The isregister check stops a second onResume from registering twice. Because of the
        // pairing with onPause, onEvent only runs while the screen is resumed.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("1047");
        MobclickAgent.onPause(this);
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Opened by "activity_id", the activity is null until its detail arrives: only back works till then.
        if (activity == null && v.getId() != R.id.top_view_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.feed_detail_comment_send:
                // The login flag is read from preferences on each click, so a login made from the
                // dialog below applies as soon as the user returns.
                if (shared.getBoolean("isLogin", false)) {
                    String commentText = feed_detail_comment_cont.getText().toString();
                    // The empty check uses the untrimmed text, but the length rule trims it. So "
                    // " passes the first check and fails the second with length 0, and "  abc  "
                    // trims to 3 and is rejected.
                    if (commentText.equals("")) {
                        ToastView toast = new ToastView(ActivityDetailActivity.this, "评论内容为空");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (commentText.trim().length() < 10) {
                            ToastView toast = new ToastView(ActivityDetailActivity.this, "最少输入10个字");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // isReply is set by tapping a comment row and cleared by the comment
                            // button, a pull-to-refresh or a successful send. While it is set, the
                            // text goes to the reply API for the comment stored in reply_positon.
                            if (isReply) {
                                // Replies use the id of the comment chosen in onItemClick. The
                                // outcome arrives as an ActivityReplyCommentApi response.
                                activityModel.replyCommentApi(activity.id, commentText, activityModel.comments.get(reply_positon).id);
                            } else {
                                activityModel.sendCommentApi(activity.id, commentText);
                                // Analytics are recorded only for new comments, not for replies.
                                map = new HashMap<String, String>();
                                map.put("模块", "活动详情页");
                                map.put("操作名称", "活动详情页-评论点击");
                                MobclickAgent.onEvent(this, "1147", map);
                            }
                        }
                    }
                } else {
                    // is_direct_to_index is false for this login, so the screen can be returned to
                    // afterwards.
                    final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                            intent.putExtra("is_direct_to_index", false);
                            startActivity(intent);
                        }
                    });
                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;

            // Sign-up compares the activity's required level with the stored user's level before
            // confirming.
            case R.id.apply:
                if (shared.getBoolean("isLogin", false)) {
                    int activityLevel = Utils.getLevel(activity.level);
                    // The stored user, as the login (maybe made from this screen) left it.
                    try {
                        user = new USER();
                        // The "{}" default gives an empty object instead of a parse failure when
                        // no user is stored.
                        user.fromJson(new JSONObject(shared.getString("user", "{}")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int userLevel = Utils.getLevel(user.level);
                    // Level 0 needs no check and goes straight to the confirm dialog.
                    // activityModel.apply runs only after the user confirms.
                    if (activityLevel == 0) {
                        map = new HashMap<String, String>();
                        map.put("模块", "活动详情页（不受等级限制）");
                        map.put("操作名称", "活动详情页（不受等级限制）-报名点击");
                        MobclickAgent.onEvent(ActivityDetailActivity.this, "1144", map);
                        final LiuDialog dialog = new LiuDialog(this, "是否确认参与活动");
                        dialog.show();
                        dialog.positive.setText("确定");
                        dialog.positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activityModel.apply(activity.id);
                                dialog.dismiss();
                            }
                        });
                        dialog.negative.setText("取消");
                        dialog.negative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // For example, activity level 3 and user level 2 give the refusal dialog,
                        // whose single button opens the level rules page. Levels 3 and 3 go to the
                        // confirm dialog.
                        if (activityLevel > userLevel) {
                            map = new HashMap<String, String>();
                            map.put("模块", "活动详情页（受等级限制）");
                            map.put("操作名称", "活动详情页（受等级限制）-报名点击");
                            MobclickAgent.onEvent(ActivityDetailActivity.this, "1158", map);
                            final LiuDialog dialog = new LiuDialog(this, "对不起，你的等级不够，不能参加报名");
                            dialog.show();
                            dialog.negative.setVisibility(View.GONE);
                            dialog.positive.setText("查看等级获取规则");
                            dialog.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(ActivityDetailActivity.this, WebViewActivity.class);
                                    in.putExtra("weburl", "http://server-app.example/capp/web/introduction/gradeIntegral.ftl");
                                    startActivity(in);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            final LiuDialog dialog = new LiuDialog(this, "是否确认参与活动");
                            dialog.show();
                            dialog.positive.setText("确定");
                            dialog.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activityModel.apply(activity.id);
                                    dialog.dismiss();
                                }
                            });
                            dialog.negative.setText("取消");
                            dialog.negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            map = new HashMap<String, String>();
                            map.put("模块", "报名");
                            map.put("操作名称", "报名-登录点击");
                            MobclickAgent.onEvent(ActivityDetailActivity.this, "1150", map);
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                            intent.putExtra("is_direct_to_index", false);
                            startActivity(intent);
                        }
                    });
                    dialog.negative.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            map = new HashMap<String, String>();
                            map.put("模块", "报名");
                            map.put("操作名称", "报名-登录取消点击");
                            MobclickAgent.onEvent(ActivityDetailActivity.this, "1151", map);
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // There is no unlike. A second tap only shows a toast, and the counter changes only
            // after an ActivityLikeApi response.
            case R.id.like:
                if (shared.getBoolean("isLogin", false)) {
                    if (activity.liked == 1) {
                        ToastView toast = new ToastView(ActivityDetailActivity.this, "您已喜欢过");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        activityModel.activityLike(activity.id);
                        map = new HashMap<String, String>();
                        map.put("模块", "活动详情页");
                        map.put("操作名称", "活动详情页-点赞点击");
                        MobclickAgent.onEvent(this, "1145", map);
                    }
                } else {
                    final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                            intent.putExtra("is_direct_to_index", false);
                            startActivity(intent);
                        }
                    });
                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // The comment button always starts a new comment: it clears reply mode before opening
            // the keyboard.
            case R.id.comment:
                isReply=false;
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                feed_detail_comment_cont.requestFocus();
                break;
            // Sharing is handed to WXEntryActivity through extras. share_type is fixed at 1, and
            // share_title is a fixed string.
            case R.id.share:
                if (shared.getBoolean("isLogin", false)) {
                    map = new HashMap<String, String>();
                    map.put("模块", "活动详情页");
                    map.put("操作名称", "活动详情页-分享点击");
                    MobclickAgent.onEvent(this, "1146", map);
                    Intent intent = new Intent(this,
                            WXEntryActivity.class);
                    intent.putExtra("share_content", activity.title);
                    intent.putExtra("share_title", "小美教你做魅力女人");
                    intent.putExtra("share_type", 1);
                    // share_url and photo_url are added only when the activity has them, so the
                    // receiver must cope with either being absent.
                    if (activity.linkUrl != null) {
                        intent.putExtra("share_url", activity.linkUrl);
                    }
                    intent.putExtra("share_id", activity.id);
                    if (activity.photo != null && activity.photo.size() > 0) {
                        intent.putExtra("photo_url", activity.photo.get(0).thumb);
                    }
                    startActivity(intent);
                    // The 0, 0 arguments turn off the transition animation into the share screen.
                    overridePendingTransition(0, 0);
                } else {
                    final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                            intent.putExtra("is_direct_to_index", false);
                            startActivity(intent);
                        }
                    });
                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // A collect tap acts as a toggle. The response handler decides between collected and
            // uncollected from activityModel.faved, not from the local flag.
            case R.id.collect:
                if (shared.getBoolean("isLogin", false)) {
                    activityModel.activityFav(activity.id);
                    map = new HashMap<String, String>();
                    map.put("模块", "活动详情页");
                    map.put("操作名称", "活动详情页-收藏点击");
                    MobclickAgent.onEvent(this, "1148", map);
                } else {
                    final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                            intent.putExtra("is_direct_to_index", false);
                            startActivity(intent);
                        }
                    });
                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;

            // The back branch is the only one that does not touch activity, so it works before the
            // detail has loaded.
            case R.id.top_view_back:
                map = new HashMap<String, String>();
                map.put("模块", "活动详情页");
                map.put("操作名称", "活动详情页-返回点击");
                MobclickAgent.onEvent(this, "1149", map);
                finish();
                break;
            // This is reachable only after bindData has shown and wired the edit button for the
            // organizer who created the activity.
            case R.id.edit_activity:
                map = new HashMap<String, String>();
                map.put("模块", "活动详情页");
                map.put("操作名称", "活动详情页-编辑点击");

                MobclickAgent.onEvent(this, "1170", map);
                final LiuDialog dial = new LiuDialog(this, "是否更改活动信息");
                dial.show();
                dial.positive.setText("确定");
                dial.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dial.dismiss();
                        Intent intent = new Intent(ActivityDetailActivity.this, FansLeaderPublishActivity.class);
                        // The publish screen receives the activity as this screen currently holds
                        // it, including any counters updated by earlier responses.
                        intent.putExtra("activity", activity);
                        startActivity(intent);
                    }
                });
                dial.negative.setText("取消");
                dial.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dial.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Dispatches on the suffix of the request URL. Each branch updates the local activity copy and
     * the matching header views, and most post an EventBus Message with a code in what, a count in
     * arg1 and the activity id in obj for other subscribers.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("com_cmall_newscenter_api_ActivityLikeApi")) {
            ToastView toast = new ToastView(ActivityDetailActivity.this, "喜欢成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.liked = 1;
            // The count shown comes from activityModel.like_count, the value the model read from
            // the response, not a local +1.
            activity.like_count = activityModel.like_count;
            activity_like_count.setVisibility(View.VISIBLE);
            activity_like_count.setText(activityModel.like_count + "");
            acitivty_like.setImageResource(R.drawable.b2_barcode_zan_xz);
            Message msg = new Message();
            msg.what = 11;
            msg.arg1 = activityModel.like_count;
            msg.obj = activity.id;
            EventBus.getDefault().post(msg);
        } else if (url.endsWith("com_cmall_newscenter_api_ActivityFavApi")) {
            // activityModel.faved holds the state after the toggle. 1 means the item was just
            // collected, anything else means it was just removed.
            if (activityModel.faved == 1) {
                ToastView toast = new ToastView(ActivityDetailActivity.this, "收藏成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.faved = 1;
                activity.fav_count = activityModel.fav_count;
                activity_collect_count.setVisibility(View.VISIBLE);
                activity_collect_count.setText(activityModel.fav_count + "");
                acitivty_collect.setImageResource(R.drawable.b2_barcode_sc_xz);
                Message msg = new Message();
                msg.what = 14;
                msg.arg1 = activityModel.fav_count;
                msg.obj = activity.id;
                EventBus.getDefault().post(msg);
            } else {
                ToastView toast = new ToastView(ActivityDetailActivity.this, "取消收藏");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.faved = 0;
                activity.fav_count = activityModel.fav_count;
                // After removal, a count of 0 or less hides the label, matching the zero rule in
                // bindData. Both paths restore the unselected icon.
                if (activity.fav_count <= 0) {
                    activity_collect_count.setVisibility(View.GONE);
                    acitivty_collect.setImageResource(R.drawable.b2_barcode_sc);
                } else {
                    activity_collect_count.setVisibility(View.VISIBLE);
                    activity_collect_count.setText(activity.fav_count + "");
                    acitivty_collect.setImageResource(R.drawable.b2_barcode_sc);
                }
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = activityModel.fav_count;
                msg.obj = activity.id;
                EventBus.getDefault().post(msg);
            }
        } else if (url.endsWith("com_cmall_newscenter_api_ActivityGetCommentApi")) {
            // Both loading indicators stop, whichever one started this comment request.
            listView.stopLoadMore();
            listView.stopRefresh();
            // more == 0 means the model reports no further pages, so pull-to-load is switched off
            // until a later response sets it again.
            if (activityModel.more == 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            commentAdapter.notifyDataSetChanged();
        } else if (url.endsWith("com_cmall_newscenter_api_ActivityReplyCommentApi")) {
            ToastView toast = new ToastView(ActivityDetailActivity.this, "回复评论成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // After a successful reply the input goes back to new-comment mode and the comment
            // list is reloaded, so the reply shows in place.
            isReply=false;
            CloseKeyBoard();
            activityModel.activityCommentApi(activity.id);
            feed_detail_comment_cont.setHint("说点什么吧");
            feed_detail_comment_cont.setText("");
            commentAdapter.notifyDataSetChanged();
        } else if (url.endsWith("com_cmall_newscenter_api_ActivitySendCommentApi")) {
            ToastView toast = new ToastView(ActivityDetailActivity.this, "评论成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            isReply=false;
            CloseKeyBoard();
            feed_detail_comment_cont.setText("");
            feed_detail_comment_cont.setHint("说点什么吧");
            activityModel.activityCommentApi(activity.id);
            // The comment counter is raised locally by one rather than read from the model. The
            // new total is then broadcast with the activity id.
            activity.commented = 1;
            activity.comment_count = activity.comment_count + 1;
            activity_comment_count.setText(activity.comment_count + "");
            activity_comment_count.setVisibility(View.VISIBLE);
            activity_comment.setImageResource(R.drawable.ico_review_selected);
            Message msg = new Message();
            msg.what = 30;
            msg.arg1 = activity.comment_count;
            msg.obj = activity.id;
            EventBus.getDefault().post(msg);
        } else if (url.endsWith("com_cmall_newscenter_api_ActivityRegisterApi")) {
            // Sign-up success mirrors the joined == 1 state in bindData. This message carries no
            // count, only the code and the activity id.
            activity.joined = 1;
            Message msg = new Message();
            msg.what = 33;
            msg.obj = activity.id;
            EventBus.getDefault().post(msg);
            apply.setBackgroundResource(R.drawable.btn_bac_hui_03);
            apply_state.setText("已报名");
            level.setVisibility(View.GONE);
            apply.setClickable(false);
        } else if (url.endsWith("com_cmall_newscenter_api_ActivityShareApi")) {
            ToastView toast = new ToastView(ActivityDetailActivity.this, "分享成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.shared = 1;
            // Like the other counters, share_count is taken from the model's response value.
            activity.share_count = activityModel.share_count;
            activity_share_count.setVisibility(View.VISIBLE);
            activity_share_count.setText(activityModel.share_count + "");
            acitivty_share.setImageResource(R.drawable.ico_share_selected);
            Message msg = new Message();
            msg.what = 13;
            msg.arg1 = activityModel.share_count;
            msg.obj = activity.id;
            EventBus.getDefault().post(msg);
        } else if (url.endsWith("com_cmall_newscenter_api_UserPostActivityTableDetailsApi")) {
            activity = activityModel.activity;
            bindData();
        }
    }

    /**
     * Creates the adapter if none exists, otherwise points it at the model's current comment list,
     * then redraws either way.
     */
    private void setAdapterCont() {
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter(this, activityModel.comments);
            listView.setAdapter(commentAdapter);
        } else {
            commentAdapter.list = activityModel.comments;
        }
        commentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh(int id) {
        // A refresh resets the comment list, so a reply target chosen by its row index is dropped.
        isReply = false;
        feed_detail_comment_cont.setHint("说点什么吧");
        // A refresh refetches the full detail by id, not only the comments. The detail response
        // then rebinds and triggers a fresh comment load.
        activityModel.fetchUserPostActivityTableDetail(activityId);
    }


    @Override
    public void onLoadMore(int id) {
        // Loads the next comment page by id. The response arrives on the same
        // ActivityGetCommentApi branch, which stops the indicator and updates the more flag.
        activityModel.activityCommentApiMore(activityId);
    }

    /**
     * Request code checked in onActivityResult. A share result only counts when it comes back with
     * this code and RESULT_OK.
     */
    private final static int REQUEST_SHARE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SHARE) {
            // Reports the completed share to the server. The ActivityShareApi response then
            // updates the share counter and icon.
            activityModel.activityShare(activity.id);
        }
    }

    /**
     * Casts every event to Message and handles only code 13, the code the share response posts.
     * The activity id check ignores updates meant for other activities.
     */
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == 13) {
            String activityId = (String) message.obj;
            // The null check covers an event that arrives while the record is still being fetched
            // by id.
            if (this.activity != null && activityId.equals(this.activity.id)) {
                activity.shared = 1;
                activity.share_count = message.arg1;
                activity_share_count.setVisibility(View.VISIBLE);
                activity_share_count.setText(message.arg1 + "");
                acitivty_share.setImageResource(R.drawable.ico_share_selected);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a touch outside the focused text field hides the keyboard before
        // the event is passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and then to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses for non-down events.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. For example, a field at left 0, top 1500, width 900, height 120 gives
     * true for a touch at y 1400 and false for y 1550. A null or non-EditText focus gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes focus from the comment input and hides the keyboard. It is called after a successful
     * comment or reply, before the input is cleared.
     */
    public void CloseKeyBoard() {
        // 输入法的管理器.
        feed_detail_comment_cont.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The send button's window token works here because the button and the input share this
        // activity's window.
        imm.hideSoftInputFromWindow(feed_detail_comment_send.getWindowToken(), 0);

    }
}
