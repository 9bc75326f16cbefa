/*
 * Lets a logged-in user spend points to apply for the trial product passed in the trial_product
 * extra. onCreate binds views and subscribes to UserForFansModel, AddressModel and ProductModel;
 * onResume, when logged in, requests member info and the default address, and OnMessageResponse
 * routes each reply by its URL suffix. The member reply disables applying when points are below
 * the trial price, the address reply fills or hides the address block and sets addr, and only with
 * addr set does an apply click call applyProductTrial. A successful order reply posts a Message on
 * EventBus, shows a toast and closes the screen.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Model.AddressModel;
import com.braneza.liujialing.Model.ProductModel;
import com.braneza.liujialing.Model.UserForFansModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyOntryActivity extends BaseActivity implements
		BusinessResponse, OnClickListener {

	private TextView top_view_title;
	private LinearLayout top_view_back;
	private TextView apply_score;
	private TextView my_score;
	private TextView score_rule;
	private LinearLayout score_not_enough;
	private TextView address_name;
	private TextView address_mobile;
	private TextView address;
	private Button apply;
	private TextView address_title;
	private LinearLayout address_content;
	private SharedPreferences shared;
	private RelativeLayout default_address;
	private AddressModel addressModel;
	private UserForFansModel userForFansModel;
	private ProductModel productModel;
	/**
	 * Product from the PROUCT extra; onCreate dereferences it, so the extra must be present.
	 */
	private TRIAL_PRODUCT trial_product;
	/**
	 * Chosen shipping address; null means none is known, which blocks applying.
	 */
	private ADDRESS addr;
	/**
	 * County code of the default address, sent with the apply request.
	 */
	private String areaCode;
	static final public String PROUCT = "trial_product";
	/**
	 * Points needed to apply, taken from the product's trial price.
	 */
	int trial_price = 0;
	Map<String, String> map;
	/**
	 * Prompt reused across default-address replies; its button listeners are reassigned each time
	 * it is shown.
	 */
	LiuDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_ontry_activity);
		shared = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		trial_product = (TRIAL_PRODUCT) getIntent().getSerializableExtra(
				PROUCT);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		apply_score = (TextView) findViewById(R.id.apply_score);
		my_score = (TextView) findViewById(R.id.my_score);
		score_rule = (TextView) findViewById(R.id.score_rule);
		score_not_enough = (LinearLayout) findViewById(R.id.score_not_enough);
		address_name = (TextView) findViewById(R.id.address_name);
		address_mobile = (TextView) findViewById(R.id.address_mobile);
		address = (TextView) findViewById(R.id.address);
		apply = (Button) findViewById(R.id.apply);
		address_title = (TextView) findViewById(R.id.address_title);
		address_content = (LinearLayout) findViewById(R.id.addr_content);
		default_address = (RelativeLayout) findViewById(R.id.default_address);
		trial_price = (int) trial_product.trial_price;
		apply_score.setText(trial_price + "");
		top_view_title.setText("申请试用");
		top_view_back.setOnClickListener(this);
		score_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		score_rule.setTextColor(Color.parseColor("#BB8358"));
		score_rule.setOnClickListener(this);
		address_content.setOnClickListener(this);
		default_address.setOnClickListener(this);
		userForFansModel = new UserForFansModel(this);
		addressModel = new AddressModel(this);
		productModel = new ProductModel(this);

		productModel.addResponseListener(this);
		addressModel.addResponseListener(this);
		userForFansModel.addResponseListener(this);
		apply.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("1047");
		MobclickAgent.onResume(this);
		// Requested on every resume rather than once, so points and address refresh after the user
		// returns from logging in or adding or choosing an address.
		if (this.shared.getBoolean("isLogin", false)) {
			userForFansModel.getUserInfo();
			addressModel.getDefaultAddress();
		}

		// The subscription spans the visible period: registered here, dropped in onPause, and the
		// isregister check prevents a second registration.
		if (EventBus.getDefault().isregister(this) == false) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1047");
		MobclickAgent.onPause(this);

		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are told apart by the API name ending the URL; any other URL is ignored.
		if (url.endsWith("com_cmall_membercenter_api_GetMemberInfo")) {
			my_score.setText(userForFansModel.user.score + "");
			// For example, 80 points against a price of 100 shows the shortage notice, greys the
			// button and makes it unclickable; equal points pass.
			if (userForFansModel.user.score < trial_price) {
				score_not_enough.setVisibility(View.VISIBLE);
				apply.setBackgroundResource(R.drawable.button_background_b);
				apply.setClickable(false);
			}
		} else if (url.endsWith("com_cmall_newscenter_api_GetDefaultAddressApi")) {
			// An empty id marks a missing default address: addr is cleared, the address block
			// hidden and the user offered to add one.
			if (addressModel.defaultAddress.id.equals("")) {
				addr = null;
				address_title.setVisibility(View.GONE);
				address_content.setVisibility(View.GONE);
				if (dialog == null) {
					dialog = new LiuDialog(this, "您还没有收货地址，是否添加？");
				}
				dialog.show();
				dialog.positive.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(ApplyOntryActivity.this,
								PreserveAddressActivity.class);
						startActivity(intent);
					}
				});
				dialog.negative.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			} else {
				address_title.setVisibility(View.VISIBLE);
				address_content.setVisibility(View.VISIBLE);
				addr = addressModel.defaultAddress;
				address_name.setText(addressModel.defaultAddress.name);
				address_mobile.setText(addressModel.defaultAddress.mobile);
				address.setText(addressModel.defaultAddress.province + " "
						+ addressModel.defaultAddress.city + " "
						+ addressModel.defaultAddress.county + " "
						+ addressModel.defaultAddress.street);
				// Kept for the apply call alongside addr.id.
				areaCode = addressModel.defaultAddress.county_code;
			}
		} else if (url.endsWith("com_cmall_newscenter_api_TryOrderServiceApi")) {
			// Code 28 carries the product id plus the model's apply_count and reop_count so other
			// EventBus subscribers can update this product.
			Message msg = new Message();
			msg.what = 28;
			msg.obj = trial_product.id;
			msg.arg1 = productModel.apply_count;
			msg.arg2 = productModel.reop_count;
			EventBus.getDefault().post(msg);
			ToastView toast = new ToastView(this, "申请试用成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:

			// Applying passes three gates in order: logged in, defaultAddress non-null, addr
			// non-null; each failing gate ends in a dialog, not a request.
			if (shared.getBoolean("isLogin", false)) {
				if (addressModel.defaultAddress == null) {
					final LiuDialog dialog = new LiuDialog(this, "您还没有收货地址，是否添加？");
					dialog.show();
					dialog.positive.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(ApplyOntryActivity.this,
									PreserveAddressActivity.class);
							startActivity(intent);
						}
					});
					dialog.negative.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				} else {
					if (addr == null) {
						final LiuDialog dialog = new LiuDialog(this,
								"您还没有收货地址，是否添加？");
						dialog.show();
						dialog.positive.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent = new Intent(
										ApplyOntryActivity.this,
										PreserveAddressActivity.class);
								startActivity(intent);
							}
						});
						dialog.negative.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						map = new HashMap<String, String>();
						map.put("模块", "玲品牌");
						map.put("操作名称", "玲品牌-申请试用点击");
						// The analytics event is logged before the request, so it counts clicks
						// rather than successful applications.
						MobclickAgent.onEvent(this, "1103", map);
						// The third argument is always 1; the result returns through the
						// TryOrderServiceApi branch of OnMessageResponse.
						productModel.applyProductTrial(trial_product.id,
								addr.id, 1, areaCode);
					}
				}
			} else {
				final LiuDialog dialog = new LiuDialog(this, "需要登录才能进行后续操作，是否登录？");
				dialog.show();
				dialog.positive.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(ApplyOntryActivity.this,
								LoginActivity.class);
						intent.putExtra("is_direct_to_index", false);
						startActivity(intent);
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
		case R.id.top_view_back:
			finish();
			break;
		case R.id.score_rule:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("weburl",
					"http://app.example/capp/web/introduction/gradeIntegral.ftl");
			startActivity(intent);
			break;
		// Both address areas open the address list with IS_ONTRY_SELECT_ADDRESS set; onResume
		// reloads the default address on return.
		case R.id.addr_content:
			intent = new Intent(this, ShoppingAddressActivity.class);
			intent.putExtra("IS_ONTRY_SELECT_ADDRESS",
					true);

			startActivity(intent);
			break;
		case R.id.default_address:
			intent = new Intent(this, ShoppingAddressActivity.class);
			intent.putExtra("IS_ONTRY_SELECT_ADDRESS",
					true);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(Object event) {
		Message message = (Message) event;
	}
}
