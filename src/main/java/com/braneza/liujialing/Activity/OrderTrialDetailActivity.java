/*
 * Shows a trial order that arrives as a serialized TRIAL_ORDER extra. The header fields and one
 * row per product group are built from that object straight away in onCreate, while the delivery
 * address and phone number are filled in later, when OrderModel's address request answers in
 * OnMessageResponse. The call button logs an analytics event and dials the service line, and
 * onResume and onPause mark the page start and end for analytics.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Model.OrderModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.TRIAL_ORDER;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.OrderTrialDetailItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrialDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	/**
	 * Intent extra key for the serialized order; it must be present, because onCreate reads its
	 * fields without a check.
	 */
	public final static String ORDER = "order";
	private TRIAL_ORDER order;
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private TextView order_id;
	private TextView time;
	private TextView phone;
	private TextView addresss;
	private LinearLayout call;
	private TextView order_trial_phone;
	private TextView order_title;
	private LinearLayout order_item_detail;
	private ArrayList<TRIAL_PRODUCT_GROUP> trial_product_groups;
	private OrderModel orderModel;
	private ADDRESS address;
	/**
	 * Analytics attributes, built anew on each tap of the call button.
	 */
	Map<String, String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		order=(TRIAL_ORDER) getIntent().getSerializableExtra(ORDER);
		top_view_back=(LinearLayout) findViewById(R.id.top_view_back);
		top_view_title=(TextView) findViewById(R.id.top_view_title);
		top_view_title.setText("试用详情");
		top_view_back.setOnClickListener(this);
		order_id=(TextView) findViewById(R.id.order_id);
		time=(TextView) findViewById(R.id.time);
		time.setText("创建时间："+order.create_time);
		order_id.setText("试用号："+order.order_id);
		phone=(TextView) findViewById(R.id.phone);
		addresss=(TextView) findViewById(R.id.addresss);
		call=(LinearLayout) findViewById(R.id.call);
		order_trial_phone=(TextView) findViewById(R.id.order_trial_phone);
		order_trial_phone.setText("400-000-0000");
		call.setOnClickListener(this);
		order_title=(TextView) findViewById(R.id.order_title);
		order_title.setText(order.order_description);
		order_item_detail=(LinearLayout) findViewById(R.id.order_item_detail);
		trial_product_groups=order.products;
		orderModel=new OrderModel(this);
		orderModel.addResponseListener(this);
		// Asynchronous request; the address and phone views stay empty until OnMessageResponse
		// handles the reply.
		orderModel.getOrderAddress(order.order_id);
		// Adds one inflated row per product group, in list order; each row gets both the group and
		// the whole order, and the layout's root view must be an OrderTrialDetailItem for the cast
		// to work.
		if (trial_product_groups.size()>0) {
			for (int i = 0; i < trial_product_groups.size(); i++) {
				TRIAL_PRODUCT_GROUP sale_product_group=trial_product_groups.get(i);
				OrderTrialDetailItem orderSellerDetailItem=(OrderTrialDetailItem)getLayoutInflater().inflate(R.layout.order_trial_detail_item, null);
				orderSellerDetailItem.bindData(sale_product_group,order);
				order_item_detail.addView(orderSellerDetailItem);
			}
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;

		case R.id.call:
			map=new HashMap<String, String>();
			map.put("模块", "试用详情");
			map.put("操作名称", "试用详情-联系客服点击");
			// The analytics event is sent before the dialler starts.
			MobclickAgent.onEvent(this,"1211",map);
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("com_cmall_newscenter_api_OrderAddressApi")) {
			// Reads the address that OrderModel stored on itself before calling back, then joins
			// province, city, county and street with spaces.
			address=orderModel.address;
			addresss.setText("送货地址："+address.province+" "+address.city+" "+address.county+" "+address.street);
			phone.setText("手机号："+address.mobile);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so that the analytics page time covers only the time
		// this page is in the foreground.
		MobclickAgent.onPageStart("1062");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1062");
		MobclickAgent.onPause(this);
	}
}
