/*
 * Renders one feed item as a card and keeps its like, comment, share and favourite state in step
 * with the rest of the screen. Views are looked up once in init, which onFinishInflate runs, so
 * inflation must finish before bindData, changeTodetailStyle or any click. bindData fills the
 * views from a FEED and wires the photo, video and comment taps, while onClick handles like, share
 * and favourite, each gated on the "isLogin" flag in the "user_info" preferences. Like and
 * favourite requests go through a FeedModel whose replies reach OnMessageResponse, which posts a
 * Message on the EventBus. Every cell attached to a window then gets that Message in onEvent and
 * changes its own views only when the Message's feed id matches the item it holds.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.FeedHeaderImageView;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Activity.FeedListPhotoActivity;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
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
 * Implements BusinessResponse so its own FeedModel can report network replies back to this cell.
 */
public class FeedItemCell extends LinearLayout implements View.OnClickListener, BusinessResponse {

	Context mContext;
	
	LinearLayout feedCellItemLayout;
	FeedHeaderImageView feedImageOne;
	FeedHeaderImageView feedImageTwo;
	FeedHeaderImageView feedImageThree;
	LinearLayout feedLikeLayout;
	ImageView feedLikeImage;
	LinearLayout feedCommentLayout;
	ImageView feedCommentImage;
	LinearLayout feedShareLayout;
	ImageView feedShareImage;
	LinearLayout feedStarLayout;
	ImageView feedStarImage;
	TextView feedLikeCount;
	TextView feedCommentCount;
	TextView feedShareCount;
	TextView feedFavCount;
	LinearLayout feedActionLayout;
	TextView feedTitle;
	TextView feedTime;
	TextView feedContent;
	LinearLayout feedImageLayout;
	FrameLayout feedVideLayout;
	ImageView feedVideoImage;

	/**
	 * The item from the latest bindData call; every click handler and onEvent read this field at
	 * the time they run, not a copy taken at bind time.
	 */
	FEED feed;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	FeedModel feedModel;
	/**
	 * Scratch parameter map for analytics events; each handler replaces it with a fresh map before
	 * filling it, so nothing carries over between events.
	 */
	Map<String, String> map;
	/**
	 * Read on each click rather than at bind time, so a login that happens after binding counts on
	 * the next tap.
	 */
	private SharedPreferences shared;
	// Feed ids of the latest like and favourite requests, used when their responses arrive.
	private String likeFeedId;
	private String starFeedId;

	/**
	 * The child views do not exist yet when a constructor runs, so the lookups wait until
	 * onFinishInflate.
	 */
	public FeedItemCell(Context context) {
	    super(context);
	    mContext = context;
	}

