/*
 * onClick checks that the phone and password are not empty, then asks UserModel to log in.
 * Successful replies come back to OnMessageResponse, which handles only the login url. A result
 * code other than OK shows the server's message. OK stores the user JSON, token, login flag and
 * push setting, then finishes the screen and posts a Message with what 0 on the default EventBus.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserLoginResponse;
import com.braneza.liujialing.R;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with phone and password. The user, token and login flag are kept in "user_info"; then the
 * main screen opens (singleTask: the one there is comes back, the screens above it closed), or,
 * with "is_direct_to_index" false, the screen that asked for the login is shown again.
 */
public class LoginActivity extends BaseActivity implements BusinessResponse, View.OnClickListener
{
	private EditText phone;
	private EditText password;
	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		phone = (EditText) findViewById(R.id.login_phone);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget_password).setOnClickListener(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_view_back:
			finish();
			break;
		case R.id.login_button:
			String phoneStr = phone.getText().toString().trim();
			// Unlike the phone, the password is not trimmed, so spaces count as part of it.
			String passwordStr = password.getText().toString();
			if (phoneStr.length() == 0 || passwordStr.length() == 0)
			{
				toast("请输入手机号和密码");
			}
			else
			{
				userModel.login(phoneStr, passwordStr);
			}
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_forget_password:
			startActivity(new Intent(this, FindPasswordStepOneActivity.class));
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// This listener may receive replies from UserModel's other requests; only the login reply,
		// matched by the end of its url, is handled here.
		if (url.endsWith("com_cmall_membercenter_api_UserLogin"))
		{
			com_cmall_membercenter_api_UserLoginResponse response = new com_cmall_membercenter_api_UserLoginResponse();
			response.fromJson(jo);
			// A reply can arrive here and still carry a failing result code; in that case the
			// stored login is left unchanged.
			if (response.resultCode != ENUM_ERROR_CODE.OK.value())
			{
				toast(response.resultMessage);
				return;
			}
			// commit writes synchronously, so screens started next read isLogin as true.
			getSharedPreferences("user_info", MODE_PRIVATE).edit()
					.putBoolean("isLogin", true)
					.putString("user", response.user.toJson().toString())
					.putString("user_token", response.user_token)
					.putBoolean("push", response.config.push == 1)
					.commit();
			toast("登录成功");
			// The extra defaults to true, so callers that don't set it are sent to the main
			// screen.
			if (getIntent().getBooleanExtra("is_direct_to_index", true))
			{
				startActivity(new Intent(this, LiujialingMainActivity.class));
			}
			finish();
			// Posts a Message with what 0 so EventBus subscribers learn that a login has finished.
			Message msg = new Message();
			msg.what = 0;
			EventBus.getDefault().post(msg);
		}
	}

	private void toast(String text)
	{
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
