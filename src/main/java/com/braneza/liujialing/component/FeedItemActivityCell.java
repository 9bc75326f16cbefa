/*
 * Shows one activity from a feed, with like, comment and share controls. `bindData` reads
 * `FEED.activity` and fills the image, title, level badge, distance, text, time, organizer, place
 * name, action icons and counts. A tap on the cell body or the comment area opens
 * `ActivityDetailActivity`. Taps on the like area and the share area both go to the like request.
 * That request is skipped once the activity is liked. `ActivityModel` sends its reply to
 * `OnMessageResponse`, which records the like and switches the icon. Views are found in
 * `onFinishInflate`, which must run before `bindData`.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.braneza.liujialing.Activity.ActivityDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LocationManager;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemActivityCell extends LinearLayout implements View.OnClickListener, BusinessResponse {

	/**
	 * The process-wide Universal Image Loader instance, used for the activity thumbnail.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	FeedHeaderImageView photo;
	TextView title;
	TextView city;
	TextView people;
	ImageView isLevel;
	TextView content;
	TextView time;
	TextView distance;
	ImageView zan;
	ImageView comment;
	ImageView share;
	
	TextView zan_count;
	TextView comment_count;
	TextView share_count;


	ActivityModel activityModel;
	ACTIVITY activity;
	LinearLayout activityItemCellLayout;

	LinearLayout zan_layout;
	LinearLayout share_layout;
	LinearLayout comment_layout;
	Context mContext;
	
	Intent intent;

	SharedPreferences shared;
	
	public FeedItemActivityCell(Context context) {
		super(context);
		mContext = context;
	}

	public FeedItemActivityCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@TargetApi(11)
	public FeedItemActivityCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups happen only after the superclass inflates the children, since the views do not
		// exist before then.
		init();
	}

	private void init()  {
		photo = (FeedHeaderImageView)findViewById(R.id.feed_activity_icon);
		title = (TextView) findViewById(R.id.feed_activity_title);
		city = (TextView) findViewById(R.id.feed_activity_city);
		content = (TextView) findViewById(R.id.feed_activity_cont);
		time = (TextView) findViewById(R.id.feed_activity_time);
		people = (TextView) findViewById(R.id.feed_activity_people);
		isLevel = (ImageView) findViewById(R.id.feed_activity_is_level);
		distance = (TextView) findViewById(R.id.feed_activity_distance);
		zan = (ImageView) findViewById(R.id.feed_activity_iv_zan);
		comment = (ImageView) findViewById(R.id.feed_activity_comment);
		share = (ImageView) findViewById(R.id.feed_activity_share);
		zan_count = (TextView) findViewById(R.id.feed_activity_zan_count);
		comment_count = (TextView) findViewById(R.id.feed_activity_comment_count);
		share_count = (TextView) findViewById(R.id.feed_activity_share_count);
		activityItemCellLayout = (LinearLayout) findViewById(R.id.activity_item_cell_layout);
		zan_layout = (LinearLayout) findViewById(R.id.feed_activity_zan_layout);
		share_layout = (LinearLayout) findViewById(R.id.feed_activity_share_layout);
		comment_layout = (LinearLayout) findViewById(R.id.feed_activity_comment_layout);

		// All three action areas share this cell's onClick, which tells them apart by view id.
		zan_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		activityModel = new ActivityModel(mContext);
		// Without this registration the like reply would not reach OnMessageResponse, and the icon
		// would never switch.
		activityModel.addResponseListener(this);
	}

	public void changeTodetailStyle() {
		// The cast requires the cell layout's parent to be a LinearLayout. Margins are zeroed and
		// the background made transparent, and the comment area gets the selected background.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)activityItemCellLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		activityItemCellLayout.setLayoutParams(layoutParams);
		activityItemCellLayout.setBackgroundColor(Color.parseColor("#00000000"));
		zan_layout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
		comment_layout.setBackgroundResource(R.drawable.feed_cell_operation_selected_bg);
		share_layout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
	}

	public void bindData(FEED feed) {
		// Stored in a field that the click handlers and the like reply read at the time they run,
		// so they act on the activity bound most recently.
		activity = feed.activity;
	
		activityItemCellLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ActivityDetailActivity.class);
				intent.putExtra("activity", activity);
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		// Uses the thumb of the first photo; with no photos the loader gets a null URI and handles
		// the empty case under the same options.
		if (null != activity.photo && activity.photo.size() > 0) {
			imageLoader.displayImage( activity.photo.get(0).thumb, photo, LiujialingApp.options);
		} else {
			imageLoader.displayImage(null, photo, LiujialingApp.options);
		}

		if (null != activity.title) {
			title.setText(activity.title);
		}

		// Utils.getLevel converts the raw level, and any positive result shows the badge.
		int level = Utils.getLevel(activity.level);
		if (level > 0 ) {
			isLevel.setVisibility(View.VISIBLE);
		} else {
			isLevel.setVisibility(View.GONE);
		}
		
		if (null != activity.location) {
		// The distance text is whatever LocationManager.getLocation returns for the activity's
		// coordinates.
		distance.setText("与我的距离：" + LocationManager.getLocation(activity.location.lat, activity.location.lon));
		}

		if (null != activity.text) {
			content.setText(activity.text);
		}

		if (null != activity.created_at) {
			time.setText(activity.created_at);
		}

		if (null != activity.user && null != activity.user.nickname) {
			people.setText("发起人：" + activity.user.nickname);
		}

		if (null != activity.location && null != activity.location.name) {
			city.setText(activity.location.name);
		}

		// A flag of 1 selects the highlighted icon, and any other value selects the normal one.
		if (1 == activity.liked) {
			zan.setImageResource(R.drawable.b2_barcode_zan_xz);
		} else {
			zan.setImageResource(R.drawable.b2_barcode_zan);
		}
		if (1 == activity.commented) {
			comment.setImageResource(R.drawable.ico_review_selected);
		} else {
			comment.setImageResource(R.drawable.b2_barcode_ly);
		}
		if (1 == activity.shared) {
			share.setImageResource(R.drawable.ico_share_selected);
		} else {
			share.setImageResource(R.drawable.b2_barcode_fx);
		}

		// A zero count hides its label; for example a comment_count of 5 shows "5".
		if (0 == activity.comment_count) {
			comment_count.setVisibility(android.view.View.GONE);
		} else {
			comment_count.setVisibility(android.view.View.VISIBLE);
			comment_count.setText(activity.comment_count + "");
		}
		if (0 == activity.like_count) {
			zan_count.setVisibility(android.view.View.GONE);
			zan_count.setText(activity.like_count + "");
		} else {
			zan_count.setVisibility(android.view.View.VISIBLE);
			zan_count.setText(activity.like_count + "");
		}
		if (0 == activity.share_count) {
			share_count.setVisibility(android.view.View.GONE);
			share_count.setText(activity.share_count + "");
		} else {
			share_count.setVisibility(android.view.View.VISIBLE);
			share_count.setText(activity.share_count + "");
		}
	}

	@Override
	public void onClick(View v) {
		shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		switch (v.getId()) {
		// The share id falls through to the like case, so both areas send the same like request.
		case R.id.feed_activity_zan_layout:
		case R.id.feed_activity_share_layout: 
			// An activity already liked only shows a toast, and no request is sent.
			if (1 == activity.liked) {
				ToastView toast = new ToastView(mContext, "您已喜欢过");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// liked stays unchanged until the reply arrives in OnMessageResponse.
			activityModel.activityLike(activity.id);
			break;
		case R.id.feed_activity_comment_layout:
			Intent intent = new Intent(mContext, ActivityDetailActivity.class);
			intent.putExtra("activity", activity);
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The reply is matched by URL suffix. Setting liked to 1 makes later taps on the like area
		// show the toast and not send another request.
		if (url.endsWith("com_cmall_newscenter_api_ActivityLikeApi")) {
			ToastView toast = new ToastView(mContext, "喜欢成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			activity.liked = 1;
			zan.setImageResource(R.drawable.b2_barcode_zan_xz);
		}
	}
}
