/*
 * Renders one saved web-link feed as a list cell and handles its like, share, star and comment
 * actions. After inflation, init reads the cached user from the "user_info" preferences, finds the
 * child views and creates a FeedModel for this cell, whose responses return through
 * OnMessageResponse. bindData fills the views from a FEED and wires taps that open the detail or
 * web screens, while onClick starts the like, share and star actions. Results travel as EventBus
 * Messages keyed by what. onEvent applies them to the bound feed only when the id matches, so the
 * cell hears them only while it is attached to a window.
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
import com.braneza.liujialing.Activity.JialingCenterActivity;
import com.braneza.liujialing.Activity.OrganizerFansActivity;
import com.braneza.liujialing.Activity.ProfileForFans;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the response listener for its own FeedModel and as the click listener for the like,
 * share and star areas, choosing the action by view id in onClick.
 */
public class MyCollectionWebCell extends LinearLayout implements BusinessResponse,
        View.OnClickListener {
    /**
     * Shared loader singleton, used only to show the first photo in bindData.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    LinearLayout feedCellItemLayout;
    TextView feedTitle;
    TextView feedTime;
    TextView feedContent;
    ImageView feedVideoImage;
    LinearLayout feedLikeLayout;
    LinearLayout feedCommentLayout;
    LinearLayout feedShareLayout;
    LinearLayout feedStarLayout;
    ImageView feedLikeImage;
    ImageView feedCommentImage;
    ImageView feedShareImage;
    ImageView feedStarImage;

    TextView feedLikeCount;
    TextView feedCommentCount;
    TextView feedShareCount;
    TextView feedFavCount;

    /**
     * Analytics parameters; each click path replaces it with a new HashMap before reporting.
     */
    Map<String, String> map;
    
    Context mContext;
    /**
     * The feed last given to bindData; onClick and onEvent read and change it, so both need
     * bindData to have run first.
     */
    FEED feed;
    FeedModel feedModel;
    private SharedPreferences shared;
    /**
     * Stays null when no "user" string is stored; if parsing throws, it holds an unfilled or
     * partly filled USER.
     */
    USER user;
    /**
     * Id sent with the last like request; the like response posts this value rather than feed.id.
     */
    private String likeFeedId;
    /**
     * Id sent with the last star request, posted by the star response in the same way.
     */
    private String starFeedId;

    /**
     * Each constructor only stores the context; views are found later in onFinishInflate, so the
     * cell must come from a layout holding the expected ids.
     */
    public MyCollectionWebCell(Context context) {
        super(context);
        mContext = context;
    }

    public MyCollectionWebCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyCollectionWebCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    void init() {
    	
    	// The user is cached as a JSON string under "user"; the empty default means nobody is
    	// cached, and parsing is skipped.
    	shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userStr = shared.getString("user", "");
        if (!"".equals(userStr)) {
            try {
                user = new USER();
                user.fromJson(new JSONObject(userStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    	
        feedTitle = (TextView) findViewById(R.id.feed_title);
        feedTime = (TextView) findViewById(R.id.feed_time);
        feedContent = (TextView) findViewById(R.id.feed_content);
        feedVideoImage = (ImageView) findViewById(R.id.feed_video_image);
        feedLikeLayout = (LinearLayout) findViewById(R.id.feed_like_layout);
        feedLikeLayout.setClickable(true);
        feedLikeLayout.setOnClickListener(this);
        feedLikeImage = (ImageView) findViewById(R.id.feed_like_image);
        feedCommentLayout = (LinearLayout) findViewById(R.id.feed_comment_layout);
        feedCommentLayout.setOnClickListener(this);
        feedCommentImage = (ImageView) findViewById(R.id.feed_comment_image);
        feedShareLayout = (LinearLayout) findViewById(R.id.feed_share_layout);
        feedStarLayout = (LinearLayout) findViewById(R.id.feed_star_layout);
        feedStarLayout.setOnClickListener(this);
        feedStarImage = (ImageView)findViewById(R.id.feed_star_image);
        feedShareImage = (ImageView) findViewById(R.id.feed_share_image);
        feedCellItemLayout = (LinearLayout) findViewById(R.id.feed_item_web_cell_layout);

        feedLikeCount = (TextView) findViewById(R.id.feed_like_count);
        feedCommentCount = (TextView) findViewById(R.id.feed_comment_count);
        feedShareCount = (TextView) findViewById(R.id.feed_share_count);
        feedFavCount = (TextView) findViewById(R.id.feed_star_count);

        feedShareLayout.setOnClickListener(this);
        // Each cell has its own FeedModel and listens to it. Like and star responses come back to
        // this cell and act on the feed that was tapped, whichever feed is bound when they arrive.
        feedModel = new FeedModel(mContext);
        feedModel.addResponseListener(this);
    }

    /**
     * Restyles the cell for a detail screen: removes the item margins, makes the background
     * transparent, and gives the comment area the selected background and the other three areas
     * the normal one. The cast requires the item layout to sit in a LinearLayout.
     */
    public void changeTodetailStyle() {
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) feedCellItemLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        feedCellItemLayout.setLayoutParams(layoutParams);
        // ARGB with zero alpha, so the background is fully transparent.
        feedCellItemLayout.setBackgroundColor(Color.parseColor("#00000000"));

        feedLikeLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedCommentLayout.setBackgroundResource(R.drawable.feed_cell_operation_selected_bg);
        feedShareLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedStarLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
    }

    /**
     * Binds a feed and replaces the per-feed listeners. clickable decides whether tapping the cell
     * or the comment area opens FeedDetailActivity. When it is false, the cell does nothing, and
     * the comment area posts an event instead. Title and time keep their earlier text when the
     * matching field is null, because only those branches set them.
     */
    public void bindData(final FEED feed, final Boolean clickable) {
        this.feed = feed;

        feedCellItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (clickable) {
	                Intent intent = new Intent(mContext, FeedDetailActivity.class);
	                intent.putExtra("feed", feed);
	                mContext.startActivity(intent);
	                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
        
        if (feed != null && feed.title != null) {
          feedTitle.setText(feed.title);
        }
        if (feed.created_at != null) {
            // A fixed label is appended after the timestamp.
            feedTime.setText(feed.created_at + "  分享链接");
        }
        if (feed.text != null) {
            feedContent.setText(feed.text);
            // Tapping the text opens WebViewActivity with feed.link as "weburl". The else branch
            // clears this listener, so rebinding with null text drops the link of an earlier feed.
            feedContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext,WebViewActivity.class);
                    in.putExtra("weburl", feed.link);
                    mContext.startActivity(in);
                }
            });
        } else {
            feedContent.setText("");
            feedContent.setOnClickListener(null);
        }

        // The image is shown only when the first photo's large URL is non-empty and Utils.isURL
        // accepts it. If that check fails, the image is hidden.
        if(feed.photos!=null&&feed.photos.size()>0){
        	PHOTO pho = feed.photos.get(0);
        	if(pho.large.length()>0&&Utils.isURL(pho.large)){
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

        // Adding "" turns each count into text; passing a bare int to setText would be read as a
        // resource id.
        feedLikeCount.setText(feed.like_count + "");
        feedCommentCount.setText(feed.comment_count + "");
        feedShareCount.setText(feed.share_count + "");
        feedFavCount.setText(feed.fav_count + "");


        // Each flag is compared with 1; any other value, such as 0, shows the unselected icon,
        // e.g. liked 0 shows b2_barcode_zan.
        if (feed.liked == 1) {
            feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);
        } else {
            feedLikeImage.setImageResource(R.drawable.b2_barcode_zan);
        }

        if (feed.commented == 1) {
            feedCommentImage.setImageResource(R.drawable.ico_review_selected);
        } else {
            feedCommentImage.setImageResource(R.drawable.b2_barcode_ly);
        }
        
        if(feed.faved == 1){
        	feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
        }else{
        	feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
        }

        if (feed.shared == 1) {
            feedShareImage.setImageResource(R.drawable.ico_share_selected);
        } else {
            feedShareImage.setImageResource(R.drawable.b2_barcode_fx);
        }

        // This replaces the listener set in init, so once a feed is bound, taps on the comment
        // area no longer reach the class's onClick.
        feedCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickable) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("feed", feed);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // With clickable false, it posts what 18 with the whole FEED as obj, not its
                    // id, for whichever subscriber handles it.
                    Message msg = new Message();
                    msg.what = 18;
                    msg.obj = feed;
                    EventBus.getDefault().post(msg);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
    	shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        switch (v.getId()) {
            case R.id.feed_like_layout:
                // A like request is sent only while liked is 0, and any other value shows a toast.
                // liked itself becomes 1 only when the what 22 event comes back through onEvent.
                if (feed.liked == 0) {
                    map = new HashMap<String, String>();
                    map.put("模块", "首页");
                    map.put("操作名称", "Feed-点赞点击");
                    MobclickAgent.onEvent(mContext, "1012", map);
                    likeFeedId = feed.id;
                    feedModel.feedLike(likeFeedId);

                } else {
                    ToastView toast = new ToastView(mContext, "您已喜欢过");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
            case R.id.feed_share_layout:

                // Share intent for WXEntryActivity: the title is the content, share_url starts as
                // feed.link and is overwritten by linkUrl when that is non-null, and the first
                // photo's thumb is added only when photos exist.
                Intent intent = new Intent(mContext, WXEntryActivity.class);
                intent.putExtra("share_content", feed.title);
                intent.putExtra("share_title", "嘉玲教你做魅力女人");
                intent.putExtra("share_type", 0);
                intent.putExtra("share_url",feed.link);
                intent.putExtra("share_id",feed.id);
                if(feed.linkUrl != null){
                    intent.putExtra("share_url",feed.linkUrl);
                }
                if (feed.photos != null && feed.photos.size() > 0) {
                    intent.putExtra("photo_url", feed.photos.get(0).thumb);
                }
                // The transition that follows passes 0, 0, so the share screen opens without an
                // animation.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(0, 0);

                map = new HashMap<String, String>();
                map.put("模块", "首页");
                map.put("操作名称", "Feed-分享点击");
                MobclickAgent.onEvent(mContext, "1013", map);
 
                break;
            // Unlike the like path, a star request is sent on every tap whatever faved holds.
            case R.id.feed_star_layout:
            	map = new HashMap<String, String>();
                map.put("模块", "首页");
                map.put("操作名称", "Feed-收藏点击");
                MobclickAgent.onEvent(mContext, "1014", map);
            	starFeedId = feed.id;
            	feedModel.feedStar(starFeedId);
            	break;
            default:
            	break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("com_cmall_newscenter_api_InforMationLikeApi")) {
            ToastView toast = new ToastView(mContext, "喜欢成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

           // Posts what 22 with the stored like id. Every registered cell, this one included,
           // receives it in onEvent, and the cell bound to that id adds one like and marks the
           // feed liked.
           Message msg = new Message();
           msg.what = 22;
         msg.obj = likeFeedId;
           EventBus.getDefault().post(msg);

        }
        
        if(url.endsWith("com_cmall_newscenter_api_InforMationStoreApi")){
			
			ToastView toast = new ToastView(mContext, "取消收藏");
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	
			// Posts what 21 with the star id, and arg1 carries the model's fav_count field.
			// Matching cells set faved to 0 and show that count as it is.
			Message msg = new Message();
			msg.what = 21;
			msg.obj = starFeedId;
			msg.arg1 = feedModel.fav_count;
			EventBus.getDefault().post(msg);
			
			// refresh the favourites list of the screen matching the user's group
			if(user.group == ENUM_USER_GROUP.ORGANIZER.value()){
				OrganizerFansActivity.dataModel.fetchFavList();
			}else if(user.group == ENUM_USER_GROUP.ADMIN.value()){
				JialingCenterActivity.dataModel.fetchFavList();
			}else if(user.group == ENUM_USER_GROUP.MEMBER.value()){
				ProfileForFans.dataModel.fetchFavList();
			}
        }
    }

    public void onEvent(Object event) {
        // Every posted object delivered here is cast to Message. Each branch acts only when obj
        // equals the bound feed's id, so cells bound to other feeds ignore it. what values other
        // than the five handled have no effect.
        Message message = (Message) event;

        // 19: commented, 17: shared, 22: liked, 21: unfaved, 20: faved
        if (message.what == 19) {
            String feed_id = (String) message.obj;
            if (feed_id.equals(feed.id)) {
                // Comments are counted locally, e.g. 4 becomes 5, while the share and favourite
                // branches take the new total from arg1.
                feed.comment_count++;
                feedCommentCount.setText(feed.comment_count + "");
                feedCommentImage.setImageResource(R.drawable.ico_review_selected);
            }
        } else if (message.what == 17) {
            String feed_id = (String) message.obj;
            if (feed_id.equals(feed.id)) {
                feed.shared = 1;
                // arg1 is trusted as the new share total, not added to the old one.
                feed.share_count = message.arg1;
                feedShareCount.setText(message.arg1 + "");
                feedShareImage.setImageResource(R.drawable.ico_share_selected);
            }

        } else if (message.what == 22) {
            String feed_id = (String) message.obj;
            if (feed_id.equals(feed.id)) {
                // Likes are counted locally too, e.g. 12 becomes 13.
                feed.like_count++;
                feedLikeCount.setText(feed.like_count + "");

                feed.liked = 1;
                feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);

            }
        } else if(message.what == 21){
        	
        	String feed_id = (String) message.obj;
        	int fav_count = message.arg1;
        	if(feed_id.equals(feed.id)){
        		// Codes 21 and 20 differ only in the faved flag and icon; both show arg1 as the
        		// total, e.g. arg1 7 shows 7 whatever the count was before.
        		feed.faved = 0;
        		feed.fav_count = fav_count;
        		feedFavCount.setText(fav_count + "");
        		feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
        	}
        } else if(message.what == 20){
        	
        	String feed_id = (String) message.obj;
        	int fav_count = message.arg1;
        	if(feed_id.equals(feed.id)){
        		feed.faved = 1;
        		feed.fav_count = fav_count;
        		feedFavCount.setText(fav_count + "");
        		feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
        	}
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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

}
