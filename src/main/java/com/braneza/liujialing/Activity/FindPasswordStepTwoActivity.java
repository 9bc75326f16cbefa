/*
 * Second step of password recovery: it takes a new password twice and sends it with the phone
 * number and verification code that step one put in the intent. A tap on submit validates locally,
 * then calls userModel.forgetPassword. When the reply arrives, OnMessageResponse shows a toast,
 * finishes, and posts a Message with what = 4 so that step one also closes.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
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

public class FindPasswordStepTwoActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	/**
	 * Intent extra keys: step one writes under them and onCreate reads them back.
	 */
	public static  final String MOBILE = "mobile";
	public static  final String VERTIFY_CODE = "vertify_code";
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private EditText new_psd,new_psd_re;//新密码，新密码确认
	private Button submit;//提交
	private UserModel userModel;
	private String phoneStr,vertify_codeStr;
	Map<String, String> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_step_two);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		new_psd = (EditText) findViewById(R.id.new_psd);
		new_psd_re = (EditText) findViewById(R.id.new_psd_re);
		submit = (Button) findViewById(R.id.submit);
		top_view_title.setText("找回密码");
		top_view_back.setOnClickListener(this);
		submit.setOnClickListener(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// getStringExtra gives null if the activity was started without these extras; the fields
		// are passed as they are to forgetPassword.
		phoneStr = getIntent().getStringExtra(MOBILE);
		vertify_codeStr = getIntent().getStringExtra(VERTIFY_CODE);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("com_cmall_membercenter_api_ForgetPassword")) {
			ToastView toast = new ToastView(this,"密码重置成功！");
			  toast.setGravity(Gravity.CENTER, 0, 0);
			  toast.show();
			finish();
			// what = 4 is the value FindPasswordStepOneActivity.onEvent checks; without this post,
			// step one would stay open behind.
			Message msg = new Message();
			msg.what = 4;
			EventBus.getDefault().post(msg);
		}
	}
	
	@Override
	public void onClick(View v) {//点击事件
		String psd=new_psd.getText().toString();
		String psd_re=new_psd_re.getText().toString();
		switch (v.getId()) {
		case R.id.submit://确定提交
			
			// Length is checked first, so "abc12" (5 characters) is refused; the empty case
			// already fails the length test.
			if (psd.length() < 6 || "".equals(psd)) {
				ToastView toast = new ToastView(FindPasswordStepTwoActivity.this,"请输入6位以上字母或数字~");
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				  new_psd.requestFocus();
				break;
			}
			// The confirmation must match exactly, case and spaces included; after this check
			// psd_re equals psd, so sending psd_re sends the chosen password.
			if (!psd_re.equals(psd)) {
				ToastView toast = new ToastView(FindPasswordStepTwoActivity.this,"两次密码输入不一致，请重新输入");
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				  new_psd_re.requestFocus();
				break;
			}

			map = new HashMap<String, String>();
			map.put("模块", "找回密码");
			map.put("操作名称", "找回密码-确认提交点击");
			MobclickAgent.onEvent(FindPasswordStepTwoActivity.this, "1010", map);
			
			userModel.forgetPassword(phoneStr, psd_re, vertify_codeStr);
			break;
		case R.id.top_view_back:
			finish();
			break;

		default:
			break;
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
		// Shares page name "1004" with step one, so both steps count under one page.
		MobclickAgent.onPageEnd("1004");
		MobclickAgent.onPause(this);
	}
	
}
