/*
 * Runs a personal-center screen. A banner at the top shows the avatar, name, gender, phone, score,
 * level stars, unread message count and order-state badges. Below it, one of three pull-to-refresh
 * lists is visible: favorites, initiated activities or participated activities, switched by tab
 * buttons. Requests go through UserForFansModel, ShoppingCartOrderModel, UploadFileModel and
 * ActivityModel, and every reply comes back to OnMessageResponse, which picks the UI update by URL
 * suffix. Changing the avatar runs a chain: choice dialog, then camera or gallery, then crop, then
 * upload, then an avatar-change request, then display.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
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

public class OrganizerFansActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, IXListViewListener {

	private LinearLayout back;
	private TextView titleTextView;
	private XListView collectList;
	private XListView initiateActivitiesList,participateActivitiesList;
	private LinearLayout myActivities;
	/**
	 * Banner inflated once in init; every banner widget is looked up in it rather than in the
	 * activity layout, and the same view is passed to addHeaderView of each list that gets set up.
	 */
	private View view;
	/**
	 * Backed by dataModel.feedList, so new favorites appear only after the model fills that list
	 * and OnMessageResponse calls notifyDataSetChanged.
	 */
	public MyCollectionAdapter collectionAdapter;
	/**
	 * Both stay null until the first click on a tab that needs them; they are created there
	 * together with their list's first fetch.
	 */
	private ActivityListAdapter initiateListAdapter,participateListAdapter;
	/**
	 * Its upload reply arrives in OnMessageResponse under the realsave URL suffix, which starts
	 * the avatar-change request.
	 */
	private UploadFileModel uploadModel;
	private RelativeLayout myMsg;
	private RelativeLayout	myCart;
	private RelativeLayout myScore;
	private RelativeLayout beaTrial;
	private Button myCollection;
	private Button parActivities;
	private LinearLayout publishActivitie;
	private Button initiate;
	private Button participate;
	private ImageView portrait;
	private TextView name;
	private ImageView gender;
	private TextView mobile;
	private TextView commune;
	private ImageView level1,level2,level3,level4,level5;
	private TextView userscore;
	private FrameLayout framePortrait;
	private FrameLayout wait_payment;
	private FrameLayout wait_delivery;
	private FrameLayout wait_goods;
	private FrameLayout deal_succeed;
	private LinearLayout order_all;
	private TextView payment_count;
	private TextView delivery_count;
	private TextView goods_count;
	private TextView succeed_count;
	private TextView unmsgcount;
	protected ImageLoader   imageLoader = ImageLoader.getInstance();
	/**
	 * Progress dialog created in onActivityResult when the crop result arrives; it is not assigned
	 * anywhere else in this class.
	 */
	private Dialog msgDialog;
	private TextView setUp;
	private Button cancelHeadProtrait;
	private TextView photoShoot;
	private TextView gallerySelection;
	/**
	 * Target file handed to the camera. It is kept in a field and in saved instance state because
	 * the camera writes to this path, and the result intent is not read for the image.
	 */
	private String photoShootPath;
	/**
	 * Created lazily by startPhotoZoom the first time a crop starts.
	 */
	private File cropFolder;
	/**
	 * URL returned by the upload, then passed to dataModel.updateHeadPortrait.
	 */
	private String photoUrl;
	/**
	 * Attributes for each MobclickAgent event; every handler replaces it with a new HashMap before
	 * filling it.
	 */
	Map<String,String> map;
	private ShoppingCartOrderModel orderModel;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Public and static, and reassigned on every init, so it refers to the model of the most
	 * recently created instance of this screen.
	 */
	public static UserForFansModel dataModel;
	ActivityModel activityModel;
	/**
	 * Read in onActivityResult for FEED_REQUEST_SHARE to pass its id to dataModel.feedShare.
	 */
	FEED feed;
	/**
	 * Read in onActivityResult for REQUEST_SHARE to pass its id to activityModel.activityShare.
	 */
	ACTIVITY activity;

	/**
	 * Request codes 1 to 5 are used only by onActivityResult; the list IDs 0 to 2 are a separate
	 * set, returned to onRefresh and onLoadMore by setXListViewListener.
	 */
	private static final int FEED_REQUEST_SHARE = 5;
	private static final int REQUEST_SHARE = 4;
	/**
	 * Identifies the list in refresh and load-more callbacks: FAV_NUMBER for favorites,
	 * ACT_INITIATE for initiated activities, ACT_PARTICIPATE for participated activities.
	 */
	private final int FAV_NUMBER = 0;
	private final int ACT_INITIATE = 1;
	private final int ACT_PARTICIPATE = 2;
	int id;
	int position;
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_PHOTO = 2;
	private final int REQUEST_PHOTOZOOM = 3;

	/**
	 * Created lazily by the camera handler; a folder that already exists is reused.
	 */
	private File imageFileFolder;
	/**
	 * Path of the cropped image, set to what startPhotoZoom returns; the REQUEST_PHOTOZOOM result
	 * uploads it.
	 */
	private String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organizer_fans);
		// init runs first and never touches the two paths, so restoring them afterwards is enough
		// to continue a camera or crop flow after the activity has been recreated.
		init();
		if(savedInstanceState!=null){
			photoShootPath=savedInstanceState.getString("photoShootPath");
			imagePath=savedInstanceState.getString("imagePath");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both paths are written even when null; onCreate reads them back with getString.
		super.onSaveInstanceState(outState);
		outState.putString("photoShootPath", photoShootPath);
		outState.putString("imagePath", imagePath);
	}

	/**
	 * Binds the views, registers this activity as the click, list and response listener, then
	 * starts the first favorites fetch. Favorites is the default tab.
	 */
	private void init() {
		shared=getSharedPreferences("user_info",MODE_PRIVATE);
		editor=shared.edit();

		// Inflated with no parent because it becomes a list header view, not part of the activity
		// layout.
		view = LayoutInflater.from(this).inflate(R.layout.organizer_fans_banner, null);
		collectList=(XListView) findViewById(R.id.fans_organizer_collect);
		initiateActivitiesList=(XListView) findViewById(R.id.initiate_organizer_activities);
		participateActivitiesList=(XListView) findViewById(R.id.participate_organizer_activities);
		myMsg=(RelativeLayout) view.findViewById(R.id.organizer_my_msg);
		myCart=(RelativeLayout) view.findViewById(R.id.organizer_my_cart);
		myScore=(RelativeLayout) view.findViewById(R.id.organizer_my_score);
		beaTrial=(RelativeLayout) view.findViewById(R.id.organizer_beautiful_trial);
		myCollection=(Button) view.findViewById(R.id.organizer_my_collection);
		parActivities=(Button) view.findViewById(R.id.organizer_participation_activity);
		publishActivitie=(LinearLayout) view.findViewById(R.id.publish_activitie);
		myActivities=(LinearLayout) view.findViewById(R.id.organizer_my_activities);
		initiate=(Button) view.findViewById(R.id.organizer_my_initiate);
		participate=(Button) view.findViewById(R.id.organizer_my_participate);
		portrait=(ImageView) view.findViewById(R.id.organizer_user_portrait);
		name=(TextView) view.findViewById(R.id.organizer_user_name);
		gender=(ImageView) view.findViewById(R.id.organizer_user_gender);
		mobile=(TextView) view.findViewById(R.id.organizer_user_phone);
		commune=(TextView) view.findViewById(R.id.organizer_user_commune);
		level1=(ImageView) view.findViewById(R.id.organizer_user_level1);
		level2=(ImageView) view.findViewById(R.id.organizer_user_level2);
		level3=(ImageView) view.findViewById(R.id.organizer_user_level3);
		level4=(ImageView) view.findViewById(R.id.organizer_user_level4);
		level5=(ImageView) view.findViewById(R.id.organizer_user_level5);
		userscore=(TextView) view.findViewById(R.id.organizer_user_score);
		unmsgcount=(TextView) view.findViewById(R.id.organizer_unread_count);
		framePortrait=(FrameLayout) view.findViewById(R.id.organizer_portrait);
		wait_payment=(FrameLayout) view.findViewById(R.id.order_wait_payment);
		wait_delivery=(FrameLayout) view.findViewById(R.id.order_wait_delivery);
		wait_goods=(FrameLayout) view.findViewById(R.id.order_wait_goods);
		deal_succeed=(FrameLayout) view.findViewById(R.id.order_deal_succeed);
		payment_count=(TextView) view.findViewById(R.id.order_payment_count);
		delivery_count=(TextView) view.findViewById(R.id.order_delivery_count);
		goods_count=(TextView) view.findViewById(R.id.order_goods_count);
		succeed_count=(TextView) view.findViewById(R.id.order_succeed_count);
		order_all=(LinearLayout) view.findViewById(R.id.organizer_user_order_all);
		wait_payment.setOnClickListener(this);
		wait_delivery.setOnClickListener(this);
		wait_goods.setOnClickListener(this);
		deal_succeed.setOnClickListener(this);
		order_all.setOnClickListener(this);

		titleTextView =  (TextView) this.findViewById(R.id.top_view_title);
		back =  (LinearLayout) this.findViewById(R.id.top_view_back);
		setUp = (TextView) this.findViewById(R.id.right_tv);

		titleTextView.setText("个人中心");
		setUp.setText("设置");
		setUp.setVisibility(View.VISIBLE);
		// Every model gets this activity as its response listener, so all replies go to
		// OnMessageResponse.
		uploadModel=new UploadFileModel(this);
		uploadModel.addResponseListener(this);
		back.setOnClickListener(this);
		setUp.setOnClickListener(this);
		framePortrait.setOnClickListener(this);
		myMsg.setOnClickListener(this);
		myCart.setOnClickListener(this);
		myScore.setOnClickListener(this);
		beaTrial.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		parActivities.setOnClickListener(this);
		initiate.setOnClickListener(this);
		participate.setOnClickListener(this);
		publishActivitie.setOnClickListener(this);

		activityModel = new ActivityModel(this);
		activityModel.addResponseListener(this);

		dataModel = new UserForFansModel(this);
		dataModel.addResponseListener(this);

		// Must come after dataModel is created, because the adapter keeps the model's feedList.
		collectionAdapter=new MyCollectionAdapter(this,dataModel.feedList);

		collectList.setAdapter(collectionAdapter);
		collectList.setPullLoadEnable(true);
		collectList.setPullRefreshEnable(true);
		// FAV_NUMBER is passed back as the id argument to onRefresh and onLoadMore for this list.
		collectList.setXListViewListener(this,FAV_NUMBER);
		collectList.setRefreshTime();
		collectList.addHeaderView(view);
		// The reply comes back under the UserListFavApi suffix, which stops the list's loading
		// indicators and redraws it.
		dataModel.fetchFavList();
		orderModel=new ShoppingCartOrderModel(this);
		orderModel.addResponseListener(this);


		// Marks the favorites tab as selected, matching the list that is visible at start.
		myCollection.setBackgroundColor(Color.parseColor("#B97F51"));

	}
	/**
	 * Unregisters from EventBus to pair with the registration in onResume; the isregister check
	 * skips an unregister when this activity is not registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1009");
		MobclickAgent.onPause(this);
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Each time the screen returns to the foreground, it re-requests the unread count, user info
	 * and order counts, so changes made on other screens appear here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("1009");
		MobclickAgent.onResume(this);
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
		dataModel.unreadMsgCount();
		dataModel.getUserInfo();
		orderModel.orderNumber();
		
	}

	/**
	 * Receives any event posted while registered; the empty body ignores them all.
	 */
	public void onEvent(Object event) {


	}

	/**
	 * Called by whichever list was pulled down, with the id given to setXListViewListener. Banner
	 * data (user info and order counts) is refreshed on every pull, and then only the matching
	 * list's first page is refetched.
	 */
	@Override
	public void onRefresh(int id) {
		this.id = id;
		orderModel.orderNumber();
		dataModel.getUserInfo();
		if(id==FAV_NUMBER) {
			dataModel.fetchFavList();
			collectList.setRefreshTime();
		}
		else if(id==ACT_INITIATE){
			dataModel.fetchInitiateActivitiesList();
			initiateActivitiesList.setRefreshTime();
		}
		else if(id==ACT_PARTICIPATE){
			dataModel.fetchParticipateActivitiesList();
			participateActivitiesList.setRefreshTime();
		}
	}

	/**
	 * Fetches the next page of the list that was pulled up. Only the favorites list also logs an
	 * analytics event.
	 */
	@Override
	public void onLoadMore(int id) {
		if(id==FAV_NUMBER){
			map=new HashMap<String, String>();
			map.put("模块", "我的收藏");
			map.put("操作名称", "我的收藏-下拉内容加载");
			MobclickAgent.onEvent(OrganizerFansActivity.this, "1188", map);
			dataModel.fetchFavListMore();
		}
		else if(id==ACT_INITIATE){
			dataModel.fetchInitiateActivitiesListMore();
		}
		else if(id==ACT_PARTICIPATE){
			dataModel.fetchParticipateActivitiesListMore();
		}
	}

	/**
	 * Replies from all four models arrive here. Each block checks its own URL suffix, so one reply
	 * updates only the part of the screen tied to that request.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		if (url.endsWith("com_cmall_newscenter_api_UserListFavApi")) {
			collectList.stopLoadMore();
			collectList.stopRefresh();
			// A more value of 0 means the model has no further page, so pull-up loading is turned
			// off; any other value turns it back on.
			if(dataModel.more==0){
				collectList.setPullLoadEnable(false);
			}else{
				collectList.setPullLoadEnable(true);
			}
			collectionAdapter.notifyDataSetChanged();
		}
		if (url.endsWith("com_cmall_membercenter_api_GetMemberInfo")) {
            // User info populates the banner. If the user is null, all banner fields keep their
            // current values.
            USER user = dataModel.user; 
        		if(user != null){
        			PHOTO photo = user.avatar;
        			if(photo != null){
        				imageLoader.displayImage(photo.thumb, portrait, LiujialingApp.options_head);
        			}
					name.setText(user.nickname);
					// A gender value that matches neither constant leaves the icon unchanged.
					if(user.gender==ENUM_USER_GENDER.FEMALE.value()){
						gender.setImageResource(R.drawable.ico_woman);
					}else if(user.gender==ENUM_USER_GENDER.MALE.value()){
						gender.setImageResource(R.drawable.ico_man);
					}
					mobile.setText(user.mobile);//用户电话
					commune.setText("已关联微公社");
					commune.setBackgroundResource(R.drawable.backgroun_huangse);
					// Score shows only when positive; for example, a score of 0 hides the view,
					// while 35 shows "35".
					if(user.score>0) {
						userscore.setText(user.score + "");//用户积分
						userscore.setVisibility(View.VISIBLE);
					}
					else{
						userscore.setVisibility(View.GONE);
					}
				// Level n shows stars 1 through n, and levels 0 and 1 both show one star. Stars
				// are only made visible here, never hidden, so any value outside 0 to 5 leaves
				// them as they are.
				int level = Utils.getLevel(user.level);
				if(level==0||level==1) {
					level1.setVisibility(View.VISIBLE);
				}else if(level==2){
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
				}else if(level==3){
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
				}else if(level==4){
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
					level4.setVisibility(View.VISIBLE);
				}else if(level==5){
					level1.setVisibility(View.VISIBLE);
					level2.setVisibility(View.VISIBLE);
					level3.setVisibility(View.VISIBLE);
					level4.setVisibility(View.VISIBLE);
					level5.setVisibility(View.VISIBLE);
				}



			}
        }

		if (url.endsWith("com_cmall_newscenter_api_UserPostActivityTableApi")) {
			initiateActivitiesList.stopLoadMore();
			initiateActivitiesList.stopRefresh();
			if(dataModel.more==0){
				initiateActivitiesList.setPullLoadEnable(false);
			}else{
				initiateActivitiesList.setPullLoadEnable(true);
			}
			initiateListAdapter.notifyDataSetChanged();
		}
		if (url.endsWith("com_cmall_newscenter_api_UserListActivityApi")) {
			participateActivitiesList.stopLoadMore();
			participateActivitiesList.stopRefresh();
			if(dataModel.more==0){
				participateActivitiesList.setPullLoadEnable(false);
			}else{
				participateActivitiesList.setPullLoadEnable(true);
			}
			participateListAdapter.notifyDataSetChanged();
		}
		if (url.endsWith("com_cmall_newscenter_api_MessageUnReadApi")) {
					// A count of 0 or less hides the badge; for example, a count of 3 shows "3".
					if(dataModel.count>0){
						unmsgcount.setVisibility(View.VISIBLE);
						unmsgcount.setText(dataModel.count+"");
					}else {
						unmsgcount.setVisibility(View.GONE);
					}
			}

			// Upload reply: resultObject holds the uploaded file's URL, which is sent on through
			// updateHeadPortrait. Its reply arrives below under the UserChangeAvatarApi suffix.
			if (url.endsWith("cfiles/upload/realsave?zw_s_target=appfiles&app_key=YOUR_APP_KEY")) {
				if(jo!=null){
					photoUrl=jo.optString("resultObject");
					dataModel.updateHeadPortrait(photoUrl);
				}
			}

			// Parses the avatar-change reply and shows the large avatar from it in place of the
			// thumbnail that getUserInfo loaded.
			if (url.endsWith("com_cmall_newscenter_api_UserChangeAvatarApi")) {
				com_cmall_newscenter_api_UserChangeAvatarApiResponse response = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();
				response.fromJson(jo);
				//更新头像
				imageLoader.displayImage(response.user.avatar.large, portrait, LiujialingApp.options_head);

			// The progress dialog shown in onActivityResult after cropping is dismissed here,
			// when the avatar-change response arrives, or in uploadModel's callback when the
			// upload fails.
			msgDialog.dismiss();

		}

		// Maps each status entry onto its badge. Counts above 99 show "99+", counts from 1 to 99
		// show the number, and 0 hides the badge; for example, 150 becomes "99+", 7 becomes "7",
		// and 0 is hidden. Statuses that match no badge are skipped.
		if(url.endsWith("com_cmall_familyhas_api_ApiOrderNumber")){
			ArrayList<API_ORDER_STATE_NUMBER_RESULT> numList=orderModel.numList;
			for(int i=0;i<numList.size();i++){
				API_ORDER_STATE_NUMBER_RESULT orderNumState=numList.get(i);
				if(MyOrderAcitivty.WAITING_PAYMENT.equals(orderNumState.orderStatus)){
					if(orderNumState.number>99){
						payment_count.setVisibility(View.VISIBLE);
						payment_count.setText("99+");
					}else if(orderNumState.number>0){
						payment_count.setVisibility(View.VISIBLE);
						payment_count.setText(orderNumState.number+"");
					}else{
						payment_count.setVisibility(View.GONE);
					}
				}else if(MyOrderAcitivty.WAITING_DELIVERY.equals(orderNumState.orderStatus)){

					if(orderNumState.number>99){
						delivery_count.setVisibility(View.VISIBLE);
						delivery_count.setText("99+");
					}else if(orderNumState.number>0){
						delivery_count.setVisibility(View.VISIBLE);
						delivery_count.setText(orderNumState.number+"");
					}else{
						delivery_count.setVisibility(View.GONE);
					}
				}else if(MyOrderAcitivty.WAITING_GOODS.equals(orderNumState.orderStatus)){

					if(orderNumState.number>99){
						goods_count.setVisibility(View.VISIBLE);
						goods_count.setText("99+");
					}else if(orderNumState.number>0){
						goods_count.setVisibility(View.VISIBLE);
						goods_count.setText(orderNumState.number+"");
					}else{
						goods_count.setVisibility(View.GONE);
					}
				}else if(MyOrderAcitivty.DEAL_SUCCEED.equals(orderNumState.orderStatus)){

					if(orderNumState.number>99){
						succeed_count.setVisibility(View.VISIBLE);
						succeed_count.setText("99+");
					}else if(orderNumState.number>0){
						succeed_count.setVisibility(View.VISIBLE);
						succeed_count.setText(orderNumState.number+"");
					}else{
						succeed_count.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Dispatches clicks on the banner, the top bar and the tabs. The four order frames open
	 * MyOrderAcitivty with their matching order state.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.top_view_back:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-返回点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1185", map);
				finish();
				break;
			case R.id.order_wait_payment:
				Intent intent=new Intent(this,MyOrderAcitivty.class);
				intent.putExtra(MyOrderAcitivty.ORDER_STATE,MyOrderAcitivty.WAITING_PAYMENT);
				startActivity(intent);
				break;
			case R.id.order_wait_delivery:
				Intent deliver=new Intent(this,MyOrderAcitivty.class);
				deliver.putExtra(MyOrderAcitivty.ORDER_STATE,MyOrderAcitivty.WAITING_DELIVERY);
				startActivity(deliver);
				break;
			case R.id.order_wait_goods:
				Intent goods=new Intent(this,MyOrderAcitivty.class);
				goods.putExtra(MyOrderAcitivty.ORDER_STATE,MyOrderAcitivty.WAITING_GOODS);
				startActivity(goods);
				break;
			case R.id.order_deal_succeed:
				Intent succeed=new Intent(this,MyOrderAcitivty.class);
				succeed.putExtra(MyOrderAcitivty.ORDER_STATE,MyOrderAcitivty.DEAL_SUCCEED);
				startActivity(succeed);
				break;
			case R.id.organizer_portrait:
				chosePicture();
				break;
			case R.id.publish_activitie:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称", "个人中心-发布活动点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1186", map);

				Intent i=new Intent(this,FansLeaderPublishActivity.class);
				startActivity(i);
				break;
		case R.id.organizer_user_order_all:
			Intent all=new Intent(this,MyOrderAcitivty.class);
			// An empty order state is passed for the all-orders entry, unlike the four frames,
			// which pass a specific state.
			all.putExtra(MyOrderAcitivty.ORDER_STATE,"");
			startActivity(all);
			break;
		case R.id.organizer_my_cart:
			Intent it=new Intent(this,ShoppingCartActivity.class);
			startActivity(it);
			break;
			case R.id.organizer_my_msg:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-我的消息点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1178", map);
				Intent j=new Intent(this,MyMessageActivity.class);
				startActivity(j);
				break;
			case R.id.organizer_my_score:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-我的积分点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1180", map);
				Intent k=new Intent(this,MyScoreActivity.class);
				startActivity(k);
				break;
			case R.id.organizer_beautiful_trial:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-美丽试用点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1181", map);
				Intent l=new Intent(this,MyOrderListTrialActivity.class);
				startActivity(l);
				break;
			case R.id.organizer_my_collection:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-我的收藏点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1182", map);
				// collectionAdapter is set in init, so this check passes after init and the
				// favorites list is refetched on every click of this tab.
				if (collectionAdapter != null){
					dataModel.fetchFavList();
				}


				myCollection.setBackgroundColor(Color.parseColor("#B97F51"));
				myCollection.setTextColor(Color.parseColor("#FFFFFF"));
				parActivities.setBackgroundColor(Color.parseColor("#F7F7F7"));
				parActivities.setTextColor(Color.parseColor("#333333"));
				initiateActivitiesList.setVisibility(View.GONE);
				participateActivitiesList.setVisibility(View.GONE);
				myActivities.setVisibility(View.GONE);
				collectList.setVisibility(View.VISIBLE);
				break;
			case R.id.organizer_participation_activity:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-参与活动点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1177", map);
				// On the first click only, this builds the initiated-activities list: adapter,
				// pull settings, listener id, banner header and first fetch. Later clicks just
				// switch visibility.
				if(initiateListAdapter==null) {
					initiateListAdapter=new ActivityListAdapter(this,dataModel.initiateActivities);
					initiateActivitiesList.setAdapter(initiateListAdapter);
					initiateActivitiesList.setPullLoadEnable(true);
					initiateActivitiesList.setPullRefreshEnable(true);
					initiateActivitiesList.setXListViewListener(this, ACT_INITIATE);
					initiateActivitiesList.setRefreshTime();
					initiateActivitiesList.addHeaderView(view);
					dataModel.fetchInitiateActivitiesList();
					myActivities.setBackgroundResource(R.drawable.boder_background1);
				}
				// The "my activities" panel opens with the initiated sub-tab selected, shown by
				// the background and the colors of the initiate and participate buttons.
				myActivities.setBackgroundResource(R.drawable.boder_background1);
				participate.setTextColor(Color.parseColor("#666666"));
				initiate.setTextColor(Color.parseColor("#B97E52"));
				myActivities.setVisibility(View.VISIBLE);
				parActivities.setBackgroundColor(Color.parseColor("#B97F51"));
				parActivities.setTextColor(Color.parseColor("#FFFFFF"));
				myCollection.setBackgroundColor(Color.parseColor("#F7F7F7"));
				myCollection.setTextColor(Color.parseColor("#333333"));
				collectList.setVisibility(View.GONE);
				participateActivitiesList.setVisibility(View.GONE);
				initiateActivitiesList.setVisibility(View.VISIBLE);
				break;
			case R.id.organizer_my_initiate:
				map=new HashMap<String, String>();
				map.put("模块", "我的活动");
				map.put("操作名称", "我的活动-我发起的点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1190", map);
				// Same lazy setup as the participation-tab branch, so whichever of the two is
				// clicked first builds the initiated list exactly once.
				if(initiateListAdapter==null) {
					initiateListAdapter=new ActivityListAdapter(this,dataModel.initiateActivities);
					initiateActivitiesList.setAdapter(initiateListAdapter);
					initiateActivitiesList.setPullLoadEnable(true);
					initiateActivitiesList.setPullRefreshEnable(true);
					initiateActivitiesList.setXListViewListener(this, ACT_INITIATE);
					initiateActivitiesList.setRefreshTime();
					initiateActivitiesList.addHeaderView(view);
					dataModel.fetchInitiateActivitiesList();
					myActivities.setBackgroundResource(R.drawable.boder_background1);

				}
				// Re-binds this list to ACT_INITIATE on every click, so its pull callbacks keep
				// reporting the initiated-list id.
				initiateActivitiesList.setXListViewListener(this, ACT_INITIATE);
				myActivities.setBackgroundResource(R.drawable.boder_background1);
				participate.setTextColor(Color.parseColor("#666666"));
				initiate.setTextColor(Color.parseColor("#B97E52"));
				collectList.setVisibility(View.GONE);
				participateActivitiesList.setVisibility(View.GONE);
				initiateActivitiesList.setVisibility(View.VISIBLE);
				break;
			case R.id.organizer_my_participate:
				map=new HashMap<String, String>();
				map.put("模块", "我的活动");
				map.put("操作名称", "我的活动-我参与的点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1191", map);
				// Builds the participated list on first use, keyed by ACT_PARTICIPATE, and starts
				// its first fetch; the reply arrives under the UserListActivityApi suffix.
				if(participateListAdapter==null) {
					participateListAdapter=new ActivityListAdapter(this,dataModel.participateActivities);
					participateActivitiesList.setAdapter(participateListAdapter);
					participateActivitiesList.setPullRefreshEnable(true);
					participateActivitiesList.setPullLoadEnable(true);
					participateActivitiesList.setXListViewListener(this,ACT_PARTICIPATE);
					participateActivitiesList.setRefreshTime();
					participateActivitiesList.addHeaderView(view);
					dataModel.fetchParticipateActivitiesList();
				}

				// The second background marks the participate sub-tab as selected; the initiate
				// and participate text colors are swapped to match.
				myActivities.setBackgroundResource(R.drawable.boder_background2);
				participate.setTextColor(Color.parseColor("#B97E52"));
				initiate.setTextColor(Color.parseColor("#666666"));
				collectList.setVisibility(View.GONE);
				initiateActivitiesList.setVisibility(View.GONE);
				participateActivitiesList.setVisibility(View.VISIBLE);
				break;
			case R.id.right_tv:
				map=new HashMap<String, String>();
				map.put("模块", "个人中心");
				map.put("操作名称","个人中心-设置点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1175", map);
				Intent m=new Intent(this,PersonalCenterSetUpActivity.class);
				startActivity(m);
				break;
			default:
				break;
		}

	}

	/***更换头像弹窗
	 *
	 */
	private void chosePicture() {

		// Shows a bottom-anchored dialog with three choices: take a photo, pick from the gallery,
		// or cancel. Each choice logs its own analytics event and dismisses the dialog first.
		map=new HashMap<String,String>();
		map.put("模块","头像");
		map.put("操作名称","头像-更换头像点击");
		MobclickAgent.onEvent(this, "1246", map);
		final Dialog dialog = new Dialog(this, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_head_portrait);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		photoShoot=(TextView) dialog.findViewById(R.id.photo_shoot);
		gallerySelection=(TextView) dialog.findViewById(R.id.gallery_selection);
		cancelHeadProtrait = (Button) dialog.findViewById(R.id.cancel_head_protrait);

		cancelHeadProtrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map=new HashMap<String,String>();
				map.put("模块","头像");
				map.put("操作名称","头像-取消点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1249", map);
				dialog.dismiss();

			}
		});
		photoShoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map=new HashMap<String,String>();
				map.put("模块","头像");
				map.put("操作名称","头像-拍摄照片点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1247", map);
				dialog.dismiss();
				//没有可用的图片文件夹时创建
				if(imageFileFolder==null){
					// The folder is created only once per instance; after that the stored File is
					// reused.
					imageFileFolder=new File(LiujialingAppConst.FILEPATH+"/img/");
					if(!imageFileFolder.exists()){
						imageFileFolder.mkdirs();
					}
				}
				// Concatenating the File with the name from imageName() forms the output path; it
				// is kept in photoShootPath for onActivityResult.
				photoShootPath=imageFileFolder+LiujialingAppConst.imageName();
				File file = new File(photoShootPath);
				Uri imageuri = Uri.fromFile(file);           // 将File类型转换为Uri
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);     // 加载路径 拍照成功后会存到此路径下
				// Asks the camera not to return image data in the result, since the image is
				// written to EXTRA_OUTPUT.
				intent.putExtra("return-data",false);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
			});
		gallerySelection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map=new HashMap<String,String>();
				map.put("模块","头像");
				map.put("操作名称","头像-从图片库中选择点击");
				MobclickAgent.onEvent(OrganizerFansActivity.this, "1248", map);
				dialog.dismiss();
				// The gallery returns the chosen image as a content Uri in the result intent's
				// data, which the REQUEST_PHOTO branch passes to the crop.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_PHOTO);
			}
		});

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode==REQUEST_CAMERA){
				File files=new File(photoShootPath);
				// The crop starts only when the camera actually wrote the file.
				if(files.exists()){
				imagePath=photoShootPath;
				imagePath=this.startPhotoZoom(Uri.fromFile(new File(imagePath)));
				}
			}else if(requestCode==REQUEST_PHOTO){
				Uri selectedImage = data.getData();
				// imagePath becomes the crop's fixed output path, returned before the crop has
				// run; the later REQUEST_PHOTOZOOM result relies on it.
				imagePath=this.startPhotoZoom(selectedImage);
			}else if(requestCode==REQUEST_PHOTOZOOM){
				MyProgressDialog pro = new MyProgressDialog(this, "正在修改");
		    	msgDialog = pro.mDialog;
		    	msgDialog.show();
				// Hands the dialog to the upload model so it can dismiss it if the upload fails;
				// on success it is dismissed in the avatar-change branch of OnMessageResponse.
				uploadModel.closeOnFailure=msgDialog;
				uploadModel.uploadFile(imagePath);
			}
			if(requestCode == REQUEST_SHARE){
				activityModel.activityShare(activity.id);
			}
			if(requestCode == FEED_REQUEST_SHARE){
				dataModel.feedShare(feed.id);
			}
		}
	}
	
	/**
	 * Starts the system crop activity with a fixed output file and returns that file's path at
	 * once. The cropped image exists only after the REQUEST_PHOTOZOOM result comes back.
	 */
	private String startPhotoZoom(Uri uri) {
		  if(cropFolder==null){
			  cropFolder=new File(LiujialingAppConst.FILEPATH+"/img/");
			  if(!cropFolder.exists()){
				  cropFolder.mkdirs();
			  }
		  }
		  // The same file name is reused for every crop, so each crop overwrites the previous one.
		  String fileName = "/temp.jpg"  ;
		  String filePath = cropFolder + fileName ;
		  File loadingFile = new File(filePath) ;

		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(uri, "image/*");
		  // crop为true是设置在开启的intent中设置显示的view可以剪裁
		  intent.putExtra("crop", "true");
		  // aspectX aspectY 是宽高的比例
		  intent.putExtra("aspectX", 400);
		  // Equal aspect values (400 and 400) request a square crop area with a 1:1 ratio.
		  intent.putExtra("aspectY", 400);

		  intent.putExtra("output",   Uri.fromFile(loadingFile));
		  intent.putExtra("outputFormat", "PNG");// 返回格式
		  intent.putExtra("noFaceDetection", true); // no face detection 关闭人脸检测
		  // With return-data false, the crop writes its result to the output Uri above instead of
		  // returning a bitmap in the intent.
		  intent.putExtra("return-data", false);
		  startActivityForResult(intent, REQUEST_PHOTOZOOM);
		  return filePath ;
		 }

}
