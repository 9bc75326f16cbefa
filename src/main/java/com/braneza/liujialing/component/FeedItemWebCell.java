/*
 * Displays one shared-link feed item as an inflated row and lets the user like, favourite, share
 * or comment on it. Inflation triggers onFinishInflate, which looks up the child views and creates
 * a per-cell FeedModel with this cell as its response listener. bindData then fills the views from
 * a FEED, and it must run before any tap or bus event because both read feed. Like and favourite
 * taps send requests through the FeedModel, and OnMessageResponse turns each reply into an
 * EventBus Message carrying the feed id. While attached to a window, each cell receives these
 * messages in onEvent and updates itself only when the id matches its own feed. Every action
 * except reading the content checks the isLogin flag in the user_info preferences and shows a
 * login dialog when it is false.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemWebCell extends LinearLayout implements View.OnClickListener, BusinessResponse {

    /**
     * Opened in init and read only for the isLogin flag, which is checked on every action tap.
     */
    private SharedPreferences shared;
    Context mContext;
    /**
     * Owned by this cell; its replies reach OnMessageResponse because init registers the cell as
     * its response listener.
     */
    FeedModel feedModel;
    TextView feedTitle;
    TextView feedTime;
    TextView feedContent;
    ImageView feedVideoImage;
    LinearLayout feedCellItemLayout;
    LinearLayout feedLikeLayout;
    ImageView feedLikeImage;
    LinearLayout feedCommentLayout;
    ImageView feedCommentImage;
    LinearLayout feedShareLayout;
    ImageView feedShareImage;
    LinearLayout feedStarLayout;
    ImageView feedStarImage;
    /**
     * The item last passed to bindData. onEvent changes its counters and flags in place, so later
     * taps see the updated state. It is null until bindData runs.
     */
    FEED feed;

    TextView feedLikeCount;
    TextView feedCommentCount;
    TextView feedShareCount;
    TextView feedFavCount;

    /**
     * Analytics parameters. A fresh map is built for each MobclickAgent event, so no keys carry
     * over from one event to the next.
     */
    Map<String, String> map;
    // Feed ids of the latest like and favourite requests, used when their responses arrive.
    private String likeFeedId;
    private String starFeedId;

    /**
     * Shared ImageLoader singleton, used with LiujialingApp.options to load the first photo.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * None of the constructors touches child views; those exist only after inflation, when
     * onFinishInflate runs init.
     */
    public FeedItemWebCell(Context context) {
        super(context);
        mContext = context;
    }

    public FeedItemWebCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The three-argument LinearLayout constructor dates from API 11, and the annotation marks it
     * as such for lint.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeedItemWebCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        // Children are present only once inflation finishes, so the lookups happen here rather
        // than in the constructors.
        init();
    }

    void init()
    {
        // init runs only from onFinishInflate, so the inflated layout must contain every id looked
        // up below, or the listener calls that follow throw NullPointerException.
        shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        feedTitle = (TextView)findViewById(R.id.feed_title);
        feedTime = (TextView)findViewById(R.id.feed_time);
        feedContent = (TextView)findViewById(R.id.feed_content);
        feedVideoImage = (ImageView)findViewById(R.id.feed_video_image);
        feedLikeLayout = (LinearLayout)findViewById(R.id.feed_like_layout);
        feedLikeLayout.setClickable(true);
        feedLikeLayout.setOnClickListener(this);
        feedLikeImage = (ImageView)findViewById(R.id.feed_like_image);
        feedCommentLayout = (LinearLayout)findViewById(R.id.feed_comment_layout);
        // bindData replaces this listener. onClick has no case for this id, so a comment tap
        // before binding does nothing.
        feedCommentLayout.setOnClickListener(this);
        feedCommentImage = (ImageView)findViewById(R.id.feed_comment_image);

        feedShareLayout = (LinearLayout)findViewById(R.id.feed_share_layout);
        feedStarLayout = (LinearLayout)findViewById(R.id.feed_star_layout);
        feedStarLayout.setOnClickListener(this);
        feedStarImage = (ImageView)findViewById(R.id.feed_star_image);
        feedShareImage = (ImageView)findViewById(R.id.feed_share_image);
        feedCellItemLayout = (LinearLayout)findViewById(R.id.feed_item_cell_layout);
        feedLikeCount = (TextView)findViewById(R.id.feed_like_count);
        feedCommentCount = (TextView)findViewById(R.id.feed_comment_count);
        feedShareCount = (TextView)findViewById(R.id.feed_share_count);
        feedFavCount = (TextView)findViewById(R.id.feed_star_count);
        
        feedShareLayout.setOnClickListener(this);
        // Each cell gets its own model, so a reply is delivered only to the cell that sent the
        // request.
        feedModel = new FeedModel(mContext);
        feedModel.addResponseListener(this);
    }

    /**
     * Restyles the cell for a detail screen: zero margins, a fully transparent background, and the
     * comment button drawn as selected while the others are drawn normal. Call it only after
     * inflation. The cast uses LinearLayout's LayoutParams, so the item layout's parent must
     * supply that type.
     */
    public void changeTodetailStyle()
    {
        LayoutParams layoutParams = (LayoutParams)feedCellItemLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        feedCellItemLayout.setLayoutParams(layoutParams);
        feedCellItemLayout.setBackgroundColor(Color.parseColor("#00000000"));
        feedLikeLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedCommentLayout.setBackgroundResource(R.drawable.feed_cell_operation_selected_bg);
        feedShareLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedStarLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
    }

    public void bindData(final FEED feed, final Boolean clickable) {
        this.feed = feed;
        // The title is shown only when it is non-null and non-empty; otherwise it is set to GONE
        // so it takes no space.
        if (feed.title != null&&feed.title.length()>0) {
            feedTitle.setText(feed.title);
            feedTitle.setVisibility(View.VISIBLE);
        }else{
            feedTitle.setVisibility(View.GONE);
        }
        // When created_at is null, the time view keeps whatever text an earlier bind left in it.
        if (feed.created_at != null) {
            feedTime.setText(feed.created_at + "  分享链接");
        }
        // Null text clears both the text and any tap listener from an earlier bind. Empty text
        // falls back to a fixed placeholder. Any non-null text makes a tap open feed.link in
        // WebViewActivity under the weburl extra.
        if (feed.text != null) {
            if(feed.text.length()==0){
                feedContent.setText("分享链接");
            }else{
                feedContent.setText(feed.text);
            }
            feedContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					  Intent in = new Intent(mContext, WebViewActivity.class);
		              in.putExtra("weburl", feed.link);
		              mContext.startActivity(in);
				}
		      });
            
        } else {
            feedContent.setText("");
            feedContent.setOnClickListener(null);
        }
        // Only the first photo is used, and only when its large URL is non-empty and Utils.isURL
        // accepts it. Every other case hides the image view.
        if(feed.photos != null && feed.photos.size()>0){
            PHOTO pho = feed.photos.get(0);
            if(pho.large.length() > 0 && Utils.isURL(pho.large)){
                feedVideoImage.setVisibility(View.VISIBLE);
                if (feed.photos.size() > 0) {
                    PHOTO photo = feed.photos.get(0);
                    imageLoader.displayImage(photo.large, feedVideoImage, LiujialingApp.options);
                }
            }else{
                feedVideoImage.setVisibility(View.GONE);
            }
        }else{
            feedVideoImage.setVisibility(View.GONE);
        }
        // Counters are shown as plain integers. Each state flag picks the highlighted icon only
        // when it equals 1, so 0 or any other value gives the normal icon.
        feedLikeCount.setText(String.valueOf(feed.like_count));
        feedCommentCount.setText(String.valueOf(feed.comment_count));
        feedShareCount.setText(String.valueOf(feed.share_count));
        feedFavCount.setText(String.valueOf(feed.fav_count));
        if (feed.liked == 1) {
            feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);
        }else{
            feedLikeImage.setImageResource(R.drawable.b2_barcode_zan);
        }
        if (feed.commented == 1) {
            feedCommentImage.setImageResource(R.drawable.ico_review_selected);
        }else{
            feedCommentImage.setImageResource(R.drawable.b2_barcode_ly);
        }
        
        if (feed.faved == 1) {
            feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
        }else{
            feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
        }

        if (feed.shared == 1) {
            feedShareImage.setImageResource(R.drawable.ico_share_selected);
        }else{
            feedShareImage.setImageResource(R.drawable.b2_barcode_fx);
        }

        // Installed on every bind, replacing the init listener, so the clickable value from the
        // latest bind decides what a comment tap does.
        feedCommentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg;
                // With clickable false, the cell posts message 18 with the whole FEED as obj. This
                // class's own onEvent has no branch for 18, so handling is left to other
                // subscribers.
                if(!clickable)
                {
                    // not clickable here: let the owner handle the comment tap
                    msg = new Message();
                    msg.what = 18;
                    msg.obj = feed;
                    EventBus.getDefault().post(msg);
                }
                else {
                    // A logged-in user goes to FeedDetailActivity with the FEED as the feed extra.
                    // The transition call casts mContext to Activity, so the cell must be inflated
                    // with an Activity context.
                    if(shared.getBoolean("isLogin", false)){
                        map = new HashMap<String, String>();
                        map.put("模块", "首页");
                        map.put("操作名称", "Feed-评论点击");
                        MobclickAgent.onEvent(mContext, "1015", map);
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("feed", feed);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    else{
                        // A logged-out user gets the login dialog. Its positive button dismisses
                        // it and opens LoginActivity; its negative button only dismisses it.
                        map = new HashMap<String, String>();
                        map.put("模块", "首页");
                        map.put("操作名称", "Feed-评论登录");
                        MobclickAgent.onEvent(mContext, "1019", map);
                        final LiuDialog dialog = new LiuDialog(mContext,"需要登录才能进行后续操作，是否登录？");
                        dialog.show();
                        dialog.positive.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            }
                        });
                        dialog.negative.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped child view. Each branch first checks isLogin and
        // shows the same login dialog when it is false.
        switch (v.getId()){
            case R.id.feed_like_layout:
                if(shared.getBoolean("isLogin", false)){
                    // A like request is sent only while liked is 0. The liked flag and the count
                    // are not changed here; they change in onEvent when message 22 comes back.
                    if (feed.liked == 0) {
                        map = new HashMap<String, String>();
                        map.put("模块", "首页");
                        map.put("操作名称", "Feed-点赞点击");
                        MobclickAgent.onEvent(mContext, "1012", map);
                        // The id is saved so the reply is posted with the id of the feed that was
                        // liked, even if bindData has since bound a different feed to this cell.
                        likeFeedId = feed.id;
                        feedModel.feedLike(likeFeedId);
                    }else{
                        ToastView toast = new ToastView(mContext, "您已喜欢过");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else{
                    final LiuDialog dialog = new LiuDialog(mContext,"需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.feed_share_layout:
                if(shared.getBoolean("isLogin", false)){
                    // share_url starts as feed.link and is overwritten by linkUrl when that is
                    // non-null. photo_url is added only when there is at least one photo. The
                    // share count is not changed here; it follows message 17, which is posted
                    // outside this class.
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    intent.putExtra("share_content", feed.title);
                    intent.putExtra("share_title", "美美教你做魅力女人");
                    intent.putExtra("share_type", 0);
                    intent.putExtra("share_id", feed.id);
                    intent.putExtra("share_url", feed.link);
                    if(feed.linkUrl != null){
                    	intent.putExtra("share_url", feed.linkUrl);
                    }
                    if (feed.photos != null&&feed.photos.size()>0) {
                        intent.putExtra("photo_url", feed.photos.get(0).thumb);
                    }
                    // Passing 0 for both animations to overridePendingTransition turns the switch
                    // animation off.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);
                    map = new HashMap<String, String>();
                    map.put("模块", "首页");
                    map.put("操作名称", "Feed-分享点击");
                    MobclickAgent.onEvent(mContext, "1013", map);
                }
                else{
                    final LiuDialog dialog = new LiuDialog(mContext,"需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.feed_star_layout:
                // The favourite request is sent whatever faved currently is. The reply, read in
                // OnMessageResponse, decides whether the item ends up favourited.
                if(shared.getBoolean("isLogin", false)){
                    map = new HashMap<String, String>();
                    map.put("模块", "首页");
                    map.put("操作名称", "Feed-收藏点击");
                    MobclickAgent.onEvent(mContext, "1014", map);
                    // Saved for the same reason as likeFeedId: the reply must name the feed the
                    // request was made for.
                    starFeedId = feed.id;
                    feedModel.feedStar(starFeedId);
                }
                else{
                    map = new HashMap<String, String>();
                    map.put("模块", "首页");
                    map.put("操作名称", "Feed-收藏登录");
                    MobclickAgent.onEvent(mContext, "1024", map);
                    final LiuDialog dialog = new LiuDialog(mContext,"需要登录才能进行后续操作，是否登录？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    dialog.negative.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)  throws JSONException {
    	// Replies are told apart by the suffix of the request URL, and any other URL is ignored.
    	// The like branch posts message 22 with the saved likeFeedId. Each attached cell bound to
    	// that feed turns the message into liked = 1 and one more like.
    	if (url.endsWith("com_cmall_newscenter_api_InforMationLikeApi")) {
            ToastView toast = new ToastView(mContext, "喜欢成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Message msg = new Message();
            msg.what = 22;
            msg.obj = likeFeedId;
            EventBus.getDefault().post(msg);
        }else if(url.endsWith("com_cmall_newscenter_api_InforMationStoreApi")) {
            // feedModel.faved and fav_count hold the model's state after the favourite request,
            // and faved 1 means the item is now favourited. For example, faved 1 with fav_count 8
            // shows the success toast and posts what 20, obj starFeedId, arg1 8. Any other faved
            // value posts 21 instead, with the same count.
            if (feedModel.faved == 1) {
                ToastView toast = new ToastView(mContext, "收藏成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Message msg = new Message();
                msg.what = 20;
                msg.obj = starFeedId;
                msg.arg1 = feedModel.fav_count;
                EventBus.getDefault().post(msg);
            } else {
                ToastView toast = new ToastView(mContext, "取消收藏");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Message msg = new Message();
                msg.what = 21;
                msg.obj = starFeedId;
                msg.arg1 = feedModel.fav_count;
                EventBus.getDefault().post(msg);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so only attached cells receive updates. The
        // isregister check avoids registering twice when a cell is reattached.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 19: comment added, 17: shared, 22: liked, 21: unstarred, 20: starred
    public void onEvent(Object event) {
        // Every event is cast to Message, so any other event type posted on this bus would throw
        // ClassCastException here. Each handled code compares obj with feed.id, so feed must be
        // bound before any event arrives.
        Message message = (Message) event;
        if (message.what == 19) {
            String feed_id = (String) message.obj;
            if(feed_id.equals(feed.id)){
                feed.commented = 1;
                // The comment count is raised locally by one rather than taken from the message,
                // e.g. 3 becomes 4.
                feed.comment_count ++;
                feedCommentCount.setText(String.valueOf(feed.comment_count));
                feedCommentImage.setImageResource(R.drawable.ico_review_selected);
            }
        }else if(message.what == 17){
            String feed_id = (String) message.obj;
            if(feed_id.equals(feed.id)){
                feed.shared = 1;
                // The share count is replaced by arg1, the value carried in the message, rather
                // than incremented.
                feed.share_count = message.arg1;
                feedShareCount.setText(String.valueOf(message.arg1));
                feedShareImage.setImageResource(R.drawable.ico_share_selected);
            }
        }else if(message.what == 22){
            String feed_id = (String) message.obj;
            if(feed_id.equals(feed.id)){
                // The like count is raised locally by one, e.g. 5 becomes 6, matching the single
                // like the reply confirmed.
                feed.like_count +=1 ;
                feedLikeCount.setText(String.valueOf(feed.like_count));
                feed.liked = 1;
                feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);
            }
        }else if(message.what == 21){
            String feed_id = (String) message.obj;
            // For both favourite codes the count comes from arg1, the FeedModel's fav_count at
            // reply time, so every matching cell shows the same number.
            int fav_count = message.arg1;
            if(feed_id.equals(feed.id)){
                feed.faved = 0;
                feed.fav_count = fav_count;
                feedFavCount.setText(String.valueOf(fav_count));
                feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
            }
        }else if(message.what == 20){
            String feed_id = (String) message.obj;
            int fav_count = message.arg1;
            if(feed_id.equals(feed.id)){
                feed.faved = 1;
                feed.fav_count = fav_count;
                feedFavCount.setText(String.valueOf(fav_count));
                feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
            }
        }
    }
}
