/*
 * First step of password recovery: it asks the server to text a verification code to a phone
 * number, then checks the number and code together before opening step two. Both buttons validate
 * the fields and call UserModel. Replies come back through OnMessageResponse, which either starts
 * a 60-second resend countdown or launches FindPasswordStepTwoActivity with the number and code.
 * The activity also listens on the default EventBus and closes itself when step two reports a
 * finished reset, so the user does not return to this screen.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordStepOneActivity extends BaseActivity implements View.OnClickListener ,BusinessResponse{
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private EditText phone, vetify_code;
	private Button get_vetify_code, next;
	private TextView vetify_code_tip;
	private UserModel userModel;
	/**
	 * Snapshots of the two inputs, refreshed on every click; the step-two intent sends whatever
	 * they held at the latest click.
	 */
	String phoneStr, vetifyCodeStr;
	private TimeCount time;
	Map<String, String> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_step_one);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		top_view_title.setText("找回密码");
		top_view_back.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.phone);
		vetify_code = (EditText) findViewById(R.id.vetify_code);
		get_vetify_code = (Button) findViewById(R.id.get_vetify_code);
		vetify_code_tip = (TextView) findViewById(R.id.vetify_code_tip);
		next = (Button) findViewById(R.id.next);
		get_vetify_code.setOnClickListener(this);
		next.setOnClickListener(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// The check avoids registering twice with the same bus; onDestroy undoes the registration.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("com_cmall_systemcenter_api_MsgSend")) {
			vetify_code_tip.setVisibility(View.VISIBLE);
			vetify_code_tip.setText("短信验证码已经发送至您的手机" + phone.getText().toString());
			// The countdown starts only after the server confirms the SMS was sent. It runs 60000
			// ms and ticks every 1000 ms. The number is locked so it stays the one the code was
			// sent to; only onFinish unlocks it.
			phone.setEnabled(false);
			time = new TimeCount(60000, 1000);
			time.start();
		}else if (url.endsWith("com_cmall_membercenter_api_ForgetVerifyPassword")) {
			// phoneStr and vetifyCodeStr hold the values captured when next was tapped, unless
			// another button was tapped before the reply; step two needs both for the final reset
			// request.
			Intent intent = new Intent(FindPasswordStepOneActivity.this,FindPasswordStepTwoActivity.class); 
			intent.putExtra(FindPasswordStepTwoActivity.MOBILE, phoneStr);
			intent.putExtra(FindPasswordStepTwoActivity.VERTIFY_CODE, vetifyCodeStr);
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both fields are read before the switch, so every branch, and the later server reply,
		// sees the same values.
		phoneStr = phone.getText().toString();
		vetifyCodeStr = vetify_code.getText().toString();
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.get_vetify_code:
			// Only a minimum length is checked: "1380013" (7 digits) is refused, while 11 or more
			// characters pass.
			if ("".equals(phoneStr) || phoneStr.length() < 11 ) {
				ToastView toast = new ToastView(FindPasswordStepOneActivity.this,"请输入正确的11位手机号码");
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				break;
			}
			map = new HashMap<String, String>();
			map.put("模块", "找回密码");
			map.put("操作名称", "找回密码-获取验证码点击");
			MobclickAgent.onEvent(FindPasswordStepOneActivity.this, "1008", map);
			// No countdown starts here; it starts when the reply is handled.
			userModel.forgetPasswordVertifycode(phoneStr);
			break;
		case R.id.next:
			if ("".equals(phoneStr) || phoneStr.length() < 11 ) {
				ToastView toast = new ToastView(FindPasswordStepOneActivity.this,"请输入正确的11位手机号码");
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				phone.requestFocus();
				break;
			}
			// Only the code's length is checked locally, so for example "12345" is refused;
			// whether the code is right is decided by the server's ForgetVerifyPassword reply.
			if ("".equals(vetifyCodeStr) || vetifyCodeStr.length() < 6 ) {
				ToastView toast = new ToastView(FindPasswordStepOneActivity.this,"验证码输入错误，请重新输入");
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				  vetify_code.requestFocus();
				break;
			}
			map = new HashMap<String, String>();
			map.put("模块", "找回密码");
			map.put("操作名称", "找回密码-下一步点击");
			MobclickAgent.onEvent(FindPasswordStepOneActivity.this, "1009", map);
			userModel.ForgetVerifyPassword(phoneStr,vetifyCodeStr);
			break;

		default:
			break;
		}
	}
	
	/**
	 * CountDownTimer subclass that turns the get-code button into a countdown and restores it at
	 * the end; it is an inner class because it touches the activity's button and phone field.
	 */
	class TimeCount extends CountDownTimer { // 倒计时
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_vetify_code.setText("重新获取");
			get_vetify_code.setClickable(true);
			phone.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_vetify_code.setClickable(false);
			// Integer division drops the remainder: 42500 ms left shows as 42s.
			get_vetify_code.setText("获取验证码（" + millisUntilFinished / 1000 + "s)");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering and cancelling the timer keep events and ticks from reaching a destroyed
		// activity's views.
		EventBus.getDefault().unregister(this);
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Called by EventBus for posted events; what == 4 is the value FindPasswordStepTwoActivity
	 * posts after a successful reset.
	 */
	public void onEvent(Object event) {
		Message message = (Message) event;
		if (message.what == 4) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟访问次数+1
		MobclickAgent.onPageStart("1004");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Same page name as in onResume ("1004"), which step two also uses.
		MobclickAgent.onPageEnd("1004");
		MobclickAgent.onPause(this);
	}
	
}
