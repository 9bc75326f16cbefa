/*
 * Collects free-text feedback, sends it through UserModel, then swaps the input for a thank-you
 * message. onCreate inflates the layout, and init wires the views and registers this activity as
 * UserModel's response listener. A tap on send leads to userModel.feedback, and the reply comes
 * back through OnMessageResponse. Back and send taps are also reported as analytics events.
 */
package com.braneza.liujialing.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements BusinessResponse
	,View.OnClickListener{

	private TextView title;
	private EditText content;//反馈内容
	private TextView result;//提交结果
	private LinearLayout back;//返回
	private TextView send;//发送
	Map<String, String> map;
	private UserModel userModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {//界面初始化
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		init();
	}
	
	/**
	 * addResponseListener(this) is what lets replies from UserModel arrive in OnMessageResponse,
	 * so it must run before the send button can be used.
	 */
	private void init() {//控件初始化
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		title = (TextView)findViewById(R.id.top_view_title);
		content = (EditText)findViewById(R.id.feedback_content);
		result = (TextView)findViewById(R.id.send_result);
		back = (LinearLayout)findViewById(R.id.top_view_back);
		send = (TextView)findViewById(R.id.right_tv);

		title.setText("意见反馈");
		send.setText("发送");
		// The send action reuses the title bar's right-hand text view, so it has to be made
		// visible here.
		send.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(this);
		send.setOnClickListener(this);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {//接收服务器返回
		// Matching by URL suffix lets this listener pick out the feedback reply; hiding send and
		// the input afterwards leaves no way to submit the text again from this screen.
		if (url.endsWith("com_cmall_newscenter_api_SettingFeedBackApi")) {//意见反馈
			send.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			result.setText("您的意见已经发送成功，感谢您对我们提出的宝贵意见，我们会及时回复您，谢谢！");
			result.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {//点击事件
		switch (v.getId()) {
		case R.id.top_view_back://点击返回
			map = new HashMap<String, String>();
			map.put("模块", "意见反馈");
			map.put("操作名称", "意见反馈-返回点击");
			MobclickAgent.onEvent(this, "1274", map);
			finish();
			break;
		case R.id.right_tv://点击发送
			String con = content.getText().toString();
			// Empty text is not sent; the hint turns orange to prompt for input instead of showing
			// a toast.
			if ("".equals(con)&&con.length()==0) {
				content.setHint("多少写点什么吧~");
				content.setHintTextColor(Color.parseColor("#FF791F"));
			}
			else if (con.length() < 10) {
				toast("至少输入10个字");
			}
			else {
				map = new HashMap<String, String>();
				map.put("模块", "意见反馈");
				map.put("操作名称", "意见反馈-发送点击");
				MobclickAgent.onEvent(this, "1275", map);
				userModel.feedback(con);
			}
			break;
		default:
			break;
		}
	
	}

	private void toast(String content) {
		ToastView toast = new ToastView(this,content);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟访问次数+1
		MobclickAgent.onPageStart("1069");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd uses the same page name as onPageStart in onResume, so each visible period is
		// closed as one page view.
		MobclickAgent.onPageEnd("1069");
		MobclickAgent.onPause(this);
	}
}
