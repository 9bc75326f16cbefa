/*
 * Shows the user's shipping addresses in a pull-to-refresh list backed by an AddressModel, and
 * lets them add a new address or leave. Each onResume fetches the list; replies come back through
 * OnMessageResponse, which updates the list, the load-more footer and the empty placeholder, and
 * confirms set-default and delete results with a toast. The model and adapter are also held in
 * public static fields so code outside the class can reach the current instance. While resumed,
 * the activity listens on EventBus. Depending on the launch extras, a message whose what is 25
 * either just closes the screen or returns the chosen ADDRESS to the caller.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.AddressListAdapter;
import com.braneza.liujialing.Model.AddressModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingAddressActivity extends BaseActivity implements
		BusinessResponse, View.OnClickListener, IXListViewListener {

	/**
	 * Intent extra key; when true, a what == 25 bus event simply finishes this screen.
	 */
	public static final String is_ontry_select_address = "IS_ONTRY_SELECT_ADDRESS";
	/**
	 * Intent extra key; when true, a what == 25 bus event returns the ADDRESS in message.obj as
	 * the RESULT_OK result.
	 */
	public static final String from_order_confirm = "FROM_ORDER_CONFIRM";

	/**
	 * Static fields that each init() replaces, so they hold the instance created most recently.
	 * onDestroy() clears them when they still belong to the activity being destroyed.
	 */
	public static AddressListAdapter adapter;
	public static AddressModel dataModel;
	/**
	 * The model this instance created, compared with the static dataModel so that a newer
	 * instance's model is never cleared here and replies to a replaced model are ignored.
	 */
	private AddressModel ownModel;

	private XListView addrResultList;
	private LinearLayout back;
	private TextView title, newAddr;
	private LinearLayout noAddr;
	Map<String,String> map;

	private boolean flag = true;

	private boolean isFromTrialApply = false;

	private boolean isFromOrderConfirm = false;//是否从订单信息页进入
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shopping_address);
		isFromTrialApply = getIntent().getBooleanExtra(is_ontry_select_address, false);
		isFromOrderConfirm = getIntent().getBooleanExtra(from_order_confirm,
				false);
		init();
	}

	private void init() {
		// Assigning both in one statement ties the static field to this instance, which is what
		// the ownModel checks rely on.
		dataModel = ownModel = new AddressModel(this);
		dataModel.addResponseListener(this);

		title = (TextView) findViewById(R.id.top_view_title);
		back = (LinearLayout) findViewById(R.id.top_view_back);
		newAddr = (TextView) findViewById(R.id.right_tv);
		noAddr = (LinearLayout) findViewById(R.id.no_address);
		addrResultList = (XListView) findViewById(R.id.addr_result_list);

		title.setText("我的收货地址");
		newAddr.setText("新增");
		newAddr.setVisibility(View.VISIBLE);

		// The id 0 comes back as the id argument of onRefresh and onLoadMore, which ignore it.
		addrResultList.setXListViewListener(this, 0);
		addrResultList.setPullLoadEnable(true);
		addrResultList.setPullRefreshEnable(true);
		addrResultList.setRefreshTime();
		// The adapter starts on the model's current addrlist; after set-default or delete replies,
		// adapter.dataList is pointed again at whatever list the model then holds.
		adapter = new AddressListAdapter(this, dataModel.addrlist);
		addrResultList.setAdapter(adapter);

		back.setOnClickListener(this);
		newAddr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			map = new HashMap<>();
			map.put("模块", "我的收货地址");
			map.put("操作名称", "我的收货地址-返回点击");
			MobclickAgent.onEvent(ShoppingAddressActivity.this, "1263", map);
			// No result is set here, so a caller waiting for a result receives RESULT_CANCELED.
			finish();
			break;
		case R.id.right_tv:
			map = new HashMap<>();
			map.put("模块", "我的收货地址");
			map.put("操作名称", "我的收货地址-新增点击");
			MobclickAgent.onEvent(ShoppingAddressActivity.this, "1262", map);
			Intent intent = new Intent(ShoppingAddressActivity.this,
					PreserveAddressActivity.class);
			// This is not started for a result; the list reloads because onResume fetches again on
			// return.
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A reply that arrives after onDestroy cleared the static fields is dropped.
		if (dataModel != ownModel) {
			return;
		}
		if (url.endsWith("com_cmall_newscenter_api_AddressListApi")) {
			addrResultList.stopLoadMore();
			addrResultList.stopRefresh();
			// A more value of 0 hides the load-more footer, and any other value keeps it enabled.
			if (dataModel.more == 0) {
				addrResultList.setPullLoadEnable(false);
			} else {
				addrResultList.setPullLoadEnable(true);
			}
			adapter.notifyDataSetChanged();

			// A null or empty list swaps the list for the noAddr placeholder.
			if (dataModel.addrlist != null && dataModel.addrlist.size() > 0) {
				noAddr.setVisibility(View.GONE);
				addrResultList.setVisibility(View.VISIBLE);
			} else {
				addrResultList.setVisibility(View.GONE);
				noAddr.setVisibility(View.VISIBLE);
			}
		}

		if (url.endsWith("com_cmall_newscenter_api_AddressSelectApi")) {
			dataModel.forManipulatingAddr();
			adapter.dataList = dataModel.addrlist;
			toast("默认地址设置成功");
		}
		if (url.endsWith("com_cmall_newscenter_api_AddressDeleteApi")) {
			dataModel.forManipulatingAddr();
			adapter.dataList = dataModel.addrlist;
			toast("收货地址删除成功");
		}
	}

	private void toast(String content) {
		ToastView toast = new ToastView(ShoppingAddressActivity.this, content);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onRefresh(int id) {
		// Re-fetches from the start; the reply in OnMessageResponse stops the refresh spinner.
		dataModel.fetchAddr();

		addrResultList.setRefreshTime();
	}

	@Override
	public void onLoadMore(int id) {
		dataModel.fetchAddrMore();
		addrResultList.setRefreshTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields are cleared only if they still hold this instance's model, because a
		// newer instance's init may already have replaced them.
		if (dataModel == ownModel) {
			dataModel = null;
			adapter = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume, not just in onCreate, picks up addresses added in
		// PreserveAddressActivity; the isregister check prevents a second registration.
		dataModel.fetchAddr();
		MobclickAgent.onPageStart("1066");
		MobclickAgent.onResume(this);
		if (!EventBus.getDefault().isregister(this))  {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Acts only on events whose what is 25. The isFromTrialApply mode wins over
	 * isFromOrderConfirm. If neither extra was set, every event is ignored. Each event is cast to
	 * Message, so anything else posted on the bus would throw here.
	 */
	public void onEvent(Object event) {
		if (isFromTrialApply) {
			Message message = (Message) event;
			if (message.what == 25) {
				finish();
			}
		}else if (isFromOrderConfirm) {
			// 返回选中的地址
			Message message = (Message) event;
			if (message.what == 25) {
				ADDRESS addr = (ADDRESS) message.obj;
				Intent intent = new Intent();
				intent.putExtra("addr", addr);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1066");
		MobclickAgent.onPause(this);
		// Unregistering on pause means events posted while another screen is on top never reach
		// onEvent.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
