/*
 * Renders one activity as a list row and handles its tap, like, comment and share actions. After
 * inflation, onFinishInflate finds the child views and creates an ActivityModel whose replies come
 * back to OnMessageResponse. bindData then fills the row from an ACTIVITY and wires the row tap to
 * the detail screen. Like, comment and share taps first check the saved login flag, then either
 * act or offer a login dialog. While attached, the cell listens on the default EventBus and
 * updates its bound ACTIVITY and counters when a Message with a matching id arrives.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.FeedHeaderImageView;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.ActivityDetailActivity;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LocationManager;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.R;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcitivtyItemCell extends LinearLayout implements View.OnClickListener, BusinessResponse
{
    FeedHeaderImageView photo;
    TextView title;
    TextView time;
    TextView content;
    TextView people;
    ImageView isLevel;
    TextView city;
    TextView distance;
    ImageView zan;
    ImageView comment;
    ImageView share;
    TextView zan_count;
    TextView comment_count;
    TextView share_count;
    LinearLayout zan_layout;
    LinearLayout share_layout;
    LinearLayout comment_layout;
    LinearLayout activityItemCellLayout;

    /**
     * The ACTIVITY last passed to bindData. The click handlers, onEvent and OnMessageResponse all
     * read it, so bindData must run before any of them.
     */
    ACTIVITY activity;
    /**
     * The ACTIVITY a like request was sent for, kept apart from activity so that the reply still
     * updates that object even if the cell has since been rebound to another item.
     */
    ACTIVITY likedActivity;
    ActivityModel activityModel;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reloaded from the "user_info" preferences on every click, so the login check always sees the
     * current flag.
     */
    SharedPreferences shared;
    /**
     * Rebuilt as a fresh map of module and action labels before each MobclickAgent.onEvent call.
     */
    Map<String, String> map;

    public AcitivtyItemCell(Context context)
    {
        super(context);

        mContext = context;
    }

    public AcitivtyItemCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AcitivtyItemCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mContext = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        init();
    }

    /**
     * Set by every constructor. The navigation code casts it to Activity to pick transition
     * animations, so the cell must be created with an Activity context.
     */
    Context mContext;

    /**
     * Runs once from onFinishInflate, after the XML children exist; called earlier, it would find
     * no views. Registering this as the model's listener sends every model reply to
     * OnMessageResponse.
     */
    private void init()
    {
        photo = (FeedHeaderImageView) findViewById(R.id.activity_icon);
        title = (TextView) findViewById(R.id.activity_title);
        city = (TextView) findViewById(R.id.activity_city);
        content = (TextView) findViewById(R.id.activity_cont);
        time = (TextView) findViewById(R.id.activity_time);
        people = (TextView) findViewById(R.id.activity_people);
        isLevel = (ImageView) findViewById(R.id.is_level);
        distance = (TextView) findViewById(R.id.activity_distance);
        zan = (ImageView) findViewById(R.id.iv_zan);
        comment = (ImageView) findViewById(R.id.comment);
        share = (ImageView) findViewById(R.id.share);
        zan_count = (TextView) findViewById(R.id.zan_count);
        activityItemCellLayout = (LinearLayout) findViewById(R.id.activity_item_cell_layout);
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        comment_count = (TextView) findViewById(R.id.comment_count);
        share_count = (TextView) findViewById(R.id.share_count);
        zan_layout = (LinearLayout) findViewById(R.id.zan_layout);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        zan_layout = (LinearLayout) findViewById(R.id.zan_layout);

        // Only the three action areas use this class as their listener; the whole-row tap is wired
        // in bindData because it needs the bound activity.
        comment_layout.setOnClickListener(this);
        zan_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);

        activityModel = new ActivityModel(mContext);
        activityModel.addResponseListener(this);
    }

    /**
     * Fills the child views from the given activity and stores it for the click and event
     * handlers. Text fields whose source is null are set to empty, except the time, which is set
     * only when created_at is present.
     */
    public void bindData(final ACTIVITY activity)
    {
        this.activity = activity;

        // The listener captures the activity passed here, so each rebind replaces it with one for
        // the new item.
        activityItemCellLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                map = new HashMap<String, String>();
                map.put("模块", "玲社区");
                map.put("操作名称", "玲社区-活动详情点击");
                // Logs an analytics event with the module and action labels before opening the
                // detail screen.
                MobclickAgent.onEvent(mContext, "1137", map);

                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                intent.putExtra("activity", activity);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Only the first photo's thumbnail is shown; with no photos the image view is removed from
        // the layout.
        if (activity.photo != null && activity.photo.size() > 0)
        {
            imageLoader.displayImage(activity.photo.get(0).thumb, photo, LiujialingApp.options);
            photo.setVisibility(View.VISIBLE);
        }
        else
        {
            photo.setVisibility(View.GONE);
        }
        if (activity.title != null)
        {
            title.setText(activity.title);
        }
        else
        {
            title.setText("");
        }
        // Utils.getLevel turns the raw level into an int. The badge shows for 1 and above and is
        // hidden for 0 or less.
        int level = Utils.getLevel(activity.level);
        if (level >= 1)
        {
            isLevel.setVisibility(View.VISIBLE);
        }
        else
        {
            isLevel.setVisibility(View.GONE);

        }
        if (activity.location != null)
        {
            // The label is followed by whatever LocationManager.getLocation returns for the
            // activity's coordinates.
            distance.setText("与我的距离：" + LocationManager.getLocation(activity.location.lat, activity.location.lon));
        }
        else
        {
            distance.setText("");
        }
        if (activity.text != null)
        {
            content.setText(activity.text);
        }
        else
        {
            content.setText("");
        }
        if (activity.created_at != null)
        {
            time.setText(activity.created_at);
        }
        if (activity.user != null && activity.user.nickname != null)
        {
            people.setText("发起人：" + activity.user.nickname);
        }
        else
        {
            people.setText("");
        }
        if (activity.location != null && activity.location.name != null)
        {
            city.setText(activity.location.name);
        }
        else
        {
            city.setText("");
        }

        // 赞 留言 分享按钮
        if (activity.liked == 1)
        {
            // A liked flag of exactly 1 picks the selected like icon, and any other value,
            // including 0, shows the plain one. The comment and share icons below follow the same
            // rule.
            zan.setImageResource(R.drawable.b2_barcode_zan_xz);
        }
        else
        {
            zan.setImageResource(R.drawable.b2_barcode_zan);
        }

        if (activity.commented == 1)
        {
            comment.setImageResource(R.drawable.ico_review_selected);
        }
        else
        {
            comment.setImageResource(R.drawable.b2_barcode_ly);
        }

        if (activity.shared == 1)
        {
            share.setImageResource(R.drawable.ico_share_selected);
        }
        else
        {
            share.setImageResource(R.drawable.b2_barcode_fx);
        }
        // A zero count hides its counter; otherwise the number is shown as text, so a
        // comment_count of 5 displays "5". The like and share counters below work the same way.
        if (activity.comment_count == 0)
        {
            comment_count.setVisibility(View.GONE);

        }
        else
        {
            comment_count.setVisibility(View.VISIBLE);
            comment_count.setText(activity.comment_count + "");
        }
        if (activity.like_count == 0)
        {
            zan_count.setVisibility(View.GONE);
        }
        else
        {
            zan_count.setVisibility(View.VISIBLE);
            zan_count.setText(activity.like_count + "");
        }
        if (activity.share_count == 0)
        {
            share_count.setVisibility(View.GONE);
        }
        else
        {
            share_count.setVisibility(View.VISIBLE);
            share_count.setText(activity.share_count + "");
        }
    }

    /**
     * Handles the three action areas. Each one first reads isLogin from the "user_info"
     * preferences with a default of false, so a missing flag counts as logged out and brings up
     * the login dialog instead of the action.
     */
    @Override
    public void onClick(View v)
    {
        shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        switch (v.getId())
        {
            case R.id.zan_layout:

                if (shared.getBoolean("isLogin", false))
                {
                    map = new HashMap<String, String>();
                    map.put("模块", "玲社区");
                    map.put("操作名称", "玲社区-点赞点击");
                    MobclickAgent.onEvent(mContext, "1140", map);

                    // An activity already marked liked only gets a toast, and no request is sent.
                    if (activity.liked == 1)
                    {
                        ToastView toast = new ToastView(mContext, "您已喜欢过");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    else
                    {
                        // Remembering the target lets OnMessageResponse update this exact object
                        // when the reply arrives, even after a rebind.
                        likedActivity = activity;
                        activityModel.activityLike(activity.id);
                    }
                }
                else
                {

                    // Positive opens the login screen and negative just closes the dialog; the
                    // original action is not repeated after login.
                    final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                    R.anim.push_right_out);

                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();

                        }
                    });
                }
                break;
            // Commenting opens the same detail screen as a row tap, but only for logged-in users.
            case R.id.comment_layout:

                if (shared.getBoolean("isLogin", false))
                {
                    map = new HashMap<String, String>();
                    map.put("模块", "玲社区");
                    map.put("操作名称", "玲社区-评论点击");
                    MobclickAgent.onEvent(mContext, "1142", map);

                    Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                    intent.putExtra("activity", activity);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                else
                {
                    final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                    R.anim.push_right_out);

                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();

                        }
                    });
                }
                break;
            case R.id.share_layout:

                if (shared.getBoolean("isLogin", false))
                {
                    map = new HashMap<String, String>();
                    map.put("模块", "玲社区");
                    map.put("操作名称", "玲社区-分享点击");
                    MobclickAgent.onEvent(mContext, "1141", map);

                    // The share screen gets the title as content, a fixed share title, type 1 and
                    // the activity id. share_url and photo_url are added only when a link or at
                    // least one photo exists.
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    intent.putExtra("share_content", activity.title);
                    intent.putExtra("share_title", "小雅教你做魅力女人");
                    intent.putExtra("share_type", 1);
                    intent.putExtra("share_id", activity.id);
                    if (activity.linkUrl != null)
                    {
                        intent.putExtra("share_url", activity.linkUrl);
                    }
                    if (activity.photo != null && activity.photo.size() > 0)
                    {
                        intent.putExtra("photo_url", activity.photo.get(0).thumb);
                    }
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);
                }
                else
                {
                    final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                    R.anim.push_right_out);

                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();

                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the like reply is acted on; other URLs from this model are ignored. The counter and
     * activity.like_count take activityModel.like_count.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        if (url.endsWith("com_cmall_newscenter_api_ActivityLikeApi"))
        {
            ToastView toast = new ToastView(mContext, "喜欢成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // The like fields are written onto the object the request was sent for, using the
            // count the model holds after the reply.
            if (likedActivity != null)
            {
                likedActivity.liked = 1;
                likedActivity.like_count = activityModel.like_count;
            }
            // This is a reference comparison: the icon and counter change only if this cell still
            // shows the liked object, so a cell rebound to another item keeps that item's state.
            if (likedActivity == activity)
            {
                zan_count.setText(activityModel.like_count + "");
                zan_count.setVisibility(View.VISIBLE);
                zan.setImageResource(R.drawable.b2_barcode_zan_xz);
            }
        }
    }

    /**
     * Receives every event posted to the default bus while the cell is attached. Each event is
     * treated as a Message whose obj is an activity id String. Only a Message whose id equals the
     * bound activity's id changes anything, and its arg1 carries the new count.
     */
    public void onEvent(Object event)
    {

        Message message = (Message) event;
        // A what of 30 marks the bound activity as commented and shows arg1 as its comment count;
        // for example, arg1 3 displays "3" with the selected comment icon.
        if (message.what == 30)
        {
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.commented = 1;
                this.activity.comment_count = message.arg1;
                comment_count.setText(message.arg1 + "");
                comment_count.setVisibility(View.VISIBLE);
                comment.setImageResource(R.drawable.ico_review_selected);
            }
        }
        else if (message.what == 11)
        {
            // A what of 11 does the same for likes, setting liked, like_count, the counter and the
            // like icon.
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.liked = 1;
                this.activity.like_count = message.arg1;
                zan_count.setText(message.arg1 + "");
                zan_count.setVisibility(View.VISIBLE);
                zan.setImageResource(R.drawable.b2_barcode_zan_xz);

            }
        }
        else if (message.what == 13)
        {
            // A what of 13 records a share and shows its new count in the share counter and icon.
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.shared = 1;
                this.activity.share_count = message.arg1;
                share_count.setText(message.arg1 + "");
                share_count.setVisibility(View.VISIBLE);
                share.setImageResource(R.drawable.ico_share_selected);
            }
        }
        else if (message.what == 14)
        {
            // A what of 14 or 15 changes only the data: 14 sets faved to 1 and 15 sets it back to
            // 0, and each stores arg1 as fav_count. No view in this row shows these fields.
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.faved = 1;
                this.activity.fav_count = message.arg1;
            }
        }
        else if (message.what == 15)
        {
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.faved = 0;
                this.activity.fav_count = message.arg1;
            }
        }
        else if (message.what == 33)
        {
            // A what of 33 marks the activity as joined and no longer joinable, again without
            // touching any view.
            String activityId = (String) message.obj;
            if (activityId.equals(this.activity.id))
            {
                this.activity.joined = 1;
                this.activity.can_join = 0;
            }
        }
    }

    /**
     * Registration is tied to attachment, so only attached cells receive bus events. The
     * isregister check keeps a re-attached cell from registering twice.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isregister(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the bus from holding and updating a cell that has left the
     * window.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
}
