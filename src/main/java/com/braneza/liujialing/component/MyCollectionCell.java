/*
 * Shows one feed post as a list or detail cell and lets the signed-in user like, favourite, share
 * or comment on it. After inflation, init finds the child views, reads the stored user from shared
 * preferences and registers the cell as the response listener of its own FeedModel. bindData then
 * fills the views from a FEED and wires the click handlers. Like and favourite clicks send
 * requests through the model, and OnMessageResponse turns the replies into EventBus messages.
 * Every attached cell gets those messages in onEvent and updates its counters and icons only when
 * the message's feed id matches its own feed, so all cells showing the same post change together.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.braneza.liujialing.Activity.FeedListPhotoActivity;
import com.braneza.liujialing.Activity.JialingCenterActivity;
import com.braneza.liujialing.Activity.OrganizerFansActivity;
import com.braneza.liujialing.Activity.ProfileForFans;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.VIDEO;
import com.braneza.liujialing.R;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be inflated from a layout that holds the feed cell child ids, because init looks them up
 * and uses several without null checks.
 */
public class MyCollectionCell extends LinearLayout implements View.OnClickListener,
		BusinessResponse {
	// 图片布局
	LinearLayout feedImageLayout;
	// 用户上传图片第一张
	ImageView feedImageOne;
	// 用户上传图片第二张
	ImageView feedImageTwo;
	// 用户上传图片第三张
	ImageView feedImageThree;
	// 用户上传视频头像
	ImageView feedVideoImage;
	// 用户上传视频布局
	FrameLayout feedVideLayout;
	LinearLayout feedLikeLayout;
	LinearLayout feedCommentLayout;
	LinearLayout feedShareLayout;
	LinearLayout feedStarLayout;
	LinearLayout feedCellItemLayout;

	ImageView feedLikeImage;
	ImageView feedCommentImage;
	ImageView feedShareImage;
	ImageView feedStarImage;

	TextView feedLikeCount;
	TextView feedCommentCount;
	TextView feedShareCount;
	TextView feedFavCount;

	// 标题
	TextView feedTitle;
	// 发布时间
	TextView feedTime;
	// 内容
	TextView feedContent;

	/**
	 * The click handlers cast this to Activity for the transition animations, so the cell must be
	 * created with an Activity context.
	 */
	Context mContext;
	FeedModel feedModel;

	FEED feed;

	/**
	 * Replaced by a new map for each analytics event, so no parameters carry over between events.
	 */
	Map<String, String> map;
	/**
	 * Stays null when no user is stored; when the stored JSON fails to parse it keeps whatever
	 * fields were filled before the error.
	 */
	USER user;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences shared;
	// Feed ids of the latest like and favourite requests, used when their responses arrive.
	private String likeFeedId;
	private String starFeedId;

	public MyCollectionCell(Context context) {
		super(context);
		mContext = context;
	}

	public MyCollectionCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
	}

	@TargetApi(11)
	public MyCollectionCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * init runs here and not in the constructors because findViewById finds the children only once
	 * inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	void init() {
		// A missing "user" entry returns the empty default, which skips parsing.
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
		feedImageLayout = (LinearLayout) findViewById(R.id.feed_image_layout);
		feedVideoImage = (ImageView) findViewById(R.id.feed_video_image);

		feedImageOne = (ImageView) findViewById(R.id.feed_image_one);
		feedImageTwo = (ImageView) findViewById(R.id.feed_image_two);
		feedImageThree = (ImageView) findViewById(R.id.feed_image_three);
		feedVideLayout = (FrameLayout) findViewById(R.id.feed_video_layout);

		feedLikeLayout = (LinearLayout) findViewById(R.id.feed_like_layout);
		feedLikeLayout.setClickable(true);
		// Like, favourite and share clicks all go to this class's onClick, which picks the action
		// by view id; the comment button gets its own listener in bindData.
		feedLikeLayout.setOnClickListener(this);
		feedLikeImage = (ImageView) findViewById(R.id.feed_like_image);
		feedCommentLayout = (LinearLayout) findViewById(R.id.feed_comment_layout);
		feedCommentImage = (ImageView) findViewById(R.id.feed_comment_image);
		feedShareLayout = (LinearLayout) findViewById(R.id.feed_share_layout);
		feedShareImage = (ImageView) findViewById(R.id.feed_share_image);

		feedStarLayout = (LinearLayout) findViewById(R.id.feed_star_layout);
		feedStarLayout.setOnClickListener(this);
		feedStarImage = (ImageView) findViewById(R.id.feed_star_image);

		feedCellItemLayout = (LinearLayout) findViewById(R.id.feed_item_cell_layout);

		feedLikeCount = (TextView) findViewById(R.id.feed_like_count);
		feedCommentCount = (TextView) findViewById(R.id.feed_comment_count);
		feedShareCount = (TextView) findViewById(R.id.feed_share_count);

		feedFavCount = (TextView) findViewById(R.id.feed_star_count);
		feedShareLayout.setOnClickListener(this);
		// Each cell owns its model, so the replies to this cell's requests come back only to this
		// cell's OnMessageResponse.
		feedModel = new FeedModel(mContext);
		feedModel.addResponseListener(this);
	}

	/**
	 * Restyles the cell for a detail screen: content shows every line, the cell loses its margins
	 * and background, and only the comment button gets the selected background. Call it after
	 * inflation, since it uses the views found in init.
	 */
	public void changeTodetailStyle() {
		feedContent.setMaxLines(Integer.MAX_VALUE);

		// The cast holds only while the cell's parent is a LinearLayout, since the parent decides
		// the params type.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) feedCellItemLayout
				.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		feedCellItemLayout.setLayoutParams(layoutParams);
		feedCellItemLayout.setBackgroundColor(Color.parseColor("#00000000"));
		feedLikeLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
		feedCommentLayout.setBackgroundResource(R.drawable.feed_cell_operation_selected_bg);
		feedShareLayout
		.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
		feedStarLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);

	}

	/**
	 * With clickable true, tapping the cell body or the comment button opens the detail screen;
	 * with false, the body does nothing and the comment button posts message 18 carrying the feed.
	 * Call after inflation.
	 */
	public void bindData(final FEED feed, final Boolean clickable) {

		// Kept so onClick and onEvent act on the bound feed; binding again replaces it.
		this.feed = feed;
		
		feedCellItemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (clickable) {
					Intent intent = new Intent(mContext,
							FeedDetailActivity.class);
					intent.putExtra("feed", feed);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});

		// Only this check tests feed for null; the lines below read its fields directly.
		if (feed != null && feed.title != null && feed.title.length() > 0) {
			feedTitle.setText(feed.title);
			feedTitle.setVisibility(View.VISIBLE);
		}else{
			feedTitle.setVisibility(View.GONE);
		}
		if (feed.created_at != null) {
			feedTime.setText(feed.created_at);
		}
		if (feed.text != null && feed.text.length() > 0) {
			feedContent.setVisibility(View.VISIBLE);
			feedContent.setText(feed.text);
		}else{
			feedContent.setVisibility(View.GONE);
		}
		// Whether the image row shows depends only on the first photo's large URL being non-empty
		// and a URL. The size checks then fill slots in order: for two photos, slots one and two
		// load and slot three turns INVISIBLE, keeping its space in the row.
		if (feed.photos != null && feed.photos.size() > 0) {
			PHOTO pho = feed.photos.get(0);
			if (pho.large.length() > 0 && Utils.isURL(pho.large)) {
				feedImageLayout.setVisibility(View.VISIBLE);
				if (feed.photos.size() > 0) {
					feedImageOne.setVisibility(View.VISIBLE);
					PHOTO photo = feed.photos.get(0);
					imageLoader.displayImage(photo.large, feedImageOne,
							LiujialingApp.options);
					// Each thumbnail logs a tap and opens the photo viewer with the whole list
					// plus its own index, so the viewer starts at the tapped photo.
					feedImageOne.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext,
									FeedListPhotoActivity.class);
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_right_in, R.anim.push_right_out);
						}
					});
				} else {
					feedImageOne.setVisibility(View.INVISIBLE);
				}
				if (feed.photos.size() > 1) {
					feedImageTwo.setVisibility(View.VISIBLE);
					PHOTO photo = feed.photos.get(1);
					imageLoader.displayImage(photo.large, feedImageTwo,
							LiujialingApp.options);
					feedImageTwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext,
									FeedListPhotoActivity.class);
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 1);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_right_in, R.anim.push_right_out);
						}
					});
				} else {
					feedImageTwo.setVisibility(View.INVISIBLE);
				}
				if (feed.photos.size() > 2) {
					feedImageThree.setVisibility(View.VISIBLE);
					PHOTO photo = feed.photos.get(2);
					imageLoader.displayImage(photo.large, feedImageThree,
							LiujialingApp.options);
					feedImageThree.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext,
									FeedListPhotoActivity.class);
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 2);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_right_in, R.anim.push_right_out);
						}
					});
				} else {
					feedImageThree.setVisibility(View.INVISIBLE);
				}
			} else {
				feedImageLayout.setVisibility(View.GONE);
			}
		} else {
			feedImageLayout.setVisibility(View.GONE);
		}
		// Likewise, only the first video is checked, by its trimmed ld_url; the cover loads into
		// the fixed video image view, and a tap opens the web view with hd_url.
		if (feed.videos != null && feed.videos.size() > 0) {
			VIDEO vid = feed.videos.get(0);
			if (vid.ld_url.trim().length() > 0
					&& Utils.isURL(vid.ld_url.trim())) {
				feedVideLayout.setVisibility(View.VISIBLE);

				final VIDEO video = feed.videos.get(0);

				ImageView imageView = new ImageView(mContext);
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				imageView.setLayoutParams(params);
				imageLoader.displayImage(video.cover, feedVideoImage,
						LiujialingApp.options_head);

				feedVideoImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						map = new HashMap<String, String>();
						map.put("模块", "Feed-视频");
						map.put("操作名称", "Feed-视频点击");
						MobclickAgent.onEvent(mContext, "1061", map);
						Intent intent = new Intent(mContext,
								WebViewActivity.class);
						intent.putExtra("weburl", video.hd_url);
						mContext.startActivity(intent);
					}
				});
			} else {
				feedVideLayout.setVisibility(View.GONE);
			}
		} else {
			feedVideLayout.setVisibility(View.GONE);
		}

		// Counts are turned into text by appending an empty string, so a like_count of 0 shows
		// "0".
		feedLikeCount.setText(feed.like_count + "");
		feedCommentCount.setText(feed.comment_count + "");
		feedShareCount.setText(feed.share_count + "");
		feedFavCount.setText(feed.fav_count + "");
		// Only a flag equal to 1 selects the marked icon; any other value shows the plain one.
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
		if (feed.faved == 1) {
			feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
		} else {
			feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
		}
		if (feed.shared == 1) {
			feedShareImage.setImageResource(R.drawable.ico_share_selected);
		} else {
			feedShareImage.setImageResource(R.drawable.b2_barcode_fx);
		}

		feedCommentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 列表click点击
				if (!clickable) {
					// The cell posts the feed for other subscribers; its own onEvent has no branch
					// for 18.
					Message msg = new Message();
					msg.what = 18;
					msg.obj = feed;
					EventBus.getDefault().post(msg);

				} else {
					Intent intent = new Intent(mContext,
							FeedDetailActivity.class);
					intent.putExtra("feed", feed);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}

			}
		});

	}

	/**
	 * Dispatches the like, share and favourite buttons by view id; any other view id does nothing.
	 */
	@Override
	public void onClick(View v) {
		shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.feed_like_layout:
			// An already-liked feed only shows a toast and sends no request.
			if (feed.liked == 1) {
				ToastView toast = new ToastView(mContext, "您已喜欢过");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				map = new HashMap<String, String>();
				map.put("模块", "首页");
				map.put("操作名称", "Feed-点赞点击");
				MobclickAgent.onEvent(mContext, "1012", map);

				// The id goes into a field because the reply callback gets only the URL and JSON;
				// a second like before the reply arrives overwrites it.
				likeFeedId = feed.id;
				feedModel.feedLike(likeFeedId);
			}

			break;
		case R.id.feed_share_layout:
			// share btn
			Intent intent = new Intent(mContext, WXEntryActivity.class);
			intent.putExtra("share_content", feed.title);
			intent.putExtra("share_title", "安琪教你做魅力女人");
			intent.putExtra("share_type", 0);
			intent.putExtra("share_id", feed.id);
			intent.putExtra("share_url", feed.link);
			// linkUrl, when not null, replaces the link put just above, since a second putExtra
			// with the same key overwrites the first.
			if (feed.linkUrl != null) {
				intent.putExtra("share_url", feed.linkUrl);
			}
			if (feed.photos != null && feed.photos.size() > 0) {
				intent.putExtra("photo_url", (feed.photos.get(0)).thumb);
			}
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(0, 0);
			map = new HashMap<String, String>();
			map.put("模块", "首页");
			map.put("操作名称", "Feed-分享点击");
			MobclickAgent.onEvent(mContext, "1013", map);
			break;
		// Unlike the like button, this sends a request without checking faved.
		case R.id.feed_star_layout:
			map = new HashMap<String, String>();
			map.put("模块", "首页");
			map.put("操作名称", "Feed-收藏点击");
			MobclickAgent.onEvent(mContext, "1014", map);

			starFeedId = feed.id;
			feedModel.feedStar(starFeedId);
			break;
		}
	}

	/**
	 * Called by the FeedModel when a request returns; the request type is told apart only by the
	 * URL suffix, and any other URL is ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// 喜欢
		if (url.endsWith("com_cmall_newscenter_api_InforMationLikeApi")) {
			ToastView toast = new ToastView(mContext, "喜欢成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// The cell does not change its own like count here; it posts 22 with the feed id, and
			// onEvent in this cell and in every other attached cell for the same feed increments
			// the count and marks it liked.
			Message msg = new Message();
			msg.what = 22;
			msg.obj = likeFeedId;
			EventBus.getDefault().post(msg);
		}

		if (url.endsWith("com_cmall_newscenter_api_InforMationStoreApi")) {// 收藏

			ToastView toast = new ToastView(mContext, "取消收藏");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Message msg = new Message();
			msg.what = 21;
			msg.obj = starFeedId;
			// The favourite count comes from the model after the reply, and onEvent copies it from
			// arg1 into each matching cell.
			msg.arg1 = feedModel.fav_count;
			EventBus.getDefault().post(msg);
			// The user's group picks which screen's shared dataModel reloads its favourite list; a
			// group matching none of the three reloads nothing.
			if (user.group == ENUM_USER_GROUP.ORGANIZER.value()) {
				OrganizerFansActivity.dataModel.fetchFavList();
			} else if (user.group == ENUM_USER_GROUP.ADMIN.value()) {
				JialingCenterActivity.dataModel.fetchFavList();
			} else if (user.group == ENUM_USER_GROUP.MEMBER.value()) {
				ProfileForFans.dataModel.fetchFavList();
			}
		}

	}

	// 定义事件接收
	public void onEvent(Object event) {
		Message message = (Message) event;
		if (message.what == 19) {// 评论
			String feed_id = (String) message.obj;
			if (feed_id.equals(feed.id)) {
				feed.commented = 1;
				feed.comment_count++;
				feedCommentCount.setText(feed.comment_count + "");
				feedCommentImage
						.setImageResource(R.drawable.ico_review_selected);
			}
		} else if (message.what == 17) {
			String feed_id = (String) message.obj;
			if (feed_id.equals(feed.id)) {
				feed.shared = 1;
				// The count is replaced, not incremented: with arg1 of 5 the share counter shows
				// "5" whatever it held before.
				feed.share_count = message.arg1;
				feedShareCount.setText(message.arg1 + "");
				feedShareImage.setImageResource(R.drawable.ico_share_selected);
			}
		} else if (message.what == 22) {
			String feed_id = (String) message.obj;
			if (feed_id.equals(feed.id)) {
				feed.like_count++;
				feedLikeCount.setText(feed.like_count + "");
				feed.liked = 1;
				feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);
			}
		} else if (message.what == 21) {// 取消收藏
			String feed_id = (String) message.obj;
			int fav_count = message.arg1;
			if (feed_id.equals(feed.id)) {
				// Code 21 clears the favourite mark and code 20 below sets it; both take the count
				// from arg1.
				feed.faved = 0;
				feed.fav_count = fav_count;
				feedFavCount.setText(fav_count + "");
				feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
			}
		} else if (message.what == 20) {// 收藏
			String feed_id = (String) message.obj;
			int fav_count = message.arg1;
			if (feed_id.equals(feed.id)) {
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
		// The isregister check keeps a cell that is attached again from being registered twice.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detached cells stop getting updates; when they are shown again, bindData restores their
		// state from the bound feed.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
