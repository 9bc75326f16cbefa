/*
 * Shows a member's personal center: a banner header with avatar, nickname, gender, phone, score,
 * level stars, unread-message count and per-status order counts, sitting above two pull-to-refresh
 * lists (saved collections and joined activities), of which one is visible at a time. init wires
 * the views and creates UserForFansModel, ActivityModel, ShoppingCartOrderModel and
 * UploadFileModel, each reporting back to this activity through OnMessageResponse.
 * OnMessageResponse matches each response by the end of its URL and updates the matching views.
 * onResume re-requests user info, unread count and order counts every time the screen returns.
 * Tapping the avatar starts a camera-or-gallery, crop, upload and avatar-change chain carried
 * through onActivityResult and the imagePath field.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.MyProgressDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.ActivityListAdapter;
import com.braneza.liujialing.Adapter.MyCollectionAdapter;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Model.UploadFileModel;
import com.braneza.liujialing.Model.UserForFansModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ENUM_USER_GENDER;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserChangeAvatarApiResponse;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Model.ShoppingCartOrderModel;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_STATE_NUMBER_RESULT;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileForFans extends BaseActivity implements View.OnClickListener, BusinessResponse, IXListViewListener {
	
	/**
	 * Static, so it is reachable outside any instance; init replaces it with a fresh model on each
	 * creation, and the collection and activity adapters are built on its lists.
	 */
	public static UserForFansModel dataModel;
	/**
	 * Banner header inflated in init; its widgets are looked up on it rather than on the content
	 * view, and it is added as header to the collection list and, on the first activity-tab tap,
	 * to the activity list too.
	 */
	private View view;
	private ImageView portrait;
	private TextView name;
	private ImageView gender;
	private TextView mobile;
	private TextView commune;
	private ImageView level1;
	private ImageView level2;
	private ImageView level3;
	private ImageView level4;
	private ImageView level5;
	private TextView userscore;
	private TextView unmsgcount;
	private RelativeLayout my_messge;
	private RelativeLayout myCart;
	private RelativeLayout myScore;
	private RelativeLayout beaTrial;
	private XListView collectList;
	private XListView activitiesList;
	private Button myCollection;
	private Button parActivities;

	/**
	 * Request codes for startActivityForResult; the values 1 to 5 are distinct so onActivityResult
	 * can tell camera, gallery, crop and the two share results apart.
	 */
	private static final int REQUEST_SHARE = 4;
	private static final int FEED_REQUEST_SHARE = 5;
	/**
	 * Ids given to setXListViewListener so onRefresh and onLoadMore know which list fired: 0 for
	 * collections, 1 for activities.
	 */
	private final int FAV_NUMBER = 0;
	private final int ACT_NUIMBER = 1;
	int position;

	public MyCollectionAdapter collectionAdapter;
	private ActivityListAdapter activityListAdapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout back;
	private TextView titleTextView;
	private TextView setUp;

	private Intent intent;

	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_PHOTO = 2;
	private final int REQUEST_PHOTOZOOM = 3;
	/**
	 * Both folders resolve to the same img directory under LiujialingAppConst.FILEPATH, each
	 * created lazily on first use.
	 */
	private File cropFolder;
	private File imageFileFolder;
	private FrameLayout framePortrait;
	private TextView photoShoot;
	private TextView gallerySelection;
	/**
	 * Target path the camera is told to write to; saved in onSaveInstanceState because the
	 * activity can be recreated while the camera app is in front.
	 */
	private String photoShootPath;
	private Button cancelHeadProtrait;
	private UploadFileModel uploadModel;
	/**
	 * Progress dialog shown during the avatar upload; dismissed when the avatar change response
	 * arrives, and also handed to uploadModel.closeOnFailure.
	 */
	private Dialog msgDialog;
	/**
	 * Path of the image as it moves through shrink, crop and upload; once startPhotoZoom has run
	 * it names the crop output file.
	 */
	private String imagePath;
	FrameLayout wait_payment;
	FrameLayout wait_delivery;
	FrameLayout wait_goods;
	FrameLayout deal_succeed;
	private ShoppingCartOrderModel orderModel;
	TextView payment_count;
	TextView delivery_count;
	TextView goods_count;
	TextView succeed_count;
	ActivityModel activityModel;
	ACTIVITY activity;
	FEED feed;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private LinearLayout order_all;
	/**
	 * Scratch map for analytics attributes; each handler assigns a new map before filling it, so
	 * no keys carry over between events.
	 */
	Map<String,String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before init, which finds the lists and title bar on it.
		setContentView(R.layout.activity_profile_for_fans);
		init();
		// Restores both photo paths so a camera or crop result that arrives after recreation can
		// still find its file.
		if (savedInstanceState != null) {
			photoShootPath = savedInstanceState.getString("photoShootPath");
			imagePath = savedInstanceState.getString("imagePath");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both paths may be null here if no photo flow has started; getString then returns null on
		// restore, matching the unset fields.
		outState.putString("photoShootPath", photoShootPath);
		outState.putString("imagePath", imagePath);
	}

	/**
	 * Binds views, registers click listeners, creates the models with this activity as listener
	 * and starts the first collection fetch; the activity list is not set up here but on the first
	 * tap of its tab.
	 */
	private void init() {

		shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = shared.edit();

		// Inflated with a null parent, so the banner gets its layout params only when
		// addHeaderView attaches it.
		view = LayoutInflater.from(this).inflate(R.layout.member_fans_banner, null);

		portrait = (ImageView) view.findViewById(R.id.member_user_portrait);
		name = (TextView) view.findViewById(R.id.member_user_name);
		gender = (ImageView) view.findViewById(R.id.member_user_gender);
		mobile = (TextView) view.findViewById(R.id.member_user_phone);
		commune = (TextView) view.findViewById(R.id.member_user_commune);
		level1 = (ImageView) view.findViewById(R.id.member_user_level1);
		level2 = (ImageView) view.findViewById(R.id.member_user_level2);
		level3 = (ImageView) view.findViewById(R.id.member_user_level3);
		level4 = (ImageView) view.findViewById(R.id.member_user_level4);
		level5 = (ImageView) view.findViewById(R.id.member_user_level5);
		userscore = (TextView) view.findViewById(R.id.member_user_score);
		unmsgcount=(TextView)view.findViewById(R.id.member_unread_count);
		my_messge = (RelativeLayout) view.findViewById(R.id.my_messge);
		myCart = (RelativeLayout) view.findViewById(R.id.member_my_cart);
		myScore = (RelativeLayout) view.findViewById(R.id.member_my_score);
		beaTrial = (RelativeLayout) view.findViewById(R.id.member_beautiful_trial);

		wait_payment = (FrameLayout) view.findViewById(R.id.order_wait_payment);
		wait_delivery = (FrameLayout) view.findViewById(R.id.order_wait_delivery);
		wait_goods = (FrameLayout) view.findViewById(R.id.order_wait_goods);
		deal_succeed = (FrameLayout) view.findViewById(R.id.order_deal_succeed);

		payment_count = (TextView) view.findViewById(R.id.order_payment_count);
		delivery_count = (TextView) view.findViewById(R.id.order_delivery_count);
		goods_count = (TextView) view.findViewById(R.id.order_goods_count);
		succeed_count = (TextView) view.findViewById(R.id.order_succeed_count);

		order_all = (LinearLayout) view.findViewById(R.id.member_my_order_all);

		wait_payment.setOnClickListener(this);
		wait_delivery.setOnClickListener(this);
		wait_goods.setOnClickListener(this);
		deal_succeed.setOnClickListener(this);

		order_all.setOnClickListener(this);

		// The two lists and the title bar live in the activity layout, not the banner, so these
		// lookups use the activity's findViewById.
		collectList = (XListView) findViewById(R.id.fans_my_collect);
		activitiesList = (XListView) findViewById(R.id.fans_participate_activities);

		framePortrait = (FrameLayout) view.findViewById(R.id.portrait);

		titleTextView = (TextView) findViewById(R.id.top_view_title);
		back = (LinearLayout) findViewById(R.id.top_view_back);
		setUp = (TextView) findViewById(R.id.right_tv);

		titleTextView.setText("个人中心");
		setUp.setText("设置");
		setUp.setVisibility(View.VISIBLE);

		myCollection = (Button) view.findViewById(R.id.my_collection);
		parActivities = (Button) view.findViewById(R.id.participation_activity);

		uploadModel = new UploadFileModel(this);
		uploadModel.addResponseListener(this);

		framePortrait.setOnClickListener(this);
		my_messge.setOnClickListener(this);
		myCart.setOnClickListener(this);
		myScore.setOnClickListener(this);
		beaTrial.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		parActivities.setOnClickListener(this);
		back.setOnClickListener(this);
		setUp.setOnClickListener(this);

		// The model is created before the adapter because the adapter is given dataModel.feedList,
		// and OnMessageResponse then refreshes it with notifyDataSetChanged alone.
		dataModel = new UserForFansModel(this);
		dataModel.addResponseListener(this);

		collectionAdapter = new MyCollectionAdapter(this, dataModel.feedList);
		collectList.setAdapter(collectionAdapter);

		collectList.setPullRefreshEnable(true);
		collectList.setPullLoadEnable(true);
		collectList.setXListViewListener(this, FAV_NUMBER);
		collectList.setRefreshTime();
		// The banner scrolls with the collection list as its header.
		collectList.addHeaderView(view);

		activityModel = new ActivityModel(this);
		activityModel.addResponseListener(this);

		// Only the collection list is loaded here; user info, unread count and order counts come
		// from onResume, which runs right after onCreate.
		dataModel.fetchFavList();

		orderModel = new ShoppingCartOrderModel(this);
		orderModel.addResponseListener(this);

		// Marks the collection tab as selected, matching the collection list being the visible,
		// loaded one at start.
		myCollection.setBackgroundColor(Color.parseColor("#B97F51"));

	}

	/**
	 * Page-end and pause calls pair with the page-start and resume calls in onResume under the
	 * same page key.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("1009");
		MobclickAgent.onPause(this);

		// Unregister here and register in onResume, each guarded by isregister, so repeated
		// pause/resume cycles never register twice.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
		// Refreshes header data on every return, so changes made in the order, message or settings
		// screens appear; results land in OnMessageResponse.
		dataModel.unreadMsgCount();
		dataModel.getUserInfo();
		orderModel.orderNumber();

		MobclickAgent.onPageStart("1009");
		MobclickAgent.onResume(this);
	}

	public void onEvent(Object event) {

	}

	@Override
	public void onClick(View v) {

		// Each case records an analytics event with module and action attributes, opens another
		// screen, switches between the two lists, or does a mix of these.
		switch (v.getId()) {
		//返回
		case R.id.top_view_back:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-返回点击");
			MobclickAgent.onEvent(this, "1185", map);
			finish();
			break;
		//编辑头像
		case R.id.portrait:
			choosePicture();
			break;
		//我的订单
		case R.id.member_my_order_all:
			intent = new Intent(this, MyOrderAcitivty.class);
			// Passes an empty order state, where the four status tiles below each pass one of
			// MyOrderAcitivty's status constants.
			intent.putExtra(MyOrderAcitivty.ORDER_STATE, "");
			startActivity(intent);
			break;
		//购物车
		case R.id.member_my_cart:
			intent = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent);
			break;
		//我的消息
		case R.id.my_messge:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-我的消息点击");
			MobclickAgent.onEvent(this, "1178", map);
			intent = new Intent(this, MyMessageActivity.class);
			startActivity(intent);
			break;
		//我的积分
		case R.id.member_my_score:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-我的积分点击");
			MobclickAgent.onEvent(this, "1180", map);
			intent = new Intent(this, MyScoreActivity.class);
			startActivity(intent);
			break;
		//美丽试用
		case R.id.member_beautiful_trial:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-美丽试用点击");
			MobclickAgent.onEvent(this, "1181", map);
			intent = new Intent(this, MyOrderListTrialActivity.class);
			startActivity(intent);
			break;
		//我的收藏
		case R.id.my_collection:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-我的收藏点击");
			MobclickAgent.onEvent(this, "1182", map);
			// Selected tab gets brown with white text and the other light grey with dark text;
			// then only the collection list is shown.
			myCollection.setBackgroundColor(Color.parseColor("#B97F51"));
			myCollection.setTextColor(Color.parseColor("#FFFFFF"));
			parActivities.setBackgroundColor(Color.parseColor("#F7F7F7"));
			parActivities.setTextColor(Color.parseColor("#333333"));

			activitiesList.setVisibility(View.GONE);
			collectList.setVisibility(View.VISIBLE);

			break;
		//参与活动
		case R.id.participation_activity:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-参与活动点击");
			MobclickAgent.onEvent(this, "1183", map);
			// First tap only: builds the adapter on dataModel.participateActivities, wires pull
			// actions with id 1, adds the banner header to this list too and fetches the first
			// page; later taps only swap colors and visibility.
			if(activityListAdapter==null){
				activityListAdapter=new ActivityListAdapter(this, dataModel.participateActivities);
				activitiesList.setAdapter(activityListAdapter);
				activitiesList.setPullRefreshEnable(true);
				activitiesList.setPullLoadEnable(true);
				activitiesList.setXListViewListener(this,ACT_NUIMBER);
				activitiesList.setRefreshTime();
				activitiesList.addHeaderView(view);	
				dataModel.fetchParticipateActivitiesList();
			}

			parActivities.setBackgroundColor(Color.parseColor("#B97F51"));
			parActivities.setTextColor(Color.parseColor("#FFFFFF"));
			myCollection.setBackgroundColor(Color.parseColor("#F7F7F7"));
			myCollection.setTextColor(Color.parseColor("#333333"));
			collectList.setVisibility(View.GONE);
			activitiesList.setVisibility(View.VISIBLE);

			break;
		//待付款
		case R.id.order_wait_payment:
			intent = new Intent(this, MyOrderAcitivty.class);
			intent.putExtra(MyOrderAcitivty.ORDER_STATE, MyOrderAcitivty.WAITING_PAYMENT);
			startActivity(intent);
			break;
		//待发货				
		case R.id.order_wait_delivery:
			intent = new Intent(this, MyOrderAcitivty.class);
			intent.putExtra(MyOrderAcitivty.ORDER_STATE, MyOrderAcitivty.WAITING_DELIVERY);
			startActivity(intent);
			break;
		//待收货
		case R.id.order_wait_goods:
			intent = new Intent(this, MyOrderAcitivty.class);
			intent.putExtra(MyOrderAcitivty.ORDER_STATE, MyOrderAcitivty.WAITING_GOODS);
			startActivity(intent);
			break;
		//交易成功
		case R.id.order_deal_succeed:
			intent = new Intent(this, MyOrderAcitivty.class);
			intent.putExtra(MyOrderAcitivty.ORDER_STATE, MyOrderAcitivty.DEAL_SUCCEED);
			startActivity(intent);
			break;
		//设置
		case R.id.right_tv:
			map=new HashMap<String, String>();
			map.put("模块", "个人中心");
			map.put("操作名称", "个人中心-设置点击");
			MobclickAgent.onEvent(this, "1175", map);
			intent = new Intent(this, PersonalCenterSetUpActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		// Each block is independent and matched by URL suffix, so a response updates only the
		// views tied to its own URL.
		if (url.endsWith("com_cmall_newscenter_api_UserListFavApi")) {
			collectList.stopLoadMore();
			collectList.stopRefresh();
			// A more value of 0 means no further page, so pull-to-load is turned off; any other
			// value turns it back on. Loading indicators are stopped first either way.
			if (dataModel.more == 0) {
				collectList.setPullLoadEnable(false);
			} else {
				collectList.setPullLoadEnable(true);
			}
			collectionAdapter.notifyDataSetChanged();
		}
		if (url.endsWith("com_cmall_membercenter_api_GetMemberInfo")) {
			// A null user leaves the whole header as it was.
			USER user = dataModel.user;
			if (user != null) {
				PHOTO photo = user.avatar;
				if (photo != null) {
					// The avatar thumbnail is loaded asynchronously with the app's head options; a
					// null avatar keeps the current image.
					imageLoader.displayImage(photo.thumb, portrait, LiujialingApp.options_head);
				}
				name.setText(user.nickname);
				// A gender value matching neither enum value leaves the icon unchanged.
				if (user.gender == ENUM_USER_GENDER.FEMALE.value()) {
					gender.setImageResource(R.drawable.ico_woman);
				} else if (user.gender == ENUM_USER_GENDER.MALE.value()) {
					gender.setImageResource(R.drawable.ico_man);
				}
				mobile.setText(user.mobile);
				// Set to the same fixed text and background on every user-info response, whatever
				// the user fields hold.
				commune.setText("已关联微公社");
				commune.setBackgroundResource(R.drawable.backgroun_huangse);
				//会员积分
				if (user.score > 0) {
					userscore.setText(user.score + "");
					userscore.setVisibility(View.VISIBLE);
				} else {
					userscore.setVisibility(View.GONE);
				}
				//会员等级
				int level = Utils.getLevel(user.level);
				// Stars are cumulative: level n shows stars 1 through n, e.g. level 3 shows level1
				// to level3, and 0 and 1 both show one star. This code only makes stars visible,
				// and values outside 0 to 5 change none.
				if (level == 0 || level == 1) {
					level1.setVisibility(View.VISIBLE);
				} else if (level == 2) {
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
				} else if (level == 3) {
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
				} else if (level == 4) {
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
					level4.setVisibility(View.VISIBLE);
				} else if (level == 5) {
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
					level4.setVisibility(View.VISIBLE);
					level5.setVisibility(View.VISIBLE);
				}

			}
		}
		if (url.endsWith("com_cmall_newscenter_api_UserListActivityApi")) {
			activitiesList.stopLoadMore();
			activitiesList.stopRefresh();
			// Reads the same dataModel.more field that the collection block reads.
			if (dataModel.more == 0) {
				activitiesList.setPullLoadEnable(false);
			} else {
				activitiesList.setPullLoadEnable(true);
			}
			// This response follows fetchParticipateActivitiesList, first called right after
			// activityListAdapter is created on the first tab tap.
			activityListAdapter.notifyDataSetChanged();
		}
		// Badge rule: a count above 0 shows it, e.g. 3 shows "3"; 0 or less hides the badge.
		if (url.endsWith("com_cmall_newscenter_api_MessageUnReadApi")) {
			//未读消息
			if (dataModel.count > 0) {
				unmsgcount.setVisibility(View.VISIBLE);
				unmsgcount.setText(dataModel.count+"");
			} else {
				unmsgcount.setVisibility(View.GONE);
			}
		}
		// 更改头像返回通知
		if (url.endsWith("cfiles/upload/realsave?zw_s_target=appfiles&app_key=YOUR_APP_KEY")) {
			// The upload response carries the stored file's URL in resultObject;
			// updateHeadPortrait sends it on, and its response is handled by the next block.
			if (jo != null) {
				String photoUrl = jo.optString("resultObject");
				dataModel.updateHeadPortrait(photoUrl);
			}
		}
		if (url.endsWith("com_cmall_newscenter_api_UserChangeAvatarApi")) {
			// Last step of the avatar chain: shows the large avatar from the response and closes
			// the progress dialog opened in onActivityResult.
			com_cmall_newscenter_api_UserChangeAvatarApiResponse response = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();

			response.fromJson(jo);
			imageLoader.displayImage(response.user.avatar.large, portrait, LiujialingApp.options_head);
			msgDialog.dismiss();
		}
		//订单数量查询 
		if (url.endsWith("com_cmall_familyhas_api_ApiOrderNumber")) {
			// Each entry has an order status and a count; the status picks one of the four tiles,
			// and statuses missing from the list leave their badge as it was.
			ArrayList<API_ORDER_STATE_NUMBER_RESULT> numList = orderModel.numList;

			for (int i = 0; i < numList.size(); i++) {
				API_ORDER_STATE_NUMBER_RESULT orderNumState = numList.get(i);
				//待付款 
				if (MyOrderAcitivty.WAITING_PAYMENT.equals(orderNumState.orderStatus)) {
					// Badge rule shared by all four tiles: above 99 shows "99+" (150 gives "99+"),
					// 1 to 99 shows the number (5 gives "5"), and 0 or less hides it.
					if (orderNumState.number > 99) {
						payment_count.setVisibility(View.VISIBLE);
						payment_count.setText("99+");
					} else if (orderNumState.number > 0) {
						payment_count.setVisibility(View.VISIBLE);
						payment_count.setText(orderNumState.number + "");
					} else {
						payment_count.setVisibility(View.GONE);
					}
				} else if (MyOrderAcitivty.WAITING_DELIVERY.equals(orderNumState.orderStatus)) {//待发货
					if (orderNumState.number > 99) {
						delivery_count.setVisibility(View.VISIBLE);
						delivery_count.setText("99+");
					} else if (orderNumState.number > 0) {
						delivery_count.setVisibility(View.VISIBLE);
						delivery_count.setText(orderNumState.number + "");
					} else {
						delivery_count.setVisibility(View.GONE);
					}
				} else if (MyOrderAcitivty.WAITING_GOODS.equals(orderNumState.orderStatus)) {//待收货
					if (orderNumState.number > 99) {
						goods_count.setVisibility(View.VISIBLE);
						goods_count.setText("99+");
					} else if (orderNumState.number > 0) {
						goods_count.setVisibility(View.VISIBLE);
						goods_count.setText(orderNumState.number + "");
					} else {
						goods_count.setVisibility(View.GONE);
					}
				} else if (MyOrderAcitivty.DEAL_SUCCEED.equals(orderNumState.orderStatus)) {//交易成功
					if (orderNumState.number > 99) {
						succeed_count.setVisibility(View.VISIBLE);
						succeed_count.setText("99+");
					} else if (orderNumState.number > 0) {
						succeed_count.setVisibility(View.VISIBLE);
						succeed_count.setText(orderNumState.number + "");
					} else {
						succeed_count.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Every pull-to-refresh also reloads order counts and user info for the header, then
		// reloads only the list whose id fired.
		orderModel.orderNumber();
		dataModel.getUserInfo();
		if (id == FAV_NUMBER) {
			dataModel.fetchFavList();
			collectList.setRefreshTime();
		} else if (id == ACT_NUIMBER) {
			dataModel.fetchParticipateActivitiesList();
			activitiesList.setRefreshTime();
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Fetches the next page of the list that fired; the result returns through
		// OnMessageResponse, which stops the footer and notifies that list's adapter.
		if (id == FAV_NUMBER) {
			//模块我的收藏	操作名称：我的收藏-下拉内容加载	操作 加载数据标签
			dataModel.fetchFavListMore();
			map=new HashMap<String, String>();
			map.put("模块", "我的收藏");
			map.put("操作名称", "我的收藏-下拉内容加载");
			MobclickAgent.onEvent(this, "1188", map);
		} else if (id == ACT_NUIMBER) {
			//模块参与活动	操作名称：参与活动-下拉内容加载	操作 加载数据标签
			map=new HashMap<String, String>();
			map.put("模块", "参与活动");
			map.put("操作名称", "参与活动-下拉内容加载");
			MobclickAgent.onEvent(this, "1189", map);
			dataModel.fetchParticipateActivitiesListMore();
		}

	}

	/**
	 * 
	 * 弹出选择框
	 */
	private void choosePicture() {
		//模块头像	操作名称：头像—更换头像点击 操作	更换头像按钮
		map=new HashMap<String, String>();
		map.put("模块", "头像");
		map.put("操作名称", "头像-更换头像点击");
		MobclickAgent.onEvent(this, "1246", map);
		// Bottom dialog with take-photo, pick-from-gallery and cancel actions; every button
		// dismisses it. It is a local captured by the listeners below.
		Dialog dialog = new Dialog(ProfileForFans.this, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_head_portrait);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();

		photoShoot = (TextView) dialog.findViewById(R.id.photo_shoot);
		gallerySelection = (TextView) dialog.findViewById(R.id.gallery_selection);
		cancelHeadProtrait = (Button) dialog.findViewById(R.id.cancel_head_protrait);
		cancelHeadProtrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//模块头像	操作名称：头像—取消点击	 操作	取消按钮

				map=new HashMap<String, String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-取消点击");
				MobclickAgent.onEvent(ProfileForFans.this, "1249", map);
				dialog.dismiss();
			}
		});

		// 拍摄照片
		photoShoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//模块头像	操作名称：头像—拍摄照片点击	拍摄照片按钮
				map=new HashMap<String, String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-拍摄照片点击");
				MobclickAgent.onEvent(ProfileForFans.this, "1247", map);
				dialog.dismiss();

				// The folder is created on first camera use only; the field keeps it for later
				// taps.
				if (imageFileFolder == null) {
					imageFileFolder = new File(LiujialingAppConst.FILEPATH + "/img/");
					if (!imageFileFolder.exists()) {
						imageFileFolder.mkdirs();
					}
				}

				// File.toString drops the trailing slash of "/img/", so this path is the folder
				// path followed directly by the text imageName() returns.
				photoShootPath = imageFileFolder + LiujialingAppConst.imageName();
				File file = new File(photoShootPath);
				Uri imageuri = Uri.fromFile(file);
				// 调用系统相机
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// EXTRA_OUTPUT makes the camera write the full image to photoShootPath, which is
				// why onActivityResult checks that file instead of reading the result Intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
				intent.putExtra("return-data", false);
				// 开启系统相机，返回值requestCode = REQUEST_CAMERA
				startActivityForResult(intent, REQUEST_CAMERA);

			}

		});

		// 图库选取
		gallerySelection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//模块头像	操作名称：头像—从图片库中选择点击	 操作	从图片库中选择按钮
				map=new HashMap<String, String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-从图片库中选择点击");
				MobclickAgent.onEvent(ProfileForFans.this, "1248", map);
				dialog.dismiss();
				// The picked image's content URI comes back in the result Intent's data and goes
				// straight to cropping.
				Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, REQUEST_PHOTO);
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				File files = new File(photoShootPath);
				// If the camera wrote nothing at photoShootPath, the chain stops here with no
				// message.
				if (files.exists()) {
					imagePath = photoShootPath;
					// The camera photo is shrunk before cropping. startPhotoZoom returns the crop
					// target path at once, before cropping has finished.
					imagePath = ImageUtil.zoomImage(imagePath, 1024 * 1024);

					// The crop works on the shrunk file, and imagePath becomes the crop output
					// path that the REQUEST_PHOTOZOOM branch uploads.
					imagePath = startPhotoZoom(Uri.fromFile(new File(imagePath)));

				}
			} else if (requestCode == REQUEST_PHOTO) {
				// Gallery picks skip the shrink step and are cropped as returned.
				Uri selectedImage = data.getData();
				imagePath = startPhotoZoom(selectedImage);
			} else if (requestCode == REQUEST_PHOTOZOOM) {
				// The crop has written imagePath, and that file is uploaded. The dialog stays up
				// until the avatar change response arrives or the upload fails.
				MyProgressDialog pro = new MyProgressDialog(this, "正在修改");
				msgDialog = pro.mDialog;
				msgDialog.show();
				// closeOnFailure is set before uploadFile so the dialog is already known to the
				// model when the upload starts.
				uploadModel.closeOnFailure = msgDialog;
				uploadModel.uploadFile(imagePath);

			}
			// Share results run independently of the photo branches and report the share through
			// the matching model, keyed by the id of the activity or feed field.
			if(requestCode==REQUEST_SHARE){
				activityModel.activityShare(activity.id);
			}
			if(requestCode==FEED_REQUEST_SHARE){
				dataModel.feedShare(feed.id);
			}
		}

	}

	/**
	 * 裁剪
	 */
	private String startPhotoZoom(Uri uri) {
		// The crop always writes to the same temp.jpg in the img folder, so each new crop replaces
		// the previous one.
		if (cropFolder == null) {
			cropFolder = new File(LiujialingAppConst.FILEPATH + "/img/");
			if (!cropFolder.exists()) {
				cropFolder.mkdirs();
			}

		}
		String fileName = "/temp.jpg";
		String filePath = cropFolder + fileName;
		File loadingFile = new File(filePath);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 400);
		intent.putExtra("aspectY", 400);

		// output names the file the crop app writes; with return-data false no bitmap comes back
		// in the result Intent, so this file is the only result.
		intent.putExtra("output", Uri.fromFile(loadingFile));
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, REQUEST_PHOTOZOOM);
		// Returned as soon as the crop activity is requested; the caller stores it in imagePath
		// for the REQUEST_PHOTOZOOM branch.
		return filePath;
	}

}