	public FeedItemCell(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    mContext = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public FeedItemCell(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	/**
	 * Each lookup expects the inflated layout to contain that id; a missing id yields null and a
	 * NullPointerException at the first setOnClickListener or bindData. Only the like, share and
	 * favourite layouts route to this.onClick; the comment layout and the media views get their
	 * listeners in bindData because those handlers capture the bound item and the clickable flag.
	 */
	void init() {
		shared = mContext
		.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		feedTitle = (TextView)findViewById(R.id.feed_title);
		feedTime = (TextView)findViewById(R.id.feed_time);
		feedContent = (TextView)findViewById(R.id.feed_content);
		feedImageLayout = (LinearLayout)findViewById(R.id.feed_image_layout);
		feedVideoImage = (ImageView)findViewById(R.id.feed_video_image);
		feedImageOne = (FeedHeaderImageView)findViewById(R.id.feed_image_one);
		feedImageTwo = (FeedHeaderImageView)findViewById(R.id.feed_image_two);
		feedImageThree = (FeedHeaderImageView)findViewById(R.id.feed_image_three);
        feedVideLayout=(FrameLayout)findViewById(R.id.feed_video_layout);
		feedLikeLayout = (LinearLayout)findViewById(R.id.feed_like_layout);
		feedLikeLayout.setClickable(true);
		feedLikeLayout.setOnClickListener(this);
		feedLikeImage = (ImageView)findViewById(R.id.feed_like_image);
		feedCommentLayout = (LinearLayout)findViewById(R.id.feed_comment_layout);
		feedCommentImage = (ImageView)findViewById(R.id.feed_comment_image);
		feedShareLayout = (LinearLayout)findViewById(R.id.feed_share_layout);
		feedShareImage = (ImageView)findViewById(R.id.feed_share_image);
		feedStarLayout = (LinearLayout)findViewById(R.id.feed_star_layout);
		feedStarLayout.setOnClickListener(this);
		feedStarImage = (ImageView)findViewById(R.id.feed_star_image);
		feedCellItemLayout = (LinearLayout)findViewById(R.id.feed_item_cell_layout);
		feedActionLayout = (LinearLayout)findViewById(R.id.feed_action_layout);
		feedLikeCount = (TextView)findViewById(R.id.feed_like_count);
		feedCommentCount = (TextView)findViewById(R.id.feed_comment_count);
		feedShareCount = (TextView)findViewById(R.id.feed_share_count);
		feedFavCount = (TextView)findViewById(R.id.feed_star_count);
        feedShareLayout.setOnClickListener(this);
        // One model per cell, registered with this cell as listener, so replies to requests made
        // here come back to this cell's OnMessageResponse.
        feedModel = new FeedModel(mContext);
        feedModel.addResponseListener(this);
	}
	
    /**
     * Restyles the card for a detail screen: no outer or action-row margins, unlimited content
     * lines, a transparent background and the comment button drawn in its selected background.
     */
    public void changeTodetailStyle()
    {
        // The cast holds only while the parent is a LinearLayout; another parent type gives a
        // ClassCastException here.
        LinearLayout.LayoutParams  pa=( LinearLayout.LayoutParams) feedCellItemLayout.getLayoutParams();
        pa.setMargins(0, 0, 0, 0);
    	feedContent.setMaxLines(Integer.MAX_VALUE);
        feedCellItemLayout.setLayoutParams(pa);
        feedCellItemLayout.setBackgroundColor(Color.parseColor("#00000000"));
        
        feedLikeLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedCommentLayout.setBackgroundResource(R.drawable.feed_cell_operation_selected_bg);
        feedShareLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        feedStarLayout.setBackgroundResource(R.drawable.feed_cell_operation_normal_bg);
        
        LinearLayout.LayoutParams  paAction=( LinearLayout.LayoutParams) feedActionLayout.getLayoutParams();
        paAction.setMargins(0, 0, 0, 0);
        feedActionLayout.setLayoutParams(paAction);
    }
	
	/**
	 * Rebinds every section each call, hiding the ones with no data, so a view can safely receive
	 * a different item. When clickable is false, a comment tap posts message 18 carrying the feed
	 * id instead of opening the detail screen.
	 */
	public void bindData(final FEED ifeed,final Boolean clickable) {
		feed = ifeed;
		
		// 如果有 title，设置 feed title 的 text，否则不显示 title
		if (feed.title != null && feed.title.length() > 0) {
			feedTitle.setText(feed.title);
			feedTitle.setVisibility(View.VISIBLE);
		} else {
			feedTitle.setVisibility(View.GONE);
		}
		// 显示 feed time
		if (feed.created_at != null) {
			feedTime.setText(feed.created_at);
		}
		// 如果有 text, 显示 feed text， 否则 不显示
		if (feed.text != null && feed.text.length() > 0) {
			feedContent.setVisibility(View.VISIBLE);
			feedContent.setText(feed.text);
		} else {
			feedContent.setVisibility(View.GONE);
		}
		// 如果 photo 存在，显示 1-3 张图片，否则不显示
		if (feed.photos != null && feed.photos.size() > 0) {
			PHOTO pho = feed.photos.get(0);
		
			
			
			// Whether the whole photo row shows depends only on the first photo's large URL. When
			// it passes, slots beyond the list size become INVISIBLE rather than GONE, so the row
			// keeps three equal positions; with two photos, slots one and two show images and slot
			// three stays blank but still takes up space.
			if (pho.large.length()>0&&Utils.isURL(pho.large)) {
				feedImageLayout.setVisibility(View.VISIBLE);
				
				// 第一张图像
				if (feed.photos.size() > 0) {
					feedImageOne.setVisibility(View.VISIBLE);  
					PHOTO photo = feed.photos.get(0);
					// Images load asynchronously through the shared loader with the application's
					// common display options.
					imageLoader.displayImage(photo.large, feedImageOne, LiujialingApp.options);
					feedImageOne.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext, FeedListPhotoActivity.class);
							// Each image listener passes the whole photo list plus its own index
							// (0, 1 or 2), so the photo screen can open on the image that was
							// tapped.
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
						}
					});
				} else {
					feedImageOne.setVisibility(View.INVISIBLE);
				}
				// 第二张图像
				if (feed.photos.size() > 1) {
					feedImageTwo.setVisibility(View.VISIBLE);
					PHOTO photo = feed.photos.get(1);
					imageLoader.displayImage(photo.large, feedImageTwo, LiujialingApp.options);
					feedImageTwo.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext, FeedListPhotoActivity.class);
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 1);
							mContext.startActivity(intent);
						}
					});
				} else {
					feedImageTwo.setVisibility(View.INVISIBLE);
				}
				// 第三张图像
				if (feed.photos.size() > 2) {
					feedImageThree.setVisibility(View.VISIBLE);
					PHOTO photo = feed.photos.get(2);
					imageLoader.displayImage(photo.large, feedImageThree, LiujialingApp.options);
					feedImageThree.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							map = new HashMap<String, String>();
							map.put("模块", "Feed-图片点击");
							map.put("操作名称", "Feed-图片点击");
							MobclickAgent.onEvent(mContext, "1048", map);
							Intent intent = new Intent(mContext, FeedListPhotoActivity.class);
							intent.putExtra("photos", feed.photos);
							intent.putExtra("position", 2);
							mContext.startActivity(intent);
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
		
        // Only the first video is used. It is shown when its trimmed ld_url is non-empty and
        // passes Utils.isURL, while a tap on the cover opens hd_url in the web view.
        if (feed.videos!= null && feed.videos.size() > 0) {
	        VIDEO vid = feed.videos.get(0);
	        if (vid.ld_url.trim().length()>0&&Utils.isURL(vid.ld_url.trim())) {
	            feedVideLayout.setVisibility(View.VISIBLE);
	            final VIDEO video=feed.videos.get(0);
	            ImageView mImageView = new ImageView(mContext);
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            mImageView.setLayoutParams(params);
	            imageLoader.displayImage(video.cover,feedVideoImage,LiujialingApp.options_head);
	                feedVideoImage.setOnClickListener(new OnClickListener() {
	
	                @Override
	                public void onClick(View v) {
	                    map = new HashMap<String, String>();
	                    map.put("模块", "Feed-视频");
	                    map.put("操作名称", "Feed-视频点击");
	                    MobclickAgent.onEvent(mContext, "1061", map);
	                    Intent intent = new Intent(mContext, WebViewActivity.class);
	                    System.out.println("video.hd_url:" + video.hd_url);
	                    intent.putExtra("weburl", video.hd_url);
	                    mContext.startActivity(intent);
	                }
	            });
	        }
	        else
	        {
	            feedVideLayout.setVisibility(View.GONE);
	        }
	    } else {
	        feedVideLayout.setVisibility(View.GONE);
	    }
		
		// The empty-string concatenation turns each numeric count into text; handing a bare int to
		// TextView.setText would be read as a string resource id.
		feedLikeCount.setText(feed.like_count + "");
		feedCommentCount.setText(feed.comment_count + "");
		feedShareCount.setText(feed.share_count + "");
		feedFavCount.setText(feed.fav_count + "");
		// Each flag counts as set only when it equals 1; any other value shows the unselected
		// icon.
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
		
		// 评论点击：不可点击时发送评论事件，否则进入详情或提示登录
		feedCommentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(!clickable){
					Message msg=new Message();
		            msg.what=18;
		            msg.obj=feed.id;
		            EventBus.getDefault().post(msg);
				}else if (shared.getBoolean("isLogin", false) == true) {
					map = new HashMap<String, String>();
					map.put("模块", "首页");
					map.put("操作名称", "Feed-评论点击");
					MobclickAgent.onEvent(mContext, "1015", map);
					Intent intent = new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("feed", feed);
					mContext.startActivity(intent);
					
					((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} else {
					map = new HashMap<String, String>();
					map.put("模块", "首页");
					map.put("操作名称", "Feed-评论登录");
					MobclickAgent.onEvent(mContext, "1019", map);
					// Confirming opens the login screen; the comment tap is not repeated
					// afterwards, so the user must tap again once logged in.
					final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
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
		});
	}
	
	/**
	 * Registers only while attached, so cells that are off screen do not react to bus messages;
	 * the isregister check keeps a second attach from registering twice.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!EventBus.getDefault().isregister(this)){
			EventBus.getDefault().register(this);
		}
	}
	/**
	 * Pairs with onAttachedToWindow so the bus drops its reference to this view once the view
	 * leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(EventBus.getDefault().isregister(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Handles the three action layouts registered in init. Each of them shows the same login
	 * dialog when the flag is false.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feed_like_layout:  // 喜欢
			if (shared.getBoolean("isLogin", false) == true) {
				// An item already marked liked gets only a toast and sends no request, so a like
				// cannot be sent twice from this cell.
				if (feed.liked == 1) {
					ToastView toast = new ToastView(mContext, "您已喜欢过");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
        			map=new HashMap<String, String>();
        			map.put("模块", "首页");
        			map.put("操作名称", "Feed-点赞点击");
        			MobclickAgent.onEvent(mContext, "1012", map);
					// The id is saved before the request, so the reply is matched to the item that
					// was tapped even if bindData has since swapped the item.
					likeFeedId = feed.id;
					feedModel.feedLike(likeFeedId);
				}
			} else {
				final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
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
			break;
			
		case R.id.feed_share_layout:  // 分享
			if (shared.getBoolean("isLogin", false) == true) {
				// share_url first takes feed.link and is replaced by linkUrl when that is
				// non-null; photo_url is added only when a first photo exists, using its thumb.
				Intent intent = new Intent(mContext, WXEntryActivity.class);
				intent.putExtra("share_content", feed.title);
				intent.putExtra("share_title", "晓雯教你做魅力女人");
				intent.putExtra("share_type", 0);
				intent.putExtra("share_url", feed.link);
				intent.putExtra("share_id", feed.id);
				if (null != feed.linkUrl) {
					intent.putExtra("share_url", feed.linkUrl);
				}
				if(feed.photos != null && feed.photos.size() > 0){
					intent.putExtra("photo_url", feed.photos.get(0).thumb);
				}
				// The transition override with zeros suppresses the usual activity animation for
				// the share screen.
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(0, 0);
				/*友盟统计*/
				map=new HashMap<String, String>();
				map.put("模块", "首页");
				map.put("操作名称", "Feed-分享点击");
				MobclickAgent.onEvent(mContext, "1013", map);
			} else {
				final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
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
			break;
			
		case R.id.feed_star_layout:  // 收藏
			// No check of the current faved flag is made, unlike the like path; the reply decides
			// whether the item ended up favourited or not.
			if (shared.getBoolean("isLogin", false) == true) {
				map=new HashMap<String, String>();
				map.put("模块", "首页");
				map.put("操作名称", "Feed-收藏点击");
				MobclickAgent.onEvent(mContext, "1014", map);
				// Saved for the reply for the same reason as likeFeedId.
				starFeedId = feed.id;
				feedModel.feedStar(starFeedId);
			} else {
				map=new HashMap<String, String>();
				map.put("模块", "首页");
				map.put("操作名称", "Feed-收藏登录");
				MobclickAgent.onEvent(mContext, "1024", map);
				final LiuDialog dialog = new LiuDialog(mContext, "需要登录才能进行后续操作，是否登录？");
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
			
			break;
			
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		if(url.endsWith("com_cmall_newscenter_api_InforMationLikeApi")){
			ToastView toast = new ToastView(mContext, "喜欢成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Message msg=new Message();
            msg.what=22;
            msg.obj=likeFeedId;
            EventBus.getDefault().post(msg);
			
		}else if(url.endsWith("com_cmall_newscenter_api_InforMationStoreApi")){
			// Reads faved and fav_count from the model: a value of 1 posts message 20, and
			// anything else posts 21; both carry the item id in obj and the new count in arg1.
			if (feedModel.faved == 1) {
				ToastView toast = new ToastView(mContext, "收藏成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Message msg=new Message();
	            msg.what=20;
	            msg.obj=starFeedId;
	            msg.arg1=feedModel.fav_count;
	            EventBus.getDefault().post(msg);
			}else {
			    ToastView toast = new ToastView(mContext, "取消收藏");
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                Message msg=new Message();
                msg.what=21;
                msg.obj=starFeedId;
                msg.arg1=feedModel.fav_count;
                EventBus.getDefault().post(msg);
			}
		}
	}
	
    /**
     * The bus hands any posted object to this method, which casts it to Message and acts on the
     * what codes listed below. Each branch first compares the Message's id with the bound item's
     * id, so cells showing other items ignore it. For example, a like reply for an item with
     * like_count 4 posts 22 with that id, and every attached cell bound to it shows 5 with the
     * selected icon.
     */
    public void onEvent(Object event)
    {
        Message message=(Message)event;
        // Code 19 marks the item as commented and adds one to its comment count.
        if(message.what==19){
            String feed_id=(String)message.obj;
            if(feed_id.equals(feed.id)){
                feed.commented=1;
                feed.comment_count++;
                feedCommentCount.setText(feed.comment_count+"");
          		feedCommentImage.setImageResource(R.drawable.ico_review_selected);
            }
            
        }else if(message.what==17){
            String feed_id=(String)message.obj;
            if(feed_id.equals(feed.id)){
                feed.shared=1;
                int share_count = message.arg1;
                feed.share_count=share_count;
                feedShareCount.setText(share_count+"");
          		feedShareImage.setImageResource(R.drawable.ico_share_selected);
            }
        }else if(message.what==22){
        	String feed_id=(String)message.obj;
            if(feed_id.equals(feed.id)){
                feed.like_count++;
                feedLikeCount.setText(feed.like_count+"");
                feed.liked=1;
            	feedLikeImage.setImageResource(R.drawable.b2_barcode_zan_xz);
            }
        }else if(message.what==21){
            String feed_id=(String)message.obj;
            int fav_count=message.arg1;
            if(feed_id.equals(feed.id)){
                feed.faved=0;
                feed.fav_count=fav_count;
                feedFavCount.setText(fav_count+"");
                feedStarImage.setImageResource(R.drawable.b2_barcode_sc);
            }
        }else if(message.what==20){
            String feed_id=(String)message.obj;
            int fav_count=message.arg1;
            if(feed_id.equals(feed.id)){
                feed.faved=1;
                feed.fav_count=fav_count;
                feedFavCount.setText(fav_count+"");
                feedStarImage.setImageResource(R.drawable.b2_barcode_sc_xz);
            }
        }
    }

}
