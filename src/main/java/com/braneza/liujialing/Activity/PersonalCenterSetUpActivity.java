/*
 * Settings screen of the personal center. It reads the login flag and the push preference from the
 * "user_info" shared preferences, and shows the login-status section and logout button only to
 * logged-in users. Each row tap goes through onClick to another screen, a web page, a call dialog
 * or the logout dialog, and most taps first log a Umeng event built in the shared map field. The
 * push switch passes its state to UserModel, which has this activity registered as its response
 * listener. Logout clears the stored login state through the editor opened in init, so init must
 * run before any click.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.component.UISwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterSetUpActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	/**
	 * 返回
	 */
	private LinearLayout back;

	/**
	 * 标题
	 */
	private TextView title;

	/** 登录状态 */
	private LinearLayout loginStatus;

	/** 个人资料设置 */
	private LinearLayout personalDataSet;

	/** 重设密码 */
	private LinearLayout resetPassword;

	/** 收货地址管理 */
	private LinearLayout shoppingAddrManagement;

	/** 消息推送重设 */
	private LinearLayout resetMessage;

	/** 等级和积分 */
	private LinearLayout integralRank;

	/** 客服电话 */
	private RelativeLayout serviceTel;

	/** 电话 */
	private TextView telephone;

	/** 意见反馈 */
	private LinearLayout suggestionFeedback;

	/** 关于我们 */
	private LinearLayout aboutUs;

	/** 退出登录 按钮 */
	private Button logOut;

	/** 确定退出登录 */
	private Button confirmLogOut;

	/** 取消退出登录 */
	private Button cancelLogOut;

	// 共享首选项
	private SharedPreferences.Editor edit;
	/**
	 * Both are opened in init; edit is reused by the logout confirmation to write isLogin = false
	 * and an empty user_token.
	 */
	private SharedPreferences shared;

	/**
	 * Read once in init from the isLogin key (false when absent); it only decides whether the
	 * login rows and logout button are shown.
	 */
	private boolean isLogin;
	private UISwitchButton messageSwitchButton;
	/**
	 * Push preference from the push key, defaulting to true when nothing has been stored; it sets
	 * the switch's initial state.
	 */
	private boolean msgFlag;

	/**
	 * Created in init with this activity as its response listener, and used only by the push
	 * switch.
	 */
	private UserModel userModel;

	/**
	 * 友盟
	 */
	Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_set_up);

		title = (TextView) findViewById(R.id.top_view_title);
		title.setText("设置");
		back = (LinearLayout) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// init must follow setContentView because it looks up every row by id in that layout.
		init();
	}

	private void init() {

		shared = getSharedPreferences("user_info", MODE_PRIVATE);
		edit = shared.edit();
		isLogin = shared.getBoolean("isLogin", false);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);

		/** 登录状态 */
		loginStatus = (LinearLayout) findViewById(R.id.login_status);

		/** 个人资料设置 */
		personalDataSet = (LinearLayout) findViewById(R.id.personal_data_set);

		/** 重设密码 */
		resetPassword = (LinearLayout) findViewById(R.id.reset_password);

		/** 收货地址管理 */
		shoppingAddrManagement = (LinearLayout) findViewById(R.id.shopping_addr_management);

		/** 消息推送重设 */
		resetMessage = (LinearLayout) findViewById(R.id.reset_message);

		/** 等级和积分 */
		integralRank = (LinearLayout) findViewById(R.id.integral_rank);

		/** 客服电话 */
		serviceTel = (RelativeLayout) findViewById(R.id.service_tel);
		telephone = (TextView) findViewById(R.id.telephone);
		telephone.setText("400-555-0100");

		/** 意见反馈 */
		suggestionFeedback = (LinearLayout) findViewById(R.id.suggestion_feedback);

		/** 关于我们 */
		aboutUs = (LinearLayout) findViewById(R.id.about_us);

		/** 退出登录 按钮 */
		logOut = (Button) findViewById(R.id.log_out);

		// 消息推送开关
		messageSwitchButton = (UISwitchButton) findViewById(R.id.message_switch_button);
		msgFlag = shared.getBoolean("push", true);
		// setChecked runs before the change listener is attached below, so restoring the saved
		// state does not call messagePushSwitch.
		messageSwitchButton.setChecked(msgFlag);

		personalDataSet.setOnClickListener(this);
		resetPassword.setOnClickListener(this);
		shoppingAddrManagement.setOnClickListener(this);
		resetMessage.setOnClickListener(this);
		integralRank.setOnClickListener(this);
		serviceTel.setOnClickListener(this);
		suggestionFeedback.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		logOut.setOnClickListener(this);
		// GONE removes the views from the layout, so logged-out users neither see nor can tap the
		// logout entry.
		if (isLogin) {
			loginStatus.setVisibility(View.VISIBLE);
			logOut.setVisibility(View.VISIBLE);
		} else {
			loginStatus.setVisibility(View.GONE);
			logOut.setVisibility(View.GONE);
		}

		// 消息推送开关
		messageSwitchButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Maps the switch state to the flag passed to UserModel: 1 when checked, 0
						// when cleared, one call per change.
						if (isChecked) {
							userModel.messagePushSwitch(1);
						} else {
							userModel.messagePushSwitch(0);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each branch replaces the map field with a new map before logging, so no module/action
		// pair from an earlier tap carries over.
		switch (v.getId()) {

		/***** 账号设置 *****/
		/** 个人资料设置 */
		case R.id.personal_data_set:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-个人资料设置点击");
			MobclickAgent.onEvent(this, "1227", map);// 统计点击次数
			intent(PersonalDataSetActivity.class);
			break;
		/** 重设密码 */
		case R.id.reset_password:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-重设密码点击");
			MobclickAgent.onEvent(this, "1228", map);// 统计点击次数
			intent(ResetPasswordActivity.class);
			break;
		/** 收货地址管理 */
		case R.id.shopping_addr_management:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-收货地址管理点击");
			MobclickAgent.onEvent(this, "1232", map);// 统计点击次数
			intent(ShoppingAddressActivity.class);
			break;

		/***** 钱包 *****/
		/** 等级和积分 */
		case R.id.integral_rank:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-等级和积分点击");
			MobclickAgent.onEvent(this, "1234", map);// 统计点击次数
			// Opens the grade-and-points page in the in-app web view, passing its address under
			// the weburl extra.
			Intent in = new Intent(this, WebViewActivity.class);
			in.putExtra("weburl",
					"http://server-app.example/capp/web/introduction/gradeIntegral.ftl");
			startActivity(in);
			break;
		/** 客服电话 */
		case R.id.service_tel:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-客服电话点击");
			// Builds and fills the map but logs no event here; only the dialog's positive button,
			// relabelled 呼叫, places the call.
			final LiuDialog dialog1 = new LiuDialog(this, "400-555-0100");
			dialog1.show();
			dialog1.positive.setText("呼叫");// 设置按钮中文字
			dialog1.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// ACTION_CALL dials at once rather than opening the dialer, so the platform's
					// call-phone permission applies.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + "400-555-0100"));
					startActivity(intent);
				}
			});
			dialog1.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			break;
		/**** 其他 *****/
		/** 意见反馈 */
		case R.id.suggestion_feedback:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-意见反馈点击");
			MobclickAgent.onEvent(this, "1236", map);// 统计点击次数
			intent(FeedbackActivity.class);
			break;
		/** 关于我们 */
		case R.id.about_us:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-关于我们点击");
			MobclickAgent.onEvent(this, "1237", map);// 统计点击次数
			intent(AboutUsActivity.class);
			break;
		/** 退出登录 */
		case R.id.log_out:
			map = new HashMap<String, String>();
			map.put("模块", "设置");
			map.put("操作名称", "设置-退出登录点击");
			MobclickAgent.onEvent(this, "1238", map);// 统计点击次数
			logOut();
			break;
		default:
			break;
		}
	}

	// 退出登陆的提示框
	private void logOut() {
		// This event is in addition to the one onClick logged for the logout tap, so a single tap
		// records two events.
		map = new HashMap<String, String>();
		map.put("模块", "退出登录");
		map.put("操作名称", "退出登录-退出登录点击");
		MobclickAgent.onEvent(this, "1239", map);// 统计点击次数
		// Bottom-anchored dialog with a transparent window background and its own animation; its
		// buttons are looked up in the dialog's layout, not the activity's.
		final Dialog dialog = new Dialog(this, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_log_out);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		dialog.show();
		confirmLogOut = (Button) dialog.findViewById(R.id.confirm_log_out);
		cancelLogOut = (Button) dialog.findViewById(R.id.cancel_log_out);
		confirmLogOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts a Message with what = 1 on the default EventBus so subscribers elsewhere
				// can react to the logout, then resets the static cart count in LingBrandFragment.
				Message msg = new Message();
				msg.what = 1;
				EventBus.getDefault().post(msg);
				LingBrandFragment.cartNum = 0;
				Intent intent = new Intent(PersonalCenterSetUpActivity.this,
						LiujialingMainActivity.class);
				// commit writes the cleared login flag and token synchronously, so they are stored
				// before the main screen starts.
				edit.putBoolean("isLogin", false);
				edit.putString("user_token", "");
				edit.commit();
				dialog.dismiss();
				startActivity(intent);
			}
		});
		cancelLogOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling logs its own event and only dismisses the dialog; the stored login
				// state is left untouched.
				map = new HashMap<String, String>();
				map.put("模块", "退出登录");
				map.put("操作名称", "退出登录-取消点击");
				MobclickAgent.onEvent(PersonalCenterSetUpActivity.this, "1240",
						map);// 统计点击次数
				dialog.dismiss();
			}
		});
	}

	/**
	 * Starts the given activity class with no extras; shared by the plain navigation rows.
	 */
	private void intent(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);

	}

	/**
	 * Empty, so any response delivered to this listener by UserModel, including those following a
	 * push-switch change, has no effect on this screen.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page id is used here and in onPause, so each visible period is counted as one
		// page view along with its duration.
		MobclickAgent.onPageStart("1049"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1049"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
	}

}
